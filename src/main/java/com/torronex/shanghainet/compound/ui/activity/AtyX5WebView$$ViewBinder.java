/*
 * Binds the required view_bar view from the source into target.viewBar, failing if it is absent,
 * and unbind clears that field so the target stops holding the view.
 */
package com.torronex.shanghainet.compound.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;

public class AtyX5WebView$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.activity.AtyX5WebView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
  }

  @Override
  public void unbind(T target) {
    target.viewBar = null;
  }
}
