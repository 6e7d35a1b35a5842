/*
 * Attaches the activity's views to its fields after the layout is inflated, and undoes that on
 * unbind. bind looks up each view by resource id and casts it to the type of the field that
 * receives it. The back icon and the study-count text also get a debounced click listener, and
 * both listeners call the same onViewClicked method, which tells them apart by view id. unbind
 * sets the same twelve fields back to null, so any field added to bind must also be cleared there.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

public class AtySpecialListDetails$$ViewBinder<T extends AtySpecialListDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is missing from the
    // layout, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.tv_num_study, "field 'tvNumStudy' and method 'onViewClicked'");
    target.tvNumStudy = finder.castView(view, R.id.tv_num_study, "field 'tvNumStudy'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap does not open the target page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.layout_app_bar, "field 'layoutAppBar'");
    target.layoutAppBar = finder.castView(view, R.id.layout_app_bar, "field 'layoutAppBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewTab = finder.castView(view, R.id.view_tab, "field 'viewTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.loop_view, "field 'loopView'");
    target.loopView = finder.castView(view, R.id.loop_view, "field 'loopView'");
    view = finder.findRequiredView(source, R.id.tv_name_loop, "field 'tvNameLoop'");
    target.tvNameLoop = finder.castView(view, R.id.tv_name_loop, "field 'tvNameLoop'");
    view = finder.findRequiredView(source, R.id.rg_Ad, "field 'rgAd'");
    target.rgAd = finder.castView(view, R.id.rg_Ad, "field 'rgAd'");
    view = finder.findRequiredView(source, R.id.loop_height, "field 'loopHeight'");
    target.loopHeight = finder.castView(view, R.id.loop_height, "field 'loopHeight'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.viewBar = null;
    target.tvNumStudy = null;
    target.rlHead = null;
    target.ivBg = null;
    target.layoutAppBar = null;
    target.ivBack = null;
    target.viewTab = null;
    target.vpContent = null;
    target.loopView = null;
    target.tvNameLoop = null;
    target.rgAd = null;
    target.loopHeight = null;
  }
}
