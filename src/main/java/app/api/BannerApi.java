/*
 * Builds JSON request bodies for banner and topic-class lookups and hands each one, with a fixed
 * action name and the caller's callback, to postAppApi inherited from ApiClient. The student id is
 * read from the current user of the AppSession singleton, so getUser() must return a user before
 * any of these calls.
 */
package app.api;

import core.app.AppSession;
import app.net.api.ApiClient;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.loop.LoopGet;

public class BannerApi extends ApiClient {


    /**
     * 获取轮播图
     *
     * @param callback
     * @return void
     * @Title: getAllBannerImages
     */
    public static void getAllBannerImages(final ResponseCallback<LoopGet> callback) {
        String param = AppSession.getInstance().getUser().getStudentId();
        // When StringUtils2.isEmpty reports the id as empty, an empty string is sent; otherwise
        // the id is read from the session a second time.
        param = StringUtils2.isEmpty(param) ? "" : AppSession.getInstance().getUser().getStudentId();

        JSONObject json = new JSONObject();
        json.put("studentid", param);

        postAppApi("getAllbannerImgForApp", json, callback);
    }

    /**
     * 获取广告banner
     *
     * @param callback
     * @return void
     * @Title: getAppBannerList
     */
    public static void getAppBannerList(final ResponseCallback<LoopGet> callback) {
        JSONObject json = new JSONObject();

        String studentid = AppSession.getInstance().getUser().getStudentId();

        studentid = StringUtils2.isEmpty(studentid) ? "" : AppSession.getInstance().getUser().getStudentId();
        json.put("studentid", studentid);
        postAppApi("AppBannerList", json, callback);
    }

    /**
     * 精品微课(加载话题的班级信息)
     *
     * @param action
     * @param callback
     * @return void
     * @Title: getTopicClassInfo
     */
    public static void getTopicClassInfo(String action, final ResponseCallback<LoopGet> callback) {
        JSONObject json = new JSONObject();
        json.put("classid", action);
        // Unlike the two banner calls, this one sends the id as read, with no empty check.
        json.put("studentid", AppSession.getInstance().getUser().getStudentId());

        postAppApi("getTopicClassInfo", json, callback);
    }
}
