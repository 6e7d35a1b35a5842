/*
 * Settings page with two entries, change password and change phone number. The activity is the
 * click listener for both entries, and onClick chooses the matching PageRouter call by view id.
 * Back on the title bar finishes the page.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 设置：修改密码、修改手机号
 */
public class AtySetting extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener, View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        NavigationTopBarNormal titleBar = findViewById(R.id.view_bar);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("设置");
        findViewById(R.id.tv_change_password).setOnClickListener(this);
        findViewById(R.id.tv_change_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two registered ids are handled. A click from any other view matches neither
        // branch and does nothing.
        if (v.getId() == R.id.tv_change_password) {
            PageRouter.openChangePassword(this);
        } else if (v.getId() == R.id.tv_change_phone) {
            PageRouter.openChangePhone(this);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
