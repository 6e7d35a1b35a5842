/*
 * Binds a lesson-group row that shows the group name and its course count with a fixed suffix,
 * falling back to an empty name and a count of "0".
 */
package com.torronex.shanghainet.compound.course.delegate;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;

import com.torronex.http.entity.special.LessonGroup;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.utils.TextHelper;

public class LessonGroupDelegate implements ItemViewDelegate<LessonGroup> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_lesson_group;
    }

    @Override
    public void convert(ViewHolder holder, LessonGroup data, int position) {
        holder.setText(R.id.tv_title,TextHelper.valueOrDefault(data.getName(),""));
        // The count is shown as text, not parsed, so "5" shows "5门课程" and a missing value shows
        // "0门课程".
        holder.setText(R.id.tv_num,TextHelper.valueOrDefault(data.getCoursecout(),"0") + "门课程");
    }

    @Override
    public boolean isForViewType(LessonGroup data, int position) {
        // Matches every LessonGroup.
        return true;
    }
}
