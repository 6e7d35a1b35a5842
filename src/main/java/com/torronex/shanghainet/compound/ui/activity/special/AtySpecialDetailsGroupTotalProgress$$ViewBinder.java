/*
 * Binds five views from the activity's layout into its fields by resource id, routes clicks on the
 * sign button to the activity's onViewClicked, and clears the same five fields again on unbind.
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

public class AtySpecialDetailsGroupTotalProgress$$ViewBinder<T extends AtySpecialDetailsGroupTotalProgress> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewBar = finder.castView(finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'"), R.id.view_bar, "field 'viewBar'");
    target.vpContent = finder.castView(finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
    View view;
    // The found view is kept in a local so that one instance both fills btnSign and gets the click
    // listener; the description names both uses for the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap starts a single
    // sign-up request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
    target.viewTab = finder.castView(finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'"), R.id.view_tab, "field 'viewTab'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls exactly the fields that bind set, so the activity keeps no view references once
    // it is torn down.
    target.viewBar = null;
    target.vpContent = null;
    target.btnSign = null;
    target.ivIcon = null;
    target.viewTab = null;
  }
}
