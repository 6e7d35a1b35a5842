/*
 * Connects the view fields of a FrgSpecialProgressGroup to the views of its inflated layout, and
 * clears them again. bind looks up each id through the Finder, casts the view to the field's type
 * and stores it on the target. The exam button also gets a click listener that forwards to the
 * target's onViewClicked. unbind nulls the same 21 fields that bind sets, so it belongs after
 * bind, once the view hierarchy is being torn down.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

/**
 * The bound T lets one binder serve the fragment and any subclass, and lets it write the
 * fragment's package-private fields directly.
 */
public class FrgSpecialProgressGroup$$ViewBinder<T extends FrgSpecialProgressGroup> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root view handed to ButterKnife.bind. findRequiredView throws when an id is
     * missing, and the quoted text names the field in that error. castView throws when the view's
     * type does not match the field, so the layout and these fields must change together.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.llRequest = finder.castView(finder.findRequiredView(source, R.id.ll_request, "field 'llRequest'"), R.id.ll_request, "field 'llRequest'");
        target.tvRequestProgress = finder.castView(finder.findRequiredView(source, R.id.tv_request_progress, "field 'tvRequestProgress'"), R.id.tv_request_progress, "field 'tvRequestProgress'");
        target.pbRequestProgress = finder.castView(finder.findRequiredView(source, R.id.pb_request_progress, "field 'pbRequestProgress'"), R.id.pb_request_progress, "field 'pbRequestProgress'");
        target.llRequestProgress = finder.castView(finder.findRequiredView(source, R.id.ll_request_progress, "field 'llRequestProgress'"), R.id.ll_request_progress, "field 'llRequestProgress'");
        target.tvChoiceProgress = finder.castView(finder.findRequiredView(source, R.id.tv_choice_progress, "field 'tvChoiceProgress'"), R.id.tv_choice_progress, "field 'tvChoiceProgress'");
        target.pbChoiceProgress = finder.castView(finder.findRequiredView(source, R.id.pb_choice_progress, "field 'pbChoiceProgress'"), R.id.pb_choice_progress, "field 'pbChoiceProgress'");
        target.llChoiceProgress = finder.castView(finder.findRequiredView(source, R.id.ll_choice_progress, "field 'llChoiceProgress'"), R.id.ll_choice_progress, "field 'llChoiceProgress'");
        target.tvCurrentPoint = finder.castView(finder.findRequiredView(source, R.id.tv_current_point, "field 'tvCurrentPoint'"), R.id.tv_current_point, "field 'tvCurrentPoint'");
        // The button view is kept in a local because it is used twice: once stored as btnTest and
        // once given the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
        target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
        // DebouncingOnClickListener swallows rapid repeated taps, so one burst of clicks leads to
        // one onViewClicked call rather than several exam launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final so this listener can capture it; the click runs the
                // fragment's own hour check before anything opens.
                target.onViewClicked();
            }
        });
        target.tvRequestRequest = finder.castView(finder.findRequiredView(source, R.id.tv_request_request, "field 'tvRequestRequest'"), R.id.tv_request_request, "field 'tvRequestRequest'");
        target.tvChoiceRequest = finder.castView(finder.findRequiredView(source, R.id.tv_choice_request, "field 'tvChoiceRequest'"), R.id.tv_choice_request, "field 'tvChoiceRequest'");
        target.llPoint = finder.castView(finder.findRequiredView(source, R.id.ll_point, "field 'llPoint'"), R.id.ll_point, "field 'llPoint'");
        target.tvHeightPoint = finder.castView(finder.findRequiredView(source, R.id.tv_height_point, "field 'tvHeightPoint'"), R.id.tv_height_point, "field 'tvHeightPoint'");
        target.llProgress = finder.castView(finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'"), R.id.ll_progress, "field 'llProgress'");
        target.tvTimeRequest = finder.castView(finder.findRequiredView(source, R.id.tv_time_request, "field 'tvTimeRequest'"), R.id.tv_time_request, "field 'tvTimeRequest'");
        target.tvGet = finder.castView(finder.findRequiredView(source, R.id.tv_get, "field 'tvGet'"), R.id.tv_get, "field 'tvGet'");
        target.tvTimeProgress = finder.castView(finder.findRequiredView(source, R.id.tv_time_progress, "field 'tvTimeProgress'"), R.id.tv_time_progress, "field 'tvTimeProgress'");
        target.pbTimeProgress = finder.castView(finder.findRequiredView(source, R.id.pb_time_progress, "field 'pbTimeProgress'"), R.id.pb_time_progress, "field 'pbTimeProgress'");
        target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
        target.llTotalProgress = finder.castView(finder.findRequiredView(source, R.id.ll_total_progress, "field 'llTotalProgress'"), R.id.ll_total_progress, "field 'llTotalProgress'");
        target.rvProgress = finder.castView(finder.findRequiredView(source, R.id.rv_progress, "field 'rvProgress'"), R.id.rv_progress, "field 'rvProgress'");
    }

    /**
     * After this runs, every view field is null, so code that reaches them later, such as a late
     * network callback, has to check first that the page still exists.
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
        target.tvTimeRequest = null;
        target.tvGet = null;
        target.tvTimeProgress = null;
        target.pbTimeProgress = null;
        target.tvState = null;
        target.llTotalProgress = null;
        target.rvProgress = null;
    }
}
