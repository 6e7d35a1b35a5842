/*
 * Looks up each required child view of the progress fragment's layout by id, casts it to the type
 * of the matching fragment field and stores it there, and routes clicks on the test button to the
 * fragment's onViewClicked. The fragment triggers bind through ButterKnife.bind once its layout is
 * inflated, and unbind through ButterKnife.unbind when its view is torn down. unbind clears the
 * same fourteen fields that bind fills, so the fragment stops holding views it no longer shows.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

@SuppressWarnings("ALL")
public class FrgSpecialProgressBackUp$$ViewBinder<T extends FrgSpecialProgressBackUp> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the lookup at the button feeds the click
    // listener, and that listener calls target rather than view.
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout missing any id stops binding at that step; castView then casts to the field's
    // declared type, and a widget of another class fails there instead.
    view = finder.findRequiredView(source, R.id.ll_request, "field 'llRequest'");
    target.llRequest = finder.castView(view, R.id.ll_request, "field 'llRequest'");
    view = finder.findRequiredView(source, R.id.tv_request_progress, "field 'tvRequestProgress'");
    target.tvRequestProgress = finder.castView(view, R.id.tv_request_progress, "field 'tvRequestProgress'");
    view = finder.findRequiredView(source, R.id.pb_request_progress, "field 'pbRequestProgress'");
    target.pbRequestProgress = finder.castView(view, R.id.pb_request_progress, "field 'pbRequestProgress'");
    view = finder.findRequiredView(source, R.id.ll_request_progress, "field 'llRequestProgress'");
    target.llRequestProgress = finder.castView(view, R.id.ll_request_progress, "field 'llRequestProgress'");
    view = finder.findRequiredView(source, R.id.tv_choice_progress, "field 'tvChoiceProgress'");
    target.tvChoiceProgress = finder.castView(view, R.id.tv_choice_progress, "field 'tvChoiceProgress'");
    view = finder.findRequiredView(source, R.id.pb_choice_progress, "field 'pbChoiceProgress'");
    target.pbChoiceProgress = finder.castView(view, R.id.pb_choice_progress, "field 'pbChoiceProgress'");
    view = finder.findRequiredView(source, R.id.ll_choice_progress, "field 'llChoiceProgress'");
    target.llChoiceProgress = finder.castView(view, R.id.ll_choice_progress, "field 'llChoiceProgress'");
    view = finder.findRequiredView(source, R.id.tv_current_point, "field 'tvCurrentPoint'");
    target.tvCurrentPoint = finder.castView(view, R.id.tv_current_point, "field 'tvCurrentPoint'");
    // The description names both a field and a method because this single view backs the btnTest
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
    // The debouncing listener ignores further clicks until the main thread next runs its queue, so
    // a quick double tap opens the exam page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the fragment's handler, which opens the exam page and marks the progress for
        // reload on resume.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_request_request, "field 'tvRequestRequest'");
    target.tvRequestRequest = finder.castView(view, R.id.tv_request_request, "field 'tvRequestRequest'");
    view = finder.findRequiredView(source, R.id.tv_choice_request, "field 'tvChoiceRequest'");
    target.tvChoiceRequest = finder.castView(view, R.id.tv_choice_request, "field 'tvChoiceRequest'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'llPoint'");
    target.llPoint = finder.castView(view, R.id.ll_point, "field 'llPoint'");
    view = finder.findRequiredView(source, R.id.tv_height_point, "field 'tvHeightPoint'");
    target.tvHeightPoint = finder.castView(view, R.id.tv_height_point, "field 'tvHeightPoint'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
  }

  /**
   * Runs from the fragment's onDestroyView; afterwards any fragment code that reaches these fields
   * must expect null, as bindProgressViews does.
   */
  @Override
  public void unbind(T target) {
    target.llRequest = null;
    target.tvRequestProgress = null;
    target.pbRequestProgress = null;
    target.llRequestProgress = null;
    target.tvChoiceProgress = null;
    target.pbChoiceProgress = null;
    target.llChoiceProgress = null;
    target.tvCurrentPoint = null;
    target.btnTest = null;
    target.tvRequestRequest = null;
    target.tvChoiceRequest = null;
    target.llPoint = null;
    target.tvHeightPoint = null;
    target.llProgress = null;
  }
}
