/*
 * Shows the teacher and course introduction for the playing course and up to three radio buttons
 * for choosing a lesson from the course's suite. loadCourse stores the course and asks the server
 * for its teachers; the reply goes to bindTeacher, which fills the texts and photo from the first
 * teacher, parses the suite JSON into lessons and passes them to bindLessons. bindLessons sets
 * which radios are visible and checked, then wires each radio so that choosing it shows the
 * loading dialog and reports the lesson and its index to the LessonSelectListener. One loading
 * dialog is shared: showLoading opens it and the teacher reply or bindLessons closes it.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import core.app.AppSession;
import app.util.StringUtils2;
import app.api.CourseApi;
import app.net.api.ResponseCallback;
import app.common.ui.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.TeacherInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgPlayIntroduce extends BaseFragment {

    private ImageView photoIv;
    private TextView teacherTv;
    private TextView introduceTv;
    private TextView lessonTv;
    private TextView descriptionTv;
    private LinearLayout radioLayout;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;
    /**
     * Receives lesson choices; must be set through setListener before a radio can be tapped, as
     * the radio handlers call it without a null check.
     */
    private LessonSelectListener listener;
    /**
     * Set by loadCourse before the request and read by bindTeacher when the reply arrives.
     */
    private CourseInfo courseInfo;
    private LoadingDialog loadingDialog;
    /**
     * True until a lesson matching the course id has been found once; after that, bindTeacher uses
     * the position passed by the caller.
     */
    private boolean firstLoad = true;

    /**
     * Uses only the first teacher; any text whose new value is empty keeps what it showed before.
     */
    private void bindTeacher(List<TeacherInfo.DataBean> teachers, int pos) {

        int position = pos;
        //TODO:只处理一个老师
        TeacherInfo.DataBean bean = teachers.get(0);
        if (bean == null) return;
        //老师title
        String name = bean.getName();
        String description1 = bean.getComment();
        //老师简介
        String introduce = bean.getDescription();

        // The course's own comment, not the teacher's, fills the lesson introduction.
        String lessonIntroduce = courseInfo.getComment();

        //课程信息
        String suitejson = courseInfo.getSuitejson();

        if (!StringUtils2.isEmpty(name)) {
            teacherTv.setText(name);
        }
        if (!StringUtils2.isEmpty(introduce)) {
            introduceTv.setText(introduce);
        }
        if (!StringUtils2.isEmpty(lessonIntroduce)) {
            // Four tab characters indent the first line of both longer texts.
            lessonTv.setText("\t\t\t\t" + lessonIntroduce);
        }
        if (!StringUtils2.isEmpty(description1)) {
            descriptionTv.setText("\t\t\t\t" + description1);
        }

        // The photo URL is the app's image base URL followed by the server file name; the
        // placeholder shows while it loads.
        String url = MyApplication.getImageBaseUrl() + bean.getPhoto_servername();
        Glide.with(getActivity()).load(url).placeholder(R.mipmap.head_teacher).into(photoIv);

        JSONArray array = null;
        List<ChoiceLesson> lessons = new ArrayList<>();
        try {
            String id = courseInfo.getId();
            // Text that is not a JSON array, or an entry missing one of the keys, throws
            // JSONException; it is caught, so bindLessons is skipped and the radios keep their
            // previous state.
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
                // Only on the first load, the lesson with the course's own id overrides pos; e.g.
                // for lesson ids a, b, c and course id b, position becomes 1 whatever pos was.
                if (coursewareid.equals(id) && firstLoad) {
                    firstLoad = false;
                    position = i;
                }
            }
            bindLessons(lessons, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * selectId is an index into lessons; only 0, 1 and 2 check a radio.
     */
    private void bindLessons(List<ChoiceLesson> lessons, int selectId) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Zero or one lesson hides the whole row, since there is nothing to choose; more than
        // three lessons match no branch and leave visibility as it was.
        if (lessons.size() == 0) {
            radioLayout.setVisibility(View.GONE);
        } else if (lessons.size() == 1) {
            firstRadio.setText(lessons.get(0).getShortname());
            radioLayout.setVisibility(View.GONE);
            firstRadio.setVisibility(View.GONE);
            secondRadio.setVisibility(View.GONE);
            thirdRadio.setVisibility(View.GONE);
        } else if (lessons.size() == 2) {
            firstRadio.setText(lessons.get(0).getShortname());
            secondRadio.setText(lessons.get(1).getShortname());
            radioLayout.setVisibility(View.VISIBLE);
            firstRadio.setVisibility(View.VISIBLE);
            secondRadio.setVisibility(View.VISIBLE);
            thirdRadio.setVisibility(View.GONE);
        } else if (lessons.size() == 3) {
            firstRadio.setText(lessons.get(0).getShortname());
            secondRadio.setText(lessons.get(1).getShortname());
            thirdRadio.setText(lessons.get(2).getShortname());
            radioLayout.setVisibility(View.VISIBLE);
            firstRadio.setVisibility(View.VISIBLE);
            secondRadio.setVisibility(View.VISIBLE);
            thirdRadio.setVisibility(View.VISIBLE);
        }

        // Listeners are detached before checking a radio here, so this does not call
        // onLessonSelected.
        firstRadio.setOnCheckedChangeListener(null);
        secondRadio.setOnCheckedChangeListener(null);
        thirdRadio.setOnCheckedChangeListener(null);
        if (selectId == 0) {
            firstRadio.setChecked(true);
        } else if (selectId == 1) {
            secondRadio.setChecked(true);
        } else if (selectId == 2) {
            thirdRadio.setChecked(true);
        }

        // Each handler captures this call's lessons list and later calls replace the handlers, so
        // a tap refers to the latest list; only a radio turning checked reports, with the index it
        // stands for.
        firstRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    listener.onLessonSelected(lessons.get(0), 0);
                }
            }
        });

        secondRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    listener.onLessonSelected(lessons.get(1), 1);
                }
            }
        });

        thirdRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    listener.onLessonSelected(lessons.get(2), 2);
                }
            }
        });
    }

    private void initView(View rootView) {
        teacherTv = (TextView) rootView.findViewById(R.id.teacher_tv);
        introduceTv = (TextView) rootView.findViewById(R.id.introduce_tv);
        lessonTv = (TextView) rootView.findViewById(R.id.lesson_introduce);
        descriptionTv = (TextView) rootView.findViewById(R.id.description_tv);
        photoIv = (ImageView) rootView.findViewById(R.id.image_icon);
        radioLayout = (LinearLayout) rootView.findViewById(R.id.radio_lin);
        firstRadio = (RadioButton) rootView.findViewById(R.id.rbt_0);
        secondRadio = (RadioButton) rootView.findViewById(R.id.rbt_1);
        thirdRadio = (RadioButton) rootView.findViewById(R.id.rbt_2);
    }

    /**
     * pos is the lesson index to check unless the first load finds the course's own lesson in the
     * suite.
     */
    public void loadCourse(CourseInfo courseInfo, int pos) {
        this.courseInfo = courseInfo;

        CourseApi.getTeachersByCoursewareId(AppSession.getInstance().getUser().getStudentId(), courseInfo.getId(), new ResponseCallback<TeacherInfo>() {
            @Override
            public void onSuccess(TeacherInfo data) {

                if (isPageDestroyed()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null reply or an empty teacher list stops here, so the lesson radios are not
                // rebuilt for that course.
                if (data == null) return;

                List<TeacherInfo.DataBean> teachers = data.getData();
                if (teachers == null || teachers.size() <= 0) {
                    return;
                }
                bindTeacher(teachers, pos);
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure only the loading dialog is closed; the views keep the previous
                // course's content.
                if (isPageDestroyed()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    public void setListener(LessonSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.frg_paly_introduce, null);
        initView(rootView);
        return rootView;
    }

    /**
     * One dialog is created lazily and reused; if it is already showing it is dismissed and shown
     * again.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    /**
     * Implemented by the host to load the lesson picked from the radios.
     */
    public interface LessonSelectListener {
        void onLessonSelected(ChoiceLesson lesson, int index);
    }

}
