/*
 * Refreshes study-progress fields of a CourseInfo in place from the server, then hands the same
 * object to a callback. updateProgress routes by courseFlag to a courseware-detail query or a
 * special-topic query. Each response is dropped unless the owner page is still alive, the call
 * succeeded and the returned id equals the requested id. Failures and mismatches are silent, so
 * the callback fires only on a matching success.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.LseeionDetail;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialInfo;

import app.api.CourseApi;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;

/**
 * 刷新课程及专题的学习进度等属性
 */
public class CourseProgressUpdater {

    /**
     * Receives the caller's own CourseInfo instance after its fields were overwritten, not a copy.
     */
    public interface CourseProgressCallback {
        void onProgressUpdated(CourseInfo course);
    }

    public static void updateProgress(Object owner, int courseFlag, CourseInfo courseInfo, CourseProgressCallback callback) {
        if (owner == null || courseInfo == null) {
            return;
        }
        // 0 selects the courseware path and 1 the special-topic path; any other flag does nothing.
        if (courseFlag == 0) {
            //非专题课程
            fetchCourseDetail(owner, courseInfo, callback);
        } else if (courseFlag == 1) {
            //专题
            fetchSpecialInfo(owner, courseInfo, callback);
        }
    }

    /**
     * 查询公共目录课程详情，并更新课程进度数据
     *
     * @param owner
     * @param course
     */
    private static void fetchCourseDetail(Object owner, CourseInfo course, CourseProgressCallback callback) {
        // Prefers coursewareid and falls back to id; e.g. a blank coursewareid with id "c7"
        // requests "c7". The same value is compared with the response below.
        final String expectCoursewareId = StringUtils2.isBlank(course.getCoursewareid()) ? course.getId() : course.getCoursewareid();
        CourseApi.getCoursewareDetail(expectCoursewareId, new ResponseCallback<LseeionDetail>() {
            @Override
            public void onSuccess(LseeionDetail bean) {

                // The owner may have been destroyed while the request was in flight, so it is not
                // touched then.
                if (isContextInvalid(owner)) {
                    return;
                }

                if (course == null) {
                    return;
                }

                if (bean != null && bean.isCode() && bean.getData() != null) {
                    //刷新成功
                    CourseInfo courseDetail = bean.getData();
                    if (courseDetail == null) {
                        return;
                    }
                    if (StringUtils2.isBlank(courseDetail.getId()) && StringUtils2.isBlank(courseDetail.getCoursewareid())) {
                        return;
                    }

                    // The response is keyed the other way round, id first and coursewareid second,
                    // so a response whose id is "c7" matches the request above.
                    String detailCoursewareId = StringUtils2.isBlank(courseDetail.getId()) ? courseDetail.getCoursewareid() : courseDetail.getId();
                    if (expectCoursewareId.equals(detailCoursewareId)) {
                        //受服务端返回影响，不是同一个实体返回，直接打断逻辑
                        course.setClickrate(courseDetail.getClickrate());
                        course.setGrade(courseDetail.getGrade());
                        course.setStudytime(courseDetail.getStudytime());
                        course.setPlaypercentage(courseDetail.getPlaypercentage());

                        // callback is not null-checked; it must be non-null whenever a matching
                        // response can arrive.
                        callback.onProgressUpdated(course);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
    }

    /**
     * Null counts as invalid. An Activity is invalid when destroyed or finishing, and a
     * BaseFragment when isPageDestroyed reports so. Any other owner type is treated as valid.
     */
    public static boolean isContextInvalid(Object owner) {
        if (owner == null) {
            return true;
        }
        boolean invalid = false;
        if (owner instanceof Activity) {
            //Activity
            invalid = ((Activity) owner).isDestroyed();
            if (!invalid) {
                invalid = ((Activity) owner).isFinishing();
            }
        } else if (owner instanceof BaseFragment) {

            invalid = ((BaseFragment) owner).isPageDestroyed();
        }

        return invalid;
    }

    /**
     * 查询专题信息，并更新专题进度信息
     *
     * @param owner
     * @param course
     */
    private static void fetchSpecialInfo(Object owner, CourseInfo course, CourseProgressCallback callback) {
        // Unlike the courseware path, id is preferred here and coursewareid is the fallback.
        final String expectSpecialId = StringUtils2.isBlank(course.getId()) ? course.getCoursewareid() : course.getId();
        SpecialApi.refreshClassList(expectSpecialId, new ResponseCallback<SpecialBean>() {
            @Override
            public void onSuccess(SpecialBean bean) {
                if (isContextInvalid(owner)) {
                    return;
                }
                if (course == null) {
                    return;
                }

                // Only the first SpecialInfo in the list is considered.
                if (bean.getCode() && bean.getSpecialInfos() != null && bean.getSpecialInfos().size() != 0) {
                    SpecialInfo special = bean.getSpecialInfos().get(0);
                    if (special == null || StringUtils2.isBlank(special.getId())) {
                        return;
                    }
                    String specialId = special.getId();
                    if (expectSpecialId.equals(specialId)) {
                        try {
                            //同一专题
                            course.setFinishprogress(special.getPlaypercentage());

                            // The four counters arrive as strings, and a parse failure stops at
                            // that field. Earlier fields keep their new values and later ones stay
                            // unchanged. E.g. a non-numeric required study time still updates
                            // finish progress and compulsory number, and the catch below lets the
                            // callback run anyway.
                            course.setCompulsorynumber(Double.parseDouble(special.getCompulsorynumber()));
                            course.setRequiredstudytime(Double.parseDouble(special.getRequiredstudytime()));
                            course.setElectivenumber(Double.parseDouble(special.getElectivenumber()));
                            course.setElectivestudytime(Double.parseDouble(special.getElectivestudytime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onProgressUpdated(course);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
    }
}
