/*
 * Holds course list rows through the base recycler adapter; replaceData copies the given list into
 * items and redraws every row.
 */
package com.torronex.shanghainet.compound.polyv.adapter;

import android.content.Context;

import app.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 课程列表适配器
 */
public class CourseListAdapter extends BaseRecyclerAdapter {

    public CourseListAdapter(Context context, List data) {
        super(context, data);
    }

    public void replaceData(List data) {
        items = new ArrayList<>(data);
        notifyDataSetChanged();
    }

}
