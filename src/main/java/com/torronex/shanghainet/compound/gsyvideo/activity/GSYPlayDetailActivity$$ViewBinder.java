/*
 * Binds three views of GSYPlayDetailActivity through ButterKnife's Finder. bind looks up each
 * required view by resource id in the source and casts it into the matching target field. unbind
 * sets the same three fields back to null so the activity no longer holds those views.
 */
package com.torronex.shanghainet.compound.gsyvideo.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.jiang.gsvvideoplayer.view.SelfStandardGSYVideoPlayer;

public class GSYPlayDetailActivity$$ViewBinder<T extends GSYPlayDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.navMainTop = (NavigationTopBarNormal)finder.castView((View)finder.findRequiredView(source, R.id.nav_main_top, "field 'navMainTop'"), R.id.nav_main_top, "field 'navMainTop'");
        target.viewPlayer = (SelfStandardGSYVideoPlayer)finder.castView((View)finder.findRequiredView(source, R.id.view_player, "field 'viewPlayer'"), R.id.view_player, "field 'viewPlayer'");
        target.flTab = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_tab, "field 'flTab'"), R.id.fl_tab, "field 'flTab'");
    }

    /**
     * Clears every field that bind filled, so the target must not use them again until bind runs.
     */
    @Override
    public void unbind(T target) {
        target.navMainTop = null;
        target.viewPlayer = null;
        target.flTab = null;
    }
}
