/*
 * Offers two entry points. getVersionData posts an empty body to the version action for a
 * VersionBean result. executeRequest passes a prepared UrlTask straight to the inherited download
 * helper.
 */
package app.api;

import app.net.api.ApiClient;
import app.net.api.ResponseCallback;
import app.net.api.UrlTask;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.version.VersionBean;

public class VersionApi extends ApiClient{

    /**
     * 获取版本号
     * @param callback
     */
    public static void getVersionData(ResponseCallback<VersionBean> callback) {
        JSONObject params = new JSONObject();
        postAppApi("GetVersionData", params, callback);
    }
    public static void executeRequest(UrlTask okRequest) {
        download(okRequest);
    }
}
