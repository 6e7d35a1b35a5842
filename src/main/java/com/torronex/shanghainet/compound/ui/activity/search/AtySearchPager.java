package com.torronex.shanghainet.compound.ui.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.normal.FrgNormalKC;
import com.torronex.shanghainet.compound.ui.fragment.normal.FrgNormalZT;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 课程（kecheng）或专题（zhuanti）列表，筛选条件由启动参数传给列表页
 */
public class AtySearchPager extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    public static final String TYPE_EXTRA_KEY = "type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName(getIntent().getStringExtra("title"));
        Fragment fragment = "zhuanti".equals(getIntent().getStringExtra(TYPE_EXTRA_KEY)) ? new FrgNormalZT() : new FrgNormalKC();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_content, fragment).commit();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
