/*
 * Hosts a new FrgResourceKC under the title from the "title" extra. AtyResourceCenter uses the
 * same fragment class, so all keyword handling lives in that fragment.
 */
package com.torronex.shanghainet.compound.ui.fragment.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.shanghainet.compound.ui.activity.base.FragmentHostActivity;

/**
 * 首页搜索框回车：按关键词搜索课程集
 */
public class AtyHomeCourseSearch extends FragmentHostActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host(getIntent().getStringExtra("title"), new FrgResourceKC());
    }
}
