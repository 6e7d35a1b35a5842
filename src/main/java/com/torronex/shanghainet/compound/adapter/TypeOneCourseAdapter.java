/*
 * Shows type-one courses as list rows with an image, name, graduation mark, study progress bar,
 * required and elective counts and a class-type label. onBindViewHolder builds each row from a
 * CourseInfo: it picks the image URL, hides the progress parts when the course has no required or
 * elective study time, works out a percentage from the first usable progress field, and colours
 * the bar by whether it reached 100. Taps pass the course to the OnTypeOneCourseClickListener,
 * which setListener must supply before any row is tapped, because the click handler calls it
 * without a null check.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.StringUtils2;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.RoundImageView;

import java.util.List;

/*
类型为1 的列表视图
 */
public class TypeOneCourseAdapter extends RecyclerView.Adapter<TypeOneCourseAdapter.TypeOneViewHolder> {
    private Context context;
    private OnTypeOneCourseClickListener listener;
    private List<CourseInfo> courses;

    public TypeOneCourseAdapter(Context context, List<CourseInfo> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public void onBindViewHolder(TypeOneViewHolder holder, int position) {
        final CourseInfo course = courses.get(position);
        int graduatestatus = course.getGraduatestatus();//毕业状态
        // The graduation mark shows only when the other type is "13" and graduate status is 1.
        if (!StringUtils2.isEmpty(course.getOtherType())&&course.getOtherType().equals("13")){
            //毕业标识
            if (graduatestatus==1){
                holder.finishedMarkView.setVisibility(View.VISIBLE);
            }else {
                holder.finishedMarkView.setVisibility(View.GONE);
            }
        } else {
            holder.finishedMarkView.setVisibility(View.GONE);
        }

        String name = course.getName();//课程名称
        String icon = course.getImage_servername();//图标
        String channelimgurl = icon;
        // A server name that is empty or does not start with "http" gets the image base URL put in
        // front.
        if (StringUtils2.isEmpty(channelimgurl) || !channelimgurl.startsWith("http")) {
            channelimgurl = MyApplication.getImageBaseUrl() + channelimgurl;
        }
        Glide.with(context).load(channelimgurl).placeholder(R.mipmap.img_default).into(holder.imageView);

        Double electiveStudyTime = course.getElectivestudytime();//选修学时
        Double requiredStudyTime = course.getRequiredstudytime();//必修学时
        // Both study times are Double objects compared with 0; when both are zero there is no
        // progress to show, so the bar and its text are hidden.
        if (electiveStudyTime == 0 && requiredStudyTime == 0) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            String finishprogress = course.getFinishprogress();//已完成进度
            // A finish progress above 1 is replaced by the completed schedule value; e.g. "1.5"
            // gives way to getSchedulecomp(), while "0.6" is kept.
            if (!StringUtils2.isEmpty(finishprogress) && Double.parseDouble(finishprogress) > 1) {
                finishprogress = course.getSchedulecomp() + "";
            }
            // When finish progress is empty the plain progress field is tried, then the play
            // percentage with its "%" sign removed.
            if (StringUtils2.isEmpty(finishprogress)) {
                finishprogress = course.getProgress();
                if (StringUtils2.isEmpty(finishprogress)) {
                    String playpercentage = course.getPlaypercentage();
                    if (!StringUtils2.isEmpty(playpercentage)){
                        finishprogress = playpercentage.replace("%","");
                    }else {
                        finishprogress = course.getPlaypercentage();
                    }

                }
            }

            int progress = 0;
            if (!StringUtils2.isEmpty(finishprogress)){
                double finishProgressD = Double.parseDouble(finishprogress);
                // The value is read as a fraction and floored to a whole percent: "0.456" gives
                // floor(45.6) = 45, shown as "45%"; an empty value leaves progress at 0.
                progress = (int) Math.floor(finishProgressD * 100);
            }


            holder.progressBar.setProgress((int) progress);
            holder.progressText.setText(progress + "%");


            // The check reads the bar back, so it uses the value after the ProgressBar has limited
            // it to its range; at 100 the text takes colour #67AC68 and the bar the 100-percent
            // drawable, otherwise the standard drawable and the orange colour.
            if (holder.progressBar.getProgress() == 100) {
                holder.progressText.setTextColor(Color.parseColor("#67AC68"));
                holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style_100));
            } else {
                holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style));
                holder.progressText.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }

        if (!StringUtils2.isEmpty(name)) {
            holder.titleView.setText(name);
        } else {
            holder.titleView.setText("");
        }

        // Values are written with "" + value, so a study time of 12.0 shows as "12.0"; the
        // compulsory number goes to completedExamView and the required study time to
        // unfinishedExamView, while the elective number and elective study time fill the other two
        // views.
        if (!StringUtils2.isEmpty(String.valueOf(course.getCompulsorynumber()))) {
            holder.completedExamView.setText("" + course.getCompulsorynumber());
        } else {
            holder.completedExamView.setText("0");
        }
        if (!StringUtils2.isEmpty(String.valueOf(course.getRequiredstudytime()))) {
            holder.unfinishedExamView.setText("" + course.getRequiredstudytime());
        } else {
            holder.unfinishedExamView.setText("0");
        }
        if (!StringUtils2.isEmpty(String.valueOf(course.getElectivenumber()))) {
            holder.electiveDoneView.setText("" + course.getElectivenumber());
        } else {
            holder.electiveDoneView.setText("0");
        }
        if (!StringUtils2.isEmpty(String.valueOf(course.getElectivestudytime()))) {
            holder.electiveAllView.setText("" + course.getElectivestudytime());
        } else {
            holder.electiveAllView.setText("0");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCourseClick(course);
            }
        });

        // Class types 0, 1 and 2 each get their own label text and background shape; any other
        // value hides the label and still resets its background to the default shape.
        int classtype = course.getClasstype();
        holder.typeView.setVisibility(View.VISIBLE);
        if (classtype == 0) {
            holder.typeView.setText("常规");
            holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index));
        } else if (classtype == 1) {
            holder.typeView.setText("重点");
            holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index_red));
        } else if (classtype == 2) {
            holder.typeView.setText("合作");
            holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index_yellow));
        } else {
            holder.typeView.setVisibility(View.GONE);
            holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.shape_lesson_index));
        }
    }

    public void setListener(OnTypeOneCourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public TypeOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.delegate_type_one, null);
        return new TypeOneViewHolder(inflate);
    }


    public interface OnTypeOneCourseClickListener {
        public void onCourseClick(CourseInfo course);
    }

    /**
     * The view fields are package-visible and looked up once when the holder is created, so
     * binding only updates them.
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        RoundImageView imageView;
        TextView titleView;
        TextView progressText;
        ProgressBar progressBar;
        TextView completedExamView;
        TextView unfinishedExamView;
        TextView electiveDoneView;
        TextView electiveAllView;
        TextView finishedMarkView;
        TextView typeView;

        public TypeOneViewHolder(View inflate) {
            super(inflate);
            imageView = inflate.findViewById(R.id.image_icon);
            titleView = inflate.findViewById(R.id.title_tv);
            progressBar = inflate.findViewById(R.id.pb_progress);
            progressText = inflate.findViewById(R.id.progress_tv);
            completedExamView = inflate.findViewById(R.id.bixiu_ok);
            unfinishedExamView = inflate.findViewById(R.id.bixiu_all);
            electiveDoneView = inflate.findViewById(R.id.xuanxiu_ok);
            electiveAllView = inflate.findViewById(R.id.xuanxiu_all);
            finishedMarkView = inflate.findViewById(R.id.tv_yijieye);
            typeView = inflate.findViewById(R.id.type_tv);
        }
    }
}
