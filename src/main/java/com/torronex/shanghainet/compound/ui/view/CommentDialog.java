/*
 * Builds a popup with one star-rating row per Evaluate item, plus submit and cancel actions.
 * Rating changes are written straight into the Evaluate objects of the list passed in, and submit
 * sends that same list for the course, so the server receives whatever the user last set. On a
 * successful answer the popup closes and the optional listener is told; a refusal shows the server
 * message or a fallback.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torronex.http.entity.Evaluate;
import com.torronex.http.entity.special.ResultBean1;
import com.torronex.shanghainet.compound.R;

import java.util.List;

import app.api.CourseApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import app.util.Toaster;

/**
 * 课程评价：每个评价项一行星级，提交后通知监听
 */
public class CommentDialog {

    public interface EvaluateListener {
        void onEvaluated();
    }

    private final String courseId;
    /**
     * This is the caller's own list, not a copy; rating changes mutate its elements.
     */
    private final List<Evaluate> evaluates;
    private final PopupWindow popupWindow;
    private EvaluateListener evaluateListener;
    /**
     * Checked only on a successful response, so the popup is left alone once that activity is
     * finishing; setHostActivity can replace it.
     */
    private Activity hostActivity;

    public CommentDialog(Activity activity, String courseId, List<Evaluate> evaluates) {
        this.courseId = courseId;
        this.evaluates = evaluates;
        this.hostActivity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.pop_comment, null);
        LinearLayout starsLayout = content.findViewById(R.id.ll_stars);
        for (final Evaluate evaluate : evaluates) {
            View row = LayoutInflater.from(activity).inflate(R.layout.item_comment_star, starsLayout, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(evaluate.getItemname());
            NewRatingBar ratingBar = row.findViewById(R.id.rb_star);
            // Read-only items still show their stored rate but cannot be changed.
            ratingBar.setClickables(!evaluate.isReadonly());
            ratingBar.setOnRatingChangeListener(new NewRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(float rating) {
                    evaluate.setRate(rating);
                    // Percent is the rating as a fraction of the item's max: rating 4 of max 5
                    // gives 0.8. A max of 0 or less gives 0 instead of a division.
                    evaluate.setPercent(evaluate.getMax() > 0 ? rating / evaluate.getMax() : 0f);
                    // An item counts as selected only once it has some stars.
                    evaluate.setIfselected(rating > 0);
                }
            });
            // A null stored rate shows as zero stars.
            ratingBar.setStar(evaluate.getRate() == null ? 0 : evaluate.getRate());
            starsLayout.addView(row);
        }
        content.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can arrive only after the constructor has assigned popupWindow.
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable; the width fills the screen and the height
        // wraps the rows.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setEvaluateListener(EvaluateListener listener) {
        this.evaluateListener = listener;
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public void showAt(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void submit() {
        CourseApi.submitAppraise(courseId, evaluates, new ResponseCallback<ResultBean1>() {
            @Override
            public void onSuccess(ResultBean1 result) {
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                // Success needs both a true code and a true data flag; anything else is reported
                // as a failure, with the server message when it is not blank.
                if (result.isCode() && result.getData()) {
                    Toaster.showGlobal("评价成功");
                    popupWindow.dismiss();
                    if (evaluateListener != null) {
                        evaluateListener.onEvaluated();
                    }
                } else {
                    Toaster.showGlobal(StringUtils2.isBlank(result.getMessage()) ? "评价失败" : result.getMessage());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Network or API errors only show a toast, and the popup stays open for another
                // try.
                Toaster.showGlobal("评价失败");
            }
        });
    }
}
