/*
 * Builds request bodies for course and class listings, collections, columns, schedules, QR codes,
 * account changes and action tracking, and sends each through postAppApi with an action name and
 * the caller's callback. getElectiveCourseList, getCoursewareListByCategory and
 * getCoursewareListByCate only fill in fixed arguments and delegate to searchCoursewareList, which
 * builds the shared search body. searchCoursewareList and getSignedClassList both switch to a
 * no-session action when the AppSession user's student id is empty. Student ids come from the
 * session in some methods and from arguments in others, and the paging keys are pageindex/pagesize
 * in some methods and pageIndex/pageSize in others.
 */
package app.api;

import core.app.AppSession;
import app.net.api.ApiClient;
import app.net.api.ResponseCallback;
import app.util.Md5Util;
import app.util.StringUtils2;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.DataGet;
import com.torronex.http.entity.column.ColumnCourseBean;
import com.torronex.http.entity.column.ColumnIntroduceBean;
import com.torronex.http.entity.course.myKC.MyKcGet;
import com.torronex.http.entity.course.myKS.MyKsGet;
import com.torronex.http.entity.course.normalCourse.NormalCourseDeleteGet;
import com.torronex.http.entity.course.normalCourse.NormalCourseGet;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;

/**
 * Every method is static and void, so any response reaches callers only through the
 * ResponseCallback they pass in.
 */
public class CourseListApi extends ApiClient {

    /**
     * 官方课程列表
     *
     * @param orderByTime
     * @param orderByView
     * @param searchType
     * @param pageIndex
     * @param onePageCount
     * @param callback
     * @return void
     * @Title: getElectiveCourseList
     */
    public static void getElectiveCourseList(int orderByTime, int orderByView, int searchType, int pageIndex,
                                             int onePageCount, String pStudentId, ResponseCallback<CourseXuanKCGet> callback) {

        // Forwards with filterCourse "app" and empty condation, category and catalog values.
        // orderByTime becomes orderCreatetime and orderByView becomes orderGradecount in the
        // search body, and pStudentId fills studentid.
        searchCoursewareList("app", orderByTime, orderByView, searchType, "", "", "", "", pageIndex, onePageCount,
                pStudentId, callback);
    }

    /**
     * 获取必修或选修课程列表
     *
     * @param callback
     * @return void
     * @Title: getMustOrChoiceClassList
     */
    public static void getMustOrChoiceClassList(int isMustClassType, int pageIndex, int pageCount, String pUserId,
                                                final ResponseCallback<CourseXuanZTGet> callback) {
        // isMustClassType goes into ifmustclass unchanged and both keyword fields are empty; the
        // user id comes from the argument, not the session.
        JSONObject json = new JSONObject();
        json.put("userid", pUserId);
        json.put("keywords1", "");
        json.put("keywords2", "");
        json.put("ifmustclass", isMustClassType);
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageCount);
        postAppApi("getMustOrChoiceClassDataListForWCate", json, callback);
    }

    /**
     * 获取已报名课程列表
     *
     * @param callback
     * @return void
     * @Title: getSignedClassList
     */
    public static void getSignedClassList(int pageIndex, int pageCount, final ResponseCallback<CourseXuanZTGet> callback) {
        JSONObject json = new JSONObject();
        // The session's student id fills userid and also chooses the action below, so an empty id
        // reaches the no-session action as an empty userid; graduatestatus is fixed at 0.
        json.put("userid", AppSession.getInstance().getUser().getStudentId());
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageCount);
        json.put("graduatestatus", 0);
        json.put("keywords1", "");
        json.put("keywords2", "");
        // 未登录时使用无会话接口
        postAppApi(StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "GetPlanInClassListNoSession" : "getSignClassByUser", json, callback);
    }

    /**
     * 获取收藏课程列表
     *
     * @param callback
     * @return void
     * @Title: getCollectedCourseList
     */
    public static void getCollectedCourseList(int pageindex, int pageSize, String studentID, final ResponseCallback<NormalCourseGet> callback) {
        JSONObject json = new JSONObject();
        // All three values come from the arguments and are sent under lowercase keys to mycollect.
        json.put("studentid", studentID);
        json.put("pageindex", pageindex);
        json.put("pagesize", pageSize);
        postAppApi("mycollect", json, callback);
    }

    /**
     * 课程分类----->课程列表
     *
     * @param searchType
     * @param searchName
     * @param callback
     * @return void
     * @Title: getCoursewareListByCategory
     */
    public static void getCoursewareListByCategory(int searchType, String searchName, int pageIndex, int pageSize, String studentID,
                                                   final ResponseCallback<CourseXuanKCGet> callback) {

        // Both orderings are fixed at 1, filterCourse is empty, and searchName is sent as
        // condation with no category filter. For example, searchType 2 with "math" sends
        // searchType 2, condation "math" and empty onecate, twocate and catalogid.
        searchCoursewareList("", 1, 1, searchType, searchName, "", "", "", pageIndex, pageSize, studentID, callback);
    }

    public static void getCoursewareListByCate(String oneCategory, String twoCategory, String catalogId, int pageIndex, int pageSize, String studentID,
                                               final ResponseCallback<CourseXuanKCGet> callback) {

        // searchType is fixed at 1 and condation is empty; the two category values and catalogId
        // are the only filters forwarded.
        searchCoursewareList("", 1, 1, 1, "", oneCategory, twoCategory, catalogId, pageIndex, pageSize, studentID, callback);
    }

    /**
     * 搜索课程列表
     *
     * @param searchType
     * @param condation
     * @param oneCategory  一级分类
     * @param twoCategory  二级分类
     * @param catalogId    目录id
     * @param filterCourse
     * @param callback
     * @return void
     * @Title: searchCoursewareList
     */
    public static void searchCoursewareList(String filterCourse, int timeOrderbyType, int viewOrderbyType, int searchType,
                                            String condation, String oneCategory, String twoCategory, String catalogId, int pageIndex,
                                            int pageSize, String studentID, final ResponseCallback<CourseXuanKCGet> callback) {
        // Paging keys here are camelCase pageIndex and pageSize, unlike most other requests in
        // this class. courseType and allCount are always "" and 0, whatever the paging arguments.
        JSONObject json = new JSONObject();
        json.put("searchType", searchType);
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        // studentid comes from the argument, but the action choice below reads the session
        // instead. A caller that passes "42" while the session id is empty still reaches the
        // no-session action, with studentid "42".
        json.put("studentid", studentID);
        json.put("condation", condation);
        json.put("onecate", oneCategory);
        json.put("twocate", twoCategory);
        json.put("catalogid", catalogId);
        json.put("courseType", "");
        json.put("allCount", 0);
        // maxSize stays 10 even when pageSize differs; for example, pageSize 20 still sends
        // maxSize 10.
        json.put("maxSize", 10);
        json.put("filterCourse", filterCourse);
        json.put("orderCreatetime", timeOrderbyType);
        json.put("orderGradecount", viewOrderbyType);

        // When StringUtils2.isEmpty reports the session's student id as empty, this selects
        // getcoursewarelistforwcateNoSession; otherwise it selects getallcoursewarelist.
        postAppApi(StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "getcoursewarelistforwcateNoSession" : "getallcoursewarelist",
                json, callback);
    }

    /**
     * 获取在学课程列表
     *
     * @param filterCourse
     * @param pageSize
     * @param callback
     * @return void
     * @Title: getStudyingCourseList
     */
    public static void getStudyingCourseList(String filterCourse, String action, int pageIndex, int pageSize, String studentID,
                                             final ResponseCallback<MyKcGet> callback) {
        JSONObject json = new JSONObject();
        json.put("studentid", studentID);
        // The parameter named action is sent as isfinished; the request always goes to
        // haveStudyCourse.
        json.put("isfinished", action);
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);
        // filterCourse is forwarded unchanged, under the same key that searchCoursewareList uses.
        json.put("filterCourse", filterCourse);

        postAppApi("haveStudyCourse", json, callback);
    }

    /**
     * 删除在学课程
     *
     * @param studentId
     * @param coursewareId
     * @param pkey
     * @param callback
     * @return void
     * @Title: deleteStudyingCourse
     */
    public static void deleteStudyingCourse(String studentId, String coursewareId, String pkey,
                                            final ResponseCallback<NormalCourseDeleteGet> callback) {
        JSONObject json = new JSONObject();
        // The student id, courseware id and pkey all come from the caller; nothing is read from
        // the session.
        json.put("studentid", studentId);
        json.put("pkey", pkey);
        json.put("coursewareid", coursewareId);

        postAppApi("deleteDeleteStudyingCourse", json, callback);
    }

    /**
     * 获取课程集列表
     *
     * @param studentId
     * @param catalogId
     * @param searchName
     * @param filterCourse
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return void
     * @Title: getCourseSetList
     */
    public static void getCourseSetList(String studentId, String catalogId, String searchName, String filterCourse,
                                        int pageIndex, int pageSize, final ResponseCallback<CourseXuanKCGet> callback) {
        JSONObject json = new JSONObject();
        json.put("studentid", studentId);
        json.put("catalogid", catalogId);
        // searchName is sent under the lowercase key searchname, and paging uses pageindex and
        // pagesize.
        json.put("searchname", searchName);
        json.put("filterCourse", filterCourse);
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);

        postAppApi("courseSetList", json, callback);
    }

    /**
     * 登陆密码重置
     *
     * @param newPwd
     * @param confirmPwd
     * @param callback
     * @return void
     * @Title: updatePassword
     */
    public static void updatePassword(String newPwd, String confirmPwd, final ResponseCallback callback) {

        // This action carries an appuser/ prefix, yet it goes through postAppApi like the bare
        // action names.
        String url = "appuser/UpdateUserPwd";

        JSONObject json = new JSONObject();
        json.put("userid", AppSession.getInstance().getUser().getStudentId());
        // Both passwords are hashed with Md5Util.md5 before sending. This method does not compare
        // them, so unequal values are sent as they are.
        json.put("pwdone", Md5Util.md5(newPwd));
        json.put("pwdtwo", Md5Util.md5(confirmPwd));

        postAppApi(url, json, callback);
    }

    /**
     * 手机更换获取验证码
     *
     * @param newPhone
     * @param callback
     * @return void
     * @Title: updateCellPhoneRequestCode
     */
    public static void updateCellPhoneRequestCode(String newPhone, final ResponseCallback callback) {

        // First step of a phone change: sends the new number with the session's user id to request
        // a code.
        String url = "appuser/UpdateUserCellPhoneGetPCode";

        JSONObject json = new JSONObject();
        // All three account-change requests in this class send the session's student id as userid.
        json.put("userid", AppSession.getInstance().getUser().getStudentId());
        json.put("cellphone", newPhone);

        postAppApi(url, json, callback);
    }

    /**
     * 修改手机号
     *
     * @param cellPhone
     * @param pCode
     * @param callback
     * @return void
     * @Title: updateCellPhone
     */
    public static void updateCellPhone(String cellPhone, String pCode, final ResponseCallback callback) {

        String url = "appuser/UpdateUserCellPhone";

        JSONObject json = new JSONObject();
        // Second step: sends the number and pCode as cellphone and pcode, together with the
        // session's user id.
        json.put("userid", AppSession.getInstance().getUser().getStudentId());
        json.put("cellphone", cellPhone);
        json.put("pcode", pCode);

        postAppApi(url, json, callback);
    }

    /**
     * 获取线下课程列表
     *
     * @param callback
     * @return void
     * @Title: getUnderLineClassList
     */
    public static void getUnderLineClassList(final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // Only the session's student id is sent.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());

        postAppApi("getUnderLineClass", json, callback);
    }

    /**
     * 获取考勤列表
     *
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return void
     * @Title: getStudentAttendanceList
     */
    public static void getStudentAttendanceList(String classid, String pageIndex, String pageSize, final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // Sends the session id with the caller's class id; the page values are strings here and
        // are sent as given.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("classid", classid);
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);

        postAppApi("getstudentattendancelist", json, callback);
    }

    /**
     * 获取当前用户的二维码
     *
     * @param callback
     * @return void
     * @Title: getQrCode
     */
    public static void getQrCode(final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // Uses the camelCase key studentId; getQrCodeForStudent builds the same body and posts to
        // the same GetOnlyQrCode action.
        json.put("studentId", AppSession.getInstance().getUser().getStudentId());
        postAppApi("GetOnlyQrCode", json, callback);
    }

    /**
     * 获取微信班级课程列表
     *
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return void
     * @Title: getMyClassListByWeChat
     */
    public static void getMyClassListByWeChat(int pageIndex, int pageSize, String studentID,
                                              final ResponseCallback<CourseXuanZTGet> callback) {

        JSONObject json = new JSONObject();
        // The caller's student id goes under userid, and both keyword fields are empty.
        json.put("userid", studentID);
        json.put("keywords1", "");
        json.put("keywords2", "");
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);
        // The body matches the one built by getMustOrChoiceClassList, minus ifmustclass.
        postAppApi("getMyClassListUseWeicatApp", json, callback);
    }

    /**
     * 获取课程信息
     *
     * @param id
     * @param callback
     * @return void
     * @Title: getCommonCourseInfo
     */
    public static void getCommonCourseInfo(String id, final ResponseCallback<NormalCourseGet> callback) {
        JSONObject json = new JSONObject();
        // The course id goes under coursewareid, alongside the session's student id.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("coursewareid", id);

        postAppApi("GetCommonCourseInfo", json, callback);
    }

    /**
     * 我的日程列表
     *
     * @param callback
     */
    public static void getMyTaskList(final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // Sends the session user's name as logname together with the student id.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("logname", AppSession.getInstance().getUser().getName());

        postAppApi("MyTaskList", json, callback);
    }

    /**
     * 精选专栏
     *
     * @param isexcellent
     * @param search      专栏名字的关键词
     * @param pageIndex   页码
     * @param pageSize    页面数量
     * @param callback
     * @return void
     * @Title: getBoutiqueColumnList
     */
    public static void getBoutiqueColumnList(String isexcellent, String search, String pageIndex, String pageSize, final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // No student id is sent; all four values come from the caller as strings.
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);
        json.put("search", search);
        json.put("isexcellent", isexcellent);
        postAppApi("boutiqueColumnList", json, callback);
    }

    /**
     * 获取弹框列表
     *
     * @param callback
     * @return void
     * @Title: getProjectileFrameList
     */
    public static void getProjectileFrameList(final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        // Sends the same student id and logname body as getMyTaskList; only the action,
        // ProjectileFrameList, differs.
        json.put("logname", AppSession.getInstance().getUser().getName());
        postAppApi("ProjectileFrameList", json, callback);
    }


    /**
     * 获取精品专栏课程列表
     *
     * @param boutiquecolumnid
     * @param callback
     * @return void
     * @Title: getBoutiqueColumnCourseList
     */
    public static void getBoutiqueColumnCourseList(String boutiquecolumnid, final ResponseCallback<ColumnCourseBean> callback) {
        JSONObject json = new JSONObject();
        // Always asks for page 1 with 100 rows and ifrand "0", so the caller cannot page through
        // this list, and rows past the first 100 are not requested.
        json.put("pageindex", 1);
        json.put("pagesize", 100);
        json.put("id", boutiquecolumnid);
        json.put("ifrand", "0");

        postAppApi("boutiqueColumnCourseList", json, callback);
    }

    /**
     * 获取挨机蜜资源
     *
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return void
     * @Title: getAjimideList
     */
    public static void getAjimideList(String pageIndex, String pageSize, final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // search is always empty, so only the paging arguments shape this request.
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);
        json.put("search", "");

        postAppApi("getajimideList", json, callback);
    }

    /**
     * 获取正在学习课程列表
     *
     * @param studentid
     * @param userid
     * @param pageIndex
     * @param callback
     * @return void
     * @Title: getStudyingCourse
     */
    public static void getStudyingCourse(String studentid, String userid, String pageIndex, final ResponseCallback<DataGet> callback) {
        JSONObject json = new JSONObject();
        json.put("studentid", studentid);
        json.put("userid", userid);
        json.put("pageindex", pageIndex);
        // Page size is fixed at the string "10"; both ids come from the caller.
        json.put("pagesize", "10");

        postAppApi("getStudyingCourse", json, callback);
    }

    /**
     * 首页专栏接口
     *
     * @param pageIndex
     * @param orderBy
     * @param searchName
     * @param callback
     * @return void
     * @Title: getSpecialColumnList
     */
    public static void getSpecialColumnList(String pageIndex, String orderBy, String searchName, final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // Page size is fixed at the string "15" and the keys are camelCase; searchHotCourseList
        // builds the same body shape for HotSearchGetCourseList.
        json.put("pageSize", "15");
        json.put("pageIndex", pageIndex);
        json.put("orderBy", orderBy);
        json.put("searchName", searchName);

        postAppApi("getSpecialColumnList", json, callback);
    }

    /**
     * 首页热门课程搜索
     *
     * @param PageIndex
     * @param orderBy
     * @param searchname
     * @param callback
     * @return void
     * @Title: searchHotCourseList
     */
    public static void searchHotCourseList(String PageIndex, String orderBy, String searchname, final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        json.put("pageSize", "15");
        // Uses the same body layout as getSpecialColumnList, filled with the caller's page,
        // ordering and search text.
        json.put("pageIndex", PageIndex);
        json.put("orderBy", orderBy);
        json.put("searchName", searchname);

        postAppApi("HotSearchGetCourseList", json, callback);
    }

    /**
     * 精品专栏介绍
     *
     * @param id
     * @param callback
     * @return void
     * @Title: getBoutiqueIntroduction
     */
    public static void getBoutiqueIntroduction(String id, final ResponseCallback<ColumnIntroduceBean> callback) {
        JSONObject json = new JSONObject();
        // Only the column id is sent.
        json.put("id", id);
        postAppApi("getBoutiqueIntroduction", json, callback);
    }

    /**
     * 课程大厅
     *
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return void
     * @Title: getHomePageClassList
     */
    public static void getHomePageClassList(String pageIndex, String pageSize, final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // graduatestatus is fixed at 0 and the session's id goes under camelCase studentId, while
        // the paging keys stay lowercase.
        json.put("pageindex", pageIndex);
        json.put("pagesize", pageSize);
        json.put("studentId", AppSession.getInstance().getUser().getStudentId());
        json.put("graduatestatus", 0);
        postAppApi("HomePageClassList", json, callback);
    }

    /**
     * 已学完课程列表
     *
     * @param studentId
     * @param callback
     * @return void
     * @Title: getFinishedClassInfo
     */
    public static void getFinishedClassInfo(String studentId, final ResponseCallback<MyKsGet> callback) {
        String url = "getIfFinishClassInfoUseWeicatApp";
        JSONObject json = new JSONObject();
        // The caller's id is sent as userid, the only field in the body.
        json.put("userid", studentId);
        postAppApi(url, json, callback);
    }

    /**
     * 获取当前用户的二维码
     *
     * @param callback
     * @return void
     * @Title: getQrCodeForStudent
     */
    public static void getQrCodeForStudent(final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // Builds the same body as getQrCode and posts to the same action, so the two methods send
        // the same request.
        json.put("studentId", AppSession.getInstance().getUser().getStudentId());
        postAppApi("GetOnlyQrCode", json, callback);
    }

    /**
     * 首页接口进行追踪
     *
     * @param curTime
     * @param action
     * @param callback
     * @return void
     * @Title: triggerAction
     */
    public static void triggerAction(String curTime, String action, final ResponseCallback callback) {

        JSONObject json = new JSONObject();
        // businessid is always "1"; curTime fills triggerflag and action fills taskid, alongside
        // the session's student id. For example, triggerAction("t1", "home") sends triggerflag
        // "t1" and taskid "home".
        json.put("businessid", "1");
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("triggerflag", curTime);
        json.put("taskid", action);

        postAppApi("TriggerAction", json, callback);
    }
}
