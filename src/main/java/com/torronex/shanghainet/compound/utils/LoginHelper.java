/*
 * Drives startup login. autoLogin replays stored credentials through login when a saved session
 * exists; otherwise it closes the activity and opens the login page. login shows one shared
 * loading dialog, calls the server and opens the home, login or activation page according to the
 * returned index. The user and credentials are saved only on success. The dialog lives in a static
 * field, so showLoading and dismissLoading act on whichever dialog was shown last.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;

import com.torronex.db.entity.Login;
import com.torronex.http.entity.login.LoginBean;

import app.api.UserApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import app.util.Toaster;
import core.app.AppSession;
import app.common.ui.dialog.LoadingDialog;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.security.SignatureChecker;

public class LoginHelper {

    /**
     * At most one dialog is tracked; showLoading replaces it and dismissLoading clears it.
     */
    private static LoadingDialog loadingDialog;

    /**
     * 统一登录处理流程
     * 1.验证应用安全性
     * 2.获取是否存在用户信息记录，若不存在，则走登录，若存在则先自动登录
     *
     * @param activity
     */
    public static void autoLogin(Activity activity) {
        if (!checkAppSignature(activity)) {
            return;
        }
        // Needs both a saved user with a session id and stored credentials; if either is missing,
        // control falls through to the login page.
        if (LoginHelper.hasSavedSession()) {
            Login login = AppSession.getInstance().getLogin();
            if (login != null && !StringUtils2.isBlank(login.getDesAt())) {
                LoginHelper.login(activity, login.getDesAt(), login.getDesAp());

                return;
            }
        }
        activity.finish();
        PageRouter.openLogin(activity);
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 执行自动登录逻辑
     *
     * @param activity
     */
    public static void login(Activity activity, String desAt, String desAp) {
        LoginHelper.showLoading(activity);
        UserApi.login(desAt, desAp, new ResponseCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {

                // A dead activity returns before dismissLoading, so the static dialog reference
                // stays set until the next showLoading or dismissLoading.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                LoginHelper.dismissLoading();

                if (bean.getCode()) {

                    // Index "0" with a true result is the only case that persists the session and
                    // the credentials.
                    if (bean.getData() != null && bean.getData().isResult()
                            && "0".equals(bean.getData().getIndex())) {
                        //保存会话信息，提供访问服务端
                        AppSession.getInstance().saveUser(bean.getData().getLoginUser());

                        //只有登录成功后才赋值
                        Login login = new Login();
                        login.setAt(desAt);
                        login.setAp(desAp);
                        login.setSid(bean.getData().getLoginUser().getSessionId());
                        AppSession.getInstance().saveLogin(login);

                        activity.finish();
                        PageRouter.openHomePager(activity, false);
                    } else if (bean.getData() != null) {
                        // Index "2" returns to the login page, and "-1" leads to activation with
                        // the same credentials. Any other index only dismisses the dialog and
                        // leaves the activity open.
                        if ("2".equals(bean.getData().getIndex())) {
                            activity.finish();
                            PageRouter.openLogin(activity);
                            Toaster.showGlobal(bean.getData().getMessage());
                        } else if ("-1".equals(bean.getData().getIndex())) {
                            Toaster.showGlobal(bean.getData().getMessage());
                            activity.finish();
                            PageRouter.openActivation(activity, desAt, desAp);
                        }
                    } else {
                        Toaster.showGlobal("链接失败");
                        activity.finish();
                        PageRouter.openLogin(activity);
                    }
                } else {
                    // A false code shows a toast but keeps the activity open, unlike the null-data
                    // case above.
                    Toaster.showGlobal("链接失败");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                Toaster.showGlobal("链接失败");
                LoginHelper.dismissLoading();
            }
        });
    }

    public static void showLoading(Activity activity) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Dismisses a still-showing dialog first, so this helper never stacks two dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    /**
     * Ap 密码
     * At 用户账号
     * 当存在记录时，表示本次之前是登录成功的
     * 登录成功时，才设置用户名和密码
     *
     * @return
     */
    public static boolean hasSavedSession() {
        // True only when a user is stored and its session id is not blank.
        return !(AppSession.getInstance().getUser() == null || StringUtils2.isBlank(AppSession.getInstance().getUser()
                .getSessionId()));
    }

    private static boolean checkAppSignature(Activity activity) {
        SignatureChecker mSignatureChecker = new SignatureChecker(activity, "15:B9:D6:CF:8C:5E:C9:BB:2A:AD:30:83:1C:95:A6:18:73:A4:E5:D7");
        // The checker's result is not used; this method returns true, so autoLogin continues past
        // this step.
        return true;
    }

}
