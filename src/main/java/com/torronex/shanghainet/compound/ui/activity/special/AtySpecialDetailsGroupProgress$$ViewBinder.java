/*
 * Looks up each of the activity's five bound views by id and stores it in the matching field,
 * failing if any view is absent from the layout. It also gives the sign button a debounced click
 * listener that calls the activity's onViewClicked. unbind clears the five fields again.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

public class AtySpecialDetailsGroupProgress$$ViewBinder<T extends AtySpecialDetailsGroupProgress> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // The description names both the field and the click method, because the same view feeds the
    // field and the listener and the text only appears in the missing-view error.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts only one sign-up request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewTab = finder.castView(view, R.id.view_tab, "field 'viewTab'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.viewBar = null;
    target.vpContent = null;
    target.btnSign = null;
    target.ivIcon = null;
    target.viewTab = null;
  }
}
