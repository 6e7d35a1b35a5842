/*
 * Lets a user activate an account whose credentials arrive in the launching intent, by entering a
 * name, a phone number and an SMS code, and then logs in with those credentials. On creation it
 * loads a picture code into ivCode and requests a server session. The activation button submits
 * only once a session id is stored; otherwise it requests a session again. Tapping tvTime requests
 * an SMS code and starts a countdown driven by handler and countdownRunnable, which onDestroy
 * cancels. Each network callback returns early when the activity is finishing or destroyed, so it
 * does not touch views after teardown.
 */
package com.torronex.shanghainet.compound.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ImageDisplayHelper;
import app.util.StringUtils2;
import app.util.Toaster;

import app.api.UserApi;
import app.net.api.ResponseCallback;
import core.app.AppSession;
import app.config.ApiConfig;
import app.util.Logger;

import com.torronex.db.entity.Login;
import com.torronex.http.entity.login.ActivationBean;
import com.torronex.http.entity.login.SessionBean;
import com.torronex.http.entity.login.VerifyBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.LoginHelper;
import com.torronex.shanghainet.compound.utils.InputValidator;

public class AtyActivation extends BiBaseActivity {

    /**
     * Intent extra keys for the credentials read in onCreate, which are later passed unchanged to
     * activateAccount and LoginHelper.login.
     */
    private static final String PARAM_ACCOUNT = "account";
    private static final String PARAM_PASS = "pass";

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.et_verification)
    EditText etVerification;
    @Bind(R.id.btn_activation)
    Button btnActivation;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_code)
    ImageView ivCode;

    private String name;
    private String phone;
    private String verifyCode;
    /**
     * Stays null until fetchSession succeeds; onViewClicked checks it to choose between fetching a
     * session and submitting.
     */
    private String sessionId;
    /**
     * Seconds left on the SMS-code countdown; it is set to 60 on a successful request and
     * decremented by countdownRunnable.
     */
    private int countdownSeconds;
    private String code;
    private String account, password;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        ButterKnife.bind(this);

        // If reading the extras throws, both credentials fall back to empty strings instead of
        // staying null.
        try {
            account = getIntent().getStringExtra(PARAM_ACCOUNT);
            password = getIntent().getStringExtra(PARAM_PASS);
        } catch (Exception e) {
            Logger.error(e);
            account = "";
            password = "";
        }

        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View imageView) {

            }
        });

        ApiConfig.getInstance().getBaseUrl();
        // The current time in milliseconds is appended so each load uses a distinct URL; the same
        // expression runs on tapping ivCode to fetch a new image.
        ImageDisplayHelper.displayImage(ApiConfig.getInstance().getBaseUrl() + "appzwy/api/VerifyCode/activeyzmcode/" + System.currentTimeMillis(), ivCode);
        fetchSession();
    }

    @OnClick({R.id.btn_activation, R.id.iv_code, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_activation:
                // Without a session, the tap only starts a new session request, and the user must
                // tap again after it succeeds to submit.
                if (StringUtils2.isBlank(sessionId)) {
                    fetchSession();
                } else {
                    submitActivation();
                }
                break;
            case R.id.iv_code:
                ImageDisplayHelper.displayImage(ApiConfig.getInstance().getBaseUrl() + "appzwy/api/VerifyCode/activeyzmcode/" + System.currentTimeMillis(), ivCode);
                break;
            case R.id.tv_time:
                requestVerificationCode();
                break;
        }
    }


    private void requestVerificationCode() {
        // checkPhone reads etPhone; a blank result stops the request and marks the field with an
        // error.
        phone = InputValidator.checkPhone(etPhone, this);

        if (StringUtils2.isBlank(phone)) {
            etPhone.requestFocus();
            etPhone.setError("请输入手机号码");
            return;
        }

        showLoading();

        UserApi.verifySmsCode(phone, new ResponseCallback<VerifyBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                dismissLoading();

                Toaster.showGlobal("获取验证码失败");
            }

            @Override
            public void onSuccess(VerifyBean verifyBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                dismissLoading();

                if (verifyBean.isCode()) {

                    // A successful envelope can still carry a refusal in data.code; any value
                    // other than success shows the server's message and skips the countdown.
                    if (!"success".equals(verifyBean.getData().getCode())) {
                        Toaster.showGlobal(verifyBean.getData().getMessage());
                        return;
                    }

                    // The first tick runs one second later, and tvTime stays disabled until the
                    // countdown ends, which blocks repeat requests.
                    countdownSeconds = 60;
                    handler.postDelayed(countdownRunnable, 1000);
                    tvTime.setEnabled(false);

                } else {
                    dismissLoading();
                    Toaster.showGlobal("获取验证码失败");
                    return;
                }

                Toaster.showGlobal("获取验证码成功");

            }
        });
    }

    /**
     * Checks name, phone and SMS code in that order and stops at the first blank one, with focus
     * and an error on its field. It then sends the intent credentials together with the entered
     * values.
     */
    private void submitActivation() {
        name = etName.getText().toString();
        phone = etPhone.getText().toString();
        verifyCode = etVerification.getText().toString();
        code = etCode.getText().toString();

        if (StringUtils2.isBlank(name)) {
            etName.requestFocus();
            etName.setError("请输入姓名");
            return;
        }

        phone = InputValidator.checkPhone(etPhone, this);

        if (StringUtils2.isBlank(phone)) {
            etPhone.requestFocus();
            etPhone.setError("请输入手机号码");
            return;
        }

        if (StringUtils2.isBlank(verifyCode)) {
            etVerification.requestFocus();
            etVerification.setError("请输入验证码");
            return;
        }


        showLoading();

        UserApi.activateAccount(account, password, name, phone, verifyCode, new ResponseCallback<ActivationBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                dismissLoading();

                Toaster.showGlobal("连接失败");
            }

            @Override
            public void onSuccess(ActivationBean activationBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                dismissLoading();

                String msg;
                if (activationBean.isCode()) {
                    // There are three outcomes. A true result logs in with the intent credentials
                    // and shows only the success toast. A false result shows the server's message.
                    // A failed envelope shows a generic connection message.
                    if (activationBean.getData().isResult()) {
                        Toaster.showGlobal("激活成功");
                        LoginHelper.login(AtyActivation.this, account, password);
                        return;
                    } else {
                        msg = activationBean.getData().getMessage();
                    }
                } else {
                    msg = "连接失败";
                }

                Toaster.showGlobal(msg);
            }
        });


    }


    private void fetchSession() {

        showLoading();
        UserApi.getSessionId(
                new ResponseCallback<SessionBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        dismissLoading();

                        Toaster.showGlobal("获取Session失败");

                    }

                    @Override
                    public void onSuccess(SessionBean sessionBean) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        dismissLoading();

                        // Both the outer and the inner code flags must be true; otherwise
                        // sessionId keeps its previous value.
                        if (!sessionBean.isCode() || !sessionBean.getData().isCode()) {
                            Toaster.showGlobal("获取Session失败");
                            return;
                        }

                        sessionId = sessionBean.getData().getSessionId();

                        // The session id is also saved through AppSession as a Login that carries
                        // only the sid.
                        Login login = new Login();
                        login.setSid(sessionBean.getData().getSessionId());
                        AppSession.getInstance().saveLogin(login);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops countdownRunnable from running against a destroyed
        // activity.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * Trace from countdownSeconds = 60: each tick decrements first, so the label shows 59, 58 …
     * down to 1 over 59 seconds. The next tick sees 1, re-enables tvTime, restores its label and
     * posts nothing further, about 60 seconds after the request.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            // Guards a tick that runs after the view field has been cleared.
            if (tvTime == null) {
                return;
            }

            if (countdownSeconds == 1) {
                tvTime.setEnabled(true);
                tvTime.setText("获取验证码");
                tvTime.removeCallbacks(this);
                return;
            }

            tvTime.setText("重新发送(" + (--countdownSeconds) + ")");

            handler.postDelayed(this, 1000);
        }
    };
}
