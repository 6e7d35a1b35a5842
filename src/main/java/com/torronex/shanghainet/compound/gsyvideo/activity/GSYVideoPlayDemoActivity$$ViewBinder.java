/*
 * Connects the three view fields of GSYVideoPlayDemoActivity to their layout views through
 * ButterKnife's Finder in bind, and sets them back to null in unbind.
 */
package com.torronex.shanghainet.compound.gsyvideo.activity;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;

public class GSYVideoPlayDemoActivity$$ViewBinder<T extends GSYVideoPlayDemoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must be present in the source. The quoted field name labels the failing binding in
   * the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewTopBar = finder.castView(finder.findRequiredView(source, R.id.view_top_bar, "field 'viewTopBar'"), R.id.view_top_bar, "field 'viewTopBar'");
    target.viewPlayer = finder.castView(finder.findRequiredView(source, R.id.view_player, "field 'viewPlayer'"), R.id.view_player, "field 'viewPlayer'");
    target.tvSeekTo = finder.castView(finder.findRequiredView(source, R.id.tv_seek_to, "field 'tvSeekTo'"), R.id.tv_seek_to, "field 'tvSeekTo'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.viewTopBar = null;
    target.viewPlayer = null;
    target.tvSeekTo = null;
  }
}
