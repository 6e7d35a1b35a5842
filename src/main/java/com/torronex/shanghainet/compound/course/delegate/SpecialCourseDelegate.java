/*
 * Binds one course into a special-class row: the name text, an icon loaded with Glide, and a row
 * click passed on to the ViewBinder given in the constructor. isForViewType returns true for every
 * item, so this delegate handles every row of any list it is registered with.
 */
package com.torronex.shanghainet.compound.course.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import app.util.StringUtils2;
import ui.binding.ViewBinder;

/**
 * 专题班一行：图片和名称，点击交给监听
 */
public class SpecialCourseDelegate implements ItemViewDelegate<CourseInfo> {

    private final Context context;
    private final ViewBinder listener;

    public SpecialCourseDelegate(Context context, ViewBinder listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_home_special;
    }

    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo course, int position) {
        holder.setText(R.id.tv_name, course.getName());
        String image = course.getImage_servername();
        // A relative image path gets the application's image base URL put in front, so "a/b.png"
        // becomes getImageBaseUrl() + "a/b.png". A value that already starts with "http" is kept
        // as it is, and so is an empty one.
        if (!StringUtils2.isEmpty(image) && !image.startsWith("http")) {
            image = MyApplication.getImageBaseUrl() + image;
        }
        ImageView iconView = holder.getView(R.id.iv_icon);
        Glide.with(context).load(image).placeholder(R.mipmap.img_default).into(iconView);
        // The listener is set on the whole row, so a tap anywhere in it calls bind with this row's
        // course and the tapped view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bind(course, v);
            }
        });
    }
}
