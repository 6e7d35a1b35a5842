/*
 * Shows column courses on the home screen as image tiles with names, using the Context given at
 * construction both for inflating and for Glide. Each holder sizes its image once through
 * LayoutUtils.setItemHeight when it is created. Taps hand the whole course object to the
 * OnHomeZlClickListener, so setListener has to be called before any tile can be tapped.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.StringUtils2;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.column.ColumnCourse;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.RoundImageView;
import com.torronex.shanghainet.compound.utils.LayoutUtils;

import java.util.List;

public class HomeZlAdapter extends RecyclerView.Adapter<HomeZlAdapter.HomeZlViewHolder> {
    private Context context;
    private List<ColumnCourse.DataBeanX.DataBean> items;
    private boolean showTitle = false;
    private OnHomeZlClickListener listener;

    public HomeZlAdapter(Context context, List<ColumnCourse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(HomeZlViewHolder holder, int position) {
        final ColumnCourse.DataBeanX.DataBean course = items.get(position);
        String imgurl = course.getImgurl();
        String name = course.getName();
        course.getIsexcellent(); //是否精品课程
        if (!StringUtils2.isEmpty(name)){
            holder.titleView.setText(name);
        }

      String  channelimgurl = "";//图标
        StringUtils2.isEmpty(channelimgurl);
        // The image base URL is always put in front of imgurl here, with no check for a full
        // "http" address as the other course adapters make; e.g. "b.png" becomes the base followed
        // by "b.png".
        channelimgurl=MyApplication.getImageBaseUrl()+imgurl;
        Glide.with(context).load( channelimgurl).placeholder(R.mipmap.img_default_square).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check and receives the course captured at
                // bind time.
                listener.onItemClick(course);
            }
        });
    }


    public void setListener(HomeZlAdapter.OnHomeZlClickListener l){
        this.listener=l;
    }

    public void setShowTitle(boolean showTitle){
        this.showTitle=showTitle;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HomeZlAdapter.HomeZlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_home_zl,null);
        return new HomeZlAdapter.HomeZlViewHolder(inflate);
    }

    public interface OnHomeZlClickListener{
        public void onItemClick(ColumnCourse.DataBeanX.DataBean course);
    }

    /**
     * Declared as an inner class so its constructor can reach the adapter's context for the height
     * call.
     */
    public class HomeZlViewHolder extends RecyclerView.ViewHolder {
        RoundImageView imageView;
        TextView titleView;
        TextView tagView;

        public HomeZlViewHolder(View inflate) {
            super(inflate);
            imageView = inflate.findViewById(R.id.iv_zl);
            titleView = inflate.findViewById(R.id.tv_zl);
            tagView = inflate.findViewById(R.id.boutique_tv);
            // Runs once per created holder, not on each bind, so recycled tiles keep the height
            // set here.
            LayoutUtils.setItemHeight(context,imageView);
        }
    }
}
