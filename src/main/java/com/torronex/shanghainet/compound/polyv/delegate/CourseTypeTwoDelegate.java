/*
 * Binds a CourseInfo whose fileType is "2" to a course row with cover, title, lecturer line, and a
 * progress bar driven by playpercentage. The default text colour and bar drawable go into the
 * views' plain tags on first bind, so a recycled row can be restored after showing a finished
 * course in green. Tapping the row passes the course to the ViewBinder with a null view.
 */
package com.torronex.shanghainet.compound.polyv.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import ui.binding.ViewBinder;
import app.util.StringUtils2;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.RoundImageView;

/**
 *
 * 课程列表的处理类
 * {@link CourseTypeTwoDelegate} 针对课程数据的处理类
 *
 *
 */
public class CourseTypeTwoDelegate implements ItemViewDelegate<CourseInfo> {

    /**
     * Used for Glide loading and, on API 21 and up, the finished bar drawable.
     */
    private Context context;

    /**
     * Called on every row tap without a null check.
     */
    private ViewBinder listener;

    public CourseTypeTwoDelegate(Context context,ViewBinder listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_two;
    }


    @Override
    public void convert(final ViewHolder holder, final CourseInfo checkInfo, int position) {
        //课程标志
        RoundImageView img = (RoundImageView) holder.getView(R.id.image_icon);
        //课程标题
        TextView title = (TextView) holder.getView(R.id.title_tv);
        //主讲人
        TextView teacher = (TextView) holder.getView(R.id.teacher_tv);
        //播放量
        TextView look_num = (TextView) holder.getView(R.id.look_num);
        //完成进度
        TextView progress_tv = (TextView) holder.getView(R.id.progress_tv);
        ProgressBar pb_progress = (ProgressBar) holder.getView(R.id.pb_progress);
        //记录默认的文字颜色和进度条样式
        if (progress_tv.getTag() == null) {
            // Plain setTag is used here, unlike the id-keyed tags of the statistics row, so these
            // views' tags hold only these defaults.
            progress_tv.setTag(progress_tv.getTextColors());
        }
        if (pb_progress.getTag() == null) {
            pb_progress.setTag(pb_progress.getProgressDrawable());
        }

        String imageUrl = MyApplication.getImageBaseUrl() + checkInfo.getImagephoto();
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.icon)
                .into(img);

        title.setText(checkInfo.getName());
        // Name and description are joined directly, so a null value appears as the word null.
        teacher.setText("主讲人："+checkInfo.getTeachersname()+"("+checkInfo.getDescription()+")");
        //设置进度
        String playpercentage = checkInfo.getPlaypercentage();
        // A non-empty playpercentage looks like "75%": the last character is dropped and
        // the rest parsed to 75. A missing or empty one shows 0.
        if (StringUtils2.isEmpty(playpercentage)) {
            pb_progress.setProgress(0);
        } else {
            pb_progress.setProgress(Integer.parseInt(playpercentage.substring(0, playpercentage.length() - 1)));
        }
        // The label shows the raw string with its percent sign, e.g. "75%".
        progress_tv.setText(checkInfo.getPlaypercentage());
        // Exactly 100 switches to green text and the finished style; anything else restores the
        // cached defaults.
        if (pb_progress.getProgress() == 100) {
            progress_tv.setTextColor(Color.parseColor("#67AC68"));
            if (Build.VERSION.SDK_INT >= 21) {//设置进度条
                pb_progress.setProgressDrawable(context.getDrawable(R.drawable.progressbar_style_100));
            }
        } else {
            progress_tv.setTextColor((ColorStateList) progress_tv.getTag());
            pb_progress.setProgressDrawable((Drawable) pb_progress.getTag());
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bind(checkInfo,null);
            }
        });
    }


    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        // Only fileType "2" selects this row.
        return !StringUtils2.isEmpty(item.getFileType()) && item.getFileType().equals("2");
    }

}
