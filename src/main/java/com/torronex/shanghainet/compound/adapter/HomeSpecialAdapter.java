/*
 * Shows special-topic rows, each with a name and a picture loaded by Glide, and passes each tap
 * back with the item and the clicked view through OnItemClickListener. The Context that Glide uses
 * is captured in onCreateViewHolder, which RecyclerView runs before any bind of that holder, so
 * binding depends on that order. A null list becomes an empty one.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.util.StringUtils2;

import com.torronex.http.entity.special.SpecialInfoNew;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialAdapter extends RecyclerView.Adapter {

    private List<SpecialInfoNew> specials;
    private Context context;
    private OnItemClickListener listener;

    public HomeSpecialAdapter(List<SpecialInfoNew> specials) {
        if (specials == null) specials = new ArrayList<>();
        this.specials = specials;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return specials.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        final int position = p;
        final SpecialInfoNew specialInfo = specials.get(position);
        // The cast holds because onCreateViewHolder only creates HomeSpecialViewHolder; the
        // adapter is declared with the raw holder type.
        HomeSpecialViewHolder specialViewHolder = (HomeSpecialViewHolder) holder;

        specialViewHolder.nameView.setText(specialInfo.getClassname());

        String image = specialInfo.getImagephoto();
        if (!StringUtils2.isEmpty(image)) {
            // Any value starting with http, https included, is used as is. Anything else is
            // treated as a path under MyApplication.getImageBaseUrl(); for example img/a.png
            // becomes that base followed by img/a.png.
            if (!image.startsWith("http")) {
                // 相对地址，拼接服务器前缀
                image = MyApplication.getImageBaseUrl() + image;
            }
        } else {
            // Null and empty values both become an empty string before reaching Glide, with
            // R.mipmap.img_default as the placeholder.
            image = "";
        }
        Glide.with(context).load(image).placeholder(R.mipmap.img_default)
                .into(specialViewHolder.iconView);

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(specialInfo, view);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Saved here for the Glide call in onBindViewHolder.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.delegate_home_special,
                viewGroup, false);
        return new HomeSpecialViewHolder(view);
    }

    class HomeSpecialViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView iconView;

        public HomeSpecialViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
