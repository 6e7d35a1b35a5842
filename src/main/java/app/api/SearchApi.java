/*
 * Builds an empty parameter object and posts it under the hot-search action through the inherited
 * postAppApi. It returns the Disposable so the caller can cancel the request.
 */
package app.api;

import app.net.api.ApiClient;
import app.net.api.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.search.SearchBean;

import io.reactivex.disposables.Disposable;

public class SearchApi extends ApiClient {

    private static final String hotSearchListAction = "GetHotSearchList";

    /**
     * 获取热搜列表
     *
     * @param callback
     */
    public static Disposable getHotSearchList(ResponseCallback<SearchBean> callback) {
        JSONObject params = new JSONObject();
        return postAppApi(hotSearchListAction, params, callback);
    }

}
