/*
 * Binds a CourseInfo whose fileType is "1" to a study statistics row: title, cover image, a
 * completion bar with a percentage label, and required and elective studied and total counts. The
 * completion figure comes from progress or playpercentage, read as a fraction and scaled to 0–100.
 * The view's default text colour and bar drawable are cached in id-keyed tags on first bind, so
 * rows below 100 can restore them after a recycled view showed a finished course in green. Tapping
 * the row hands the course to the ViewBinder.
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
 * 【学习统计】条目
 * {@link CourseTypeOneDelegate} 针对课程数据的处理类
 *
 *
 */
public class CourseTypeOneDelegate implements ItemViewDelegate<CourseInfo> {

    /**
     * Used by Glide to load the cover and, on API 21 and up, to fetch the completed-bar drawable.
     */
    private Context context;

    /**
     * Receives the tapped course; it is called without a null check, so it must be non-null.
     */
    private ViewBinder listener;

    public CourseTypeOneDelegate(Context context,ViewBinder listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_one;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo checkInfo,int position) {
        RoundImageView imageIcon = (RoundImageView) holder.getView(R.id.image_icon);
        TextView title = (TextView) holder.getView(R.id.title_tv);
        //完成进度
        TextView progress_tv = (TextView) holder.getView(R.id.progress_tv);
        //必修已学
        TextView bixiu_ok = (TextView) holder.getView(R.id.bixiu_ok);
        //必修总
        TextView bixiu_all = (TextView) holder.getView(R.id.bixiu_all);
        //选修已学
        TextView xuanxiu_ok = (TextView) holder.getView(R.id.xuanxiu_ok);
        //选修总
        TextView xuanxiu_all = (TextView) holder.getView(R.id.xuanxiu_all);
        ProgressBar pb_progress = (ProgressBar) holder.getView(R.id.pb_progress);
        title.setText(checkInfo.getName());

        // The server image name is appended directly to the app's base image URL.
        String imageUrl = MyApplication.getImageBaseUrl() + checkInfo.getImage_servername();
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.icon)
                .into(imageIcon);

        //设置进度
        int progress = 0;
        // Progress is computed only when finishprogress is empty; when finishprogress holds any
        // value, the bar and label stay at 0.
        if (StringUtils2.isEmpty(checkInfo.getFinishprogress())){
            //优先显示progress，没有再显示playpercentage
            String work_playprogress = checkInfo.getProgress();
            if (StringUtils2.isEmpty(work_playprogress)){
                work_playprogress = checkInfo.getPlaypercentage();
            }
            if (!StringUtils2.isEmpty(work_playprogress)) {
                // The text is a fraction, e.g. "0.756" gives 75.6 and floors to 75; non-numeric
                // text throws from parseDouble.
                progress = (int) Math.floor(Double.parseDouble(work_playprogress) * 100);
            }
        }
        // Tags keyed by view ids store the default colour and drawable once per view, so later
        // binds of a recycled view reuse them.
        if (progress_tv.getTag(R.id.progress_tv) == null) {
            progress_tv.setTag(R.id.progress_tv, progress_tv.getTextColors());
            pb_progress.setTag(R.id.pb_progress, pb_progress.getProgressDrawable());
        }
        pb_progress.setProgress(progress);
        progress_tv.setText(progress+"%");
        // Only exactly 100 turns the text green and swaps in the finished bar style, the drawable
        // only on API 21 and up; other values restore the cached defaults.
        if (pb_progress.getProgress() == 100) {
            progress_tv.setTextColor(Color.parseColor("#67AC68"));
            if (Build.VERSION.SDK_INT >= 21) {//设置进度条
                pb_progress.setProgressDrawable(context.getDrawable(R.drawable.progressbar_style_100));
            }
        } else {
            progress_tv.setTextColor((ColorStateList) progress_tv.getTag(R.id.progress_tv));
            pb_progress.setProgressDrawable((Drawable) pb_progress.getTag(R.id.pb_progress));
        }
        //学习统计
        if (!StringUtils2.isEmpty(String.valueOf(checkInfo.getRequiredfinishedstudytime()))){
            // Each count is shown as its value's text, and "0" is shown only when that text counts
            // as empty.
            bixiu_ok.setText(checkInfo.getRequiredfinishedstudytime()+"");
        }else {
            bixiu_ok.setText("0");
        }

        if (!StringUtils2.isEmpty(String.valueOf(checkInfo.getRequiredstudytime()))){
            bixiu_all.setText(checkInfo.getRequiredstudytime()+"");
        }else {
            bixiu_all.setText("0");
        }

        if (!StringUtils2.isEmpty(String.valueOf(checkInfo.getElectivefinishedstudytime()))){
            xuanxiu_ok.setText(checkInfo.getElectivefinishedstudytime()+"");
        }else {
            xuanxiu_ok.setText("0");
        }

        if (!StringUtils2.isEmpty(String.valueOf(checkInfo.getElectivestudytime()))){
            xuanxiu_all.setText(checkInfo.getElectivestudytime()+"");
        }else {
            xuanxiu_all.setText("0");
        }

        // The listener gets the course and a null view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bind(checkInfo,null);
            }
        });
    }


    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        // Only fileType "1" selects this row.
        return !StringUtils2.isEmpty(item.getFileType()) && item.getFileType().equals("1");
    }

}
