/*
 * Robolectric tests of the account flows, run against the stub backend that AppTestBase starts
 * fresh from its seed before each test. They cover login and its field checks, restoring a saved
 * login at the splash screen, activation by SMS code, logout, changing the password and the phone
 * number, the bind-phone reminder, and the welcome and guide screens. The helpers fill in a new
 * login screen, follow the activity it started with next, and press buttons on the latest alert
 * dialog; each step idles the main looper, so backend answers have been handled before the asserts
 * run.
 */
package com.torronex.shanghainet.compound;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torronex.db.entity.Login;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.login.AtyActivation;
import com.torronex.shanghainet.compound.ui.activity.login.AtyLogin;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyChangePassword;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyChangePhone;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtySetting;
import com.torronex.shanghainet.compound.ui.activity.splash.AtyInitiate;
import com.torronex.shanghainet.compound.ui.activity.welcome.AtyGuide;
import com.torronex.shanghainet.compound.ui.activity.welcome.AtyWelcome;
import com.torronex.shanghainet.compound.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import app.dao.account.LoginManager;
import backend.Backend;
import core.app.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Each call builds a new login screen, so an error shown by an earlier attempt does not carry
     * over into the next one.
     */
    private static AtyLogin typeLogin(String account, String password) {
        AtyLogin login = start(AtyLogin.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    static AtyHomePager logIn(String account, String password) {
        // Fails unless logging in started the home screen; HomeTest also uses this method to log
        // in.
        return next(typeLogin(account, password), AtyHomePager.class);
    }

    private static AlertDialog alert() {
        // Robolectric keeps the most recently created dialog; the cast fails if that dialog is not
        // an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        alert().getButton(button).performClick();
        // Idles so that whatever the button handler posted or requested has finished before the
        // caller asserts.
        idle();
    }

    /** What a new process would start with: nothing cached in memory, only what was saved. */
    private static void restartProcess() throws Exception {
        // Nulls the static singleton field through reflection, so the user held in memory is gone
        // while the login saved in the database stays.
        Field instance = AppSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loginSavesSessionAndOpensHome() {
        AtyHomePager home = logIn("zhangsan", "123456");

        assertNotNull(home);
        // Expects the student id that the backend seed assigns to this account.
        assertEquals("s1", AppSession.getInstance().getUser().getStudentId());
        Login saved = LoginManager.getInstance().getLogin();
        // The saved login keeps the typed account and the MD5 of the password in its getDesAt and
        // getDesAp fields, while getAt must not hold the account as typed.
        assertEquals("zhangsan", saved.getDesAt());
        assertEquals(Backend.md5("123456"), saved.getDesAp());
        assertFalse("stored encrypted", "zhangsan".equals(saved.getAt()));
    }

    @Test
    public void loginChecksFieldsAndServerAnswers() {
        AtyLogin login = typeLogin("", "123456");
        assertEquals("请输入账号/账户号", ((EditText) login.findViewById(R.id.et_account)).getError().toString());

        login = typeLogin("zhangsan", "");
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_pass)).getError().toString());

        login = typeLogin("zhangsan", "wrong");
        // A wrong password gives the error toast, starts the login screen again and leaves no user
        // in the session.
        assertEquals("账号或密码错误", latestToast());
        next(login, AtyLogin.class);
        assertNull(AppSession.getInstance().getUser());

        login = typeLogin("lisi", "abc12345");
        // This seeded account is sent on to activation, and the account name travels with it as an
        // intent extra.
        AtyActivation activation = next(login, AtyActivation.class);
        assertEquals("lisi", activation.getIntent().getStringExtra("account"));
    }

    @Test
    public void savedLoginLogsInAgainFromSplash() throws Exception {
        logIn("zhangsan", "123456");
        // Only the saved login is left, so the splash screen has to log in from storage.
        restartProcess();

        AtyInitiate splash = start(AtyInitiate.class, new Intent());
        grantStorage(splash);
        // Advances the looper clock by two seconds so that the splash screen's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        next(splash, AtyHomePager.class);
    }

    @Test
    public void activationSendsSmsCodeAndLogsIn() {
        AtyActivation activation = next(typeLogin("lisi", "abc12345"), AtyActivation.class);
        // Reaching the activation screen has already made a GetSessionId request to the backend.
        assertTrue(backend.requests().contains("GetSessionId"));

        ((EditText) activation.findViewById(R.id.et_name)).setText("李四");
        ((EditText) activation.findViewById(R.id.et_phone)).setText("13900000002");
        TextView sendCode = activation.findViewById(R.id.tv_time);
        click(sendCode);
        // The send-code button is disabled while the countdown runs. After 3 simulated seconds it
        // reads 57, which fits a countdown that starts at 60 and drops by one each second.
        assertFalse(sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新发送(57)", sendCode.getText().toString());

        // Reads the code that the stub stored for this phone number, rather than guessing it.
        String code = backend.state().getJSONObject("smsCodes").getString("13900000002");
        ((EditText) activation.findViewById(R.id.et_verification)).setText(code);
        ((EditText) activation.findViewById(R.id.et_phone)).setText("1390000000");
        // A 10-digit number is rejected on the device: the toast appears and the request count is
        // unchanged.
        int sent = backend.requests().size();
        click(activation.findViewById(R.id.btn_activation));
        assertEquals("请填写正确的手机号码", latestToast());
        assertEquals(sent, backend.requests().size());
        ((EditText) activation.findViewById(R.id.et_phone)).setText("13900000002");
        click(activation.findViewById(R.id.btn_activation));

        next(activation, AtyHomePager.class);
        // The account that was activated is at index 1 in the seed's users; it must now be active
        // and carry the new phone number.
        JSONObject lisi = (JSONObject) backend.state().getJSONArray("users").get(1);
        assertTrue(lisi.getBooleanValue("active"));
        assertEquals("13900000002", lisi.getString("cellphone"));
    }

    @Test
    public void logoutAfterConfirm() {
        AtyHomePager home = logIn("zhangsan", "123456");
        click(home.findViewById(R.id.ll_self));
        click(home.findViewById(R.id.tv_logout));
        // Logout first asks for confirmation, and only the positive button logs out.
        press(DialogInterface.BUTTON_POSITIVE);

        next(home, AtyLogin.class);
        assertNull(AppSession.getInstance().getUser());
        // Both the in-memory user and the saved login are cleared.
        assertNull(LoginManager.getInstance().getLogin());
    }

    @Test
    public void changePasswordFromSettings() {
        AtyHomePager home = logIn("wangwu", "Passw0rd!");
        // This account gets a prompt right after login, so it is closed first to keep it from
        // covering the taps that follow.
        dismissPrompt();
        click(home.findViewById(R.id.ll_self));
        click(home.findViewById(R.id.top_iv_right));
        AtySetting setting = next(home, AtySetting.class);
        click(setting.findViewById(R.id.tv_change_password));
        AtyChangePassword change = next(setting, AtyChangePassword.class);

        EditText first = change.findViewById(R.id.new_password_first);
        EditText second = change.findViewById(R.id.new_password_secend);
        // The steps follow the screen's checks in order: empty second field, fewer than eight
        // characters, the character rule, then a mismatch. A first entry that still differs from
        // the second keeps giving the mismatch message.
        first.setText("Ab1");
        click(change.findViewById(R.id.tv_true));
        assertEquals("请再次输入新密码！", latestToast());
        second.setText("Ab1");
        click(change.findViewById(R.id.tv_true));
        assertEquals("新密码不能少于八位数！", latestToast());
        first.setText("abcdefgh");
        second.setText("abcdefgh");
        click(change.findViewById(R.id.tv_true));
        assertEquals("新密码不符合规则！", latestToast());
        first.setText("NewPass123");
        second.setText("NewPass124");
        click(change.findViewById(R.id.tv_true));
        assertEquals("两次输入的密码不一致！", latestToast());
        first.setText("new.pass1");
        click(change.findViewById(R.id.tv_true));
        assertEquals("两次输入的密码不一致！", latestToast());
        first.setText("NewPass123");
        second.setText("NewPass123");
        click(change.findViewById(R.id.tv_true));

        assertEquals("修改成功", latestToast());
        next(change, AtyLogin.class);
        // The backend now stores the MD5 of the new password for the account at index 2, and the
        // session is cleared, so the app returns to the login screen.
        assertEquals(Backend.md5("NewPass123"), ((JSONObject) backend.state().getJSONArray("users").get(2)).getString("password"));
        assertNull(AppSession.getInstance().getUser());
    }

    @Test
    public void changePhoneWithCode() {
        logIn("wangwu", "Passw0rd!");
        // The change-phone screen is started directly, with the session from the login above.
        AtyChangePhone change = start(AtyChangePhone.class, new Intent());
        ((EditText) change.findViewById(R.id.new_phoneNumber)).setText("13700000003");
        click(change.findViewById(R.id.tv_send));
        assertEquals("发送成功", latestToast());

        ((EditText) change.findViewById(R.id.ver_code)).setText("000000");
        // A wrong code gives the failure toast and the screen stays open.
        click(change.findViewById(R.id.tv_true));
        assertEquals("修改失败", latestToast());
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.ver_code)).setText(backend.state().getJSONObject("smsCodes").getString("13700000003"));
        click(change.findViewById(R.id.tv_true));
        assertEquals("修改成功", latestToast());
        assertTrue(change.isFinishing());
        // The new number reaches both the session user and the backend record.
        assertEquals("13700000003", AppSession.getInstance().getUser().getCellphone());
        JSONObject wangwu = (JSONObject) backend.state().getJSONArray("users").get(2);
        assertEquals("13700000003", wangwu.getString("cellphone"));
    }

    private static void dismissPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Does nothing if no dialog was shown, or if the latest one is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            idle();
        }
    }

    @Test
    public void bindPhoneReminderCanBeSilenced() {
        AtyHomePager home = logIn("wangwu", "Passw0rd!");
        // Focus is delivered by hand, and this is the call after which the test expects the
        // reminder dialog.
        home.onWindowFocusChanged(true);
        AlertDialog prompt = alert();
        assertTrue(prompt.isShowing());
        // The neutral button silences the reminder by storing KEY_IGNORE_HINT.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(PrefsUtils.getBoolean(PrefsUtils.KEY_IGNORE_HINT));

        AtyHomePager again = logIn("wangwu", "Passw0rd!");
        again.onWindowFocusChanged(true);
        // Passes when no new dialog appeared after logging in again, or when a new one is not
        // showing.
        assertFalse(alert() != prompt && alert().isShowing());
    }

    @Test
    public void welcomeAndGuideSplashesReachLogin() throws Exception {
        AtyWelcome welcome = start(AtyWelcome.class, new Intent());
        // The pager is the first child of the first child of the content view, so this depends on
        // the welcome layout's nesting.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        pager.setCurrentItem(1, false);
        idle();
        // On the last page, tapping its last child view leads to the login screen.
        click(pager.getChildAt(pager.getChildCount() - 1));
        next(welcome, AtyLogin.class);

        AtyGuide guide = start(AtyGuide.class, new Intent());
        TextView count = guide.findViewById(R.id.tv_count);
        // The guide counts down from 4 on a real background thread, so waitUntil polls until it
        // reads 0 and the screen finishes before checking that login was started.
        assertEquals("4", count.getText().toString());
        waitUntil(() -> "0".equals(count.getText().toString()));
        waitUntil(guide::isFinishing);
        next(guide, AtyLogin.class);
    }
}
