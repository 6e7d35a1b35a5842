/*
 * Connects the three views of an AtyHomeChannel screen: bind finds each required view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind clears the same
 * three fields, so bind must run before the activity reads them.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

public class AtyHomeChannel$$ViewBinder<T extends AtyHomeChannel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = (NavigationTopBarNormal) finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = (RecyclerView) finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
    target.viewRefresh = (BGARefreshLayout) finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.viewBar = null;
    target.rvContent = null;
    target.viewRefresh = null;
  }
}
