/*
 * Binds a home-screen course row for every CourseInfo, since isForViewType always returns true.
 * convert shows the play time, a media-type icon, a Glide-loaded cover, the title, a lecturer
 * label, play progress, view count, grade, study time and a pc/app badge. A tap on the content
 * area reports the course to the ViewBinder with a null view. For otherType "16" a delete strip is
 * also shown, and its button reports the course with the button as the view.
 */
package com.torronex.shanghainet.compound.course.delegate;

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
import com.torronex.shanghainet.compound.ui.view.RoundImageView;
import com.torronex.shanghainet.compound.utils.NumberUtils;

public class HomeCourseDelegate implements ItemViewDelegate<CourseInfo> {

    private Context context;
    /**
     * Receives bind(course, view): the view is null for content taps and the delete button for
     * delete taps.
     */
    private ViewBinder listener;

    public HomeCourseDelegate(Context context, ViewBinder listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_home_kc_new;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo course, int position) {

        RelativeLayout ll_content    = (RelativeLayout)holder.getView(R.id.ll_content);//跳转
        LinearLayout   progress_lin   = (LinearLayout)holder.getView(R.id.progress_lin);
        RoundImageView image_icon    = (RoundImageView)holder.getView(R.id.image_icon);//图片
        TextView       title_tv      = (TextView)holder.getView(R.id.title_tv);
        TextView       time_tv       = (TextView)holder.getView(R.id.time_tv);
        TextView       teacher_tv    = (TextView)holder.getView(R.id.teacher_tv);
        ImageView      type_iv       = (ImageView)holder.getView(R.id.type_iv);

        TextView       progress_tv   = (TextView)holder.getView(R.id.progress_tv);
        ProgressBar    pb_progress   = (ProgressBar)holder.getView(R.id.pb_progress);
        TextView       look_num      = (TextView)holder.getView(R.id.look_num);
        TextView       grade_tv      = (TextView)holder.getView(R.id.grade_tv);
        TextView       studytime_tv  = (TextView)holder.getView(R.id.studytime_tv);

        final LinearLayout rowBG  = holder.getView(R.id.rowBG);
        final Button       btn_delete = holder.getView(R.id.btn_delete);

        // Only otherType "16" shows the delete strip. Other rows clear the button listener so a
        // reused holder drops an earlier handler.
        if(!StringUtils2.isEmpty(course.getOtherType())&&course.getOtherType().equals("16")){
            rowBG.setVisibility(View.VISIBLE);
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.bind(course, btn_delete);
                }
            });
        }else{
            rowBG.setVisibility(View.GONE);
            btn_delete.setOnClickListener(null);
        }

        //播放器播放时长
        int    duration     = course.getDuration();
        String realduration = course.getRealduration();//时长

        // realduration takes priority. Otherwise a positive duration is multiplied by 60 and
        // formatted, so 30 becomes formatSeconds(1800). Zero or negative durations show zero time.
        if (duration != 0 || !StringUtils2.isEmpty(realduration)) {
            if (!StringUtils2.isEmpty(realduration)) {
                time_tv.setText(realduration);
            } else if (duration > 0) {
                time_tv.setText(TimeFormat.formatSeconds(duration * 60));
            } else {
                time_tv.setText("00:00:00");
            }
        } else {
            time_tv.setText("00:00:00");
        }

        String teachervideo = course.getTeachervideo();//视频连接
        String audioUrl     = course.getAudio_url();   //音频连接

        // Video plus audio gives the combined icon, video alone the play icon, and audio alone the
        // listen icon.
        if(!StringUtils2.isEmpty(teachervideo)&&!StringUtils2.isEmpty(audioUrl)){
            type_iv.setImageResource(R.mipmap.list_li_pl);
        }else if(!StringUtils2.isEmpty(teachervideo)){
            type_iv.setImageResource(R.mipmap.list_play);
        }else if(!StringUtils2.isEmpty(audioUrl)){
            type_iv.setImageResource(R.mipmap.list_lis);
        }

        String url = MyApplication.getImageServerUrl()+course.getImagephoto();
        //绑定图片
        Glide.with(context).load(url)
                .placeholder(R.mipmap.img_default)
                .into(image_icon);

        // The title falls back from name to coursewarename to an empty string, and the empty
        // string is set explicitly for reused rows.
        String name ="";

        if(!StringUtils2.isEmpty(course.getName())){
            name = course.getName();
        }

        if (StringUtils2.isEmpty(name)){
            if(!StringUtils2.isEmpty(course.getCoursewarename())){
                name = course.getCoursewarename();
            }
        }

        if (!StringUtils2.isEmpty(name)){
            title_tv.setText(name);
        }else {
            title_tv.setText("");
        }
        // The label is the fixed prefix, then the teacher name, then the description in
        // parentheses, both taken from the course as returned.
        teacher_tv.setText("主讲人："+course.getTeachersname()+"("+course.getDescription()+")");

        String playpercentage = course.getPlaypercentage(); //播放进度
        if(!StringUtils2.isEmpty(playpercentage)){
            // The trailing character is removed before parsing, so "60%" sets 60 while the text
            // keeps "60%". Exactly 100 selects the completed color and drawable.
            pb_progress.setProgress(Integer.parseInt(playpercentage.substring(0,playpercentage.length()-1)));
            progress_tv.setText(course.getPlaypercentage());

            if(pb_progress.getProgress()==100){
                progress_tv.setTextColor(Color.parseColor("#67AC68"));
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style_100));
            }else{
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context,R.drawable.progressbar_style));
                progress_tv.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }else{
            // With no percentage, the bar, drawable, text and color are all reset for the reused
            // row.
            pb_progress.setProgress(0);
            pb_progress.setProgressDrawable(ContextCompat.getDrawable(context,R.drawable.progressbar_style));
            progress_tv.setText("");
            progress_tv.setTextColor(context.getResources().getColor(R.color.orange));
        }

        String clickrate = course.getClickrate();//浏览
        String grade = course.getGrade();        //评分
        String studytime = course.getStudytime();//学习时间

        if(!StringUtils2.isEmpty(clickrate)){
            look_num.setText(clickrate);
        }else{
            look_num.setText("0");
        }
        // The grade text is shown as given, with "0" when it is empty.
        if(!StringUtils2.isEmpty(grade)){
            grade_tv.setText(grade);
        }else{
            grade_tv.setText("0");
        }

        if(!StringUtils2.isEmpty(studytime)){
            // Empty or non-numeric study time shows "0".
            try {
                studytime_tv.setText(""+ NumberUtils.round(Double.parseDouble(studytime),1));
            } catch (NumberFormatException e) {
                studytime_tv.setText("0");
            }
        }else{
            studytime_tv.setText("0");
        }

        // Only the content layout is the tap target, so taps on the delete strip do not reach this
        // handler.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.bind(course,null);
            }
        });

        TextView pc_yd_tv = holder.getView(R.id.pc_yd_tv);

        String playtype = course.getPlaytype();
        // Only the exact values "app" and "pc" show the badge. Anything else, including null,
        // hides it.
        if ("app".equals(playtype)) {
            pc_yd_tv.setText("移动");
            pc_yd_tv.setVisibility(View.VISIBLE);
        }else if("pc".equals(playtype)){
            pc_yd_tv.setText("pc");
            pc_yd_tv.setVisibility(View.VISIBLE);
        }else {
            pc_yd_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(CourseInfo data, int position) {
        // Matches every item, including null, with no check on otherType.
        return true;
    }
}
