/*
 * Shows text lessons as numbered course names. A tap on a row goes to OnItemClickListener with the
 * row's CourseInfo and the clicked view. A null list becomes an empty one, null entries are
 * skipped without binding, and taps do nothing while no listener is set.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TextLessonAdapter extends RecyclerView.Adapter {
    private List<CourseInfo> lessons;
    private Context context;
    private OnItemClickListener listener;

    public TextLessonAdapter(List<CourseInfo> lessons) {
        if (lessons == null) lessons = new ArrayList<>();
        this.lessons = lessons;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        final int position = p;
        final CourseInfo course = lessons.get(position);
        if (course != null) {
            // The cast holds because onCreateViewHolder only creates TextLessonViewHolder, even
            // though the adapter uses the raw holder type.
            TextLessonViewHolder lessonViewHolder = (TextLessonViewHolder) holder;
            // 序号加课程名称
            if (!StringUtils2.isEmpty(course.getCoursename())) {
                // Numbers start at 1 from the adapter position; for example position 0 with the
                // name Intro shows 1.Intro, and an empty name leaves only 1.
                lessonViewHolder.nameView.setText((position + 1) + "." + course.getCoursename());
            } else {
                lessonViewHolder.nameView.setText((position + 1) + ".");
            }

            // 设置点击事件
            lessonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(course, view);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout's own size attributes
        // apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_special_text_lesson, viewGroup, false);
        return new TextLessonViewHolder(view);
    }

    class TextLessonViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public TextLessonViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
