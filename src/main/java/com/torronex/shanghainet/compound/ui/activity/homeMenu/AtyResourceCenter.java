package com.torronex.shanghainet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.menu.FrgResourceKC;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 资源中心：课程集列表，可按关键词和目录筛选
 */
public class AtyResourceCenter extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("资源中心");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_content, new FrgResourceKC()).commit();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
