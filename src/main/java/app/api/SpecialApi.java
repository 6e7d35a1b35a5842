/*
 * Wraps the topic-class, channel, course, exam and sign-up endpoints as static calls. Each fills a
 * JSONObject and passes it to the inherited postAppApi with an action name and a callback. Many
 * calls read the student id, and one the account id, from the AppSession singleton, so getUser()
 * must return a non-null user before they are invoked. Parameter keys differ in spelling and type
 * between endpoints (pageindex as a number against pageIndex as a string, studentid against
 * userid), and each must match what its action expects. No method returns a value, so these
 * requests cannot be cancelled from here.
 */
package app.api;

import app.net.api.ApiClient;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;

import core.app.AppSession;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.course.CourseInfoGET;
import com.torronex.http.entity.special.LessonGroupGET;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialBean1;
import com.torronex.http.entity.special.SpecialBean2;
import com.torronex.http.entity.special.SpecialBean3;
import com.torronex.http.entity.special.SpecialBean4;
import com.torronex.http.entity.special.SpecialBean5;
import com.torronex.http.entity.special.SpecialLessonBean;
import com.torronex.http.entity.special.SpecialLessonBean1;
import com.torronex.http.entity.special.SpecialSignInfo;
import com.torronex.http.entity.special.SpecialZoneGET;

public class SpecialApi extends ApiClient {
    /**
     * Action names sent as the first argument of postAppApi; several methods below pass literal
     * action strings instead of one of these constants.
     */
    public static final String topicClassInfoAction = "getTopicClassInfo"; //专题类,班级获取
    public static final String appTopicClassProgressAction = "getAppTopicClassProgress"; //专题班级进度
    public static final String examInfoAction = "getExamInfo"; //获取班级考试信息
    public static final String lastExamDetailsAction = "getLastExamDetailsInfo"; //最后一场考试信息
    public static final String isSignUpAction = "GetIsSignUp"; //获取是否有报名按钮
    public static final String signUpAction = "SignUp"; //专题班级报名
    public static final String frequencyChannelListAction = "getFrequencyChannelList"; //获取调频频道
    public static final String channelCourseListAction = "getChannelCourselList"; //获取调频频道课程
    public static final String refreshClassListAction = "refreshClassList"; //为您推荐刷新列表
    public static final String stationaryClassListAction = "getStationaryClassList"; //获取定点频道
    public static final String stationaryCourseListAction = "getStationaryCourseList"; //获取定点频道课程
    public static final String calcTopicProgressAction = "calctopicprogress"; //专题课程进度计算
    /**
     * Sends the class id, the session student id twice (as studentid and sourceuserid) and the
     * session account id; the callback has no type argument.
     */
    public static void calcTopicProgress(String classid, ResponseCallback callback){
        JSONObject params = new JSONObject();
        params.put("classid",classid);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        params.put("accountid", AppSession.getInstance().getUser().getAccountId());
        params.put("sourceuserid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(calcTopicProgressAction, params, callback);
    }


    /**
     * 获取资料列表
     */
    public static void getstudymaterials(String classid, int pageindex, int pagesize, ResponseCallback<SpecialBean3> callback){
        JSONObject params = new JSONObject();
        params.put("classid",classid);
        params.put("pageindex", pageindex);
        params.put("pagesize", pagesize);
        postAppApi("getstudymaterials", params, callback);
    }


    /**
     * 根据类别获取课件列表
     *
     * @param classid
     * @param categoryid
     * @param pageSize
     * @param pageIndex
     * @param callback
     */
    public static void loadCoursewareList(String classid, String categoryid, int pageSize, int pageIndex, ResponseCallback<SpecialLessonBean1> callback) {
        JSONObject params;
        String action;
        if (classid == null) {
            // Substitutes an empty string when StringUtils2 reports the session student id empty,
            // so the studentId key is present in every column-category request.
            String studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? ""
                    : AppSession.getInstance().getUser().getStudentId();
            params = new JSONObject();
            params.put("categoryid", categoryid);
            // Page numbers are sent as strings here, so pageIndex 2 goes out as "2", unlike the
            // numeric pageindex used by the other paged calls.
            params.put("pageIndex", pageIndex+"");
            params.put("pageSize", pageSize+"");
            params.put("studentId", studentId);
            action = "getAllCoursewareListByColumnCategory";
        } else {
            // A class-category request carries no student id, only classid, categoryid and the two
            // page fields.
            params = new JSONObject();
            params.put("classid", classid);
            params.put("categoryid", categoryid);
            params.put("pageIndex", pageIndex+"");
            params.put("pageSize", pageSize+"");
            action = "getAllCoursewareListByClassCategory";
        }
        postAppApi(action, params, callback);
    }

    /**
     * 加载对话栏目
     */
    public static void loadDialogueColumns(int pageindex, int pagesize, ResponseCallback<CourseInfoGET> callback) {
        JSONObject params = new JSONObject();
        params.put("pageindex", pageindex);
        params.put("pagesize", pagesize);
        postAppApi("selectDialogueColumn", params, callback);
    }


    /**
     * 加载调频频道
     */
    public static void loadFrequencyChannels(ResponseCallback<SpecialBean4> callback) {
        JSONObject params = new JSONObject();
        postAppApi(frequencyChannelListAction, params, callback);
    }

    /**
     * 获取必修/选修课程列表
     */
    public static void loadRequiredElectiveCourses(String classId, int pageSize, int pageIndex, ResponseCallback<SpecialLessonBean> callback) {
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        postAppApi("getTopicClassRequiredElectiveCourseListUseWeicatTwo", params, callback);
    }



    /**
     * 获取分类条目的观看日志
     * @param classId
     * @param callback
     */
    public static void loadClassCategoryCourseLog(String classId, ResponseCallback<LessonGroupGET> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        postAppApi("selectClassCategoryCourseLog", params, callback);
    }

    /**
     * 获取最后一场考试的信息
     * @param classId
     * @param callback
     */
    public static void loadLastExamDetails(String classId, ResponseCallback<SpecialBean2> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("userid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(lastExamDetailsAction, params, callback);
    }



    /**
     * 专题类,班级获取
     * @param classId
     * @param callback
     */
    public static void loadTopicClassInfo(String classId, ResponseCallback<SpecialBean> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(topicClassInfoAction, params, callback);
    }

/**
 * 获取专题班级进度
 * @param classId
 * @param callback
 */
    public static void loadAppTopicClassProgress(String classId, ResponseCallback<SpecialBean1> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(appTopicClassProgressAction, params, callback);
    }
    /**
     * 获取班级考试信息
     * @param classId
     * @param callback
     */
    public static void loadExamInfo(String classId, ResponseCallback<SpecialBean2> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("userid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(examInfoAction, params, callback);
    }

    /**
     * 为您推荐刷新列表
     * @param classId
     * @param callback
     */
    public static void refreshClassList(String classId, ResponseCallback<SpecialBean> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(refreshClassListAction, params, callback);
    }

    /**
     * 获取调频频道课程
     * @param id
     * @param callback
     */
    public static void loadChannelCourseList(String id, ResponseCallback<SpecialBean5> callback){
        JSONObject params = new JSONObject();
        params.put("id", id);
        postAppApi(channelCourseListAction, params, callback);
    }
    /**
     * 加载定点课程列表
     * @param classId
     * @param callback
     */
    public static void loadStationaryCourseList(String classId, ResponseCallback<SpecialBean5> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        postAppApi(stationaryCourseListAction, params, callback);
    }
    /**
     * 获取是否有报名按钮
     * @param classId
     * @param callback
     */
    public static void loadIsSignUp(String classId, ResponseCallback<SpecialSignInfo> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        postAppApi(isSignUpAction, params, callback);
    }
    /**
     * 获取定点频道
     * @param Name
     * @param callback
     */
    public static void loadStationaryClassList(String Name, ResponseCallback<SpecialBean4> callback){
        JSONObject params = new JSONObject();
        params.put("name", Name);
        postAppApi(stationaryClassListAction, params, callback);
    }
    /**
     * 专题班级报名
     * @param classId
     * @param callback
     */
    public static void signUp(String classId, ResponseCallback<ResultBean> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        postAppApi(signUpAction, params, callback);
    }

    /**
     * 获取专区数据
     * @param classId
     * @param callback
     */
    public static void loadZoneData(String classId, ResponseCallback<SpecialZoneGET> callback){
        JSONObject params = new JSONObject();
        params.put("classid", classId);
        params.put("studentid", AppSession.getInstance().getUser().getStudentId());
        postAppApi("GetZoneData", params, callback);
    }
}
