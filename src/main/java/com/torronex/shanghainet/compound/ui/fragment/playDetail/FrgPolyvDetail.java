/*
 * Shows the details of one course on the playback screen and handles the actions on it. loadCourse
 * feeds a CourseInfo into bindCourse. bindCourse fills the text views, parses the suite JSON into
 * lessons and builds the lesson tabs on the first load, and loadCourse then fetches teacher data
 * asynchronously. The host activity is cast to PolyvPlayDetailAtivity, whose loadingDialog and
 * hasCourseData decide whether its dialog is shown when a tab is chosen and dismissed after
 * loading. Collection, evaluation and the audio/video switch are driven by clicks. The views must
 * exist before any course is bound, so createContentView has to run before loadCourse. The host
 * must set the lesson and URL listeners before tabs change or the media switch is tapped.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import core.app.AppSession;
import app.api.CourseApi;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util.Toaster;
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
import com.torronex.shanghainet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.shanghainet.compound.ui.view.CommentDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

/**
 * Registers itself as the click handler for three views and as CommentDialog's evaluate listener,
 * so a finished evaluation locks the evaluate button.
 */
public class FrgPolyvDetail extends BaseFragment implements View.OnClickListener , CommentDialog.EvaluateListener {
    private View contentView;
    private RadioGroup radioGroup;
    private TextView collectionTv;
    private TextView evaluateTv;
    public TextView playingTv;
    private TextView teacherTv, introduceTv, lessonIntroduceTv, descriptionTv,publishTimeTv;
    private CourseInfo currentCourse;
    private TextView clickrateTv;
    private TextView studytimeTv;
    private TextView gradeTv;
    private TextView titleTv;
    private String teacherVideoUrl;
    private String audioUrl;
    private LoadingDialog loadingDialog;
    private LinearLayout bottomLayout;
    private Context context;

    private Fragment fragment;
    private CommentDialog evaluateDialog;
    /**
     * Passed to CourseApi.updateCollect to choose the operation, and flipped only when the server
     * reports a true result.
     */
    private int collectStatus;//1为已收藏，0为未收藏
    private FrgPlayTabDetail tabDetailFragment;
    private FrgPlayIntroduce introduceFragment;
    private ImageView imageIcon,switchingIcon;
    private LinearLayout radioLayout;
    private LinearLayout listenerLayout;

    /**
     * Read from the "fromType" argument, with 0 as the default; the value 1 hides the collection
     * row.
     */
    private int fromType;

    /**
     * Set by bindCourse and used for the progress lookup and for the CommentDialog of the course
     * now shown.
     */
    private String currentCourseId = "";

    @Override
    public void onFirstShow() {
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getActivity(), R.layout.frg_polyv_detail, null);
        // getArguments() must not be null here. fromType is read before initView because initView
        // uses it to hide the collection row.
        fromType = getArguments().getInt("fromType",0);
        initView(view);
        return view;
    }

    private void initView(View view) {
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_lin);
        listenerLayout = (LinearLayout) view.findViewById(R.id.listener_lin);
        switchingIcon = (ImageView) view.findViewById(R.id.Switching);
        studytimeTv = (TextView) view.findViewById(R.id.studytime_tv);
        clickrateTv = (TextView) view.findViewById(R.id.clickrate_tv);
        playingTv = (TextView) view.findViewById(R.id.playing_tv);
        gradeTv = (TextView) view.findViewById(R.id.grade_tv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        collectionTv = (TextView) view.findViewById(R.id.Collection);
        // The three clickable views all go to onClick, which dispatches on the view id.
        collectionTv.setOnClickListener(this);
        evaluateTv = (TextView) view.findViewById(R.id.tv_evaluate);
        evaluateTv.setOnClickListener(this);
        listenerLayout.setOnClickListener(this);
        teacherTv = (TextView) view.findViewById(R.id.teacher_tv);
        introduceTv = (TextView) view.findViewById(R.id.introduce_tv);
        lessonIntroduceTv = (TextView) view.findViewById(R.id.lesson_introduce);
        descriptionTv = (TextView) view.findViewById(R.id.description_tv);
        publishTimeTv = (TextView) view.findViewById(R.id.tv_publishtime);
        imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        radioLayout = (LinearLayout) view.findViewById(R.id.radio_lin);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        LinearLayout ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);

        if (fromType == 1){
            ll_collect.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the audio URL or the teacher video URL when the user taps the listen/watch switch.
     */
    public interface UrlListener {
        void onUrlChanged(String url);
    }

    private UrlListener urlListener;

    public void setUrlListener(UrlListener urlListener) {
        this.urlListener = urlListener;
    }

    /**
     * Receives the chosen lesson and its index in lessons, which is also the child index of its
     * tab in radioGroup.
     */
    public interface LessonSelectListener {
        void onLessonChosen(ChoiceLesson lesson, int index);
    }

    /**
     * Filled by bindCourse from the suite JSON in array order. Tabs are added in the same order,
     * so tab i corresponds to lessons.get(i).
     */
    private List<ChoiceLesson> lessons;
    private LessonSelectListener lessonSelectListener;

    public void setLessonSelectListener(LessonSelectListener listener) {
        this.lessonSelectListener = listener;
    }

    @Override
    public void onEvaluated() {
        // Puts the button into the same locked state that bindCourse uses when the course is
        // already appraised.
        evaluateTv.setText("已评价");
        evaluateTv.setFocusable(false);
        evaluateTv.setEnabled(false);
    }

    private CourseInfo courseInfo;

    /**
     * Adds one RadioButton per lesson, labelled with its suitesort, and checks the one at
     * indexFromBinding. If that index is outside the list, no tab is checked. The tab row is
     * hidden when there are fewer than two lessons. radioGroup is not cleared here; bindCourse
     * calls this only while firstLoad is true.
     */
    public void buildLessonTabs(final int indexFromBinding) {
        if (lessons.size() < 2) {
            radioLayout.setVisibility(View.GONE);
        } else {
            radioLayout.setVisibility(View.VISIBLE);
        }

        // At a density of 2.0 this gives 20px for the side padding and left margin and 10px for
        // the top and bottom padding.
        final int padding_left_right = DensityUtils.dp2px(getActivity(), 10);
        final int padding_top_bottom = DensityUtils.dp2px(getActivity(), 5);

        if (lessons != null && lessons.size() > 0) {
            for (int i = 0; i < lessons.size(); i++) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton);
                // On API 19 and below, reflection nulls the mButtonDrawable field on the
                // superclass (CompoundButton) to remove the radio indicator. If that fails, the
                // trace is printed and the default indicator stays.
                if (Build.VERSION.SDK_INT <= 19) {
                    try {
                        Field f_mButtonDrawable = radioButton.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                        f_mButtonDrawable.set(radioButton, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    radioButton.setButtonDrawable(null);
                }
                radioButton.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
                radioButton.setText(lessons.get(i).getSuitesort());
                // RadioGroup is a LinearLayout, so the params it creates while adding the button
                // are LinearLayout.LayoutParams. That is why the cast on the next line holds, and
                // why the margin is set only after addView.
                radioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                params.leftMargin = padding_left_right;
                radioButton.setLayoutParams(params);

                // Only the checked tab is coloured white here. The other tabs keep their default
                // colour until the first change, when onLessonSelected recolours every tab.
                if (indexFromBinding == i) {
                    radioButton.setChecked(true);
                    radioButton.setTextColor(getResources().getColor(R.color.white));
                }

            }
        }
        // the listener is attached after the initial check so that building the tabs does not fire a selection
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                onLessonSelected(group);
            }
        });
    }

    /**
     * Walks the first lessons.size() children and compares each id with the checked id. The match
     * turns white and is reported to lessonSelectListener, and the rest get the normal content
     * colour. The host's loading dialog is shown only when it exists and hasCourseData is true.
     */
    private void onLessonSelected(RadioGroup group) {
        int textColorOfRadioButtonSelect = getResources().getColor(R.color.white);
        int textColorOfRadioButtonNormal = getResources().getColor(R.color.text_content);
        for (int i = 0; i < lessons.size(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getId() == group.getCheckedRadioButtonId()) {
                rb.setTextColor(textColorOfRadioButtonSelect);

                lessonSelectListener.onLessonChosen(lessons.get(i), i);
                if (((PolyvPlayDetailAtivity)getActivity()).loadingDialog != null && ((PolyvPlayDetailAtivity)getActivity()).hasCourseData){
                    ((PolyvPlayDetailAtivity)getActivity()).loadingDialog.show();
                }
            } else {
                rb.setTextColor(textColorOfRadioButtonNormal);
            }
        }
    }

    /**
     * True until the first bind with a non-blank suite JSON builds the tabs. Later binds re-parse
     * lessons but keep the existing tabs and the existing checked tab.
     */
    private boolean firstLoad = true;

    /**
     * Binds the course synchronously, then requests the teachers for this courseware and the
     * session's student id. Both callbacks do nothing once the page is destroyed. Otherwise both
     * dismiss the host dialog when hasCourseData is true. Success also dismisses this fragment's
     * own dialog and shows the first teacher when the list is non-empty.
     */
    public void loadCourse(CourseInfo courseInfo, final int indexFromBinding) {
        bindCourse(courseInfo, indexFromBinding);

        CourseApi.getTeachersByCoursewareId(AppSession.getInstance().getUser().getStudentId(), courseInfo.getId(), new ResponseCallback<TeacherInfo>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                if (((PolyvPlayDetailAtivity)getActivity()).loadingDialog != null && ((PolyvPlayDetailAtivity)getActivity()).hasCourseData){
                    ((PolyvPlayDetailAtivity)getActivity()).loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(TeacherInfo teacherInfo) {
                if (isPageDestroyed()) {
                    return;
                }
                if (((PolyvPlayDetailAtivity)getActivity()).loadingDialog != null && ((PolyvPlayDetailAtivity)getActivity()).hasCourseData){
                    ((PolyvPlayDetailAtivity)getActivity()).loadingDialog.dismiss();
                }
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                if (teacherInfo != null) {
                    List<TeacherInfo.DataBean> list = teacherInfo.getData();
                    if (list != null && list.size() > 0) {
                        showTeacherInfo(list);
                    }
                }
            }
        });
    }

    /**
     * Integer.parseInt and Double.parseDouble throw NumberFormatException on null or non-numeric
     * fields. That exception leaves this method before any later view is updated.
     */
    private void bindCourse(CourseInfo courseInfo, int indexFromBinding) {
        this.currentCourse = courseInfo;
        this.courseInfo = courseInfo;
        currentCourseId = courseInfo.getId();
        // Dropping the dialog makes loadCommentsAndShow build a new one bound to the new course
        // id.
        evaluateDialog = null;
        String courseInfoStr = courseInfo.getComment();
        titleTv.setText(courseInfo.getName());
        int collectID = Integer.parseInt(courseInfo.getIfcollectedcourse());
        int evaluateStatus = Integer.parseInt(courseInfo.getIsappraised());
        double clickrate = Double.parseDouble(courseInfo.getClickrate());
        double grade = Double.parseDouble(courseInfo.getGrade());
        double studytime = Double.parseDouble(courseInfo.getStudytime());
        String publishTime = courseInfo.getPublishtime();
        if (null != publishTime) {
            try {
                // Keeps the first ten characters of the publish time; for a 19-character value,
                // characters 0 to 9 are shown. A shorter string throws, and the exception is
                // logged with the old text left in place.
                CharSequence time = publishTime.subSequence(0,10);
                publishTimeTv.setText("发布时间："+time);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // An ifcollectedcourse value of 0 means not collected; any other number means collected.
        if (collectID == 0) {
            collectionTv.setText("收藏");
            collectStatus = 0;
        } else {
            collectionTv.setText("取消收藏");
            collectStatus = 1;
        }

        bottomLayout.setVisibility(View.VISIBLE);


        if (evaluateStatus == 0) {
            evaluateTv.setText("评价");
            evaluateTv.setFocusable(true);
            evaluateTv.setEnabled(true);
        } else {
            evaluateTv.setText("已评价");
            evaluateTv.setFocusable(false);
            evaluateTv.setEnabled(false);
        }

        // Disabling comments overrides the appraisal state: the label goes back to "评价" but the
        // button is greyed and disabled.
        Integer commentable = courseInfo.getIfenablecomment();
        if (commentable != null && commentable == 0) {
            evaluateTv.setText("评价");
            evaluateTv.setBackgroundColor(Color.parseColor("#a8a8a8"));
            evaluateTv.setFocusable(false);
            evaluateTv.setEnabled(false);
        }
        if (!StringUtils2.isEmpty(courseInfoStr)) {
            // Four tab characters indent the intro, and a placeholder text is used when the
            // comment is empty.
            lessonIntroduceTv.setText("\t\t\t\t" + courseInfoStr);
        } else {
            lessonIntroduceTv.setText("\t\t\t\t" + "暂无简介");
        }
        try {
            // The click rate is truncated to an int, so 12.7 shows "12". Grade and study time keep
            // double formatting, so a grade of 5 shows "5.0".
            clickrateTv.setText((int) clickrate + "");
        } catch (Exception e) {
        }
        gradeTv.setText(grade + "");
        studytimeTv.setText(studytime + "");

        // Media URLs are set before the suite check so the switch state is updated even for
        // courses without a suite.
        setupMediaUrls(courseInfo);

        String suiteJson = courseInfo.getSuitejson();
        // A blank suite returns before lessons is replaced, so the previous lessons and tabs stay,
        // and the host dialog is not dismissed on this path.
        if (StringUtils2.isBlank(suiteJson)) {
            return;
        }
        lessons = new ArrayList<>();
        try {
            // Starts from the caller's index. On the first load it is replaced by the position of
            // the entry whose coursewareid equals this course id; if the course is the third
            // entry, pos becomes 2. If several entries match, the last one wins.
            int pos = indexFromBinding;
            String courseId = courseInfo.getId();
            if (!StringUtils2.isBlank(suiteJson)) {
                JSONArray array = new JSONArray(suiteJson);
                int len = array.length();
                ChoiceLesson l;
                for (int i = 0; i < len; i++) {
                    l = new ChoiceLesson();
                    JSONObject object = array.optJSONObject(i);
                    // getString and getInt throw JSONException on a missing key. That is caught
                    // below, leaving lessons filled up to the bad entry and skipping both the tab
                    // build and the dismiss.
                    String coursewareid = object.getString("coursewareid");

                    l.setCoursewareid(coursewareid);
                    l.setCoursewarename(object.getString("coursewarename"));
                    l.setRealduration(object.getInt("realduration"));

                    l.setSuitesort(object.getString("suitesort"));
                    l.setShortname(object.getString("shortname"));
                    lessons.add(l);
                    // 设置当前定位的索引
                    if (coursewareid.equals(courseId) && firstLoad) {
                        pos = i;
                    }

                }
            }
            if (firstLoad) {
                buildLessonTabs(pos);
                firstLoad = false;
            }
            if (((PolyvPlayDetailAtivity)getActivity()).loadingDialog != null && ((PolyvPlayDetailAtivity)getActivity()).hasCourseData){
                ((PolyvPlayDetailAtivity)getActivity()).loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both URLs and hides the listen/watch switch when either one is empty. It only hides
     * the layout and never makes it visible again.
     */
    private void setupMediaUrls(CourseInfo course) {
        this.teacherVideoUrl = course.getTeachervideo();
        this.audioUrl = course.getAudio_url();

        if (StringUtils2.isEmpty(teacherVideoUrl) || StringUtils2.isEmpty(audioUrl)) {
            if (StringUtils2.isEmpty(teacherVideoUrl)) {
                StringUtils2.isEmpty(audioUrl);
            }
            listenerLayout.setVisibility(View.GONE);
            return;
        }


    }

    /**
     * Only the first teacher is shown, and "暂无" stands in for an empty name, description or
     * comment. The photo URL is the application's image base URL joined with the server file name,
     * with a default head image as placeholder.
     */
    private void showTeacherInfo(List<TeacherInfo.DataBean> list) {

        TeacherInfo.DataBean common = list.get(0);
        String name = common.getName();
        String comment = common.getComment();
        String description = common.getDescription();

        if (!StringUtils2.isEmpty(name)) {
            teacherTv.setText(name);
        } else {
            teacherTv.setText("暂无");
        }
        if (!StringUtils2.isEmpty(description)) {
            introduceTv.setText(description);
        } else {
            introduceTv.setText("暂无");
        }

        if (!StringUtils2.isEmpty(comment)) {
            descriptionTv.setText("\t\t\t\t" + comment);
        } else {
            descriptionTv.setText("\t\t\t\t" + "暂无");
        }
        String imageUrl = MyApplication.getImageBaseUrl() + common.getPhoto_servername();
        Glide.with(getActivity()).load(imageUrl).placeholder(R.mipmap.head_teacher).into(imageIcon);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Collection:
                toggleCollection();
                break;
            case R.id.tv_evaluate:
                checkFinishedThenEvaluate(v);
                break;

            case R.id.listener_lin:
            // The label shows the mode a tap switches to. When it reads "听课", the audio URL is
            // sent and the label and icon switch to the watch state. Otherwise the teacher video
            // URL is sent and the listen state is restored.
            if ("听课".equals(playingTv.getText().toString())){
                playingTv.setText("看课");
                urlListener.onUrlChanged(audioUrl);


                switchingIcon.setImageResource(R.mipmap.look_video);


            } else {
                playingTv.setText("听课");
                urlListener.onUrlChanged(teacherVideoUrl);
                switchingIcon.setImageResource(R.mipmap.headset_iv);

            }
            break;
        }
    }

    /**
     * 检查是否已经学完
     * 没学完无法评价
     */
    private void checkFinishedThenEvaluate(final View view) {
            // A new LoadingDialog is created on each tap and stays up across both requests. It is
            // dismissed on every failure path here or in loadCommentsAndShow.
            loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        CourseListApi.getCommonCourseInfo(currentCourseId, new ResponseCallback<NormalCourseGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                loadingDialog.dismiss();
                Toaster.showGlobal("未能获取课程进度");
            }

            @Override
            public void onSuccess(NormalCourseGet courseGet) {
                if (isPageDestroyed()) {
                    return;
                }
                // The reply must have a true code and at least one data item, and only the first
                // item's isfinished value is checked.
                if (!courseGet.isCode() || courseGet.getData() == null || courseGet.getData().size() <= 0) {
                    loadingDialog.dismiss();
                    Toaster.showGlobal("未能获取课程进度");
                    return;
                }
                String isFinishStr = courseGet.getData().get(0).getIsfinished();
                // Only the exact string "1" counts as finished. Any other value, including null,
                // shows the not-finished toast.
                if ("1".equals(isFinishStr)) {
                    loadCommentsAndShow(view);
                } else {
                    loadingDialog.dismiss();
                    Toaster.showGlobal("课程未看完，暂无法评价");
                }
            }
        });
    }

    /**
     * Fetches the comment data so its evaluates can be handed to the dialog. The dialog opens only
     * if the label still reads "评价", which excludes a course that was already appraised in the
     * meantime.
     */
    private void loadCommentsAndShow(final View view) {
        CourseApi.getCommentDataList(new ResponseCallback<CommentBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(CommentBean commentBean) {
                if (isPageDestroyed()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if ("评价".equals(evaluateTv.getText().toString())) {
                    // The dialog is reused until another course is bound.
                    if (evaluateDialog == null){
                        // The dialog is bound to currentCourseId and reports back through
                        // onEvaluated. It is reused until bindCourse resets it for another course.
                        evaluateDialog = new CommentDialog(getActivity(), currentCourseId, commentBean.getDataBean().getEvaluates());

                        evaluateDialog.setEvaluateListener(FrgPolyvDetail.this);
                        evaluateDialog.setHostActivity(getActivity());
                    }
                    evaluateDialog.showAt(view);
                }
            }
        });
    }

    /**
     * 切换收藏状态
     */
    public void toggleCollection() {
        List<String> collectList = new ArrayList<>();
        AddDeleteColl add = new AddDeleteColl();
        if (currentCourse != null) {
            add.setStudentid(AppSession.getInstance().getUser().getStudentId());
            add.setCoursewareid(currentCourse.getId());
        }
        // collectStatus tells the server whether to add or remove the collection. If no course is
        // bound, the entity is sent without a student or courseware id.
        CourseApi.updateCollect(add, collectStatus, new ResponseCallback<CollectionInfo>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                Toaster.getInstance().show("请求失败");
            }

            @Override
            public void onSuccess(CollectionInfo collectionInfo) {
                if (isPageDestroyed()) {
                    return;
                }
                if (collectionInfo == null || !collectionInfo.isCode()) {
                    return;
                }
                // The label and state flip only when the server's result is true. The server
                // message is toasted whenever the code is true, including when the result is
                // false.
                if (collectionInfo.getData().isResult()) {
                    if (collectStatus == 0) {
                        collectionTv.setText("取消收藏");
                        collectStatus = 1;
                    } else {
                        collectionTv.setText("收藏");
                        collectStatus = 0;
                    }
                }
                Toaster.getInstance().show(collectionInfo.getData().getMessage());
            }
        });
    }

    /**
     * Creates the dialog lazily, and dismisses it if it is already showing before showing it
     * again, so it ends up showing either way.
     */
    public void refreshLoading() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }
}
