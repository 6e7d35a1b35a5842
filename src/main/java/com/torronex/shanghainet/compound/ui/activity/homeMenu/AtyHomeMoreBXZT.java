/*
 * Hosts a new FrgMoreZT under a fixed required-topics title through FragmentHostActivity. Nothing
 * is read from the launching intent.
 */
package com.torronex.shanghainet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.shanghainet.compound.ui.activity.base.FragmentHostActivity;
import com.torronex.shanghainet.compound.ui.fragment.FrgMoreZT;

/**
 * 首页“更多必修”：必修专题列表
 */
public class AtyHomeMoreBXZT extends FragmentHostActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host("必修专题", new FrgMoreZT());
    }
}
