/*
 * Sends account requests (home notice, login, activation, session id and SMS verification) by
 * building a JSON body from the arguments and passing it, with the caller's callback, to an
 * inherited ApiClient method. Only login goes through postToPath with the appapi/appuser path; the
 * other four use postAppApi with an action name. Nothing here reads AppSession, so every value
 * sent comes from the arguments or from constants.
 */
package app.api;

import app.net.api.ApiClient;
import app.net.api.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.HomeNoticeBean;
import com.torronex.http.entity.login.ActivationBean;
import com.torronex.http.entity.login.LoginBean;
import com.torronex.http.entity.login.SessionBean;
import com.torronex.http.entity.login.VerifyBean;

public class UserApi extends ApiClient {

    /**
     * Path prefix passed to postToPath, used only by login.
     */
    private static final String appUserPath = "appapi/appuser";
    private static final String loginAction = "login";
    private static final String verifyAction = "verifySMSCode";
    private static final String activeAction = "Active";
    private static final String homeNoticeAction = "gethomenoticedata";

    /**
     * 获取首页通知
     */
    public static void getHomeNotice(final ResponseCallback<HomeNoticeBean> callback) {
        postAppApi(homeNoticeAction, new JSONObject(), callback);
    }

    /**
     * 登陆
     *
     * @param accountName
     * @param pwd
     * @param callback
     * @return void
     * @Title: login
     */
    public static void login(String accountName, String pwd, final ResponseCallback<LoginBean> callback) {
        JSONObject json = new JSONObject();
        // clienttype is fixed to "app" and inputyzmcode is sent empty, with logname and password
        // taken from the arguments.
        json.put("clienttype", "app");
        json.put("logname", accountName);
        json.put("password", pwd);
        json.put("inputyzmcode", "");

        postToPath(appUserPath, loginAction, json, callback);
    }

    /**
     * 账号激活
     *
     * @param mName    用户名
     * @param pwd      密码
     * @param name     真实姓名
     * @param mobile   手机号
     * @param pCode    手机验证码
     * @param callback 回调
     */
    public static void activateAccount(String mName, String pwd, String name, String mobile, String pCode, final ResponseCallback<ActivationBean> callback) {
        JSONObject json = new JSONObject();

        // loginObj
        JSONObject loginObj = new JSONObject();
        // The body nests two objects: loginObj carries the credentials, and activeObj carries the
        // real name, phone and SMS code, with inputyzmcode empty. The request is therefore
        // {loginObj:{...}, activeObj:{...}} with nothing else at the top level.
        loginObj.put("logname", mName);
        loginObj.put("password", pwd);

        // activeObj
        JSONObject activeObj = new JSONObject();
        activeObj.put("name", name);
        activeObj.put("inputyzmcode", "");
        activeObj.put("inputsmscode", pCode);
        activeObj.put("cellphone", mobile);

        // 拼装
        json.put("loginObj", loginObj);
        json.put("activeObj", activeObj);

        // 请求发送
        postAppApi(activeAction, json, callback);
    }

    /**
     * 获取sessionid
     *
     * @param callback 回调
     */
    public static void getSessionId(final ResponseCallback<SessionBean> callback) {
        // A null body is passed instead of an empty JSONObject, so how the request is sent depends
        // on postAppApi.
        postAppApi("GetSessionId", null, callback);
    }


    /**
     * 验证手机
     *
     * @param phone
     * @param callback
     * @return void
     * @Title: verifySmsCode
     */
    public static void verifySmsCode(String phone, final ResponseCallback<VerifyBean> callback) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        // keyname is fixed at "validatesmscode", and the phone number goes under phone.
        json.put("keyname", "validatesmscode");

        postAppApi(verifyAction, json, callback);
    }

}
