/*
 * Lists a user's exam results, one row per exam with its class name and score; a null list is
 * shown as empty.
 */
package com.torronex.shanghainet.compound.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.http.entity.special.UserExam;
import com.torronex.shanghainet.compound.R;

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamViewHolder> {
    private List<UserExam> exams;

    public ExamAdapter(List<UserExam> data) {
        exams=data==null? new ArrayList<UserExam>() : data;

    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        UserExam exam = exams.get(position);
        holder.nameView.setText(exam.getClassname());
        // The (int) cast drops any fraction from the score, so 87.9 is shown as "87"; appending ""
        // turns the number into text, because setText with an int would read it as a resource id.
        holder.scoreView.setText(((int) exam.getExamscore()) + "");
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam, parent, false);

        return new ExamViewHolder(view);
    }

    class ExamViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView scoreView;

        public ExamViewHolder(View itemView) {
            super(itemView);
            // The holder looks up the name and score views once, so binding only sets their text.
            nameView = itemView.findViewById(R.id.tv_name);
            scoreView = itemView.findViewById(R.id.tv_current_point);
        }
    }
}
