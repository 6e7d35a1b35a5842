/*
 * Binds a plain title row for CourseInfo items whose otherType is 1, 3, 5, 7 or 9. It shows the
 * course name and reports a tap on the row to the ViewBinder with a null view.
 */
package com.torronex.shanghainet.compound.course.delegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import ui.binding.ViewBinder;
import app.util.StringUtils2;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;

public class CourseTitleDelegate implements ItemViewDelegate<CourseInfo> {

    /**
     * Called on a row tap. It may be null, in which case taps are ignored.
     */
    private ViewBinder listener;

    public CourseTitleDelegate(ViewBinder listener) {

        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.deletage_one_title;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo course, int position) {
        TextView       title      = (TextView)holder.getView(R.id.title);
        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.rl_content);

        // The name is set as returned, with no fallback to another field.
        title.setText(course.getName());
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.bind(course,null);
            }
        });
    }

    @Override
    public boolean isForViewType(CourseInfo data, int position) {
        // A null item or an empty otherType never matches. Otherwise only the five odd codes
        // listed select this delegate.
        return data != null&&!StringUtils2.isEmpty(data.getOtherType())&&
                (
                        data.getOtherType().equals("1")||
                                data.getOtherType().equals("3")||
                                data.getOtherType().equals("5")||
                                data.getOtherType().equals("7")||
                                data.getOtherType().equals("9")
                );
    }
}
