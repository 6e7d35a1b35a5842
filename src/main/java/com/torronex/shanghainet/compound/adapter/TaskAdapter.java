/*
 * Lists user tasks with title, time range and a status badge, and hands the tapped TasksBean to a
 * TaskClickListener. Rows are inflated from the context given to the constructor, and the task
 * list is read by reference. setListener has to run before the first tap, because the click
 * handler calls the listener without a null check.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronex.http.entity.task.TasksBean;
import com.torronex.shanghainet.compound.R;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    private Context context;
    private List<TasksBean> tasks;

    public TaskAdapter(Context context, List<TasksBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_my_task, null);
        TaskViewHolder taskViewHolder = new TaskViewHolder(inflate);
        return taskViewHolder;
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        final TasksBean task = tasks.get(position);
        String start = task.getStarttime();
        String end = task.getEndtime();
        String title = task.getName();
        String status = task.getStatus();

        // Both texts are built by concatenation, so a null field appears as the word null rather
        // than as blank.
        holder.titleView.setText(title + "");
        holder.dateView.setText("开始时间：" + start + " 至 " + end);
        // Here 0 means not started, 1 in progress and 2 ended; 0 and 2 are the reverse of
        // OfflineCourseAdapter.
        if ("0".equals(status)) {
            holder.backgroundView.setBackgroundColor(Color.parseColor("#3099FD"));
            holder.stationView.setText("未开始");
        } else if("1".equals(status)){
            holder.backgroundView.setBackgroundColor(Color.parseColor("#3A9659"));
            holder.stationView.setText("进行中");
        }else if ("2".equals(status)){
            holder.backgroundView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            holder.stationView.setText("已结束");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the TasksBean captured at bind time, so the receiver gets the object
                // itself, not a position.
                listener.onTaskClick(task);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Holds the four views, looked up once per inflated row, so binding does no lookups.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        LinearLayout backgroundView;
        TextView stationView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            backgroundView = itemView.findViewById(R.id.ll_background);
            stationView = itemView.findViewById(R.id.tv_station_name);
        }
    }

    private TaskClickListener listener;

    public void setListener(TaskClickListener listener) {
        this.listener = listener;
    }

    public interface TaskClickListener {
        void onTaskClick(TasksBean task);
    }
}
