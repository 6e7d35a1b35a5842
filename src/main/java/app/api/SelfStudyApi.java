/*
 * Posts the given student id to the user study-info endpoint and hands the result to the callback.
 * The value postAppApi returns is dropped, so callers get no handle to cancel the request.
 */
package app.api;

import app.net.api.ApiClient;
import app.net.api.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.selfStudy.SelfStudyGet;

public class SelfStudyApi extends ApiClient{

    public static void getUserStudyInfo(String studentid, ResponseCallback<SelfStudyGet> callback){
        JSONObject params = new JSONObject();
        params.put("studentid", studentid);
        postAppApi("appuser/userStudyInfo", params, callback);
    }


}
