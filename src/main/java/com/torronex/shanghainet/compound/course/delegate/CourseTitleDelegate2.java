/*
 * Shows a course entry as a title row in a multi-type list. isForViewType picks which entries this
 * delegate handles, and convert fills the reused row with the entry's name. It also forwards a tap
 * on the content area to the injected ViewBinder, passing the entry and a null second argument.
 */
package com.torronex.shanghainet.compound.course.delegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import app.util.StringUtils2;
import ui.binding.ViewBinder;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;

/**
 * @description 标题类型条目的delegate
 */
public class CourseTitleDelegate2 implements ItemViewDelegate<CourseInfo>
{
    /**
     * May be null; taps are then ignored.
     */
    private ViewBinder listener;

    public CourseTitleDelegate2(ViewBinder listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId()
    {
        return R.layout.deletage_one_title;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo info, int position)
    {
        TextView title = (TextView) holder.getView(R.id.title);
        RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rl_content);

        title.setText(info.getName());
        // The listener is replaced on every convert, so a reused row always reports the entry it
        // currently shows.
        rlContent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.bind(info,null);
                }
            }
        });

    }

    /**
     * A null item is rejected before otherType is read. Any other value, such as "2", falls
     * through to false.
     */
    @Override
    public boolean isForViewType(CourseInfo item, int position)
    {
        // otherType 为 1 或 3 时使用标题样式
        return item != null && !StringUtils2.isEmpty(item.getOtherType()) &&
                (item.getOtherType().equals("1") || item.getOtherType().equals("3"));
    }
}
