/*
 * Live-stream web page that only runs the base X5 web activity's setup and adds no behaviour of
 * its own.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 在线直播web
 */
public class AtyLiveWeb extends AtyBaseX5Web {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
