/*
 * Builds request bodies for courseware operations and sends each through postAppApi with an action
 * name and the caller's callback. The operations are finished lists, comment data, collecting,
 * video playback info, progress saving, teacher lookup, appraisal and detail fetches. Most action
 * names are public constants on the class, a few are inline strings, and sendSearchCount takes its
 * action from the caller. Some methods read the student id from the AppSession user, while others
 * take it from arguments or from the SaveProgress entity, so the same key can come from different
 * sources depending on the call.
 */
package app.api;

import core.app.AppSession;
import app.net.api.ApiClient;
import app.net.api.ResponseCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.Evaluate;
import com.torronex.http.entity.course.AddDeleteColl;
import com.torronex.http.entity.course.CommentBean;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.SaveProgress;
import com.torronex.http.entity.special.ResultBean1;

import java.util.List;

public class CourseApi extends ApiClient {

    public static final String homepageSpecialClassAction = "getHomepageSpecialClassList";
    public static final String videoLogPKeyAction = "getVideoLogPKey";
    public static final String saveProgressAction = "saveAppProcess";
    public static final String frontCoursewareByIdAction = "selectFrontCoursewareById";
    public static final String frontCoursewareDetailAction = "selectFrontCoursewareDetailById";
    public static final String teachersByCoursewareIdAction = "selectTeachersByCoursewareId";
    /**
     * updateCollect chooses between these two names using its type argument.
     */
    public static final String addCollectAction = "addCollect";
    public static final String cancelCollectAction = "cancelCollect";
    public static final String coursewareVideoplayAction = "getCoursewareVideoplay";
    public static final String finishedCoursewareAction = "selectFinishedCourseware";
    public static final String commentDataListAction = "GetCommentDataList";


    /**
     * 获取已经学完的课件列表
     *
     * @param page
     * @param rows
     * @param callback
     * @return void
     * @Title: getFinishedCoursewareList
     */
    public static void getFinishedCoursewareList(int page, int rows, final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // Paging keys are lowercase pageindex and pagesize; page and rows are sent unchanged, so
        // the server sees the caller's own numbering.
        json.put("pageindex", page);
        json.put("pagesize", rows);
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());

        postAppApi(finishedCoursewareAction, json, callback);
    }

    /**
     * 获取评价内容
     *
     * @param callback
     * @return void
     * @Title: getCommentDataList
     */
    public static void getCommentDataList(final ResponseCallback<CommentBean> callback) {
        // An empty object is sent as the body, so the request carries no fields.
        postAppApi(commentDataListAction, new JSONObject(), callback);
    }

    /**
     * 收藏
     *
     * @param addDeleteColl
     * @param type          0:添加收藏;其他:取消收藏
     * @param callback
     * @return void
     * @Title: updateCollect
     */
    public static void updateCollect(AddDeleteColl addDeleteColl, int type, final ResponseCallback callback) {
        JSONObject json = new JSONObject();

        json.put("courseId", addDeleteColl.getCoursewareid());
        json.put("studentId", addDeleteColl.getStudentid());
        json.put("type", type);

        // type is sent in the body and also chooses the action: 0 posts to addCollect, and any
        // other value, for example 1 or -1, posts to cancelCollect.
        String url = type == 0 ? addCollectAction : cancelCollectAction;

        postAppApi(url, json, callback);
    }

    /**
     * 获取视频文件信息
     *
     * @param courseInfo
     * @param callback
     * @return void
     * @Title: getCoursewareVideoPlay
     */
    public static void getCoursewareVideoPlay(CourseInfo courseInfo, final ResponseCallback callback) {
        String isClass = courseInfo.getFileType();
        JSONObject json = new JSONObject();
        json.put("enableplaylist", true);
        // Calling equals on the literal keeps a null file type from throwing, so null, or any
        // value other than "1", takes the courseware branch. File type "1" sends the info's id as
        // classid with an empty coursewareid; otherwise the coursewareid field is sent with an
        // empty classid. The unused key is always present as an empty string.
        if ("1".equals(isClass)) {
            json.put("classid", courseInfo.getId());
            json.put("coursewareid", "");
        } else {
            json.put("classid", "");
            json.put("coursewareid", courseInfo.getCoursewareid());
        }

        postAppApi(coursewareVideoplayAction, json, callback);
    }

    /**
     * 上传课程进度
     *
     * @param saveProgress
     * @param callback
     * @return void
     * @Title: saveProgress
     */
    public static void saveProgress(SaveProgress saveProgress, final ResponseCallback callback) {
        JSONObject json = new JSONObject();

        // Copies twelve SaveProgress fields one to one into the body under the keys spelled here,
        // including currentID and courwarestudytime.
        json.put("pkey", saveProgress.getPkey());
        json.put("studentid", saveProgress.getStudentid());
        json.put("coursewareid", saveProgress.getCoursewareid());
        json.put("currentID", saveProgress.getCurrentID());
        json.put("time", saveProgress.getTime());
        json.put("studytime", saveProgress.getStudytime());
        json.put("timestamp", saveProgress.getTimestamp());
        json.put("videoDuration", saveProgress.getVideoDuration());
        json.put("accountid", saveProgress.getAccountid());
        json.put("coursewarename", saveProgress.getCoursewarename());
        json.put("studetailcount", saveProgress.getStudetailcount());
        json.put("courwarestudytime", saveProgress.getCourwarestudytime());

        postAppApi(saveProgressAction, json, callback);
    }

    /**
     * 获取老师简介
     *
     * @param callback
     * @return void
     * @Title: getTeachersByCoursewareId
     */
    public static void getTeachersByCoursewareId(String studentid, String coursewareid, final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // The courseware id is sent under the key id, not coursewareid.
        json.put("studentid", studentid);
        json.put("id", coursewareid);

        postAppApi(teachersByCoursewareIdAction, json, callback);
    }

    /**
     * 获取log标志
     *
     * @param coursewareid
     * @param callback
     * @return void
     * @Title: getVideoLogPKey
     */
    public static void getVideoLogPKey(String coursewareid, String studentid, String courwarestudytime,
                                       final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // All three arguments are sent as given; this method does not take the student id from the
        // session.
        json.put("studentid", studentid);
        json.put("coursewareid", coursewareid);
        json.put("courwarestudytime", courwarestudytime);

        postAppApi(videoLogPKeyAction, json, callback);
    }


    /**
     * 提交评价
     *
     * @param coursewareid
     * @param evaluateList
     * @param callback
     * @return void
     * @Title: submitAppraise
     */
    public static void submitAppraise(String coursewareid, List<Evaluate> evaluateList, final ResponseCallback<ResultBean1> callback) {
        JSONObject json = new JSONObject();

        json.put("coursewareid", coursewareid);
        // Student and account ids come from the session user, while classcourseid and classid are
        // always sent empty.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("accountid", AppSession.getInstance().getUser().getAccountId());
        json.put("classcourseid", "");
        json.put("classid", "");

        JSONArray scoreList = new JSONArray();
        // Each Evaluate becomes one score object, in list order, so an empty list yields an empty
        // scoreList array. overStar is always put as null, whatever the entity holds.
        for (Evaluate evaluate : evaluateList) {
            JSONObject scoreObj = new JSONObject();
            scoreObj.put("itemid", evaluate.getItemid());
            scoreObj.put("itemname", evaluate.getItemname());
            scoreObj.put("rate", evaluate.getRate());
            scoreObj.put("max", evaluate.getMax());
            scoreObj.put("isReadonly", evaluate.isReadonly());
            scoreObj.put("overStar", null);
            scoreObj.put("percent", evaluate.getPercent());
            scoreObj.put("ifselected", evaluate.isIfselected());

            scoreList.add(scoreObj);
        }

        json.put("scoreList", scoreList);

        postAppApi("submitAppraise", json, callback);
    }

    /**
     * 保存富媒体课件进度
     *
     * @param saveProgress
     * @param callback
     * @return void
     * @Title: saveRichVideoProgress
     */
    public static void saveRichVideoProgress(SaveProgress saveProgress, final ResponseCallback callback) {
        JSONObject json = new JSONObject();

        // Sends a subset of the fields that saveProgress sends, plus hasVideoDetial, to the inline
        // richvideoplayforapp action; time, timestamp and videoDuration are left out.
        json.put("pkey", saveProgress.getPkey());
        json.put("studentid", saveProgress.getStudentid());
        json.put("currentID", saveProgress.getCurrentID());
        json.put("coursewareid", saveProgress.getCoursewareid());
        json.put("accountid", saveProgress.getAccountid());
        json.put("studytime", saveProgress.getStudytime());
        json.put("hasVideoDetial", saveProgress.getHasVideoDetial());

        postAppApi("richvideoplayforapp", json, callback);
    }

    /**
     * 发送请求到指定地址
     *
     * @param url
     * @param callback
     * @return void
     * @Title: sendRequest
     */
    public static void sendRequest(String url, final ResponseCallback callback) {
        // Uses the inherited getRequest with the caller's URL instead of postAppApi, so no JSON
        // body is built.
        getRequest(url, callback);
    }

    /**
     * 痕迹上报
     *
     * @param path
     * @param searchContent
     * @param callback
     * @return void
     * @Title: sendSearchCount
     */
    public static void sendSearchCount(String path, String searchContent, final ResponseCallback callback) {
        JSONObject json = new JSONObject();
        // path is used directly as the action name, and searchContent is sent under searchcount.
        json.put("searchcount", searchContent);
        postAppApi(path, json, callback);
    }

    /**
     * 获取课程详细信息
     *
     * @param coursewareid
     * @param callback
     * @return void
     * @Title: getCoursewareDetail
     */
    public static void getCoursewareDetail(String coursewareid, final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // Builds the same body as getCoursewareById; only the action differs,
        // frontCoursewareDetailAction here.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("id", coursewareid);

        postAppApi(frontCoursewareDetailAction, json, callback);
    }

    /**
     * 获取课程信息
     *
     * @param coursewareid
     * @param callback
     * @return void
     * @Title: getCoursewareById
     */
    public static void getCoursewareById(String coursewareid, final ResponseCallback callback) {

        JSONObject json = new JSONObject();

        // Sends the session's student id and the courseware id, under the key id, to
        // frontCoursewareByIdAction.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());
        json.put("id", coursewareid);

        postAppApi(frontCoursewareByIdAction, json, callback);
    }
}
