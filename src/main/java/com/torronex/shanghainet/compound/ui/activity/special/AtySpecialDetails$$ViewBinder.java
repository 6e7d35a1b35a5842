/*
 * Connects the five views of an AtySpecialDetails screen and its sign-up click: bind finds each
 * required view by id, casts it and stores it on the target, and routes clicks on btn_sign to
 * onViewClicked; unbind clears the five fields.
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

public class AtySpecialDetails$$ViewBinder<T extends AtySpecialDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = (NavigationTopBarNormal) finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = (Button) finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewTab = (SlidingTabLayout) finder.castView(view, R.id.view_tab, "field 'viewTab'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the button view.
    target.viewBar = null;
    target.vpContent = null;
    target.btnSign = null;
    target.ivIcon = null;
    target.viewTab = null;
  }
}
