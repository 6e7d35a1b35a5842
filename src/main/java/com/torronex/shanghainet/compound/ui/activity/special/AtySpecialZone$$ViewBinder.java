/*
 * Looks up each of AtySpecialZone's bound views by id in the given source, casts it to the field's
 * declared type and stores it on the target. Six of the views also get a click listener that
 * forwards to the activity's single onViewClicked(View) handler. bind has to run after the
 * activity's layout is in place, because findRequiredView fails when an id is absent. unbind nulls
 * the same fourteen fields so the activity stops holding its views.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.shanghainet.compound.R;

public class AtySpecialZone$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.activity.special.AtySpecialZone> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local view is reused for each lookup. The description string given with each
        // id only names the field, or the field and method, in the error raised when that id is
        // missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
        target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.layout_app_bar, "field 'layoutAppBar'");
        target.layoutAppBar = finder.castView(view, R.id.layout_app_bar, "field 'layoutAppBar'");
        // This description names both the field and onViewClicked, so a missing view is reported
        // for both bindings at once.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops rapid repeat taps before they reach doClick. All six
        // clickable views call the same target method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, and its id selects the case in onViewClicked.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_more_class, "field 'llMoreClass' and method 'onViewClicked'");
        target.llMoreClass = finder.castView(view, R.id.ll_more_class, "field 'llMoreClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_class, "field 'rvClass'");
        target.rvClass = finder.castView(view, R.id.rv_class, "field 'rvClass'");
        view = finder.findRequiredView(source, R.id.ll_more_column, "field 'llMoreColumn' and method 'onViewClicked'");
        target.llMoreColumn = finder.castView(view, R.id.ll_more_column, "field 'llMoreColumn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_column, "field 'rvColumn'");
        target.rvColumn = finder.castView(view, R.id.rv_column, "field 'rvColumn'");
        view = finder.findRequiredView(source, R.id.ll_more_lesson, "field 'llMoreLesson' and method 'onViewClicked'");
        target.llMoreLesson = finder.castView(view, R.id.ll_more_lesson, "field 'llMoreLesson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_lesson, "field 'rvLesson'");
        target.rvLesson = finder.castView(view, R.id.rv_lesson, "field 'rvLesson'");
        view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
        target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_test_self, "field 'btnTestSelf' and method 'onViewClicked'");
        target.btnTestSelf = finder.castView(view, R.id.btn_test_self, "field 'btnTestSelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // viewRefresh is bound but gets no listener here; the activity sets its delegate itself in
        // initView.
        view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
        target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
    }

    /**
     * Only the fields are cleared. Click listeners attached in bind stay on the views. Code that
     * runs after this must null-check fields, as onResume does with viewRefresh.
     */
    @Override
    public void unbind(T target) {
        target.viewBar = null;
        target.rlHead = null;
        target.ivBg = null;
        target.layoutAppBar = null;
        target.ivBack = null;
        target.llMoreClass = null;
        target.rvClass = null;
        target.llMoreColumn = null;
        target.rvColumn = null;
        target.llMoreLesson = null;
        target.rvLesson = null;
        target.btnTest = null;
        target.btnTestSelf = null;
        target.viewRefresh = null;
    }
}
