/*
 * Looks up the recycler view, refresh layout and empty-state image of FrgSpecialGroupLesson by
 * resource id and stores them in its fields; unbind clears the same three fields again.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.view.View;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;

public class FrgSpecialGroupLesson$$ViewBinder<T extends FrgSpecialGroupLesson> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the source view, so the bound layout must
    // contain all three of these views.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
    target.viewRefresh = null;
    target.ivEmpty = null;
  }
}
