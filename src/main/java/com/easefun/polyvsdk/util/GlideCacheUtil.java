/*
 * Singleton that clears Glide's image caches. The memory cache is cleared on the calling thread,
 * and the disk cache on a new thread, because Glide requires clearDiskCache to run off the main
 * thread.
 */
package com.easefun.polyvsdk.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Glide 图片缓存
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 清除内存缓存，磁盘缓存在后台线程清除
     */
    public void clearImageAllCache(Context context) {
        // The application context is captured so the background thread does not keep the passed-in
        // activity alive.
        final Context appContext = context.getApplicationContext();
        Glide.get(appContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }
}
