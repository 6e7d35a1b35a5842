/*
 * Wires each view field of the progress fragment to its widget in the inflated layout, and clears
 * those fields again. bind looks up each view by resource id through the finder, casts it to the
 * field's type and stores it on the target. The test button also gets a debouncing click listener
 * that forwards to the fragment's onViewClicked. unbind nulls each field that bind set, so the
 * fragment holds no references into a destroyed view hierarchy.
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

/**
 * T is bounded by the fragment type so the binder can assign its package-visible view fields
 * directly.
 */
public class FrgSpecialTotalProgress$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialTotalProgress>  implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is needed only until it is cast
        // and stored.
        View view;
        view = finder.findRequiredView(source, R.id.ll_request, "field 'llRequest'");
        target.llRequest = finder.castView(view, R.id.ll_request, "field 'llRequest'");
        view = finder.findRequiredView(source, R.id.tv_request_progress, "field 'tvRequestProgress'");
        target.tvRequestProgress = finder.castView(view, R.id.tv_request_progress, "field 'tvRequestProgress'");
        view = finder.findRequiredView(source, R.id.pb_request_progress, "field 'pbRequestProgress'");
        target.pbRequestProgress = finder.castView(view, R.id.pb_request_progress, "field 'pbRequestProgress'");
        view = finder.findRequiredView(source, R.id.ll_request_progress, "field 'llRequestProgress'");
        target.llRequestProgress = finder.castView(view, R.id.ll_request_progress, "field 'llRequestProgress'");
        view = finder.findRequiredView(source, R.id.tv_current_point, "field 'tvCurrentPoint'");
        target.tvCurrentPoint = finder.castView(view, R.id.tv_current_point, "field 'tvCurrentPoint'");
        // The description names both the field and the click method, because this one view serves
        // both.
        view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
        target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
        // The listener goes on the found view, the same object stored in btnTest. Debouncing
        // ignores repeat clicks until the main thread has handled the first, so a quick double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it; the call runs the
                // fragment's hour check before opening the exam.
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
        view = finder.findRequiredView(source, R.id.tv_time_request, "field 'tvTimeRequest'");
        target.tvTimeRequest = finder.castView(view, R.id.tv_time_request, "field 'tvTimeRequest'");
        view = finder.findRequiredView(source, R.id.tv_get, "field 'tvGet'");
        target.tvGet = finder.castView(view, R.id.tv_get, "field 'tvGet'");
        view = finder.findRequiredView(source, R.id.tv_time_progress, "field 'tvTimeProgress'");
        target.tvTimeProgress = finder.castView(view, R.id.tv_time_progress, "field 'tvTimeProgress'");
        view = finder.findRequiredView(source, R.id.pb_time_progress, "field 'pbTimeProgress'");
        target.pbTimeProgress = finder.castView(view, R.id.pb_time_progress, "field 'pbTimeProgress'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    }

    @Override
    public void unbind(T target) {
        target.llRequest = null;
        target.tvRequestProgress = null;
        target.pbRequestProgress = null;
        target.llRequestProgress = null;
        target.tvCurrentPoint = null;
        target.btnTest = null;
        target.tvRequestRequest = null;
        target.tvChoiceRequest = null;
        target.llPoint = null;
        target.tvHeightPoint = null;
        target.llProgress = null;
        target.tvTimeRequest = null;
        target.tvGet = null;
        target.tvTimeProgress = null;
        target.pbTimeProgress = null;
        target.tvState = null;
    }

}
