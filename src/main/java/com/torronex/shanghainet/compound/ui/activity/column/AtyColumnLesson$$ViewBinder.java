/*
 * Binds the required view_bar and fl_content views from source into the matching target fields,
 * failing when either is missing; unbind nulls both.
 */
package com.torronex.shanghainet.compound.ui.activity.column;

import android.view.View;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;

public class AtyColumnLesson$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.activity.column.AtyColumnLesson> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields stops the target holding the views after unbinding.
    target.viewBar = null;
    target.flContent = null;
  }
}
