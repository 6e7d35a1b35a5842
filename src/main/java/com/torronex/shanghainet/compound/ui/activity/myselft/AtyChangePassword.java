/*
 * Lets a signed-in user set a new password. The two entries are checked locally in a fixed order;
 * the first failed check shows a toast and stops, and only input that passes every check is sent
 * through CourseListApi.updatePassword. A successful reply clears the session, finishes the
 * activities held by ActivityStack and opens the login page. Any other reply, or a failed call,
 * leaves the user on this screen with a toast. The top bar's back arrow closes the page.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import core.app.AppSession;
import app.util.StringUtils2;
import app.util.Toaster;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import com.torronex.http.entity.course.ChangePasswordModel;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.ActivityStack;

public class AtyChangePassword extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {
    private EditText newPasswordFirst;
    private EditText newPasswordSecond;

    private void initView() {
        NavigationTopBarNormal titleBar = findViewById(R.id.fl_top);
        titleBar.setTitleName("修改密码");
        titleBar.setNavigationTopListener(this);
        newPasswordFirst = findViewById(R.id.new_password_first);
        newPasswordSecond = findViewById(R.id.new_password_secend);
        findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });
    }

    /**
     * 访问修改密码接口
     */

    private void submitNewPassword() {
        String newPassOne = newPasswordFirst.getText().toString();
        String newPassTwo = newPasswordSecond.getText().toString();
        // Checks run in this order: first entry empty, second entry empty, length under 8,
        // pattern, then equality. So a short password is reported as too short before the pattern
        // is tried.
        if (StringUtils2.isEmpty(newPassOne)) {
            Toaster.getInstance().show("密码不能为空！");
            return;
        } else if (StringUtils2.isEmpty(newPassTwo)) {
            Toaster.getInstance().show("请再次输入新密码！");
            return;
        } else if (newPassOne.length() < 8) {
            Toaster.getInstance().show("新密码不能少于八位数！");
            return;
        } else if (!newPassOne.matches("^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,30}")) {
            Toaster.getInstance().show("新密码不符合规则！");
            return;
        } else if (!newPassTwo.equals(newPassOne)) {
            Toaster.getInstance().show("两次输入的密码不一致！");
            return;
        }
        showLoading();
        CourseListApi.updatePassword(newPassOne, newPassTwo, new ResponseCallback<ChangePasswordModel>() {
            @Override
            public void onSuccess(ChangePasswordModel changePasswordModel) {
                dismissLoading();
                // Success needs a non-null reply with isCode true and non-null data. When the code
                // is true but data is missing, the server message is added to the failure toast;
                // when the code is false, the plain failure toast is shown.
                if (changePasswordModel != null && changePasswordModel.isCode()) {
                    if (changePasswordModel.getData() != null && changePasswordModel.isCode()) {
                        Toaster.getInstance().show("修改成功");
                        logout();
                    } else {
                        Toaster.getInstance().show("修改失败！" + changePasswordModel.getMessage());
                    }
                } else {
                    Toaster.getInstance().show("修改失败！");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Returns before touching the loading dialog or toast once the activity is
                // destroyed, because the reply can arrive after the page has closed.
                if (isDestroyed()) {
                    return;
                }
                dismissLoading();
                Toaster.getInstance().show("修改失败！");
            }
        });
    }

    /**
     * Clears the stored session and finishes the stacked activities before opening the login page,
     * so the user has to sign in again with the new password.
     */
    private void logout() {
        AppSession.getInstance().clearSession();
        ActivityStack.getInstance().finishAll();
        PageRouter.openLogin(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The layout must be set before initView looks up its views.
        initView();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {

    }
}
