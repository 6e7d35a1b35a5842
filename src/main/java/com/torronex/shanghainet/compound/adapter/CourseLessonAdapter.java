/*
 * Lists the lessons of a course, each row showing an index, a video or audio icon, a title, a
 * watch count, a score, a rounded study time and, in exam mode, an exam label. The constructor's
 * source string, enableExamMode and setStudyStatus decide how rows look, so they should be set
 * before rows are bound; rows already on screen change only when they are bound again. A row tap
 * goes to the OnItemClickListener with the lesson, and an exam tap goes to the OnExamClickListener
 * with the row position.
 */
package com.torronex.shanghainet.compound.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseLessonAdapter extends RecyclerView.Adapter<CourseLessonAdapter.LessonViewHolder> {

    private List<CourseInfo> lessons;
    /**
     * Turned on by enableExamMode and never turned off; while false, onBindViewHolder leaves the
     * exam label's visibility and text untouched.
     */
    private boolean examMode;
    /**
     * The value 1 switches the exam label to the self-check text and lets it be tapped even after
     * a pass; any other value, including the default 0, shows the pass state.
     */
    private int studyStatus=0;
    private OnItemClickListener itemClickListener;
    private OnExamClickListener examClickListener;

    /**
     * Compared with "home": rows from that source hide their index number.
     */
    private String source;

    public CourseLessonAdapter(List<CourseInfo> data,String from) {
        lessons = data==null? new ArrayList<CourseInfo>() : data;
        this.source=from;
    }

    public void enableExamMode(){
        examMode=true;
    }

    public void setStudyStatus(int status){
        studyStatus=status;
    }

    public void setItemClickListener(OnItemClickListener listener){
        itemClickListener=listener;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, final int position) {
        // The index is shown one-based, so position 0 displays "1".
        holder.indexView.setText(""+(position+1));
        final CourseInfo lesson = lessons.get(position);

       String teachervedio = lesson.getTeachervideo();
       String audio_url = lesson.getAudio_url();
        if ("home".equals(source)){
            holder.indexView.setVisibility(View.GONE);
        }else {
            holder.indexView.setVisibility(View.VISIBLE);
        }
        holder.typeView.setVisibility(View.VISIBLE);
        // The voice icon is used only when the teacher video address is non-blank and ends in
        // "mp3"; blank addresses and any other ending get the video icon.
        if (StringUtils2.isBlank(lesson.getTeachervideo()) ||!lesson.getTeachervideo().endsWith("mp3")) {
            holder.typeView.setImageResource(R.mipmap.ic_video);
        }else {
            holder.typeView.setImageResource(R.mipmap.ic_voice);
        }
      // The title falls back from the lesson name to the courseware name to the course name, and
      // ends as an empty string when all three are empty.
      String title=  StringUtils2.isEmpty(lesson.getName())?"":lesson.getName();
        if (StringUtils2.isEmpty(title)){
            title=  StringUtils2.isEmpty(lesson.getCoursewarename())?"":lesson.getCoursewarename();
        }
        if (StringUtils2.isEmpty(title)){
            title=  StringUtils2.isEmpty(lesson.getCoursename())?"":lesson.getCoursename();
        }
        if (!StringUtils2.isEmpty(title)) {
            holder.titleView.setText(title);
        }else {
            holder.titleView.setText("");
        }
        String clickrate = lesson.getClickrate();
        // A blank click rate is replaced by the look count; if that is also empty the row shows
        // "0".
        if (StringUtils2.isBlank(clickrate)) clickrate=lesson.getLookcount();
        String grade = lesson.getGrade();//得分
       String  studytime = lesson.getStudytime(); //学习时间

        if (!StringUtils2.isEmpty(clickrate)){
            holder.watchCountView.setText(clickrate);
        }else {
            holder.watchCountView.setText("0");
        }
        if (!StringUtils2.isEmpty(grade)){
            holder.startCountView.setText(grade);
        }else {
            holder.startCountView.setText("0");
        }

        // Study time is parsed as a number and rounded. Empty or non-numeric study time shows "0".
        if (!StringUtils2.isEmpty(studytime)){
            try {
           double anInt = Double.parseDouble(studytime);

            holder.timeView.setText(""+NumberUtils.round(anInt, 1));
            } catch (NumberFormatException e) {
                holder.timeView.setText("0");
            }
        }else {
            holder.timeView.setText("0");
        }

        if (examMode){
            // INVISIBLE keeps the label's space in the row; only lessons whose exam flag is "1"
            // show it.
            holder.examView.setVisibility("1".equals(lesson.getCourseifexam())?View.VISIBLE:View.INVISIBLE);

            if (studyStatus==1) {
                holder.examView.setText("自我检测");
            }else {
                // Outside self-check status the label reads "已通过" when the pass flag is "1" and
                // "考试" otherwise.
                holder.examView.setText("1".equals(lesson.getCourseifpass())?"已通过":"考试");
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null) itemClickListener.onItemClick(lesson,v);
            }
        });

        // The exam listener receives the position captured at bind time; the tap is dropped when
        // no listener is set, or when the lesson is passed and study status is not 1.
        holder.examView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当类型为自我检测时，放开事件，若已通过，则不触发检测
                if (examClickListener!=null&&(studyStatus==1|| !"1".equals(lesson.getCourseifpass())))
                examClickListener.onExamClick(position);
            }
        });
    }

    public void setExamClickListener(OnExamClickListener listener) {
        this.examClickListener=listener;
    }

    public interface OnExamClickListener{
        public void onExamClick(int position);
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_lesson, parent, false);
        return new LessonViewHolder(view);
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {
        private final TextView indexView;
        private final TextView titleView;
        private final TextView watchCountView;
        private final TextView startCountView;
        private final TextView timeView;
        private final TextView examView;
        private final ImageView typeView;

        public LessonViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            watchCountView = (TextView) itemView.findViewById(R.id.tv_num_watch);
            startCountView = (TextView) itemView.findViewById(R.id.tv_num_start);
            timeView = (TextView) itemView.findViewById(R.id.tv_num_time);
            examView = (TextView) itemView.findViewById(R.id.tv_exam);
            typeView = (ImageView) itemView.findViewById(R.id.iv_type);
        }
    }
}
