/*
 * Lists offline courses with title, date range, address and a coloured status badge, and reports
 * each row tap with the bound item through OfflineCourseClickListener. The constructor keeps the
 * caller's context and list as given, and rows are inflated from that context. setListener has to
 * be called before rows are tapped, because the click handler calls the listener directly.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.http.entity.course.OfflineCourse;
import com.torronex.shanghainet.compound.R;

import java.util.List;

public class OfflineCourseAdapter extends RecyclerView.Adapter<OfflineCourseAdapter.OfflineCourseViewHolder> {

    private Context context;
    private List<OfflineCourse.DataBeanX.DataBean> items;

    public OfflineCourseAdapter(Context context, List<OfflineCourse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public OfflineCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_offline_course, null);
        OfflineCourseViewHolder OfflineCourseViewHolder = new OfflineCourseViewHolder(inflate);
        return OfflineCourseViewHolder;
    }

    @Override
    public void onBindViewHolder(OfflineCourseViewHolder holder, int position) {
        final OfflineCourse.DataBeanX.DataBean item = items.get(position);
        String title = item.getName();
        String start = item.getStarttime();
        String end = item.getEndtime();
        String status = item.getStatus();
        String clsAddress = item.getClsAddress();

        if (!StringUtils2.isEmpty(title))
            holder.titleView.setText(title);
        // The date line is written only when both start and end are non-empty, as 日期：start 至 end
        // with the strings unchanged.
        if (!StringUtils2.isEmpty(start) && !StringUtils2.isEmpty(end))
            holder.dateView.setText("日期：" + start + " 至 " + end);
        // A missing address shows 地址：暂无, meaning none yet, so the address line always has text.
        if (!StringUtils2.isEmpty(clsAddress))
            holder.addressView.setText("地址：" + clsAddress);
        else
            holder.addressView.setText("地址：" + "暂无");

        // Status codes are 0 ended, 1 in progress and 2 not started, each with its own background
        // colour; TaskAdapter uses 0 and 2 the other way round.
        if ("0".equals(status)) {
            holder.backgroundView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            holder.stationView.setText("已结束");
        } else if("1".equals(status)){
            holder.backgroundView.setBackgroundColor(Color.parseColor("#3A9659"));
            holder.stationView.setText("进行中");
        }else if ("2".equals(status)){
            holder.backgroundView.setBackgroundColor(Color.parseColor("#3099FD"));
            holder.stationView.setText("未开始");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole data item, captured as final at bind time, rather than a
                // position.
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OfflineCourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        TextView addressView;
        TextView stationView;
        LinearLayout backgroundView;

        public OfflineCourseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            addressView = itemView.findViewById(R.id.tv_address);
            stationView = itemView.findViewById(R.id.tv_station_name);
            backgroundView = itemView.findViewById(R.id.ll_background);
        }
    }

    /**
     * Assigned only through setListener; the click handler above reads it when a row is tapped.
     */
    private OfflineCourseClickListener listener;

    public void setListener(OfflineCourseClickListener listener) {
        this.listener = listener;
    }

    public interface OfflineCourseClickListener {
        void onItemClick(OfflineCourse.DataBeanX.DataBean item);
    }
}
