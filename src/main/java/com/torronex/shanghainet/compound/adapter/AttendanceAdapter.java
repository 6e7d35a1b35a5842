/*
 * Shows offline attendance records in a RecyclerView, one row per entry of the list passed to the
 * constructor. Each bind copies course name, teacher, place and status into the row unchanged. It
 * also builds one date line from the start and end strings by cutting them at fixed character
 * positions. The list is held by reference, so getItemCount reads its current size on every call
 * and later changes appear once the caller notifies the adapter.
 */
package com.torronex.shanghainet.compound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.http.entity.course.OfflineAtt;
import com.torronex.shanghainet.compound.R;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder> {
    private Context context;
    private List<OfflineAtt.DataBeanX.DataBean> items;

    public AttendanceAdapter(Context context, List<OfflineAtt.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and no parent, so the row is not attached here;
        // RecyclerView attaches it when it places the holder.
        View view = View.inflate(context, R.layout.item_atd_list, null);
        AttendanceViewHolder holder = new AttendanceViewHolder(view);
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {
        OfflineAtt.DataBeanX.DataBean item = items.get(position);
        String title = item.getCoursename();
        String teacher = item.getTeacher();
        String address = item.getPlace();
        String start = item.getStarttime();
        String end = item.getEndtime();
        String status = item.getStatus();

        // Empty title, teacher, place or status clear a recycled holder's previous text.
        if (!StringUtils2.isEmpty(title))
            holder.titleView.setText(title);
        else holder.titleView.setText("");
        if (!StringUtils2.isEmpty(teacher))
            holder.teacherView.setText(teacher);
        else holder.teacherView.setText("");
        if (!StringUtils2.isEmpty(address))
            holder.placeView.setText(address);
        else holder.placeView.setText("");
        if (!StringUtils2.isEmpty(status))
            holder.statusView.setText(status);
        else holder.statusView.setText("");

        // The date line needs both ends; if either is empty it is cleared, so a recycled row does
        // not keep the previous item's range.
        if (!StringUtils2.isEmpty(start) && !StringUtils2.isEmpty(end)) {
            // Keeps the first 16 characters of start, and from end the characters from index 11 up
            // to three before its end. For 19-character values shaped yyyy-MM-dd HH:mm:ss this
            // gives yyyy-MM-dd HH:mm and HH:mm, shown as yyyy-MM-dd HH:mm -HH:mm.
            CharSequence charSequence1 = start.subSequence(0, 16);
            CharSequence charSequence2 = end.subSequence(11, end.length() - 3);
            holder.dateView.setText(charSequence1 + " -" + charSequence2);
        } else {
            holder.dateView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView teacherView;
        private TextView placeView;
        private TextView dateView;
        private TextView statusView;
        private LinearLayout backgroundView;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            teacherView = itemView.findViewById(R.id.tv_teacher);
            placeView = itemView.findViewById(R.id.tv_place);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            backgroundView = itemView.findViewById(R.id.ll_background);
        }
    }
}
