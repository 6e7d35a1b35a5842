/*
 * RecyclerView adapter that inflates one row per CatalogInfo and writes its name into tv_name. On
 * click it first calls the onCatalogClick hook, which subclasses such as CatalogAdapter override,
 * and then calls the optional OnItemClickListener with the catalog and the view.
 */
package com.torronex.shanghainet.compound.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.http.entity.catalog.CatalogInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;

import java.util.List;

/**
 * 课程目录列表，一行一个目录名，点击把该目录交给监听
 */
public class CatalogSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * Protected so subclasses can read entries by position; the list is kept as passed in, and a
     * null list shows zero rows.
     */
    protected final List<CatalogInfo> catalogs;
    private OnItemClickListener listener;

    public CatalogSimpleAdapter(Context context, List<CatalogInfo> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_content, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CatalogInfo catalog = catalogs.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(catalog.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the listener, so subclass state such as CatalogAdapter's selection
                // is already updated by the time the listener sees the click.
                onCatalogClick(catalog);
                if (listener != null) {
                    listener.onItemClick(catalog, v);
                }
            }
        });
    }

    /**
     * 点击目录时，在通知监听之前调用
     */
    protected void onCatalogClick(CatalogInfo catalog) {
    }

    @Override
    public int getItemCount() {
        // The null guard lives here only; onBindViewHolder indexes the list directly, but
        // RecyclerView never binds a row when the count is zero.
        return catalogs == null ? 0 : catalogs.size();
    }
}
