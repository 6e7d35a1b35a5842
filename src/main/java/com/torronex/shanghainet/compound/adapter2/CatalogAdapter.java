/*
 * CatalogSimpleAdapter that tracks one selected catalog id. Binding marks the row whose id equals
 * selectedId as selected and recolors its name; a click stores the clicked id and redraws every
 * row before the base class notifies its listener.
 */
package com.torronex.shanghainet.compound.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torronex.http.entity.catalog.CatalogInfo;
import com.torronex.shanghainet.compound.R;

import java.util.List;

/**
 * 一级课程目录：选中的目录高亮，点击即选中
 */
public class CatalogAdapter extends CatalogSimpleAdapter {

    private String selectedId;

    public CatalogAdapter(Context context, List<CatalogInfo> catalogs) {
        super(context, catalogs);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null id never matches, so a catalog without an id is never shown as selected, even
        // when selectedId is also null.
        boolean selected = catalogs.get(position).getId() != null && catalogs.get(position).getId().equals(selectedId);
        holder.itemView.setSelected(selected);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setTextColor(context.getResources()
                .getColor(selected ? R.color.top_backgroug : R.color.text_color));
    }

    @Override
    protected void onCatalogClick(CatalogInfo catalog) {
        selectedId = catalog.getId();
        notifyDataSetChanged();
    }
}
