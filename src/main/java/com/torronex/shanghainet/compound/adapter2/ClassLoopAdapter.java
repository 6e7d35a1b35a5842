package com.torronex.shanghainet.compound.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.loop.ClassLoopInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;

import java.util.List;

import app.util.StringUtils2;
import ui.binding.ViewBinder;

/**
 * 专题班轮播图，点击把该条 ClassLoopInfo 交给 ViewBinder
 */
public class ClassLoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ClassLoopInfo> loops;
    private ViewBinder listener;

    public ClassLoopAdapter(Context context, List<ClassLoopInfo> loops) {
        this.context = context;
        this.loops = loops;
    }

    public void setListener(ViewBinder listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = (int) (160 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClassLoopInfo info = loops.get(position);
        String image = info.getImg();
        if (!StringUtils2.isEmpty(image) && !image.startsWith("http")) {
            image = MyApplication.getImageBaseUrl() + image;
        }
        Glide.with(context).load(image).placeholder(R.mipmap.class_banner).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(info, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return loops == null ? 0 : loops.size();
    }
}
