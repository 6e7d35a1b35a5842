/*
 * Shows a learner's progress toward a topic's required and elective study hours and exam score,
 * and controls entry to the exam. onCreateView inflates the layout, binds the views, reads a
 * SpecialInfo and a class id from the arguments, and draws them through initView; setSpecialInfo
 * can later replace the info and redraw. The button handler opens the exam page only when both
 * compulsory and elective hours reach their pass marks, and it sets needRefresh. The next onResume
 * then broadcasts a refresh and asks the server to recalculate progress. Hour values arrive as
 * strings and are parsed as floats, and parse failures are caught and printed.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.StringUtils2;
import app.util.Toaster;
import app.net.api.ResponseCallback;
import app.api.SpecialApi;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.http.entity.special.SpecialProgress;
import com.torronex.http.entity.special.SpecialScore;
import com.torronex.http.entity.special.UserExam;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.text.DecimalFormat;

/**
 * Builds its view in onCreateView rather than through BaseFragment's createContentView.
 */
public class FrgSpecialTotalProgress extends BaseFragment {


    @Bind(R.id.tv_request_progress)
    TextView tvRequestProgress;
    @Bind(R.id.pb_request_progress)
    ProgressBar pbRequestProgress;
    @Bind(R.id.ll_request_progress)
    LinearLayout llRequestProgress;
    @Bind(R.id.tv_current_point)
    TextView tvCurrentPoint;
    @Bind(R.id.btn_test)
    Button btnTest;
    @Bind(R.id.ll_request)
    LinearLayout llRequest;
    @Bind(R.id.tv_request_request)
    TextView tvRequestRequest;
    @Bind(R.id.tv_choice_request)
    TextView tvChoiceRequest;
    @Bind(R.id.tv_height_point)
    TextView tvHeightPoint;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    @Bind(R.id.tv_time_request)
    TextView tvTimeRequest;
    @Bind(R.id.tv_get)
    TextView tvGet;
    @Bind(R.id.tv_time_progress)
    TextView tvTimeProgress;
    @Bind(R.id.pb_time_progress)
    ProgressBar pbTimeProgress;
    @Bind(R.id.ll_progress)
    LinearLayout llProgress;
    @Bind(R.id.tv_state)
    TextView tvState;

    private SpecialScore specialScore;
    private SpecialProgress specialProgress;
    private UserExam userExam;
    /**
     * Source of every value drawn here; it comes from the "SpecialInfo" argument or from
     * setSpecialInfo.
     */
    private SpecialInfo specialInfo;
    private Handler handler;
    private boolean isRefreshing;
    /**
     * Comes from the "classid" argument; it is passed to the exam page and to the progress
     * recalculation.
     */
    private String classId;

    // Set once the exam page has been opened, so progress is refreshed on return
    private boolean needRefresh = false;


    /**
     * Redraws at once, so it needs the views bound by onCreateView first. Before that, or with a
     * null info, the update methods throw inside their try blocks and only print the error.
     */
    public void setSpecialInfo(SpecialInfo specialInfo) {
        this.specialInfo = specialInfo;
        initView();
    }


    @Override
    public View createContentView() {
        // Returns null because onCreateView is overridden to inflate the layout itself.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_special_total_progress, container, false);
        // Binding must come before initView so the view fields are set when initView writes to
        // them.
        ButterKnife.bind(this, view);

        // The instanceof test ignores a different Serializable stored under this key instead of
        // throwing ClassCastException. getArguments must be non-null, so the fragment has to be
        // created with a Bundle.
        if (getArguments().getSerializable("SpecialInfo") != null
                && (getArguments().getSerializable("SpecialInfo") instanceof SpecialInfo)){
            specialInfo = (SpecialInfo) getArguments().getSerializable("SpecialInfo");
        }
        classId = getArguments().getString("classid");
        // Without info the views stay as inflated until setSpecialInfo supplies it.
        if (specialInfo != null){
            initView();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after onViewClicked has opened the exam, so a first resume after creation does
        // nothing here.
        if (needRefresh) {
            getContext().sendBroadcast(new Intent("SPECIAL_REFRESH"));
            // Cleared right away so a later resume does not repeat the broadcast and the request.
            needRefresh = false;
            // Both callbacks are empty, so this fragment does not redraw from the response; other
            // receivers of "SPECIAL_REFRESH" are left to reload.
            SpecialApi.calcTopicProgress(classId, new ResponseCallback() {
                @Override
                public void onFailure(ResponseCallback.ApiError error) {

                }

                @Override
                public void onSuccess(Object data) {

                }
            });
        }
    }
    /**
     * Progress is drawn before the button. Each update catches its own exceptions, so a failure in
     * one still lets the other run.
     */
    private void initView() {
        updateRequestProgress();
        updateTestButton();
    }

    private void updateTestButton() {
        try {
            // The int cast truncates scores, e.g. 87.6 shows as 87.
            tvCurrentPoint.setText(((int) specialInfo.getExamscore()) + "");
            tvHeightPoint.setText(((int) specialInfo.getMaxexamscore()) + "");

            // The exam flag is compared as the string "1"; any other value, including null, hides
            // both the button and the score row.
            if ("1".equals(specialInfo.getIsexam())) {
                btnTest.setVisibility(View.VISIBLE);
                llPoint.setVisibility(View.VISIBLE);
                btnTest.setText("考试");
            } else {
                llPoint.setVisibility(View.GONE);
                btnTest.setVisibility(View.GONE);
            }
            // Runs after the visibility block and sets the final label: zero or fewer attempts
            // gives the first-attempt text, and one or more gives the retry text.
            if (specialInfo.getExamcount() <= 0) {
                btnTest.setText("考试");
            } else {
                btnTest.setText("再考一次");
            }

            // Uses the same rule as onViewClicked: each kind of hours must reach its own pass
            // mark. For example, compulsory 12 of 10 with elective 3 of 4 is not eligible and gets
            // the hint-colored button.
            if (Float.parseFloat(specialInfo.getCompulsorynumber()) >= Float.parseFloat(specialInfo.getRequiredpassmark()) &&
                    Float.parseFloat(specialInfo.getElectivenumber()) >= Float.parseFloat(specialInfo.getElectivepassmark())) {
                btnTest.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                btnTest.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            }else {
                btnTest.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_hint));
                btnTest.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }

        } catch (Exception e) {
            // A non-numeric hour string lands here, leaving the labels and visibility set above
            // but the colors unchanged.
            e.printStackTrace();
        }
    }

    private void updateRequestProgress() {
        try {
            // A null string throws NullPointerException and a non-numeric one throws
            // NumberFormatException; both happen before any view is touched and are caught below.
            float requiredPassMark = Float.parseFloat(specialInfo.getRequiredpassmark());
            float compulsoryNumber = Float.parseFloat(specialInfo.getCompulsorynumber());
            float electivePassMark = Float.parseFloat(specialInfo.getElectivepassmark());
            float electiveNumber = Float.parseFloat(specialInfo.getElectivenumber());
            // Combines both kinds of hours: required 10 + elective 4 gives a sumPass of 14, and
            // compulsory 8 + elective 5 gives a sum of 13.
            float sumPass = requiredPassMark + electivePassMark;
            float sum = compulsoryNumber + electiveNumber;

            // Always one decimal place, so 13 shows as 13.0.
            DecimalFormat df = new DecimalFormat("0.0");
            String talk = specialInfo.getGraduationrequirementforapp();
            // A blank requirement shows a placeholder; both branches indent the text with four
            // tabs.
            if (StringUtils2.isBlank(talk)) {
                tvGet.setText("\t\t\t\t暂无");
            } else {
                tvGet.setText("\t\t\t\t" + talk);
            }

            // With the numbers above this reads 13.0/14.0 followed by the hours unit.
            tvRequestProgress.setText(df.format(sum) + "/" + df.format(sumPass) + "学时");
            // The full-style drawable depends only on the combined totals, e.g. 15 compulsory + 0
            // elective against 10 + 4 still draws full.
            if (sumPass <= sum) {
                pbRequestProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style_100));
            } else {
                pbRequestProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style));
            }
            // The progress bar works in tenths so that fractional hours are shown
            int multiple = (int) (sumPass*10);
            // This tests the total pass mark, sumPass. Below 0.1 hours the max becomes
            // the current sum, so the bar reads full. Otherwise, progress above max is clamped by
            // ProgressBar, e.g. 305 of 300 draws as full.
            if(multiple == 0){
                pbRequestProgress.setMax((int) (sum * 10));
            }else{
                pbRequestProgress.setMax((int) (sumPass * 10));
            }
            // Continuing the example, a sum of 13 and a sumPass of 14 give progress 130 of max
            // 140.
            pbRequestProgress.setProgress((int) (sum * 10));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateExamScore() {
        tvCurrentPoint.setText(((int) userExam.getExamscore()) + "");
        tvHeightPoint.setText(((int) userExam.getMaxexamscore()) + "");
    }

    @OnClick(R.id.btn_test)
    public void onViewClicked() {
        try {
            // Checks each kind separately, unlike the combined bar: compulsory 10 of 10 with
            // elective 4 of 4 opens the exam.
            if (Float.parseFloat(specialInfo.getCompulsorynumber()) >= Float.parseFloat(specialInfo.getRequiredpassmark()) &&
                    Float.parseFloat(specialInfo.getElectivenumber()) >= Float.parseFloat(specialInfo.getElectivepassmark())) {
                PageRouter.openExamById(getContext(),classId);
                needRefresh = true;
            } else {
                // Otherwise a global toast says the hours taken do not meet the exam minimum;
                // nothing is opened and needRefresh is left unchanged.
                Toaster.showGlobal("所修课时不满足考试最低要求");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
