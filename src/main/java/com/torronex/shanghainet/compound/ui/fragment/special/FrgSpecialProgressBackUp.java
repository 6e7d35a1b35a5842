/*
 * Shows a class's compulsory and elective course progress, the exam button and exam scores.
 * onCreateView reads the class id and sign flag and requests progress; every network callback
 * stores its result in a field and posts a numbered status to a main-thread Handler, whose
 * callback updates views or shows an error toast. Binding progress that reports earlier exams
 * starts two more requests for the highest and latest score, which report the same way. A
 * broadcast, returning from the exam page, and the public refresh methods reload progress;
 * onDestroyView unbinds views, unregisters the receiver and drops the handler so late responses
 * change nothing.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import app.util.Toaster;
import app.net.api.ResponseCallback;
import app.api.SpecialApi;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.special.SpecialBean1;
import com.torronex.http.entity.special.SpecialBean2;
import com.torronex.http.entity.special.SpecialProgress;
import com.torronex.http.entity.special.SpecialScore;
import com.torronex.http.entity.special.UserExam;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.List;

public class FrgSpecialProgressBackUp extends BaseFragment {
    @Bind(R.id.ll_request)
    LinearLayout llRequest;
    @Bind(R.id.tv_request_progress)
    TextView tvRequestProgress;
    @Bind(R.id.pb_request_progress)
    ProgressBar pbRequestProgress;
    @Bind(R.id.ll_request_progress)
    LinearLayout llRequestProgress;
    @Bind(R.id.tv_choice_progress)
    TextView tvChoiceProgress;
    @Bind(R.id.pb_choice_progress)
    ProgressBar pbChoiceProgress;
    @Bind(R.id.ll_choice_progress)
    LinearLayout llChoiceProgress;
    @Bind(R.id.tv_current_point)
    TextView tvCurrentPoint;
    @Bind(R.id.btn_test)
    Button btnTest;
    @Bind(R.id.tv_request_request)
    TextView tvRequestRequest;
    @Bind(R.id.tv_choice_request)
    TextView tvChoiceRequest;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    @Bind(R.id.tv_height_point)
    TextView tvHeightPoint;
    @Bind(R.id.ll_progress)
    LinearLayout llProgress;
    /**
     * Created in initHandler and set to null in onDestroyView; sendStatus checks it, so statuses
     * posted after the view is gone are dropped.
     */
    private Handler handler;
    /**
     * Read from the "classid" argument and passed to every request and to the exam page.
     */
    private String classId;
    /**
     * When false, bindProgressViews hides the progress block, the score row and the exam button
     * whatever the server reports; set from the "isSign" argument or by refreshAfterSign and
     * showSignedProgress.
     */
    private boolean signed;
    /**
     * Set when the exam button is clicked and cleared in onResume after one reload.
     */
    private boolean needsRefresh;
    /**
     * First element of the progress list; set before status 0 is posted, then read by
     * bindProgressViews.
     */
    private SpecialProgress progress;
    /**
     * Holds the entry whose highest score status 2 shows.
     */
    private UserExam userExam;
    /**
     * Holds the entry whose latest score status 4 shows.
     */
    private UserExam currentExam;
    private SpecialScore score;
    /**
     * Status codes: 0 progress loaded, 1 progress failed, 2 highest score loaded, 3 highest score
     * failed, 4 latest score loaded, 5 latest score failed. Posting them moves each view update
     * onto the handler's thread.
     */
    private void sendStatus(int i) {
        if (handler != null) {
            handler.sendEmptyMessage(i);
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Starts both score requests at once; either may finish first, and each writes its own field
     * before posting, so the handler always reads a field already set.
     */
    private void loadExamData() {
        SpecialApi.loadExamInfo(classId, new ResponseCallback<SpecialBean2>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;
                sendStatus(3);
            }

            @Override
            public void onSuccess(SpecialBean2 data) {
                if (isPageDestroyed()) return;
                // A false code, missing data, or a null or empty exam list all count as failure
                // with status 3.
                if (!data.getCode() || data.getData() == null || data.getData().getUserexam() == null || data.getData().getUserexam().size() == 0) {
                    sendStatus(3);
                } else {
                    // Only the first exam entry is used; later ones are ignored.
                    userExam = data.getData()
                            .getUserexam().get(0);
                    sendStatus(2);
                }
            }
        });
        SpecialApi.loadLastExamDetails(classId, new ResponseCallback<SpecialBean2>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;
                sendStatus(5);
            }

            @Override
            public void onSuccess(SpecialBean2 data) {
                if (isPageDestroyed()) return;
                if (!data.getCode()) {
                    sendStatus(5);
                    return;
                }
                // Same empty-result rule as the highest-score request, reported as status 5.
                if (data.getData() == null || data.getData().getUserexam() == null || data.getData().getUserexam().size() == 0) {
                    sendStatus(5);
                    return;
                }
                currentExam = data.getData().getUserexam().get(0);
                sendStatus(4);
            }
        });
    }

    /**
     * Reloads progress; every successful load reaches bindProgressViews through status 0.
     */
    private void loadProgress() {
        SpecialApi.loadAppTopicClassProgress(classId, new ResponseCallback<SpecialBean1>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;
                sendStatus(1);
            }

            @Override
            public void onSuccess(SpecialBean1 data) {
                if (isPageDestroyed()) return;
                // Status 0 only when the code is true and the list has at least one entry;
                // otherwise 1.
                if (data.getCode()) {
                    List<SpecialProgress> list = data.getData();
                    if (list == null || list.size() == 0) {
                        sendStatus(1);
                        return;
                    }
                    progress = list.get(0);
                    sendStatus(0);
                } else {
                    sendStatus(1);
                }
            }
        });
    }

    private void initHandler() {
        // The Handler is built on the thread running initHandler, the main thread when called from
        // onCreateView, so the callback may touch views. Returning false also lets the Handler's
        // own handleMessage run, which here does nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        bindProgressViews();
                        break;
                    case 1:
                        Toaster.showGlobal("数据请求失败");
                        break;
                    case 2:
                        // The cast drops any fraction, so a score of 87.5 is shown as 87.
                        tvHeightPoint.setText((int) userExam.getMaxexamscore() + "");
                        break;
                    case 3:
                        Toaster.showGlobal("获取最高分失败");
                        break;
                    case 4:
                        tvCurrentPoint.setText((int) currentExam.getExamscore() + "");
                        break;
                    case 5:
                        Toaster.showGlobal("获取本次分数失败");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Fills texts, bar styles, bar values and visibility from progress; needs progress to be
     * non-null.
     */
    private void bindProgressViews() {
        // Returns early once unbind has cleared the views; one field stands for all because bind
        // and unbind set them together.
        if (tvRequestRequest == null) return;
        tvRequestRequest.setText("必修课共" + progress.getRequirecount() + "门，需修满" + progress.getRequiredpassmark() + "门");
        tvChoiceRequest.setText("选修课共" + progress.getElectivecount() + "门，需修满" + progress.getElectivepassmark() + "门");
        tvRequestProgress.setText("已完成" + progress.getCu_compulsorynumber() + "门");
        tvChoiceProgress.setText("已完成" + progress.getCu_electivenumber() + "门");
        // The full style is chosen once completed courses reach the pass mark: pass mark 3 with 4
        // completed gives 3 <= 4, full style, max 3 and progress 4, which the ProgressBar clamps
        // to 3. A pass mark of 0 also gives the full style.
        if (progress.getRequiredpassmark() <= progress.getCu_compulsorynumber()) {
            pbRequestProgress.setProgressDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style_100));
        } else {
            pbRequestProgress.setProgressDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style));
        }
        // Max is set before progress because ProgressBar clamps progress against the current max.
        pbRequestProgress.setMax(progress.getRequiredpassmark());
        pbRequestProgress.setProgress(progress.getCu_compulsorynumber());
        if (progress.getElectivepassmark() <= progress.getCu_electivenumber()) {
            pbChoiceProgress.setProgressDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style_100));
        } else {
            pbChoiceProgress.setProgressDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style));
        }
        pbChoiceProgress.setMax(progress.getElectivepassmark());
        pbChoiceProgress.setProgress(progress.getCu_electivenumber());
        // Comparing from the literal makes a null exam flag count as no exam.
        if ("1".equals(progress.getIsexam())) {
            llPoint.setVisibility(View.VISIBLE);
            btnTest.setVisibility(View.VISIBLE);
            // The examcount branch below always sets the button's final text.
            btnTest.setText("");
        } else {
            llPoint.setVisibility(View.GONE);
            btnTest.setVisibility(View.GONE);
        }
        // An unsigned user sees neither progress, score row nor button; a signed user keeps the
        // score row and button visibility chosen above and sees the progress block.
        if (signed) {
            if ("1".equals(progress.getIsexam())){
                llPoint.setVisibility(View.VISIBLE);
            }
            llProgress.setVisibility(View.VISIBLE);
        } else {
            llProgress.setVisibility(View.GONE);
            llPoint.setVisibility(View.GONE);
            btnTest.setVisibility(View.GONE);
        }
        // An exam count of zero or less gets the first-exam label; any higher count starts both
        // score requests again on every bind and gets the retake label.
        if (progress.getExamcount() <= 0) {
            btnTest.setText("考试");
        } else {
            loadExamData();
            btnTest.setText("再考一次");
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread; each "SPECIAL_REFRESH"
     * broadcast between onCreateView and onDestroyView reloads progress.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadProgress();
        }
    };

    private void updateScores() {
        tvCurrentPoint.setText("" + (int) userExam.getExamscore());
        tvHeightPoint.setText("" + (int) userExam.getMaxexamscore());
    }


    public void refreshProgress() {
        loadProgress();
    }

    /**
     * signed is set before reloading so the bind that follows shows the progress block.
     */
    public void refreshAfterSign() {
        signed = true;
        loadProgress();
    }

    /**
     * Rebinds from the progress already loaded, with no request; calling it before a successful
     * load leaves progress null.
     */
    public void showSignedProgress() {
        signed = true;
        bindProgressViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_special_progress, container, false);
        ButterKnife.bind(this, root);
        // Arguments must be present; a missing "isSign" counts as unsigned.
        classId = getArguments().getString("classid");
        signed = getArguments().getBoolean("isSign", false);
        // The handler exists before the first request so its status is not dropped.
        initHandler();
        loadProgress();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SPECIAL_REFRESH");
        // Registered on the fragment's context and unregistered in onDestroyView, so the receiver
        // only lives while the view does.
        getContext().registerReceiver(refreshReceiver, filter);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the views are unbound, queued statuses are removed and the handler is set to null,
        // so neither queued nor late callbacks touch the cleared views.
        ButterKnife.unbind(this);
        getContext().unregisterReceiver(refreshReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @OnClick(R.id.btn_test)
    public void onViewClicked() {
        // Flags a reload so onResume refreshes progress when the user comes back from the exam.
        PageRouter.openExamById(getContext(), classId);
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once per exam-button click; other resumes leave the progress as it is.
        if (needsRefresh) {
            refreshProgress();
            needsRefresh = false;
        }
    }
}
