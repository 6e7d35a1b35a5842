/*
 * Binds a lesson-group progress row: the name, a "finished/total" counter built from the raw
 * strings, and a bar whose maximum is the parsed total. Completed groups get the full-state
 * drawable. Missing or non-numeric counts leave the text with its fallback and the bar empty.
 */
package com.torronex.shanghainet.compound.course.delegate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;

import com.torronex.http.entity.special.LessonGroup;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.utils.TextHelper;

public class LessonGroupProgressDelegate implements ItemViewDelegate<LessonGroup> {

    /**
     * Needed to load the two progress drawables.
     */
    private Context context;

    public LessonGroupProgressDelegate(Context context) {

        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_progress;
    }

    @Override
    public void convert(ViewHolder holder, LessonGroup data, int position) {

        TextView tvTitle    = (TextView)    holder.getView(R.id.tv_title);
        TextView tvProgress = (TextView)    holder.getView(R.id.tv_progress);
        ProgressBar pb      = (ProgressBar) holder.getView(R.id.pb_progress);

        tvTitle.setText(TextHelper.valueOrDefault(data.getName(),""));

        String finishcount = data.getFinishcount();
        String coursecout  = data.getCoursecout();

        // Built from the raw strings before any parsing, so "3" and "5" give "3/5门", and missing
        // values show as "0".
        tvProgress.setText(TextHelper.valueOrDefault(finishcount,"0") + "/" + TextHelper.valueOrDefault(coursecout,"0") + "门");

        // Either count may be missing or non-numeric. The parse then throws, the counter text
        // above keeps its "0" fallback, and the bar is shown empty.
        try {

            int finish = Integer.parseInt(finishcount);
            int target = Integer.parseInt(coursecout);


            //进度条
            if(finish>=target){
                pb.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style_100));
            } else {
                pb.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_style));
            }
            // A zero total cannot be a bar maximum of use, so the bar is set to 0 of 100 instead.
            if(target==0){
                pb.setMax(100);
                pb.setProgress(0);
            } else {
                // The bar is scaled to the course count, so 3 of 5 fills three fifths.
                pb.setMax(target);
                pb.setProgress(finish);
            }

        } catch (Exception e){
            // Any parse failure leaves the bar empty on a 0–100 scale. The drawable set for the
            // previous item is not changed here.
            pb.setMax(100);
            pb.setProgress(0);
            e.printStackTrace();
        }

    }

    @Override
    public boolean isForViewType(LessonGroup data, int position) {
        // Matches every LessonGroup.
        return true;
    }
}
