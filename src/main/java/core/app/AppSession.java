/*
 * Process-wide holder for the signed-in user and the saved login record, each cached in memory and
 * backed by a database manager. Getters load from storage on first use; save methods replace the
 * stored record and the cache together, and clearSession empties both. Account and password are
 * encrypted before a login is stored, so every Login returned holds encrypted values.
 */
package core.app;

import app.dao.account.LoginManager;
import app.dao.account.UserManager;
import app.util2.DesCrypto;

import com.torronex.db.entity.Login;
import com.torronex.db.entity.User;

/**
 * 当前会话：登录用户和登录信息（账号、密码、sessionId），保存在数据库中，重启后可自动登录。
 * 账号和密码加密后保存，读取时用 Login.getDesAt()/getDesAp() 解密。
 */
public class AppSession {

    private static AppSession instance;

    private User user;
    private Login login;

    /**
     * Created lazily, with a second null check inside the lock so concurrent first calls create
     * one instance.
     */
    public static AppSession getInstance() {
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession();
                }
            }
        }
        return instance;
    }

    /**
     * 当前登录用户，未登录时为null
     */
    public User getUser() {
        // A null result is not cached, so storage is queried again on every call while nobody is
        // signed in.
        if (user == null) {
            user = UserManager.getInstance().getUser();
        }
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        // Stored user data is cleared before saving, and passing null only clears it.
        UserManager.getInstance().clear();
        if (user != null) {
            UserManager.getInstance().save(user);
        }
    }

    /**
     * 保存的登录信息，账号和密码为加密后的值
     */
    public Login getLogin() {
        if (login == null) {
            login = LoginManager.getInstance().getLogin();
        }
        return login;
    }

    public void saveLogin(Login login) {
        // login must be non-null; only sid, account and password are kept, the last two encrypted.
        // The cache takes the stored copy, not the argument.
        Login stored = new Login(null, login.getSid(), encrypt(login.getAt()), encrypt(login.getAp()));
        LoginManager.getInstance().clear();
        LoginManager.getInstance().save(stored);
        this.login = stored;
    }

    /**
     * 退出登录：清除用户和登录信息
     */
    public void clearSession() {
        user = null;
        login = null;
        UserManager.getInstance().clear();
        LoginManager.getInstance().clear();
    }

    /**
     * Null passes through as null. Any encryption error becomes an IllegalStateException, which
     * happens before the clear in saveLogin, so the previous record stays.
     */
    private static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return DesCrypto.encrypt(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
