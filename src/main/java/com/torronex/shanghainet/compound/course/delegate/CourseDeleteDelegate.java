/*
 * Binds one course row that can carry a delete action, and is picked only for the otherType codes
 * listed in isForViewType. convert fills the row from a CourseInfo: the play time, a media-type
 * icon, a cover image loaded with Glide, the title, the lecturer label, play progress, view count,
 * study time and a pc/app badge. The progress row is shown only when the session user has a
 * student ID. Taps go to the shared ViewBinder. The content tap passes a null view, while the
 * delete tap, which is wired only for otherType "16", passes the delete button.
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

import core.app.AppSession;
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

/**
 * Adapter delegate for course items whose otherType is one of 6, 8, 10, 12, 16, 18 or 20.
 */
public class CourseDeleteDelegate implements ItemViewDelegate<CourseInfo> {

    /**
     * Used for Glide loads, drawables and colors while binding.
     */
    private Context context;
    /**
     * Receives taps as bind(course, view): the view is null for the content area and the delete
     * button for a delete tap, so the two can be told apart.
     */
    private ViewBinder listener;

    public CourseDeleteDelegate(Context context, ViewBinder listener) {
        this.context  = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_two_for_delete;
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
        TextView       studytime_tv  = (TextView)holder.getView(R.id.studytime_tv);

        // The progress row depends on the logged-in user rather than on the course: it is hidden
        // when the session user's student ID is empty.
        if(StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())){
            progress_lin.setVisibility(View.GONE);
        }else{
            progress_lin.setVisibility(View.VISIBLE);
        }

        // The delete strip and its button exist in every row of this layout but are only shown for
        // otherType "16".
        final LinearLayout rowBG     = holder.getView(R.id.rowBG);
        final Button       btn_delete = holder.getView(R.id.btn_delete);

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
            // Clearing the listener stops a reused holder from keeping the delete handler of an
            // earlier "16" row.
            btn_delete.setOnClickListener(null);
        }
        /*
        * 播放器播放时长
        * */
        int    duration     = course.getDuration();
        String realDuration = course.getRealduration();//时长

        // realDuration wins whenever it is non-empty. Otherwise a positive duration is multiplied
        // by 60 and formatted, so 45 becomes formatSeconds(2700). A negative duration with no
        // realDuration falls to the inner else and shows zero time.
        if (duration != 0 || !StringUtils2.isEmpty(realDuration)) {
            if (!StringUtils2.isEmpty(realDuration)) {
                time_tv.setText(realDuration);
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

        // Both a video and an audio link give the combined icon. Only video gives the play icon,
        // and only audio gives the listen icon.
        if(!StringUtils2.isEmpty(teachervideo)&&!StringUtils2.isEmpty(audioUrl)){
            type_iv.setImageResource(R.mipmap.list_li_pl);
        }else if(!StringUtils2.isEmpty(teachervideo)){
            type_iv.setImageResource(R.mipmap.list_play);
        }else if(!StringUtils2.isEmpty(audioUrl)){
            type_iv.setImageResource(R.mipmap.list_lis);
        }
        //绑定图片
        String url = MyApplication.getImageServerUrl()+course.getImagephoto();
        Glide.with(context).load(url)
                .placeholder(R.mipmap.img_default)
                .into(image_icon);

        // The title falls back from name to coursewarename to an empty string. The empty case is
        // still set explicitly so a reused row does not keep an old title.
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

        String description = course.getDescription();
        // The literal text "null" counts as missing. Any other description is wrapped in
        // parentheses, so "Intro" becomes "(Intro)" and is appended after the teacher name.
        if(StringUtils2.isEmpty(description)||"null".equals(description)){
            description="";
        }else{
            description="("+course.getDescription()+")";
        }
        //绑定教师
        String teacherName = course.getTeachersname();
        // A missing teacher name, or the text "null", is replaced by the fixed placeholder before
        // the label is built.
        if(StringUtils2.isEmpty(teacherName)||"null".equals(teacherName)){
            teacherName="暂无";
        }
        teacher_tv.setText("主讲人："+teacherName+description);


        String playpercentage = course.getPlaypercentage(); //播放进度
        if(!StringUtils2.isEmpty(playpercentage)){
            // The last character is dropped before parsing, so "75%" sets the bar to 75 while the
            // text keeps the original "75%". A value of exactly 100 switches to the completed
            // color and drawable.
            pb_progress.setProgress(Integer.parseInt(playpercentage.substring(0,playpercentage.length()-1)));
            progress_tv.setText(course.getPlaypercentage());

            if(pb_progress.getProgress()==100){
                progress_tv.setTextColor(Color.parseColor("#67AC68"));
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style_100));
            }else{
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style));
                progress_tv.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }else{
            // With no percentage, the bar, text and drawable are all reset so a reused row shows
            // nothing from its previous item.
            pb_progress.setProgress(0);
            progress_tv.setText("");
            pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style));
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

        // Empty or non-numeric study time shows "0".
        if(!StringUtils2.isEmpty(studytime)){
            try {
                studytime_tv.setText(""+NumberUtils.round(Double.parseDouble(studytime),1));
            } catch (NumberFormatException e) {
                studytime_tv.setText("0");
            }
        } else {
            studytime_tv.setText("0");
        }

        // A tap anywhere on the content area reports the course with a null view.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                listener.bind(course,null);
            }
        });

        TextView pc_yd_tv = holder.getView(R.id.pc_yd_tv);

        // Only the exact values "app" and "pc" show the badge. Any other value, including null,
        // hides it because equals is called on the literal.
        String playtype = course.getPlaytype();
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
    public boolean isForViewType(CourseInfo course, int position) {
        // A null course or an empty otherType never matches. "16" is also the one code for which
        // convert shows the delete strip.
        return course != null&&!StringUtils2.isEmpty(course.getOtherType())
                &&(
                        course.getOtherType().equals("6")||
                                course.getOtherType().equals("8")||
                                course.getOtherType().equals("10")||
                                course.getOtherType().equals("12")||
                                course.getOtherType().equals("16")||
                                course.getOtherType().equals("18")||
                                course.getOtherType().equals("20")
                 );
    }
}
