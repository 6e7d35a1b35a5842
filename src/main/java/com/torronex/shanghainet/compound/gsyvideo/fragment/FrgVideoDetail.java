/*
 * Fills the detail panel of a course playback screen: the title, statistics, publish time, collect
 * and evaluate buttons, teacher profile, and a row of lesson buttons parsed from the course's
 * suite JSON. The host calls showCourse, which binds the course through bindCourseInfo and then
 * fetches the teachers. Changes in the lesson selection are reported to LessonListener, and the
 * listen/watch toggle passes the audio or video URL to PlayUrlListener. Evaluating is a chain:
 * fetch course progress, fetch comment data if the course is finished, then open CommentDialog.
 * The callbacks share courseId, collectState, lessons and loadingDialog, and they cast the host
 * activity to GSYPlayDetailActivity.
 */
package com.torronex.shanghainet.compound.gsyvideo.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util.Toaster;
import app.net.api.ResponseCallback;
import app.api.CourseApi;
import app.api.CourseListApi;

import core.app.AppSession;
import app.common.ui.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.AddDeleteColl;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CollectionInfo;
import com.torronex.http.entity.course.CommentBean;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.TeacherInfo;
import com.torronex.http.entity.course.normalCourse.NormalCourseGet;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.gsyvideo.activity.GSYPlayDetailActivity;
import com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPlayIntroduce;
import com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPlayTabDetail;
import com.torronex.shanghainet.compound.ui.view.CommentDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class FrgVideoDetail extends BaseFragment implements View.OnClickListener, CommentDialog.EvaluateListener {

    /**
     * onClick reads this text to decide direction: "听课" means video is playing and the next tap
     * switches to audio, while any other text switches back to video.
     */
    public TextView playingView;
    private LinearLayout listenerLayout;
    private String videoUrl;
    private String audioUrl;
    private ImageView switchImage;
    private TextView studyTimeView;
    private TextView clickRateView;
    private TextView gradeView;
    private TextView collectionView;
    private TextView titleView;
    private CourseInfo pendingCourse;
    private TextView teacherView;
    private TextView introduceView;
    private TextView lessonIntroduceView;
    private TextView descriptionView;
    private ImageView teacherImage;
    private Fragment hostFragment;
    private CourseInfo courseInfo;
    private Context context;
    private LinearLayout radioLayout;
    private RadioGroup radioGroup;
    /**
     * Rebuilt on each bind whose suite JSON is not blank; index i here matches child i of
     * radioGroup, which highlightLesson relies on.
     */
    private List<ChoiceLesson> lessons;
    private LinearLayout bottomLayout;
    private TextView commentButton;
    private CommentDialog commentDialog;
    private FrgPlayIntroduce introduceFragment;
    private FrgPlayTabDetail tabDetailFragment;
    private int fromType;//为1时不显示收藏
    private TextView publishTimeView;
    /**
     * 0 means not collected and 1 means collected; it is sent with each collect request and
     * flipped only after the server reports success.
     */
    private int collectState;
    private LessonListener lessonListener;
    private View contentView;
    /**
     * Lesson buttons are created only on the first bind, so later binds for other lessons of the
     * same suite do not add duplicate buttons to radioGroup.
     */
    private boolean firstLoad = true;
    private PlayUrlListener playUrlListener;
    /**
     * One dialog shared by the evaluate chain, showLoadingDialog and the teacher callback;
     * whichever callback finishes dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Replaced with the bound course id in bindCourseInfo and used by the collect, progress and
     * comment requests.
     */
    private String courseId = "";

    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.frg_polyv_detail, null);
        Bundle arguments = getArguments();
        // getArguments() must be non-null here. fromType is read before initView because initView
        // hides the collect container when it is 1.
        fromType = arguments.getInt("fromType", 0);
        initView(rootView);
        return rootView;
    }


    /**
     * Called back by CommentDialog after a successful evaluation; the changed text also stops
     * showEvaluateDialog from reopening the dialog.
     */
    @Override
    public void onEvaluated() {
        commentButton.setText("已评价");
        commentButton.setFocusable(false);
        commentButton.setEnabled(false);
    }

    private void showEvaluateDialog(final View anchorView) {
        CourseApi.getCommentDataList(new ResponseCallback<CommentBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Every callback checks isPageDestroyed first, because the response can arrive
                // after the fragment's views are gone.
                if (isPageDestroyed()) return;

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(CommentBean commentBean) {
                if (isPageDestroyed()) return;

                // Dismisses the dialog that checkFinishedThenEvaluate opened, closing the loading
                // state of the two-request chain.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                String buttonText = commentButton.getText().toString();

                // The dialog opens only while the button still reads "评价". onEvaluated changes
                // that text, so a finished evaluation cannot be opened twice. The dialog is
                // reused until another course is bound.
                if ("评价".equals(buttonText)) {
                    if (commentDialog == null) {
                        // Built from the evaluates of the first response after a bind;
                        // bindCourseInfo clears commentDialog so the next course gets a dialog
                        // with its own courseId.
                        commentDialog = new CommentDialog(getActivity(), courseId, commentBean.getDataBean().getEvaluates());

                        commentDialog.setEvaluateListener(FrgVideoDetail.this);

                        commentDialog.setHostActivity(getActivity());
                    }

                    commentDialog.showAt(anchorView);
                }


            }
        });
    }

    /**
     * 切换课程
     */
    private void highlightLesson(RadioGroup radioGroup) {
        // Recolours every button and notifies the listener about the checked one; assumes
        // radioGroup holds one button per lesson in list order, as createLessonButtons adds them.
        int selectedColor = getResources().getColor(R.color.white);
        int unselectedColor = getResources().getColor(R.color.text_content);

        for (int i = 0; i < lessons.size(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.getId() == radioGroup.getCheckedRadioButtonId()) {
                radioButton.setTextColor(selectedColor);

                //通知选中的课程选集
                lessonListener.onLessonSelected(lessons.get(i), i);
                // Shows the host's loading overlay while the newly chosen lesson loads;
                // bindCourseInfo or the teacher callbacks in showCourse dismiss it.
                if (((GSYPlayDetailActivity) getActivity()).loadingHelper != null && ((GSYPlayDetailActivity) getActivity()).hasCourseData) {
                    ((GSYPlayDetailActivity) getActivity()).loadingHelper.show();
                }
            } else {
                radioButton.setTextColor(unselectedColor);
            }
        }
    }

    /**
     * First step of evaluating. A new LoadingDialog is created each time, and it stays up until
     * either this callback or showEvaluateDialog dismisses it.
     */
    private void checkFinishedThenEvaluate(final View anchorView) {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        CourseListApi.getCommonCourseInfo(courseId, new ResponseCallback<NormalCourseGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;
                loadingDialog.dismiss();
                Toaster.showGlobal("未能获取课程进度");
            }

            @Override
            public void onSuccess(NormalCourseGet Lists) {
                if (isPageDestroyed()) return;
                // A false code, a null list or an empty list is treated the same as a network
                // failure.
                if (!Lists.isCode() || Lists.getData() == null || Lists.getData().size() <= 0) {
                    loadingDialog.dismiss();
                    Toaster.showGlobal("未能获取课程进度");
                    return;
                }

                CourseInfo CourseInfo = Lists.getData().get(0);
                // Only the string "1" counts as finished; for example "0" or null shows the
                // not-finished toast instead of the dialog.
                if ("1".equals(CourseInfo.getIsfinished())) {
                    showEvaluateDialog(anchorView);
                } else {
                    loadingDialog.dismiss();
                    Toaster.showGlobal("课程未看完，暂无法评价");
                }

            }
        });
    }

    private void showTeacherInfo(List<TeacherInfo.DataBean> teacherInfoList) {
        // Only the first teacher is shown; the caller has already returned on a null or empty
        // list.
        TeacherInfo.DataBean teacherInfoBean = teacherInfoList.get(0);

        String teacherName = teacherInfoBean.getName();
        // getComment fills descriptionView and getDescription fills introduceView, each falling
        // back to "暂无" when empty.
        String description = teacherInfoBean.getComment();
        String introduction = teacherInfoBean.getDescription();

        if (!StringUtils2.isEmpty(teacherName)) {
            teacherView.setText(teacherName);
        } else {
            teacherView.setText("暂无");
        }

        if (!StringUtils2.isEmpty(introduction)) {
            introduceView.setText(introduction);
        } else {
            introduceView.setText("暂无");
        }

        if (!StringUtils2.isEmpty(description)) {
            descriptionView.setText("\t\t\t\t" + description);
        } else {
            descriptionView.setText("\t\t\t\t" + "暂无");
        }

        String pic = teacherInfoBean.getPhoto_servername();
        // The stored photo name is appended to the application's image base URL, and the
        // placeholder shows until Glide loads the result.
        pic = MyApplication.getImageBaseUrl() + pic;

        Glide.with(getActivity())
                .load(pic)
                .placeholder(R.mipmap.head_teacher)
                .into(teacherImage);
    }

    private void bindCourseInfo(CourseInfo courseInfo, int selectedPos) {
        // Must run before any request that uses courseId. Clearing commentDialog forces a fresh
        // dialog for the new course.
        this.courseInfo = courseInfo;

        courseId = courseInfo.getId();
        commentDialog = null;

        String description = courseInfo.getComment();

        //标题
        titleView.setText(courseInfo.getName());

        //收藏
        int isCollected = Integer.parseInt(courseInfo.getIfcollectedcourse());

        //评价
        int isEvaluated = Integer.parseInt(courseInfo.getIsappraised());

        //点击率
        double clickrate = Double.parseDouble(courseInfo.getClickrate());

        //评级
        double mark = Double.parseDouble(courseInfo.getGrade());

        //学习时长
        double studytime = Double.parseDouble(courseInfo.getStudytime());
        String publishTime = courseInfo.getPublishtime();

        try {
            if (publishTime != null) {
                // Keeps the first ten characters. A shorter string throws, the exception is
                // logged, and the previous publish time text stays.
                CharSequence subSequence = publishTime.subSequence(0, 10);
                publishTimeView.setText("发布时间：" + subSequence);
            }
        } catch (Exception e) {
            Logger.error(e);
        }


        String text = "";
        if (isCollected == 0) {
            text = "收藏";
            collectState = 0;
        } else {
            text = "取消收藏";
            collectState = 1;
        }

        collectionView.setText(text);
        // Re-enabled on every bind so that a button disabled by onEvaluated for the previous
        // course becomes usable again.
        commentButton.setText(isEvaluated == 0 ? "评价" : "已评价");
        commentButton.setEnabled(true);

        bottomLayout.setVisibility(View.VISIBLE);

        if (!StringUtils2.isEmpty(description)) {
            lessonIntroduceView.setText("\t\t\t\t" + description);
        } else {
            lessonIntroduceView.setText("\t\t\t\t" + "暂无简介");
        }

        // The cast truncates toward zero, so a click rate of 12.7 shows as "12". Grade and study
        // time keep the double form, so 3 shows as "3.0".
        int clickrateInt = (int) clickrate;
        try {
            clickRateView.setText(clickrateInt + "");
        } catch (Exception e) {
        }

        gradeView.setText(mark + "");
        studyTimeView.setText(studytime + "");

        //获取播放地址
        loadMediaUrls(courseInfo);

        int selected = selectedPos;

        // The suite JSON is an array of lesson objects. When it is blank the method returns early,
        // so lessons is not rebuilt and the loading overlay is not dismissed here.
        String coursewareid = courseInfo.getSuitejson();

        if (StringUtils2.isBlank(coursewareid)) {
            return;
        }

        ChoiceLesson lesson;

        lessons = new ArrayList<>();

        try {
            String coursewareId = courseInfo.getId();

            if (StringUtils2.isBlank(coursewareid)) {

            } else {
                JSONArray jsonArray = new JSONArray(coursewareid);
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    lesson = new ChoiceLesson();

                    JSONObject obj = jsonArray.optJSONObject(i);

                    // getString and getInt throw JSONException for a missing key. The catch below
                    // then stops parsing, so the buttons are not built and the overlay stays up.
                    String id = obj.getString("coursewareid");
                    lesson.setCoursewareid(id);
                    lesson.setCoursewarename(obj.getString("coursewarename"));
                    lesson.setRealduration(obj.getInt("realduration"));
                    lesson.setSuitesort(obj.getString("suitesort"));
                    lesson.setShortname(obj.getString("shortname"));
                    lessons.add(lesson);

                    // On the first load, the entry whose coursewareid equals the course id
                    // overrides selectedPos; for example, a match at the second entry makes
                    // selected 1.
                    if (id.equals(coursewareId) && firstLoad) {
                        selected = i;
                    }
                }
            }

            if (firstLoad) {
                createLessonButtons(selected);
                firstLoad = false;
            }


            // Hides the overlay that highlightLesson showed when a lesson was picked.
            if (((GSYPlayDetailActivity) getActivity()).loadingHelper != null && ((GSYPlayDetailActivity) getActivity()).hasCourseData) {
                ((GSYPlayDetailActivity) getActivity()).loadingHelper.dismiss();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listen/watch toggle is shown only when both a video URL and an audio URL are present; if
     * either is empty it is hidden.
     */
    private void loadMediaUrls(CourseInfo courseInfo) {
        videoUrl = courseInfo.getTeachervideo();
        audioUrl = courseInfo.getAudio_url();

        if (StringUtils2.isEmpty(videoUrl) || StringUtils2.isEmpty(audioUrl)) {
            if (StringUtils2.isEmpty(videoUrl)) {
                if (StringUtils2.isEmpty(audioUrl)) {
                }
            }

            listenerLayout.setVisibility(View.GONE);
        } else {
            listenerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View rootView) {
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_lin);
        listenerLayout = (LinearLayout) rootView.findViewById(R.id.listener_lin);
        switchImage = (ImageView) rootView.findViewById(R.id.Switching);
        studyTimeView = (TextView) rootView.findViewById(R.id.studytime_tv);
        clickRateView = (TextView) rootView.findViewById(R.id.clickrate_tv);
        playingView = (TextView) rootView.findViewById(R.id.playing_tv);
        gradeView = (TextView) rootView.findViewById(R.id.grade_tv);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        collectionView = (TextView) rootView.findViewById(R.id.Collection);
        // The collect button, the evaluate button and the listen/watch layout all send their
        // clicks to onClick.
        collectionView.setOnClickListener(this);
        commentButton = (TextView) rootView.findViewById(R.id.tv_evaluate);
        commentButton.setOnClickListener(this);
        listenerLayout.setOnClickListener(this);
        teacherView = (TextView) rootView.findViewById(R.id.teacher_tv);
        introduceView = (TextView) rootView.findViewById(R.id.introduce_tv);
        lessonIntroduceView = (TextView) rootView.findViewById(R.id.lesson_introduce);
        descriptionView = (TextView) rootView.findViewById(R.id.description_tv);
        publishTimeView = (TextView) rootView.findViewById(R.id.tv_publishtime);
        teacherImage = (ImageView) rootView.findViewById(R.id.image_icon);
        radioLayout = (LinearLayout) rootView.findViewById(R.id.radio_lin);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);


        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_collect);
        // fromType 1 hides the whole collect container, so toggleCollection cannot be reached from
        // this screen.
        if (fromType == 1) {
            ll.setVisibility(View.GONE);
        }
    }


    public void createLessonButtons(int selected) {
        // With fewer than two lessons the row is hidden, but the loop below still adds the buttons
        // to the group.
        if (lessons.size() < 2) {
            radioLayout.setVisibility(View.GONE);
        } else {
            radioLayout.setVisibility(View.VISIBLE);
        }

        RadioButton radioButton;
        int dp_paddingLeft = DensityUtils.dp2px(getActivity(), 10.0F);
        int dp_paddingTop = DensityUtils.dp2px(getActivity(), 5.0F);
        int dp_paddingRigth = DensityUtils.dp2px(getActivity(), 10.0F);
        int dp_paddingBottom = DensityUtils.dp2px(getActivity(), 5.0F);

        if (lessons != null && lessons.size() > 0) {
            for (int i = 0; i < lessons.size(); i++) {
                radioButton = new RadioButton(getActivity());

                radioButton.setBackgroundResource(R.drawable.selector_radiobutton);

                // On API 19 and lower, the radio circle is removed by setting the private
                // mButtonDrawable field of the superclass through reflection; if that fails the
                // trace is printed and the circle stays.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    try {
                        Field field = radioButton.getClass().getSuperclass().
                                getDeclaredField("mButtonDrawable");
                        field.setAccessible(true);
                        field.set(radioButton, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    radioButton.setButtonDrawable(null);
                }

                radioButton.setPadding(dp_paddingLeft, dp_paddingTop, dp_paddingRigth, dp_paddingBottom);

                radioButton.setText(lessons.get(i).getSuitesort());

                // The button is added first so that getLayoutParams returns the
                // LinearLayout.LayoutParams that RadioGroup assigns, which then gets a 10dp left
                // margin.
                radioGroup.addView(radioButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                params.leftMargin = dp_paddingLeft;
                radioButton.setLayoutParams(params);

                // The initial check happens before the listener is attached below, so building the
                // row does not call highlightLesson or notify lessonListener.
                if (selected == i) {
                    radioButton.setChecked(true);
                    radioButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                highlightLesson(group);
            }
        });
    }

    public void showCourse(CourseInfo courseInfo, int selectedPos) {
        // Public entry point. It binds the course synchronously and then requests its teachers
        // using the session's student id and the course id.
        bindCourseInfo(courseInfo, selectedPos);

        CourseApi.getTeachersByCoursewareId(AppSession.getInstance().getUser().getStudentId(),
                courseInfo.getId(), new ResponseCallback<TeacherInfo>() {
                    @Override
                    public void onFailure(ResponseCallback.ApiError error) {
                        if (isPageDestroyed()) return;

                        // Both outcomes dismiss the loading overlay, so a failed teacher request
                        // does not leave the screen blocked.
                        if (((GSYPlayDetailActivity) getActivity()).loadingHelper != null && ((GSYPlayDetailActivity) getActivity()).hasCourseData) {
                            ((GSYPlayDetailActivity) getActivity()).loadingHelper.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(TeacherInfo teacherInfo) {
                        if (isPageDestroyed()) return;

                        if (((GSYPlayDetailActivity) getActivity()).loadingHelper != null && ((GSYPlayDetailActivity) getActivity()).hasCourseData) {
                            ((GSYPlayDetailActivity) getActivity()).loadingHelper.dismiss();
                        }

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        // A null response or an empty teacher list keeps the previous teacher text
                        // and photo.
                        if (teacherInfo == null) {
                            return;
                        }
                        List<TeacherInfo.DataBean> teacherInfoList = teacherInfo.getData();
                        if (teacherInfoList == null || teacherInfoList.size() <= 0) {
                            return;
                        }

                        showTeacherInfo(teacherInfoList);
                    }
                });
    }

    public void setLessonListener(LessonListener listener) {
        this.lessonListener = listener;
    }

    public void setPlayUrlListener(PlayUrlListener listener) {
        this.playUrlListener = listener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The view id chooses the action: collect toggle, evaluate chain, or the audio/video
        // switch.
        if (i == R.id.Collection) {
            toggleCollection();

        } else if (i == R.id.tv_evaluate) {
            checkFinishedThenEvaluate(v);
        } else if (i == R.id.listener_lin) {
            String listStr = playingView.getText().toString();
            String url;
            // For example, while the text reads "听课", a tap sends audioUrl, relabels the button
            // "看课" and shows the video icon; the next tap reverses this.
            if ("听课".equals(listStr)) {
                playingView.setText("看课");
                url = audioUrl;
                //播放音频
                playUrlListener.onUrlSelected(url);
                switchImage.setImageResource(R.mipmap.look_video);

            } else {
                playingView.setText("听课");
                url = videoUrl;
                //播放视频
                playUrlListener.onUrlSelected(url);
                switchImage.setImageResource(R.mipmap.headset_iv);

            }
        }
    }

    //收藏或取消收藏
    public void toggleCollection() {
        ArrayList<String> objects = new ArrayList<>();
        // The request carries the student id and courseId, and collectState is sent with it;
        // nothing changes locally until the response arrives.
        AddDeleteColl addDeleteColl = new AddDeleteColl();
        if (courseId != null) {
            addDeleteColl.setStudentid(AppSession.getInstance().getUser().getStudentId());
            addDeleteColl.setCoursewareid(courseId);
        }

        CourseApi.updateCollect(addDeleteColl, collectState, new ResponseCallback<CollectionInfo>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;

                Toaster.getInstance().show("请求失败");
            }

            @Override
            public void onSuccess(CollectionInfo Result) {
                if (isPageDestroyed()) return;

                if (Result == null || !Result.isCode()) {
                    return;
                }

                // The label and collectState flip only when the server's result is true, while the
                // server's message is shown in either case.
                if (Result.getData().isResult()) {
                    if (collectState == 0) {
                        collectionView.setText("取消收藏");
                        collectState = 1;
                    } else {
                        collectionView.setText("收藏");
                        collectState = 0;
                    }

                }
                Toaster.getInstance().show(Result.getData().getMessage());
            }
        });
    }

    public void showLoadingDialog() {
        // Reuses the shared dialog and dismisses it before showing it again, so repeated calls
        // leave a single visible instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog.show();
    }

    /**
     * Implemented by the host and called from highlightLesson with the checked lesson and its
     * index in lessons.
     */
    public interface LessonListener {
        void onLessonSelected(ChoiceLesson lesson, int position);
    }

    /**
     * Receives audioUrl or videoUrl from the listen/watch toggle, which is only visible when both
     * are non-empty.
     */
    public interface PlayUrlListener {
        void onUrlSelected(String url);
    }
}
