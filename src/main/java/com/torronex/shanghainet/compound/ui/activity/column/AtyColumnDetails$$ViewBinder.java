/*
 * Wires the AtyColumnDetails layout to its fields. bind looks up twelve required views in source,
 * casts each to its field's type, stores it on target and connects the back image to
 * target.onViewClicked. unbind sets the same fields back to null so the target stops holding the
 * views.
 */
package com.torronex.shanghainet.compound.ui.activity.column;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

public class AtyColumnDetails$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.activity.column.AtyColumnDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and castView throws when the type doesn't
    // match, each using the quoted description to name the field in the error.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.cv_img, "field 'cvImg'");
    target.cvImg = finder.castView(view, R.id.cv_img, "field 'cvImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_num_study, "field 'tvNumStudy'");
    target.tvNumStudy = finder.castView(view, R.id.tv_num_study, "field 'tvNumStudy'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.layout_app_bar, "field 'layoutAppBar'");
    target.layoutAppBar = finder.castView(view, R.id.layout_app_bar, "field 'layoutAppBar'");
    // The description names both the field and the click method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewTab = finder.castView(view, R.id.view_tab, "field 'viewTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listener set on ivBack stays attached to the
    // view.
    target.viewBar = null;
    target.ivImg = null;
    target.tvType = null;
    target.cvImg = null;
    target.tvTitle = null;
    target.tvNumStudy = null;
    target.rlHead = null;
    target.ivBg = null;
    target.layoutAppBar = null;
    target.ivBack = null;
    target.viewTab = null;
    target.vpContent = null;
  }
}
