/*
 * Renders a course entry whose fileType is "0" as a title row, putting the course name into the
 * layout's title view.
 */
package com.torronex.shanghainet.compound.polyv.delegate;

import android.widget.TextView;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import app.util.StringUtils2;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;

/**
 *
 * 标题条目
 * {@link CourseTitleDelegate} 针对课程数据的处理类
 *
 *
 */
public class CourseTitleDelegate implements ItemViewDelegate<CourseInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.deletage_one_title;
    }



    @Override
    public void convert(final ViewHolder holder, final CourseInfo checkInfo, int position) {
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(checkInfo.getName());
    }


    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        // The empty check runs before equals; only the exact string "0" selects this row, while
        // "1" and "2" match other delegates in this package.
        return !StringUtils2.isEmpty(item.getFileType()) && item.getFileType().equals("0");
    }

}
