/*
 * Connects AtyAlterMessage's three view fields to the inflated layout for ButterKnife: bind looks
 * up view_bar, iv_icon and tv_message in the source, failing if any is absent, and casts each to
 * its field's type. unbind sets the same fields back to null so the target no longer holds the
 * views.
 */
package com.torronex.shanghainet.compound.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

public class AtyAlterMessage$$ViewBinder<T extends AtyAlterMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.viewBar = null;
    target.ivIcon = null;
    target.tvMessage = null;
  }
}
