/*
 * Plain web page that only runs the base X5 web activity's setup, adding no bridge or listener of
 * its own.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 基础的用来显示web的页面
 */
public class AtyNormalWeb extends AtyBaseX5Web {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
