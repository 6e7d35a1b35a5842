/*
 * Hosts a topic list or a course list, chosen by the TYPE_EXTRA_KEY extra, under the title from
 * the "title" extra.
 */
package com.torronex.shanghainet.compound.ui.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torronex.shanghainet.compound.ui.activity.base.FragmentHostActivity;
import com.torronex.shanghainet.compound.ui.fragment.normal.FrgNormalKC;
import com.torronex.shanghainet.compound.ui.fragment.normal.FrgNormalZT;

/**
 * 课程（kecheng）或专题（zhuanti）列表，筛选条件由启动参数传给列表页
 */
public class AtySearchPager extends FragmentHostActivity {

    public static final String TYPE_EXTRA_KEY = "type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact value "zhuanti" picks FrgNormalZT; any other value, including a missing
        // extra, picks FrgNormalKC. Calling equals on the literal means a null extra does not
        // throw.
        Fragment fragment = "zhuanti".equals(getIntent().getStringExtra(TYPE_EXTRA_KEY)) ? new FrgNormalZT() : new FrgNormalKC();
        host(getIntent().getStringExtra("title"), fragment);
    }
}
