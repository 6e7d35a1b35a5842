/*
 * Changes the account's phone number using two server calls. First a verification code is
 * requested for the new number; then the number and the typed code are submitted together. Replies
 * to the code request reach codeHandler as SEND_SUCCESS or SEND_FAILURE messages. A success starts
 * a 60-second VerifyCodeCountdown on the send button and records the number and send time in
 * MyApplication statics, so a reopened page can resume the countdown. A successful change writes
 * the new number into the cached session user and closes the page.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import core.app.AppSession;
import app.util.StringUtils2;
import app.util.Toaster;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import com.torronex.db.entity.User;
import com.torronex.http.entity.course.ChangePasswordModel;
import com.torronex.http.entity.mine.PhoneCodeModel;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.VerifyCodeCountdown;

public class AtyChangePhone extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener, View.OnClickListener {
    /**
     * Message codes for codeHandler; its switch ignores any other value.
     */
    private static final int SEND_SUCCESS = 0, SEND_FAILURE = 1;
    private EditText newPhoneInput, verCodeInput;
    /**
     * The number with spaces removed. Both request paths set it, and the change-success callback
     * reads it back.
     */
    private String newPhone;
    private TextView sendCodeView;
    private VerifyCodeCountdown codeTimer;
    private PhoneCodeModel.DataBean codeData;
    @SuppressLint("HandlerLeak")
    Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_SUCCESS:
                    Toaster.getInstance().show("发送成功");
                    // Keeps the number and send time across page instances; initView reads both to
                    // restore the countdown.
                    MyApplication.currentUrl = newPhoneInput.getText().toString();
                    MyApplication.lastExitTime = System.currentTimeMillis();
                    codeTimer.start();
                    break;
                case SEND_FAILURE:
                    Toaster.getInstance().show("发送失败");
                    break;
            }
        }
    };

    private void initView() {
        NavigationTopBarNormal titleBar = findViewById(R.id.fl_top);
        titleBar.setTitleName("修改手机号");
        titleBar.setNavigationTopListener(this);

        newPhoneInput = findViewById(R.id.new_phoneNumber);
        verCodeInput = findViewById(R.id.ver_code);
        sendCodeView = findViewById(R.id.tv_send);
        findViewById(R.id.tv_true).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        newPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputAccount = newPhoneInput.getText().toString();
                String btnText = sendCodeView.getText().toString();
                // The send button is enabled only when the raw text is exactly 11 characters and
                // the button text equals the fixed label compared here; any other text keeps it
                // disabled. Spaces count toward the 11 at this point.
                if (inputAccount.length() == 11 && "获取验证码".equals(btnText)) {
                    sendCodeView.setBackgroundResource(R.drawable.bg_edietext_password);
                    sendCodeView.setTextColor(getResources().getColor(R.color.text_color));
                    sendCodeView.setClickable(true);
                } else {
                    sendCodeView.setBackgroundResource(R.drawable.bg_edietext_password_ing);
                    sendCodeView.setTextColor(getResources().getColor(R.color.white));
                    sendCodeView.setClickable(false);
                }
            }
        });

        // The countdown wraps the send button and carries the click listener that requests a code.
        codeTimer = new VerifyCodeCountdown(sendCodeView)
                .setTotalMillis(60000)
                .setTextColors(android.R.color.black, android.R.color.white)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestVerifyCode();
                    }
                });
        // In Android, attaching a click listener makes a view clickable, so the button is disabled
        // again here until the watcher sees 11 characters.
        sendCodeView.setClickable(false);

        long currentTime = System.currentTimeMillis();
        // If the last successful send was under 50 seconds ago, the number is restored and the
        // countdown resumes for whatever remains of 60 seconds. Example: a send 20 000 ms ago
        // gives 60 000 − 20 000 = 40 000 ms left; after 55 s, nothing is restored.
        if ((currentTime - MyApplication.lastExitTime) < 50 * 1000) {
            newPhoneInput.setText(MyApplication.currentUrl);
            long useTime = currentTime - MyApplication.lastExitTime;
            long laveTime = 60 * 1000 - useTime;
            codeTimer.setTotalMillis(laveTime);
            codeTimer.start();
        }
    }

    private void submitPhoneChange() {
        String newPhone_1 = newPhoneInput.getText().toString();
        // Spaces are removed before the checks, so length is measured without them. Any number of
        // 11 or more characters passes the length check.
        newPhone = newPhone_1.replaceAll(" ", "");
        if (StringUtils2.isEmpty(newPhone)) {
            Toaster.getInstance().show("请输入手机号码");
            return;
        } else if (newPhone.length() < 11) {
            Toaster.getInstance().show("请输入正确的手机号");
            return;
        }
        String verCode = verCodeInput.getText().toString();
        if (StringUtils2.isEmpty(verCode)) {
            Toaster.getInstance().show("请输入验证码");
            return;
        }
        showLoading();
        CourseListApi.updateCellPhone(newPhone, verCode, new ResponseCallback<ChangePasswordModel>() {
            @Override
            public void onSuccess(ChangePasswordModel changePasswordModel) {
                dismissLoading();
                if (changePasswordModel != null && changePasswordModel.isCode()) {
                    // Same rule as the password page: the reply must be non-null, with isCode true
                    // and non-null data. The server message is shown only when the code is true
                    // but data is missing.
                    if (changePasswordModel.getData() != null && changePasswordModel.isCode()) {
                        Toaster.getInstance().show("修改成功");
                        // The cached session user gets the new number and is saved back before the
                        // page closes.
                        User model = AppSession.getInstance().getUser();
                        model.setCellphone(newPhone);
                        AppSession.getInstance().saveUser(model);
                        AtyChangePhone.this.finish();
                    } else {
                        Toaster.getInstance().show("修改失败" + changePasswordModel.getMessage());
                    }
                } else {
                    Toaster.getInstance().show("修改失败");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed()) {
                    return;
                }
                dismissLoading();
                Toaster.getInstance().show("修改失败");
            }
        });
    }

    private void requestVerifyCode() {
        String newPhone_1 = newPhoneInput.getText().toString();
        newPhone = newPhone_1.replaceAll(" ", "");
        if (StringUtils2.isEmpty(newPhone)) {
            Toaster.getInstance().show("请输入手机号码");
            return;
        } else if (newPhone.length() < 11) {
            Toaster.getInstance().show("请输入正确的手机号");
            return;
        }
        showLoading();
        CourseListApi.updateCellPhoneRequestCode(newPhone, new ResponseCallback<PhoneCodeModel>() {
            @Override
            public void onSuccess(PhoneCodeModel phoneCodeModel) {
                dismissLoading();
                if (phoneCodeModel != null && phoneCodeModel.isCode()) {
                    // A send counts only if both the outer reply and its data report isCode true.
                    // The handler then shows the toast, records the send and starts the countdown.
                    if (phoneCodeModel.getData() != null && phoneCodeModel.getData().isCode()) {
                        codeData = phoneCodeModel.getData();
                        codeHandler.sendEmptyMessage(SEND_SUCCESS);
                    } else {
                        codeHandler.sendEmptyMessage(SEND_FAILURE);
                    }
                } else {
                    codeHandler.sendEmptyMessage(SEND_FAILURE);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // The destroyed check comes first, so nothing touches the dialog or posts a
                // message after the page has closed.
                if (isDestroyed()) {
                    return;
                }
                dismissLoading();
                codeHandler.sendEmptyMessage(SEND_FAILURE);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here; code requests go through the listener set on
        // codeTimer.
        int id = v.getId();
        if (id == R.id.tv_true) {
            submitPhoneChange();
        }
    }
}
