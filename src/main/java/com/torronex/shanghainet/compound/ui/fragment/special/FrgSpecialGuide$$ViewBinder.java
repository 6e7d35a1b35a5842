/*
 * Binds the views of FrgSpecialGuide: for each of five sections it finds the expandable text view
 * and its enclosing linear layout by resource id, and it also finds the parent layout, storing all
 * of them in the fragment's fields. unbind sets each of those eleven fields back to null so the
 * fragment holds no views after its view is destroyed.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.view.View;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;

public class FrgSpecialGuide$$ViewBinder<T extends FrgSpecialGuide> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is absent, and castView
   * then converts the view to the field's declared type, ExpandTextLayout for text entries and
   * LinearLayout for containers.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field and only appears in the error raised when a
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_ideology, "field 'tvIdeology'");
    target.tvIdeology = finder.castView(view, R.id.tv_ideology, "field 'tvIdeology'");
    view = finder.findRequiredView(source, R.id.ll_ideology, "field 'llIdeology'");
    target.llIdeology = finder.castView(view, R.id.ll_ideology, "field 'llIdeology'");
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.tv_plan, "field 'tvPlan'");
    target.tvPlan = finder.castView(view, R.id.tv_plan, "field 'tvPlan'");
    view = finder.findRequiredView(source, R.id.ll_plan, "field 'llPlan'");
    target.llPlan = finder.castView(view, R.id.ll_plan, "field 'llPlan'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
    view = finder.findRequiredView(source, R.id.ll_request, "field 'llRequest'");
    target.llRequest = finder.castView(view, R.id.ll_request, "field 'llRequest'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce'");
    target.llIntroduce = finder.castView(view, R.id.ll_introduce, "field 'llIntroduce'");
  }

  /**
   * Clears exactly the fields that bind assigned, so none keeps a reference to the destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.tvIdeology = null;
    target.llIdeology = null;
    target.tvTarget = null;
    target.llTarget = null;
    target.tvPlan = null;
    target.llPlan = null;
    target.tvRequest = null;
    target.llRequest = null;
    target.llParent = null;
    target.tvIntroduce = null;
    target.llIntroduce = null;
  }
}
