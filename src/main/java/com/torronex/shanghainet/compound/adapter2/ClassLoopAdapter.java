/*
 * BannerAdapter limited to a ClassLoopInfo list at construction; image loading, sizing and click
 * handling are all inherited unchanged.
 */
package com.torronex.shanghainet.compound.adapter2;

import android.content.Context;

import com.torronex.http.entity.loop.ClassLoopInfo;

import java.util.List;

/**
 * 专题班轮播图，点击把该条 ClassLoopInfo 交给 ViewBinder
 */
public class ClassLoopAdapter extends BannerAdapter {

    public ClassLoopAdapter(Context context, List<ClassLoopInfo> loops) {
        super(context, loops);
    }
}
