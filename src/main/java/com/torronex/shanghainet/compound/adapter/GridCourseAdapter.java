/*
 * Shows courses as small grid tiles, each with an image and, when setShowTitle(true) has been
 * called, the course name. The Context passed to the constructor is used both to inflate tiles and
 * to load images through Glide. Taps report only the tile's position to the
 * OnGridItemClickListener set by setListener.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils2;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;

import java.util.List;

/*
展示格子状的迷你课程列表
 */
public class GridCourseAdapter extends RecyclerView.Adapter<GridCourseAdapter.GridViewHolder> {
    private Context context;
    private List<CourseInfo> items;
    private boolean showTitle = false;
    private OnGridItemClickListener listener;

    public GridCourseAdapter(Context context, List<CourseInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        CourseInfo item = items.get(position);
        // The image base URL is put in front of the server image name unless it is already a full address.
        String channelimgurl = item.getImage_servername();

        String name = item.getName();

        if (showTitle){
            holder.titleView.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(name)){
                holder.titleView.setText(name);
            }
        }else {
            holder.titleView.setVisibility(View.GONE);
        }

        // An empty server name also takes the prefix, so only the base URL is loaded; e.g. "a.png"
        // becomes the base followed by "a.png", while a name starting with "http" is used as is.
        if (StringUtils2.isEmpty(channelimgurl)||!channelimgurl.startsWith("http")){
            channelimgurl=MyApplication.getImageBaseUrl()+channelimgurl;
        }
        Glide.with(context).load( channelimgurl).placeholder(R.mipmap.img_default).into(holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the tile was bound, and the tap is ignored
                // while no listener is set.
                if (listener!=null)listener.onItemClick(position);
            }
        });
    }


    public void setListener(OnGridItemClickListener l){
        this.listener=l;
    }

    /**
     * Only tiles bound after this call use the new setting.
     */
    public void setShowTitle(boolean showTitle){
        this.showTitle=showTitle;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root attaches the tile to no parent; the RecyclerView adds it
        // itself when the holder is used.
        View inflate = View.inflate(context, R.layout.item_clounm_grid,null);
        return new GridViewHolder(inflate);
    }

    public interface OnGridItemClickListener{
        public void onItemClick(int position);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView tagView;

        public GridViewHolder(View inflate) {
            super(inflate);
            iconView = inflate.findViewById(R.id.iv_zl);
            titleView = inflate.findViewById(R.id.tv_zl);
            tagView = inflate.findViewById(R.id.boutique_tv);
        }
    }
}
