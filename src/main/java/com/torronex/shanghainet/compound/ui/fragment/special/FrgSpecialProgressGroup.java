/*
 * Shows a topic's study progress: compulsory and elective hours as text and as progress bars, exam
 * scores with a retake button, and a per-group progress list fetched from the server. onCreateView
 * binds the views, reads a SpecialInfo and a class id from the arguments, fills the header when
 * the info is present and requests the lesson groups; setSpecialInfo later refills the same views.
 * Hour and mark values arrive as strings and are parsed with Float.parseFloat inside try blocks,
 * so one bad value silently stops the remaining updates of that method.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import app.adapter.BaseRecyclerAdapter;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import app.util.Toaster;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.special.LessonGroup;
import com.torronex.http.entity.special.LessonGroupGET;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.http.entity.special.SpecialProgress;
import com.torronex.http.entity.special.SpecialScore;
import com.torronex.http.entity.special.UserExam;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.LessonGroupProgressDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 显示专题的学习进度(学时)和考试分数
 */
public class FrgSpecialProgressGroup extends BaseFragment {

    @Bind(R.id.ll_request)
    LinearLayout llRequest; // 必修课进度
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
    TextView tvCurrentPoint; // 当前分数值
    @Bind(R.id.btn_test)
    Button btnTest; // 考试
    @Bind(R.id.tv_request_request)
    TextView tvRequestRequest; // 必修课要求学时
    @Bind(R.id.tv_choice_request)
    TextView tvChoiceRequest; // 选修课要求学时
    @Bind(R.id.ll_point)
    LinearLayout llPoint; // 判断是否显示最高分
    @Bind(R.id.tv_height_point)
    TextView tvHeightPoint; // 最高分
    @Bind(R.id.ll_progress)
    LinearLayout llProgress;
    @Bind(R.id.tv_time_request)
    TextView tvTimeRequest; // 学时要求
    @Bind(R.id.tv_get)
    TextView tvGet; // 结业要求
    @Bind(R.id.tv_time_progress)
    TextView tvTimeProgress; // 学时进度
    @Bind(R.id.pb_time_progress)
    ProgressBar pbTimeProgress;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_total_progress)
    LinearLayout llTotalProgress; // 总进度
    @Bind(R.id.rv_progress)
    RecyclerView rvProgress; // 分组进度列表

    /**
     * Comes from the "classid" argument; it keys both server calls and the exam page.
     */
    private String classId;
    private UserExam userExam;
    private SpecialInfo specialInfo;
    private SpecialProgress specialProgress;
    private SpecialScore specialScore;
    private boolean isLoading;
    /**
     * Set once an exam is opened and cleared in onResume, so each exam visit triggers one refresh
     * on return.
     */
    private boolean needRefresh;
    private Handler handler;
    /**
     * Server result for the group list; stays null until the first successful load.
     */
    private List<LessonGroup> lessonGroups;

    /**
     * Returns null because onCreateView is overridden below and builds the view itself.
     */
    @Override
    public View createContentView() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstance) {
        View view = inflater.inflate(R.layout.fragment_special_progress_group, container, false);
        ButterKnife.bind(this, view);
        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments bundle.
        if (getArguments().getSerializable("SpecialInfo") != null && getArguments().getSerializable("SpecialInfo") instanceof SpecialInfo) {
            specialInfo = ((SpecialInfo) getArguments().getSerializable("SpecialInfo"));
        }
        classId = getArguments().getString("classid");
        // Without info the header keeps its layout defaults until setSpecialInfo supplies one.
        if (specialInfo != null) {
            initView();
        }
        loadLessonGroups();
        return view;
    }

    // 加载分组课程顶层信息

    private void loadLessonGroups() {
        // Failures are ignored, which leaves the list empty. The destroyed-page check stops a late
        // reply from touching views already nulled by unbind.
        SpecialApi.loadClassCategoryCourseLog(classId, new ResponseCallback<LessonGroupGET>() {
            @Override
            public void onSuccess(LessonGroupGET result) {
                if (isPageDestroyed()) return;
                if (result.isCode() && result.getData() != null) {
                    lessonGroups = result.getData();
                    setupProgressList();
                }
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    /**
     * Scores are cast to int and so truncated: 87.9 shows as "87". The exam-count branch runs
     * after the isexam branch and decides the button's final visibility.
     */
    private void updateScoreViews() {
        try {
            tvCurrentPoint.setText("" + (int) specialInfo.getExamscore());
            tvHeightPoint.setText("" + (int) specialInfo.getMaxexamscore());
            if ("1".equals(specialInfo.getIsexam())) {
                llPoint.setVisibility(View.VISIBLE);
                btnTest.setVisibility(View.GONE);
                btnTest.setText("");
            } else {
                llPoint.setVisibility(View.GONE);
                btnTest.setVisibility(View.GONE);
            }
            if (specialInfo.getExamcount() <= 0) { // 不显示提交考试按钮
                btnTest.setVisibility(View.GONE);
                btnTest.setText("");
            } else {
                btnTest.setVisibility(View.VISIBLE);
                btnTest.setText("再考一次");
            }
            // Uses the same test as onViewClicked. With 20 of 20 compulsory and 5 of 4 elective
            // hours, the button turns white with gray text; below either mark it takes the hint
            // color.
            if (Float.parseFloat(specialInfo.getCompulsorynumber()) >= Float.parseFloat(specialInfo.getRequiredpassmark())
                    && Float.parseFloat(specialInfo.getElectivenumber()) >= Float.parseFloat(specialInfo.getElectivepassmark())) {
                btnTest.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                btnTest.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            } else {
                btnTest.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_hint));
                btnTest.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter on every call, so each reload replaces the whole list.
     */
    private void setupProgressList() {
        if (lessonGroups == null) return;
        BaseRecyclerAdapter adapter = new CourseListAdapter(getActivity(), lessonGroups);
        adapter.addItemViewDelegate(new LessonGroupProgressDelegate(getContext()));
        rvProgress.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvProgress.setAdapter(adapter);
    }

    /**
     * Each helper has its own try block, so a parse failure in one still lets the others update
     * their views.
     */
    private void initView() {
        bindProgressText();
        bindProgressBars();
        updateScoreViews();
    }

    private void bindProgressText() {
        try {
            specialInfo.getClassrequiredstudytime();
            specialInfo.getSumtimestamp();
            specialInfo.getRequirecount();
            String requiredtime = specialInfo.getRequiredpassmark();
            String compulsorycount = specialInfo.getCompulsorynumber();
            specialInfo.getElectivecount();
            String electivetime = specialInfo.getElectivepassmark();
            String electivecount2 = specialInfo.getElectivenumber();
            specialInfo.getMyexamstudytime();
            DecimalFormat df = new DecimalFormat("0.0");
            String getTimeString = specialInfo.getGraduationrequirementforapp();
            // tvGet is set before any parsing, so it is still filled even if a later number fails
            // to parse.
            if (StringUtils2.isBlank(getTimeString)) {
                tvGet.setText("\t\t\t\t暂无");
            } else {
                tvGet.setText("\t\t\t\t" + getTimeString);
            }
            // Each value is formatted to one decimal: a number of "12.5" against a pass mark of
            // "20" shows "12.5/20.0学时".
            tvRequestProgress.setText(df.format(Float.parseFloat(compulsorycount)) + "/" + df.format(Float.parseFloat(requiredtime)) + "学时");
            tvChoiceProgress.setText(df.format(Float.parseFloat(electivecount2)) + "/" + df.format(Float.parseFloat(electivetime)) + "学时");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null field here means the views are not bound, for example after onDestroyView, so there
     * is nothing to update.
     */
    private void bindProgressBars() {
        if (tvRequestRequest == null) return;
        try {
            pbRequestProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_progressbar_request));
            // ProgressBar takes ints, so hours are scaled by 10 to keep one decimal: pass mark
            // "20" gives max 200 and earned "12.5" gives progress 125.
            int requestMax = (int) (Float.parseFloat(specialInfo.getRequiredpassmark()) * 10);
            // When the pass mark is 0, the max falls back to the earned hours, so the bar shows
            // full instead of using a zero max.
            if (requestMax == 0) requestMax = (int) (Float.parseFloat(specialInfo.getCompulsorynumber()) * 10);
            pbRequestProgress.setMax(requestMax);
            pbRequestProgress.setProgress((int) (Float.parseFloat(specialInfo.getCompulsorynumber()) * 10));
            pbChoiceProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_progressbar_select));
            int chooseMax = (int) (Float.parseFloat(specialInfo.getElectivepassmark()) * 10);
            if (chooseMax == 0) chooseMax = (int) (Float.parseFloat(specialInfo.getElectivenumber()) * 10);
            pbChoiceProgress.setMax(chooseMax);
            pbChoiceProgress.setProgress((int) (Float.parseFloat(specialInfo.getElectivenumber()) * 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; later callbacks depend on the isPageDestroyed check and the null
        // check in bindProgressBars.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the server call, so returning again does not repeat it.
        // "SPECIAL_REFRESH" is for receivers outside this class, and the recalculation result is
        // ignored.
        if (needRefresh) {
            getContext().sendBroadcast(new Intent("SPECIAL_REFRESH"));
            needRefresh = false;
            SpecialApi.calcTopicProgress(classId, new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(ApiError error) {
                }
            });
        }
    }

    /**
     * Both totals must reach their pass marks before the exam opens. If specialInfo is null or a
     * value is not numeric, the exception is caught and nothing happens.
     */
    @OnClick(R.id.btn_test)
    public void onViewClicked() {
        try {
            if (Float.parseFloat(specialInfo.getCompulsorynumber()) >= Float.parseFloat(specialInfo.getRequiredpassmark())
                    && Float.parseFloat(specialInfo.getElectivenumber()) >= Float.parseFloat(specialInfo.getElectivepassmark())) {
                PageRouter.openExamById(getContext(), classId);
                needRefresh = true;
            } else {
                Toaster.showGlobal("所修课时不满足最低要求");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls initView directly, so it assumes the views are already bound; the lesson groups are
     * then fetched again.
     */
    public void setSpecialInfo(SpecialInfo specialInfo2) {
        this.specialInfo = specialInfo2;
        initView();
        loadLessonGroups();
    }
}
