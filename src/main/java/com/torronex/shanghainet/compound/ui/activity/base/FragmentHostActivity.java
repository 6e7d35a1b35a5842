/*
 * Base class for pages that have a title bar and one fragment. A subclass calls host from onCreate
 * after super.onCreate. The bar's back button finishes the activity, and its right-hand action
 * does nothing.
 */
package com.torronex.shanghainet.compound.ui.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 只有标题栏和一个Fragment的页面：标题栏返回即关闭
 */
public class FragmentHostActivity extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    /**
     * 显示标题并放入页面内容，在 onCreate 中调用
     */
    protected void host(String title, Fragment fragment) {
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName(title);
        // The fragment goes in with replace, so the container only ever holds the fragment passed
        // in last.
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
