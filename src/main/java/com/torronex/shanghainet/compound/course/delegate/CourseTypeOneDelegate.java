/*
 * Binds a course summary card for otherType 2, 4, 13, 14 or 15, or for every item once forceShow
 * is set. convert loads the cover with Glide and shows a graduated label only for type "13" with
 * status 1. It computes a 0–100 progress from a chain of fallback fields, fills the required and
 * elective counters, and shows a class-type badge with its own background. A tap on the whole item
 * reports the course to the ViewBinder with a null view.
 */
package com.torronex.shanghainet.compound.course.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

public class CourseTypeOneDelegate implements ItemViewDelegate<CourseInfo> {

    /**
     * When true, isForViewType accepts every item, overriding the otherType check. It must be set
     * before the adapter asks for view types to take effect.
     */
    private boolean forceShow = false;

    private Context context;
    private ViewBinder listener;

    public CourseTypeOneDelegate(Context context, ViewBinder listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_one;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo course, int position) {

        RoundImageView image_icon    = (RoundImageView)holder.getView(R.id.image_icon);

        TextView       title_tv      = (TextView)holder.getView(R.id.title_tv);

        ProgressBar    pb_progress   = (ProgressBar)holder.getView(R.id.pb_progress);

        TextView       progress_tv   = (TextView)holder.getView(R.id.progress_tv);

        TextView       bixiu_ok      = (TextView)holder.getView(R.id.bixiu_ok);
        TextView       bixiu_all     = (TextView)holder.getView(R.id.bixiu_all);
        TextView       xuanxiu_ok    = (TextView)holder.getView(R.id.xuanxiu_ok);
        TextView       xuanxiu_all   = (TextView)holder.getView(R.id.xuanxiu_all);

        TextView       tv_yijieye    = (TextView)holder.getView(R.id.tv_yijieye);

        TextView type_tv = (TextView) holder.getView(R.id.type_tv);

        int graduatestatus = course.getGraduatestatus();

        // The graduated label is toggled only for otherType "13". For other types it is
        // hidden.
        if("13".equals(course.getOtherType())){

            // Only status 1 shows the label, and every other value hides it.
            if(graduatestatus ==1){
                tv_yijieye.setVisibility(View.VISIBLE);
            }else{
                tv_yijieye.setVisibility(View.GONE);
            }

        }else{
            tv_yijieye.setVisibility(View.GONE);
        }

        String name = course.getName();
        String image_servername = course.getImage_servername();
        String urlPre = MyApplication.getImageServerUrl();
        // The cover URL is the image server base plus image_servername, with the default image
        // shown while loading.
        Glide.with(context).load(urlPre + image_servername)
                .placeholder(R.mipmap.img_default)
                .into(image_icon);

        //进度条
        double requiredTime = course.getRequiredstudytime();

        double electivestudytime = course.getElectivestudytime();

        //必修0 ,选修0隐藏进度条
        if(electivestudytime==0&&requiredTime==0){
            pb_progress.setVisibility(View.GONE);
            progress_tv.setVisibility(View.GONE);
        }else{
            pb_progress.setVisibility(View.VISIBLE);
            progress_tv.setVisibility(View.VISIBLE);

            String finishProgress = course.getFinishprogress();

            if(!StringUtils2.isEmpty(finishProgress)){

                // A finishprogress above 1 is not treated as a fraction and is replaced by
                // schedulecomp. For example, "35" is replaced by the schedulecomp value, while
                // "0.35" is kept.
                if(Double.parseDouble(finishProgress)>1){
                    finishProgress = course.getSchedulecomp()+"";
                }
            }

            // Fallback order is finishprogress, then progress, then playpercentage with "%"
            // removed and divided by 100, then "0.0". playpercentage must be non-null when it is reached.
            if (StringUtils2.isEmpty(finishProgress)){

                finishProgress = course.getProgress();

                if (StringUtils2.isEmpty(finishProgress)){

                    String playpercentage = course.getPlaypercentage();

                    if (playpercentage.indexOf("%")>=0){
                        finishProgress = String.valueOf(Double.parseDouble(course.getPlaypercentage().replace("%",""))/100);
                    }else{
                        finishProgress = "0.0";
                    }
                }
            }

            // Stays 0 if every fallback left finishProgress empty.
            int progress  = 0;
            if(!StringUtils2.isEmpty(finishProgress)){
                // The fraction is multiplied by 100 and floored, so 0.357 gives 35. A "75%"
                // fallback is first turned into 0.75, so it gives 75.
                progress = (int) Math.floor(Double.parseDouble(finishProgress)*100);
            }
            // Clamps values above 100 from progress or schedulecomp, so a progress of "1.5" gives
            // 150 and then 100.
            if(progress>100){
                progress = 100;
            }
            pb_progress.setProgress(progress);
            // The text always matches the clamped bar value, e.g. 35 shows "35%".
            progress_tv.setText(progress+"%");

            // A full bar of 100 switches to the completed color and drawable. Anything lower uses
            // the normal drawable and the orange text.
            if(pb_progress.getProgress()==100){
                progress_tv.setTextColor(Color.parseColor("#67AC68"));
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style_100));
            }else{
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(context,R.drawable.progressbar_style));
                progress_tv.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }

        if (!StringUtils2.isEmpty(name)){
            title_tv.setText(name);
        }else {
            title_tv.setText("");
        }

        // Each counter is shown by string concatenation of the course value, so a
        // requiredstudytime of 20.0 shows "20.0".
        if(!StringUtils2.isEmpty(String.valueOf(course.getCompulsorynumber()))){
            bixiu_ok.setText(""+course.getCompulsorynumber());
        }else{
            bixiu_ok.setText("0");
        }
        if(!StringUtils2.isEmpty(String.valueOf(course.getRequiredstudytime()))){
            bixiu_all.setText(""+course.getRequiredstudytime());
        }else{
            bixiu_all.setText("0");
        }
        if(!StringUtils2.isEmpty(String.valueOf(course.getElectivenumber()))){
            xuanxiu_ok.setText(""+course.getElectivenumber());
        }else{
            xuanxiu_ok.setText("0");
        }
        if(!StringUtils2.isEmpty(String.valueOf(course.getElectivestudytime()))){
            xuanxiu_all.setText(""+course.getElectivestudytime());
        }else{
            xuanxiu_all.setText("0");
        }

        // The whole item view is the tap target here, not a single inner layout.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.bind(course,null);
            }
        });

        int classtype = course.getClasstype();

        // Class types 0, 1 and 2 each get their own label and background shape. Any other value
        // hides the badge, and the background is reset to the default shape.
        type_tv.setVisibility(View.VISIBLE);
        if(classtype==0){
            type_tv.setText("常规");
            type_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index));
        }else if(classtype==1){
            type_tv.setText("重点");
            type_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index_red));
        }else if(classtype==2){
            type_tv.setText("合作");
            type_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index_yellow));
        }else {
            type_tv.setVisibility(View.GONE);
            type_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index));
        }

    }

    @Override
    public boolean isForViewType(CourseInfo course, int position) {
        // forceShow short-circuits the check, so with it set even a null item matches. Otherwise a
        // null course or empty otherType is rejected.
        return forceShow || (course != null&&!StringUtils2.isEmpty(course.getOtherType())&&(
                course.getOtherType().equals("2")||
                        course.getOtherType().equals("4")||
                        course.getOtherType().equals("13")||
                        course.getOtherType().equals("14")||
                course.getOtherType().equals("15")
        ));
    }


    /**
     * Changes which items this delegate claims on later isForViewType calls.
     */
    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }
}
