/*
 * Application base that stores itself in a static field during onCreate so other code can reach it
 * through getInstance, which returns null before onCreate runs; subclasses supply the default
 * image resource.
 */
package com.torronex.common.base.aplication;

import android.app.Application;

/**
 * 应用基类，保存全局实例
 */
public abstract class BaseAplication extends Application {

    private static BaseAplication instance;

    public static BaseAplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 图片加载中和加载失败时显示的默认图
     */
    public abstract int getDefaultImageResId();
}
