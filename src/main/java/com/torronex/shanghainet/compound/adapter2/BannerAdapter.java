/*
 * RecyclerView adapter that shows each item of an untyped list as a full-width image.
 * onCreateViewHolder builds a bare ImageView; onBindViewHolder picks the image field by the item's
 * class, prefixes relative paths with the image base url and loads the result with Glide. A click
 * passes the raw item and the view to the optional ViewBinder.
 */
package com.torronex.shanghainet.compound.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.loop.BannerInfo;
import com.torronex.http.entity.loop.ClassLoopInfo;
import com.torronex.http.entity.loop.LoopInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;

import java.util.List;

import app.util.StringUtils2;
import ui.binding.ViewBinder;

/**
 * 轮播图：每页一张图片（BannerInfo、LoopInfo 或 ClassLoopInfo），点击把该条数据交给 ViewBinder
 */
public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Wildcard list, so one adapter serves BannerInfo, LoopInfo and ClassLoopInfo; an element of
     * any other type gets a null image and shows only the placeholder.
     */
    private final List<?> banners;
    private ViewBinder listener;

    public BannerAdapter(Context context, List<?> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setListener(ViewBinder listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Converts 160 dp to pixels, so density 2.0 gives 320 px and the banner keeps the same
        // physical height on every screen.
        int height = (int) (160 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object banner = banners.get(position);
        String image = banner instanceof BannerInfo ? ((BannerInfo) banner).getImgurl()
                : banner instanceof LoopInfo ? ((LoopInfo) banner).getImage()
                : banner instanceof ClassLoopInfo ? ((ClassLoopInfo) banner).getImg() : null;
        // Relative paths get the base url, so "img/a.jpg" becomes the base url followed by
        // "img/a.jpg"; values StringUtils2.isEmpty rejects and values starting with http pass
        // through unchanged.
        if (!StringUtils2.isEmpty(image) && !image.startsWith("http")) {
            image = MyApplication.getImageBaseUrl() + image;
        }
        Glide.with(context).load(image).placeholder(R.mipmap.class_banner).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (listener != null) {
                    listener.bind(banner, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }
}
