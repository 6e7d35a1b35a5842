/*
 * Hosts a new FrgResourceKC under the fixed title 资源中心 through FragmentHostActivity. All list
 * loading and filtering are left to that fragment.
 */
package com.torronex.shanghainet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.shanghainet.compound.ui.activity.base.FragmentHostActivity;
import com.torronex.shanghainet.compound.ui.fragment.menu.FrgResourceKC;

/**
 * 资源中心：课程集列表，可按关键词和目录筛选
 */
public class AtyResourceCenter extends FragmentHostActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host("资源中心", new FrgResourceKC());
    }
}
