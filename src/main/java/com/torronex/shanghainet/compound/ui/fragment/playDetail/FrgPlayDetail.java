/*
 * Shows the detail panel under the course player: title, click count, grade, study time, a collect
 * toggle, an evaluate button and a switch between the teacher video and the audio.
 * createContentView inflates the layout and calls initView, which wires the clicks and attaches a
 * tabbed FrgPlayTabDetail as a child fragment. The host then pushes each course through
 * showCourseInfo, which fills the views, forwards the course to the tab fragment and parses its
 * lesson list. Clicks go to onClick, which sends collect changes to the server, checks course
 * progress before an evaluation, or asks the PlaySourceListener to play the other URL.
 * setCourseClickListener should be called before the view is created, because initView hands that
 * listener to the tab fragment.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.AppSession;
import app.util.StringUtils2;
import app.util.Toaster;
import app.api.CourseApi;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.common.ui.dialog.LoadingDialog;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.AddDeleteColl;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CollectionInfo;
import com.torronex.http.entity.course.CommentBean;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.normalCourse.NormalCourseGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnCourseClickListener;
import com.torronex.shanghainet.compound.ui.view.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgPlayDetail extends BaseFragment implements View.OnClickListener, CommentDialog.EvaluateListener {

    private TextView studyTimeTv;
    private TextView clickRateTv;
    public TextView playingTv;
    private TextView gradeTv;
    private TextView titleTv;
    private TextView commentTv;
    private TextView collectionTv;
    private CommentDialog popupView;
    private LinearLayout listenerLayout;
    private LinearLayout bottomLayout;
    private View rootView;
    private FrgPlayTabDetail tabDetail;
    private OnCourseClickListener player;
    private PlaySourceListener sourceListener;
    /**
     * 0 while the course is not collected and 1 while it is; set from the course in
     * showCourseInfo, sent as-is with the collect request, and flipped only after the server
     * reports success.
     */
    private int collectState;
    /**
     * Empty until showCourseInfo runs, so a collect or evaluate click before then sends an empty
     * id.
     */
    private String courseId = "";
    /**
     * Rebuilt on every showCourseInfo call from the course's suite JSON.
     */
    private List<ChoiceLesson> lessons;
    private CourseInfo courseInfo;
    /**
     * Both set by updateListenerVisibility; the listen/watch switch in onClick plays one or the
     * other.
     */
    private String teacherVideoUrl, audioUrl;
    /**
     * A new dialog is made on every evaluate click and is closed either by the progress check or
     * by loadComments.
     */
    private LoadingDialog loadingDialog;
    private ImageView Switching;

    @Override
    public void releaseResources() {

    }

    /**
     * Forwards a playlist position to the tab fragment; does nothing before initView has created
     * or found it.
     */
    public void selectTab(int pos) {
        if (tabDetail != null) {
            tabDetail.selectPlayItem(pos);
        }
    }

    /**
     * The numeric fields arrive as text and are parsed here, so a missing or non-numeric value
     * throws after the title is set but before the other views and the lesson list are updated.
     */
    public void showCourseInfo(CourseInfo courseInfo, int pos, boolean refresh) {

        courseId = courseInfo.getId();

        titleTv.setText(courseInfo.getName());
        int ifcollectedcourse = Integer.parseInt(courseInfo.getIfcollectedcourse());
        int isappraised = Integer.parseInt(courseInfo.getIsappraised());
        double clickrate = Double.parseDouble(courseInfo.getClickrate());//点击量
        double grade = Double.parseDouble(courseInfo.getGrade());//评分
        double studytime = Double.parseDouble(courseInfo.getStudytime());

        // Keeps collectState and the label in step: 0 offers 收藏, any other value offers 取消收藏 and
        // sets the state to 1.
        if (ifcollectedcourse == 0) {//未收藏
            collectionTv.setText("收藏");
            collectState = 0;
        } else {//已收藏
            collectionTv.setText("取消收藏");
            collectState = 1;
        }

        bottomLayout.setVisibility(View.VISIBLE);
        if (isappraised == 0) {//未评价
            commentTv.setText("评价");
            commentTv.setFocusable(true);
            commentTv.setEnabled(true);
        } else {//已评价
            commentTv.setText("已评价");
            commentTv.setFocusable(false);
            commentTv.setEnabled(false);
        }

        // Checked after the appraised state, so a course that forbids comments is greyed out and
        // disabled even if it was never evaluated.
        if (courseInfo.getIfenablecomment() == 0) {//不允许评论
            commentTv.setText("评价");
            commentTv.setBackgroundColor(Color.parseColor("#a8a8a8"));
            commentTv.setFocusable(false);
            commentTv.setEnabled(false);
        }

        // The click rate is truncated for display, e.g. 12.7 shows as 12, while grade and study
        // time keep their decimal form, e.g. 4.0.
        int click = (int) clickrate;
        try {
            clickRateTv.setText(click + "");
        } catch (Exception e) {
        }
        gradeTv.setText(grade + "");
        studyTimeTv.setText(studytime + "");

        updateListenerVisibility(courseInfo);

        if (tabDetail != null) {
            tabDetail.updateCourseInfo(courseInfo, refresh);
        }

        // Each suite entry needs coursewareid, coursewarename, an integer realduration, suitesort
        // and shortname.
        String suitejson = courseInfo.getSuitejson();
        JSONArray array = null;
        // A fresh list is made before the empty check, so an empty suite JSON leaves an empty list
        // instead of the previous course's lessons.
        lessons = new ArrayList<>();
        try {
            if (StringUtils2.isEmpty(suitejson)) return;
            array = new JSONArray(suitejson);
            int length = array.length();
            JSONObject jsonObject;
            for (int i = 0; i < length; i++) {
                ChoiceLesson lesson = new ChoiceLesson();
                jsonObject = array.optJSONObject(i);
                String coursewareid = jsonObject.getString("coursewareid");
                String coursewarename = jsonObject.getString("coursewarename");
                int realduration = jsonObject.getInt("realduration");
                String suitesort = jsonObject.getString("suitesort");
                String shortname = jsonObject.getString("shortname");
                lesson.setCoursewareid(coursewareid);
                lesson.setCoursewarename(coursewarename);
                lesson.setRealduration(realduration);
                lesson.setSuitesort(suitesort);
                lesson.setShortname(shortname);
                lessons.add(lesson);
            }
        } catch (JSONException e) {
            // A missing key or bad JSON stops parsing here; lessons keeps the entries read before
            // the failing one.
            e.printStackTrace();
        }

    }

    /**
     * The listen/watch switch is shown only when the course has both a teacher video and an audio
     * URL; if either is empty there is nothing to switch to.
     */
    private void updateListenerVisibility(CourseInfo courseInfo) {
        teacherVideoUrl = courseInfo.getTeachervideo();
        audioUrl = courseInfo.getAudio_url();
        if (StringUtils2.isEmpty(teacherVideoUrl) || StringUtils2.isEmpty(audioUrl)) {
            listenerLayout.setVisibility(View.GONE);
        } else {
            listenerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCourseClickListener(OnCourseClickListener player) {
        this.player = player;
    }

    /**
     * Reuses the child tab fragment saved under the tag frame_detail, so a recreated fragment does
     * not add a second copy; the tab fragment gets whatever player listener is set at this moment.
     */
    private void initView(View rootView) {

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_lin);
        listenerLayout = (LinearLayout) rootView.findViewById(R.id.listener_lin);
        Switching = (ImageView) rootView.findViewById(R.id.Switching);
        studyTimeTv = (TextView) rootView.findViewById(R.id.studytime_tv);
        clickRateTv = (TextView) rootView.findViewById(R.id.clickrate_tv);
        playingTv = (TextView) rootView.findViewById(R.id.playing_tv);
        gradeTv = (TextView) rootView.findViewById(R.id.grade_tv);
        titleTv = (TextView) rootView.findViewById(R.id.title_tv);

        collectionTv = (TextView) rootView.findViewById(R.id.Collection);
        collectionTv.setOnClickListener(this);
        commentTv = (TextView) rootView.findViewById(R.id.tv_evaluate);
        commentTv.setOnClickListener(this);
        listenerLayout.setOnClickListener(this);

        FragmentManager fragmentManager = getChildFragmentManager();
        tabDetail = (FrgPlayTabDetail) fragmentManager.findFragmentByTag("frame_detail");
        if (tabDetail == null) {
            tabDetail = new FrgPlayTabDetail();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_detail, tabDetail, "frame_detail");
            // commit is asynchronous, so the tab fragment's own view is not built yet when this
            // method returns.
            fragmentTransaction.commit();
        }
        tabDetail.setSourceListener(player);

    }

    @Override
    public View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.frg_play_detail, null);
        Bundle args = getArguments();
        if (args != null) {
            // courseInfo holds the "CourseInfo" argument when one is given.
            courseInfo = (CourseInfo) args.getSerializable("CourseInfo");
        }
        initView(rootView);
        return rootView;
    }


    /**
     * Called through CommentDialog.EvaluateListener once an evaluation is submitted; locks the
     * button the same way showCourseInfo does for an already evaluated course.
     */
    @Override
    public void onEvaluated() {
        commentTv.setText("已评价");
        commentTv.setFocusable(false);
        commentTv.setEnabled(false);
    }

    /**
     * 更新课程收藏
     */
    public void toggleCollection() {
        // The request carries the session's student id and the current courseId, and the current
        // collectState goes along with it.
        AddDeleteColl addDeleteColl = new AddDeleteColl();
        addDeleteColl.setStudentid(AppSession.getInstance().getUser().getStudentId());
        addDeleteColl.setCoursewareid(courseId);
        CourseApi.updateCollect(addDeleteColl, collectState, new ResponseCallback<CollectionInfo>() {
            @Override
            public void onSuccess(CollectionInfo data) {
                // Returns early once the page is destroyed, so no view is touched after teardown.
                if (isPageDestroyed()) return;
                if (data != null && data.isCode()) {
                    // Only a successful result flips the state and label; the server message is
                    // toasted whenever the response code is true, whether or not the result
                    // succeeded.
                    if (data.getData().isResult()) {
                        if (collectState == 0) {//未收藏
                            collectionTv.setText("取消收藏");
                            collectState = 1;
                        } else {
                            //已收藏
                            collectionTv.setText("收藏");
                            collectState = 0;
                        }
                    }
                    Toaster.getInstance().show(data.getData().getMessage());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;
                Toaster.getInstance().show("请求失败");
            }
        });
    }

    /**
     * On either outcome this only closes the loading dialog that checkLessonFinished opened.
     */
    private void loadComments(View root) {
        CourseApi.getCommentDataList(new ResponseCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean data) {
                if (isPageDestroyed()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Evaluation is gated on progress: the course is fetched again by courseId and only a first
     * record with isfinished "1" goes on to loadComments, which closes the dialog; every other
     * path closes it here and toasts why.
     */
    private void checkLessonFinished(View root) {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        CourseListApi.getCommonCourseInfo(courseId, new ResponseCallback<NormalCourseGet>() {
            @Override
            public void onSuccess(NormalCourseGet data) {
                if (isPageDestroyed()) return;
                // A false code, null data or an empty list all count as failure to read the
                // progress.
                if (data.isCode() && data.getData() != null && data.getData().size() > 0) {
                    CourseInfo courseInfo = data.getData().get(0);
                    String isfinished = courseInfo.getIsfinished();
                    if ("1".equals(isfinished)) {//已完成
                        loadComments(root);
                    } else {
                        loadingDialog.dismiss();
                        Toaster.showGlobal("课程未看完，暂无法评价");
                    }
                } else {
                    loadingDialog.dismiss();
                    Toaster.showGlobal("未能获取课程进度");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;
                loadingDialog.dismiss();
                Toaster.showGlobal("未能获取课程进度");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Collection:
                toggleCollection();
                break;
            case R.id.tv_evaluate:
                checkLessonFinished(v);
                break;
            case R.id.listener_lin:
                // The label text is the toggle state: while it reads 听课 the audio URL is played
                // and the label turns to 看课; otherwise the teacher video is played and the label
                // turns back.
                String playing = playingTv.getText().toString();
                if ("听课".equals(playing)) {
                    playingTv.setText("看课");
                    sourceListener.switchSource(audioUrl);
                    Switching.setImageResource(R.mipmap.look_video);
                } else {
                    playingTv.setText("听课");
                    sourceListener.switchSource(teacherVideoUrl);
                    Switching.setImageResource(R.mipmap.headset_iv);
                }
                break;
        }
    }

    /**
     * Must be set before the listen/watch layout can be clicked, since onClick calls this listener
     * without a null check.
     */
    public void setSourceListener(PlaySourceListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    /**
     * Implemented by the host to switch the player to another media URL.
     */
    public interface PlaySourceListener {
        void switchSource(String url);
    }

}
