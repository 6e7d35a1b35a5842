/*
 * Binds a list of course records to rows showing name, study time, duration, a one-character type
 * label and an exam button. Row taps and exam taps go to a CourseClickListener set through
 * setListener. A null list becomes an empty one, so getItemCount always has a list to measure.
 * Each click handler reads the listener when the tap happens, so a listener set after binding
 * still receives clicks, together with the position captured at bind time.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.TimeFormat;
import com.torronex.shanghainet.compound.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private List<CourseInfo> courses;

    private Context context;

    public CourseAdapter(List<CourseInfo> list) {
        if (list == null) list = new ArrayList<>();
        this.courses = list;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating against the parent with attachToRoot false keeps the layout params declared in
        // item_special_lesson and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_lesson,
                parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, final int position) {
        final CourseInfo info = courses.get(position);

        if (StringUtils2.isBlank(info.getCoursewarename())) {
            // 课程名为空显示空字符
            holder.titleView.setText("");
        } else {
            // 有课程名显示课程名
            holder.titleView.setText(info.getCoursewarename());
        }

        // 学习时长，保留一位小数
        if (!StringUtils2.isEmpty(info.getStudytime())) {
            // Study time arrives as a string; any value Double.parseDouble rejects lands in the
            // catch and shows 0, the same as an empty value.
            try {
                double d = Double.parseDouble(info.getStudytime());
                holder.timeView.setText(NumberUtils.round(d, 1) + "");
            } catch (Exception e) {
                holder.timeView.setText("0");
            }
        } else {
            holder.timeView.setText("0");
        }

        // 时长格式化
        try {
            // Duration text is chosen in this order: a non-empty realduration string is shown as
            // is; otherwise a positive numeric duration is formatted; zero, a negative value or
            // any thrown exception shows 00:00:00.
            if (info.getDuration() == 0 && StringUtils2.isEmpty(info.getRealduration())) {
                holder.durationView.setText("00:00:00");
            } else {
                if (!StringUtils2.isEmpty(info.getRealduration())) {
                    holder.durationView.setText(info.getRealduration());
                } else {
                    if (info.getDuration() <= 0) {
                        holder.durationView.setText("00:00:00");
                    } else {
                        // duration is multiplied by 60 before formatting, so it is taken as
                        // minutes; for example 90 becomes 5400 seconds for
                        // TimeFormat.formatSeconds.
                        holder.durationView.setText(TimeFormat.formatSeconds(info.getDuration() * 60));
                    }
                }
            }
        } catch (Exception e) {
            holder.durationView.setText("00:00:00");
        }
        // This check runs after every branch above, so the literal is replaced by a slash whether
        // it came from realduration or from formatting.
        if ("01:11:11".equals(holder.durationView.getText().toString())) {
            holder.durationView.setText("/");
        }

        // 设置点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // Reset to visible first because the unknown-category branch below sets GONE, and a
        // recycled holder would otherwise stay hidden.
        holder.typeView.setVisibility(View.VISIBLE);
        // 类型标签：0必、1选、2案、3自
        if ("0".equals(info.getCategory())) {
            holder.typeView.setText("必");
            holder.typeView.setBackgroundResource(R.mipmap.list_lab_left_blue);
        } else if ("1".equals(info.getCategory())) {
            holder.typeView.setText("选");
            holder.typeView.setBackgroundResource(R.mipmap.list_lab_left_green);
        } else if ("2".equals(info.getCategory())) {
            holder.typeView.setText("案");
            holder.typeView.setBackgroundResource(R.mipmap.list_lab_left_blue);
        } else if ("3".equals(info.getCategory())) {
            holder.typeView.setText("自");
            holder.typeView.setBackgroundResource(R.mipmap.list_lab_left_blue);
        } else {
            // 未知类型不显示类型标签
            holder.typeView.setVisibility(View.GONE);
        }

        // playtype 为 app 时显示“知”标签
        if ("app".equals(info.getPlaytype())) {
            // Runs after the category chain and overrides both its label and its visibility, so an
            // app item shows 知 even when its category is unknown.
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("知");
            holder.typeView.setBackgroundResource(R.mipmap.list_lab_left_blue);
        }

        // 是否已通过
        if ("1".equals(info.getCourseifpass())) {
            holder.examButton.setText("已通过");
        } else {
            holder.examButton.setText("考试");
        }

        // 考试按钮点击
        holder.examButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the button of a passed course are ignored, which matches the 已通过 label
                // set above.
                if (listener != null && !"1".equals(info.getCourseifpass())) {
                    listener.onExamClick(position);
                }
            }
        });
        // 考试按钮是否隐藏
        if ("1".equals(info.getCourseifexam())) {
            holder.examButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so the row keeps the same width
            // whether or not an exam exists.
            holder.examButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView typeView;
        private final TextView durationView;
        private final TextView timeView;
        private final TextView type2View;
        private final Button examButton;

        public CourseViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_type1);
            titleView = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_duration);
            timeView = itemView.findViewById(R.id.tv_time);
            type2View = itemView.findViewById(R.id.tv_type2);
            examButton = itemView.findViewById(R.id.btn_exam);
        }
    }

    /**
     * Optional; both click handlers check it for null, so with no listener taps do nothing.
     */
    private CourseClickListener listener;

    public void setListener(CourseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive a position rather than the CourseInfo, so the receiver needs the same list
     * to resolve the item.
     */
    public interface CourseClickListener {
        void onItemClick(int position);

        void onExamClick(int position);
    }

}
