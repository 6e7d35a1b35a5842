/*
 * Connects FrgSpecialLesson's rvContent, viewRefresh and ivEmpty fields to the views with matching
 * ids, using ButterKnife. Each lookup is required, so a layout missing rv_content, view_refresh or
 * iv_empty fails inside bind, and the quoted field name labels that failure. unbind nulls all
 * three fields; the fragment calls it from onDestroyView.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.shanghainet.compound.R;

public class FrgSpecialLesson$$ViewBinder<T extends com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialLesson> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
        target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.rvContent = null;
        target.viewRefresh = null;
        target.ivEmpty = null;
    }
}
