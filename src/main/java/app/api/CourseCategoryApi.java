/*
 * Posts course classification requests through postAppApi. One sends an empty body to
 * classificationAction; the other sends the caller's catalog id under fid to categoryAction.
 * Neither reads the session.
 */
package app.api;

import app.net.api.ApiClient;
import app.net.api.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.catalog.CatalogGet;
import com.torronex.http.entity.catalog.CatalogGetNew;

public class CourseCategoryApi extends ApiClient {

    /**
     * Both action names are private and are used only by the two methods here.
     */
    private static final String classificationAction = "courseClassificationList";
    private static final String categoryAction = "mystudy-allcourse-category";

    public static void getCourseClassificationList(final ResponseCallback<CatalogGetNew> callback) {

        JSONObject json = new JSONObject();

        postAppApi(classificationAction, json, callback);
    }

    public static void getCourseCategoryList(String catalogId, final ResponseCallback<CatalogGet> callback) {

        JSONObject json = new JSONObject();

        json.put("fid", catalogId);

        postAppApi(categoryAction, json, callback);
    }
}
