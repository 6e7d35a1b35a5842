/*
 * Shows search keyword strings, one per row, and passes the tapped keyword to a
 * SearchClickListener. The keyword list is kept by reference from the constructor. setListener
 * must be called before any row is tapped, because the click handler calls the listener without a
 * check.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.shanghainet.compound.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context context;
    private List<String> keywords;

    public SearchAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_search_content, null);
        SearchViewHolder SearchViewHolder = new SearchViewHolder(inflate);
        return SearchViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        final String keyword = keywords.get(position);
        // Concatenating with an empty string turns a null keyword into the text null instead of
        // passing null to setText.
        holder.nameView.setText(keyword + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is captured at bind time, so the tap reports the string this row was
                // bound with.
                listener.onItemClick(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    private SearchClickListener listener;

    public void setListener(SearchClickListener listener) {
        this.listener = listener;
    }

    public interface SearchClickListener {
        void onItemClick(String keyword);
    }
}
