/*
 * Binds a special-topic row that shows the item's name and reports a tap on the whole item to the
 * ViewBinder, passing the tapped view.
 */
package com.torronex.shanghainet.compound.course.delegate;

import android.view.View;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import ui.binding.ViewBinder;

import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.shanghainet.compound.R;

public class SpecialDelegate implements ItemViewDelegate<SpecialInfo>{

    /**
     * Called on every tap without a null check, so the constructor needs a non-null listener.
     */
    private ViewBinder  listener;


    public SpecialDelegate(ViewBinder listener) {

        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_home_special;
    }

    @Override
    public void convert(ViewHolder holder, final SpecialInfo special, int position) {

        // The name is set as returned, with no fallback.
        holder.setText(R.id.tv_name,special.getName());

        // Unlike the course delegates, the tapped item view is passed to the listener rather than
        // null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bind(special,v);
            }
        });

    }

    @Override
    public boolean isForViewType(SpecialInfo specialInfo, int position) {
        // Matches every SpecialInfo.
        return true;
    }
}
