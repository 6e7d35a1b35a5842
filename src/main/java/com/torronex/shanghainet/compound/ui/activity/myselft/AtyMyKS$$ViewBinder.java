/*
 * Binds the three views of AtyMyKS to its fields by ID through ButterKnife, and sets the fields
 * back to null on unbind.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

public class AtyMyKS$$ViewBinder<T extends AtyMyKS> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if the ID is missing from the layout;
        // castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
        target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
        target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views after unbinding.
        target.viewBar = null;
        target.rvContent = null;
        target.viewRefresh = null;
    }
}
