/*
 * Binds any CourseInfo to a swipeable course row with a delete button, cover, title, lecturer,
 * progress, view count, rating, study time, duration, a category badge and a media icon.
 * isForViewType always returns true, so every item matches this row. State kept across binds
 * drives auto play: when a bound course's id equals playingId and the one-shot flag is still set,
 * PlayCallback fires once and the course is marked playing. Delete taps pass the course and the
 * button to the ViewBinder, content taps pass the course and null. Left swipe, which reveals
 * delete, is on only for isrequire "3".
 */
package com.torronex.shanghainet.compound.polyv.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import ui.binding.ViewBinder;
import app.util.StringUtils2;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.TimeFormat;
import com.torronex.shanghainet.compound.ui.view.EasySwipeMenuLayout;
import com.torronex.shanghainet.compound.ui.view.RoundImageView;
import com.torronex.shanghainet.compound.utils.NumberUtils;

/**
 *
 * 【课程】可删除的课程
 * {@link DeletableCourseDelegate} 针对课程数据的处理类
 *
 *
 */
public class DeletableCourseDelegate implements ItemViewDelegate<CourseInfo> {


    //当前播放的视频的id，如果该item的id等于此id，进入时自动播放
    private String playingId = "";
    //播放回调，每当item进入时判断
    private PlayCallback playCallback;
    //只自动播放一次
    private boolean autoPlayPending = true;
    /**
     * Used for Glide, colour and drawable lookups.
     */
    private Context context;
    /**
     * May be null; both click handlers check it before calling bind.
     */
    private ViewBinder listener;

    public DeletableCourseDelegate(Context context,ViewBinder listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_two_for_delete;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo entity, final int position) {
        //增加跟随item的删除按钮
        final EasySwipeMenuLayout easySwipeMenuLayout=holder.getView(R.id.ll_parent);
        RelativeLayout llContent = (RelativeLayout) holder.getView(R.id.ll_content);
        final LinearLayout rowBG=(LinearLayout) holder.getView(R.id.rowBG);
        // The delete background is made visible again on every bind.
        rowBG.setVisibility(View.VISIBLE);
       final  Button btnDelete=(Button) holder.getView(R.id.btn_delete);


        // The button itself is passed so the listener can tell a delete tap from a content tap,
        // which passes null.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (listener!=null){
                        listener.bind(entity,btnDelete);

                     }

            }
        });

        RoundImageView imageIcon = (RoundImageView) holder.getView(R.id.image_icon);
        TextView title = (TextView) holder.getView(R.id.title_tv);
        ImageView time_iv = (ImageView) holder.getView(R.id.time_iv);
        View view_line = holder.getView(R.id.view_line);
        TextView teacher = (TextView) holder.getView(R.id.teacher_tv);
        TextView type_tv = (TextView) holder.getView(R.id.type_tv);
        TextView time_tv = (TextView) holder.getView(R.id.time_tv);
        ImageView type_iv = (ImageView) holder.getView(R.id.type_iv);
        TextView progress_tv = (TextView) holder.getView(R.id.progress_tv);
        ProgressBar pb_progress = (ProgressBar) holder.getView(R.id.pb_progress);

        //看课人数
        TextView look_num = holder.getView(R.id.look_num);
        //用户评分
        TextView grade = holder.getView(R.id.grade_tv);
        //总计学习时长
        TextView studytime_tv = holder.getView(R.id.studytime_tv);

        String imageUrl = MyApplication.getImageBaseUrl() + entity.getImagephoto();
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.img_default)
                .into(imageIcon);

        // Falls back to coursewarename when name is empty, and to a blank title when both are.
        String courseName = StringUtils2.isEmpty(entity.getName())?"":entity.getName();
        if(StringUtils2.isEmpty(courseName)){
            courseName = StringUtils2.isEmpty(entity.getCoursewarename())?"":entity.getCoursewarename();
        }
        if (!StringUtils2.isEmpty(courseName)) {
            title.setText(courseName);
        } else {
            title.setText("");
        }
        teacher.setText("主讲人："+entity.getTeachersname()+"("+entity.getDescription()+")");
        //设置进度
        String playpercentage = entity.getPlaypercentage();
        // "80%" drops its last character and parses to 80; both branches set colour and drawable
        // explicitly, so recycled rows need no cached defaults.
        if (!StringUtils2.isEmpty(playpercentage)) {
            pb_progress.setProgress(Integer.parseInt(playpercentage.substring(0, playpercentage.length() - 1)));
            progress_tv.setText(entity.getPlaypercentage());
            if (pb_progress.getProgress() == 100) {
                progress_tv.setTextColor(Color.parseColor("#67AC68"));
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style_100));
            } else {
                progress_tv.setTextColor(context.getResources().getColor(R.color.orange));
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style));
            }
        } else {
            // With no percentage the bar is empty, the label blank, and the normal style used.
            pb_progress.setProgress(0);
            progress_tv.setText("");
            progress_tv.setTextColor(context.getResources().getColor(R.color.orange));
            pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style));
        }

        //设置学习时长等
        String clickrate = entity.getClickrate();
        String grade_value = entity.getGrade();
        String studytime = entity.getStudytime();

        // Missing view count and rating show "0".
        if (!StringUtils2.isEmpty(clickrate)) {
            look_num.setText(clickrate);
        } else {
            look_num.setText("0");
        }
        if (!StringUtils2.isEmpty(grade_value)) {
            grade.setText(grade_value);
        } else {
            grade.setText("0");
        }
        if (!StringUtils2.isEmpty(studytime)) {
            try {
                // The parsed hours go to NumberUtils.round with 1 as its second argument; text
                // that fails to parse shows "0".
                studytime_tv.setText(NumberUtils.round(Double.parseDouble(studytime), 1) + "");
            } catch (NumberFormatException e) {
                studytime_tv.setText("0");
            }
        } else {
            studytime_tv.setText("0");
        }

        // setPlayCallback must come before a matching bind, since playCallback is called
        // unchecked; once the flag clears, later matches do nothing, and setPlayingId does not
        // reset it.
        if (playingId.equals(entity.getId()) && autoPlayPending) {
            playCallback.onPlay(entity, time_tv, position);
            // Marking the entity playing keeps the indicator line shown on later rebinds of this
            // item.
            entity.setPlaying(true);
            autoPlayPending = false;
        }

        // The indicator line follows the entity's own playing flag.
        if (entity.isPlaying()) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }

        // A positive duration is in minutes and becomes seconds before formatting, e.g. 45 gives
        // 2700; otherwise realduration text is shown, or "00:00:00" when it is empty.
        int smile = entity.getDuration();
        String realduration = entity.getRealduration();

        if(smile == 0 && StringUtils2.isEmpty(realduration)){
            time_tv.setText("00:00:00");
        }else {
            if (smile > 0) {
                time_tv.setText(TimeFormat.formatSeconds(smile * 60));
            } else {
                if (!StringUtils2.isEmpty(realduration)) {
                    time_tv.setText(realduration);
                } else {
                    time_tv.setText("00:00:00");
                }
            }
        }
        // isrequire "0" to "3" pick a one-character badge; only "3" allows left swipe, and any
        // other value hides the badge with swipe off.
        type_tv.setVisibility(View.VISIBLE);
        if ("0".equals(entity.getIsrequire())) {
            type_tv.setText("必");
            easySwipeMenuLayout.setCanLeftSwipe(false);
        } else if ("1".equals(entity.getIsrequire())) {
            type_tv.setText("选");
            easySwipeMenuLayout.setCanLeftSwipe(false);
        } else if ("2".equals(entity.getIsrequire())) {
            type_tv.setText("案");
            easySwipeMenuLayout.setCanLeftSwipe(false);
        } else if ("3".equals(entity.getIsrequire())) {
            type_tv.setText("自");
            easySwipeMenuLayout.setCanLeftSwipe(true);
        } else {
            easySwipeMenuLayout.setCanLeftSwipe(false);
            type_tv.setVisibility(View.GONE);
        }

        //根据资源类型显示图标
        String teachervideo = entity.getTeachervideo();
        String audio_url = entity.getAudio_url();
        // Video plus audio picks the combined icon, either alone picks its own icon, and neither
        // clears the image so a recycled row shows none.
        if (!StringUtils2.isEmpty(teachervideo) && !StringUtils2.isEmpty(audio_url)) {
            type_iv.setImageResource(R.mipmap.list_li_pl);
        } else {
            if (!StringUtils2.isEmpty(teachervideo)) {
                type_iv.setImageResource(R.mipmap.list_play);
            } else if (!StringUtils2.isEmpty(audio_url)) {
                type_iv.setImageResource(R.mipmap.list_lis);
            } else {
                type_iv.setImageDrawable(null);
            }
        }

        // Taps on the content area, not the whole row, open the course.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.bind(entity,null);
                }
            }
        });
    }


    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        // Matches every item, so no item falls through to another delegate here.
        return  true;
    }

    /**
     * Gets the auto-played course, its duration text view and the adapter position.
     */
    public interface PlayCallback {
        void onPlay(CourseInfo entity, View timeView, int position);
    }

    /**
     * Must be set before a row whose id equals playingId is bound.
     */
    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * Takes effect on the next bind, compared with equals in convert; null would fail that call.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }


}
