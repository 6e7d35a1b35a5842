/*
 * Connects the column course list fragment's list, refresh layout and empty image fields to its
 * inflated layout. bind looks up each view by id as a required view and casts it into the matching
 * field. unbind sets all three fields back to null, and the fragment calls it from onDestroyView.
 */
package com.torronex.shanghainet.compound.ui.fragment.column;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.shanghainet.compound.R;

public class FrgColumnIList$$ViewBinder<T extends FrgColumnIList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = (RecyclerView) finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = (View) finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
        target.viewRefresh = (BGARefreshLayout) finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.rvContent = null;
        target.viewRefresh = null;
        target.ivEmpty = null;
    }
}
