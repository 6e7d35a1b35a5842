/*
 * Hosts child fragments: the layout supplies a container with id fl_content, and addFragment
 * places each given fragment into it through the child fragment manager in a single committed
 * transaction.
 */
package com.torronex.shanghainet.compound.ui.fragment.base;

import android.support.v4.app.Fragment;

import com.torronex.shanghainet.compound.R;

/**
 * 显示Fragment的 基础用Fragment
 */

public abstract class BaseFrgFragment extends BiBaseFragment{

    /**
     * Show a Fragment
     * @param fragment Fragment in view
     */
    public void addFragment(Fragment fragment){
        getChildFragmentManager().beginTransaction().add(R.id.fl_content,fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fragment_base;
    }
}
