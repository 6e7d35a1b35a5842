package com.torronex.shanghainet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.FrgMoreZT;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 首页“更多必修”：必修专题列表
 */
public class AtyHomeMoreBXZT extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("必修专题");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_content, new FrgMoreZT()).commit();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
