/*
 * Application subclass whose onCreate sets up shared singletons before any activity starts. It
 * gives ApiConfig and ApiClient the context and the base url from resources, then initializes
 * preferences, the database, the image loader and the crash handler. All three static url getters
 * return the ApiConfig base url, so any url set there shows through each of them.
 */
package com.torronex.shanghainet.compound;

import app.config.ApiConfig;
import app.db.BaseDao;
import app.net.api.ApiClient;
import app.util.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torronex.common.base.aplication.BaseAplication;
import com.torronex.shanghainet.compound.utils.PrefsUtils;

/**
 * 应用入口：初始化接口配置、数据库、本地配置、图片加载和崩溃日志
 */
public class MyApplication extends BaseAplication {

    /** 前台环境是否可信（界面劫持检测） */
    public static boolean enableLog;
    /** 用户主动离开应用（Home键、锁屏、退出），此时进入后台不提示 */
    public static boolean crashReportEnabled;
    /** 游客模式 */
    public static boolean initialized;
    /** 登录页按了返回键 */
    public static boolean e;
    /** 修改手机号页：离开时输入的手机号和离开时间，50秒内回来时恢复 */
    public static String currentUrl;
    /**
     * A static long shared across the process; it holds 0 until something assigns it.
     */
    public static long lastExitTime;

    @Override
    public void onCreate() {
        // Runs first so the base application is set up before the steps below.
        super.onCreate();
        ApiConfig.getInstance().setContext(this);
        ApiConfig.getInstance().setBaseUrl(getString(R.string.api_base_url));
        ApiClient.setContext(this);
        PrefsUtils.init(this);
        BaseDao.initDatabase(BaseDao.databaseName);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashHandler.getInstance().init(this, true);
    }

    @Override
    public int getDefaultImageResId() {
        return R.mipmap.img_default;
    }

    /**
     * 服务器根地址，以 / 结尾
     */
    public static String getBaseUrl() {
        // Each url getter here passes through this method, so changing the base url in ApiConfig
        // changes all of them.
        return ApiConfig.getInstance().getBaseUrl();
    }

    /**
     * 图片地址前缀（图片与接口在同一服务器）
     */
    public static String getImageBaseUrl() {
        return getBaseUrl();
    }

    public static String getImageServerUrl() {
        return getBaseUrl();
    }
}
