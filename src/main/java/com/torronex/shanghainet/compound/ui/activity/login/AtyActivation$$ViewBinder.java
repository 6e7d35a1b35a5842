/*
 * Connects the activation screen's layout to an AtyActivation instance. bind looks up each
 * required view by its resource id in source, casts it to the target field's type and stores it.
 * It also attaches click listeners to tvTime, btnActivation and ivCode, and all three forward to
 * target.onViewClicked(View), which tells them apart by view id. unbind clears the same eight
 * fields, so bind must run before the fields are read.
 */
package com.torronex.shanghainet.compound.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

public class AtyActivation$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.activity.login.AtyActivation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error text when the id is absent from the layout;
    // in that case findRequiredView throws instead of returning null.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // This debouncing listener drops a repeat click that arrives before the current one has
    // finished dispatching, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.btn_activation, "field 'btnActivation' and method 'onViewClicked'");
    target.btnActivation = finder.castView(view, R.id.btn_activation, "field 'btnActivation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.viewBar = null;
    target.etName = null;
    target.etPhone = null;
    target.tvTime = null;
    target.etVerification = null;
    target.btnActivation = null;
    target.etCode = null;
    target.ivCode = null;
  }
}
