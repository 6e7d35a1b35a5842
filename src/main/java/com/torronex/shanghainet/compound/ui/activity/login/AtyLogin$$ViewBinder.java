/*
 * Connects the login screen's layout to an AtyLogin instance. bind finds each of seven required
 * views by resource id, casts it to the field's type and stores it, and unbind clears the same
 * seven fields. Only btnLogin gets a click listener, and it calls the no-argument onViewClicked,
 * so the handler needs no view id to tell sources apart.
 */
package com.torronex.shanghainet.compound.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

public class AtyLogin$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.activity.login.AtyLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted description names the field in the
    // message.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.iv_icon_big, "field 'ivIconBig'");
    target.ivIconBig = finder.castView(view, R.id.iv_icon_big, "field 'ivIconBig'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.ll_pass, "field 'llPass'");
    target.llPass = finder.castView(view, R.id.ll_pass, "field 'llPass'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Repeat clicks that arrive while one is still dispatching are dropped, so a quick double tap
    // submits one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewBar = null;
    target.ivIconBig = null;
    target.etAccount = null;
    target.llAccount = null;
    target.etPass = null;
    target.llPass = null;
    target.btnLogin = null;
  }
}
