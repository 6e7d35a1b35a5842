/*
 * Collects an account and a password, checks that neither is blank, hashes the password with MD5
 * and hands both to LoginHelper.login. While the activity exists, it listens for
 * close-system-dialogs and screen-off broadcasts through a HomeKeyBroadCastReceiver, which is
 * registered in onCreate and released in onDestroy.
 */
package com.torronex.shanghainet.compound.ui.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.StringUtils2;
import app.util3.XmlRequestBuilder;

import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.service.HomeKeyBroadCastReceiver;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.LoginHelper;

public class AtyLogin extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.iv_icon_big)
    ImageView ivIconBig;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.ll_pass)
    LinearLayout llPass;
    @Bind(R.id.btn_login)
    Button btnLogin;

    private String account;
    private String password;
    private HomeKeyBroadCastReceiver homeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        focusEditText(etAccount);
        // This registration pairs with the unregister in onDestroy; both run once per activity
        // instance.
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when onCreate never reached the registration.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyBroadCastReceiver();
        IntentFilter homeKeyIntentFilter = new IntentFilter();
        homeKeyIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(homeKeyReceiver, homeKeyIntentFilter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MyApplication.e is set only after the inherited back handling has run.
        MyApplication.e = true;
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // The fields are read on each tap, and the account is checked first, so a blank password
        // gets no error until the account is filled.
        account = etAccount.getText().toString();
        password = etPass.getText().toString();

        if (StringUtils2.isBlank(account)) {
            etAccount.requestFocus();
            etAccount.setError("请输入账号/账户号");
            return;
        }

        if (StringUtils2.isBlank(password)) {
            etPass.requestFocus();
            etPass.setError("请输入密码");
            return;
        }

        // From here on the member password holds the hash, and that hash is what LoginHelper.login
        // receives.
        password = XmlRequestBuilder.md5(password);

        LoginHelper.login(this, account, password);
    }
}
