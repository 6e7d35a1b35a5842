/*
 * Connects the description fragment's two view fields to its inflated layout. bind looks up each
 * required view by id and casts it into the matching field, and unbind clears both fields so the
 * fragment lets go of the views once its view is destroyed.
 */
package com.torronex.shanghainet.compound.ui.fragment.column;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;

public class FrgColumnDes$$ViewBinder<T extends FrgColumnDes> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = (TextView) finder.castView(view, R.id.tv_des, "field 'tvDes'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.tvDes = null;
        target.ivEmpty = null;
    }
}
