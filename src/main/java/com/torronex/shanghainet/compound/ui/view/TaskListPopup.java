/*
 * Builds, in code, a centered popup with a title, a list of tasks and a close label, four fifths
 * of the screen wide. A tap on a task closes the popup and reports that task's index in the list
 * given to the constructor, so the caller can map it back to its own data.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torronex.http.entity.task.TasksBean;
import com.torronex.shanghainet.compound.adapter.TaskAdapter;

import java.util.List;

/**
 * 首页弹出的任务列表，点击任务把它的位置交给监听
 */
public class TaskListPopup {

    public interface OnTaskClickListener {
        void onTaskClick(int position);
    }

    private final PopupWindow popupWindow;
    private OnTaskClickListener onTaskClickListener;

    public TaskListPopup(Activity activity, final List<TasksBean> tasks) {
        // 16 dp in pixels, used around the content and above the close label: density 2 gives 32.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(activity);
        titleView.setText("我的任务");
        titleView.setTextSize(18);
        content.addView(titleView);

        RecyclerView taskList = new RecyclerView(activity);
        taskList.setLayoutManager(new LinearLayoutManager(activity));
        TaskAdapter adapter = new TaskAdapter(activity, tasks);
        adapter.setListener(new TaskAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(TasksBean task) {
                // The popup closes before the listener runs, so the listener may open another
                // window.
                dismiss();
                if (onTaskClickListener != null) {
                    // indexOf compares with equals and returns the first match, so equal tasks
                    // report the earlier index and a task not in the list gives -1.
                    onTaskClickListener.onTaskClick(tasks.indexOf(task));
                }
            }
        });
        taskList.setAdapter(adapter);
        content.addView(taskList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, padding, 0, 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(closeView);

        // Four fifths of the screen width: 1080 px gives 864.
        int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Focusable, with the height following the content.
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.onTaskClickListener = listener;
    }

    public void showAtParent(View parent) {
        // Centered in the window that holds parent.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
