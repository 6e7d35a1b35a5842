/*
 * Shows a topic class's progress from a SpecialInfo: two bars comparing completed compulsory and
 * elective hours with their pass marks, the current and highest exam scores, and an exam button.
 * The info is read from the fragment arguments when the view is created, and setSpecialInfo can
 * replace it later; both paths redraw through showProgress. The button's click checks the same
 * thresholds as the bars, through passed(), before it opens the exam for the class id taken from
 * the arguments.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.text.DecimalFormat;

import app.util.Toaster;

/**
 * 专题班“进度”：必修、选修学时进度，考试成绩，学时达标后可考试
 */
public class FrgSpecialProgress extends BaseFragment {

    private TextView requestProgressView;
    private ProgressBar requestProgressBar;
    private TextView choiceProgressView;
    private ProgressBar choiceProgressBar;
    private TextView currentPointView;
    private TextView heightPointView;
    private Button testButton;
    /**
     * Null until the arguments or setSpecialInfo provide it; showProgress and the click handler
     * both check for that.
     */
    private SpecialInfo specialInfo;
    private String classId;

    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.fragment_special_progress, null);
        requestProgressView = rootView.findViewById(R.id.tv_request_progress);
        requestProgressBar = rootView.findViewById(R.id.pb_request_progress);
        choiceProgressView = rootView.findViewById(R.id.tv_choice_progress);
        choiceProgressBar = rootView.findViewById(R.id.pb_choice_progress);
        currentPointView = rootView.findViewById(R.id.tv_current_point);
        heightPointView = rootView.findViewById(R.id.tv_height_point);
        testButton = rootView.findViewById(R.id.btn_test);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exam opens only when info is loaded and both hour thresholds are met;
                // otherwise a toast says the hours fall short of the minimum.
                if (specialInfo != null && passed()) {
                    PageRouter.openExamById(getActivity(), classId);
                } else {
                    Toaster.showGlobal("所修课时不满足考试最低要求");
                }
            }
        });
        // getArguments() must be non-null here; classId is read once and used only when opening
        // the exam.
        classId = getArguments().getString("classid");
        // The instanceof test also covers a missing argument, leaving specialInfo null so nothing
        // is drawn until setSpecialInfo supplies one.
        if (getArguments().getSerializable("SpecialInfo") instanceof SpecialInfo) {
            specialInfo = (SpecialInfo) getArguments().getSerializable("SpecialInfo");
        }
        showProgress();
        return rootView;
    }

    /**
     * 专题班信息刷新后调用
     */
    public void setSpecialInfo(SpecialInfo specialInfo) {
        // The new value is kept even after the page is destroyed, so the click check sees it; only
        // the redraw is skipped then.
        this.specialInfo = specialInfo;
        if (!isPageDestroyed()) {
            showProgress();
        }
    }

    /**
     * Any parse failure, including null or empty text, yields 0: "12.5" gives 12.5 and null gives
     * 0. A missing pass mark therefore counts as 0 and is always met.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    private boolean passed() {
        // Both requirements must hold; compulsory 8 against a mark of 10 fails even when the
        // elective hours are complete.
        return parse(specialInfo.getCompulsorynumber()) >= parse(specialInfo.getRequiredpassmark())
                && parse(specialInfo.getElectivenumber()) >= parse(specialInfo.getElectivepassmark());
    }

    private void showProgress() {
        if (specialInfo == null) {
            return;
        }
        showBar(requestProgressView, requestProgressBar, parse(specialInfo.getCompulsorynumber()), parse(specialInfo.getRequiredpassmark()));
        showBar(choiceProgressView, choiceProgressBar, parse(specialInfo.getElectivenumber()), parse(specialInfo.getElectivepassmark()));
        // The cast truncates, so a score of 87.9 shows as "87".
        currentPointView.setText(((int) specialInfo.getExamscore()) + "");
        heightPointView.setText(((int) specialInfo.getMaxexamscore()) + "");
        // Shown only when isexam is exactly "1"; the label is "考试" while examcount is 0 or less
        // and "再考一次" after that.
        testButton.setVisibility("1".equals(specialInfo.getIsexam()) ? View.VISIBLE : View.GONE);
        testButton.setText(specialInfo.getExamcount() <= 0 ? "考试" : "再考一次");
    }

    /**
     * “已修/要求 学时”，进度条以0.1学时为单位，达标时换成完成的样式
     */
    private void showBar(TextView textView, ProgressBar progressBar, float done, float required) {
        // Always one decimal place: 3.5 done of 10 required shows "3.5/10.0学时".
        DecimalFormat df = new DecimalFormat("0.0");
        textView.setText(df.format(done) + "/" + df.format(required) + "学时");
        // The completed style is used whenever done reaches required, which includes every case
        // where required is 0.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(),
                done >= required ? R.drawable.progressbar_style_100 : R.drawable.progressbar_style));
        // Scaled by 10 so tenths of an hour show: required 10 and done 3.5 give max 100 and
        // progress 35. With required 0 or below, max and progress are both 1, a full bar; progress
        // above max is clamped by ProgressBar.
        progressBar.setMax(required > 0 ? (int) (required * 10) : 1);
        progressBar.setProgress(required > 0 ? (int) (done * 10) : 1);
    }
}
