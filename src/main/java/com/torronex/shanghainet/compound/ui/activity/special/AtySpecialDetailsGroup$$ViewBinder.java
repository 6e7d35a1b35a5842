/*
 * Binds the detail screen's views onto an AtySpecialDetailsGroup: bind looks up each required view
 * by ID in the source and casts it to its field's type. It also wires the sign-up button to the
 * target's onViewClicked, and unbind clears the fields again.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

public class AtySpecialDetailsGroup$$ViewBinder<T extends AtySpecialDetailsGroup> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the ID is absent, and the description string appears in that
        // error message.
        target.viewBar = finder.castView((View) finder.findRequiredView(source, R.id.view_bar,
                "field 'viewBar'"), R.id.view_bar, "field 'viewBar'");
        target.vpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_content,
                "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
        target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
        // The debouncing listener drops rapid repeat clicks, so one tap starts at most one sign-up
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.ivIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon,
                "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.viewTab = finder.castView((View) finder.findRequiredView(source, R.id.view_tab,
                "field 'viewTab'"), R.id.view_tab, "field 'viewTab'");
    }

    @Override
    public void unbind(T target) {
        // These fields were all set by bind, so clearing them releases the views held by the
        // activity.
        target.viewBar = null;
        target.vpContent = null;
        target.btnSign = null;
        target.ivIcon = null;
        target.viewTab = null;
    }
}
