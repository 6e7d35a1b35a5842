/*
 * Lazily created process-wide holder for the application context, the server base URL and the MAC
 * address. Each getter returns null until its setter has run.
 */
package app.config;

import android.content.Context;

/**
 * 接口配置：应用上下文、服务器根地址（以 / 结尾）和本机MAC地址
 */
public class ApiConfig {

    private static ApiConfig instance;

    private Context context;
    private String baseUrl;
    private String macAddress;

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Stores the application context, so a passed activity is not kept alive by the singleton.
        this.context = context.getApplicationContext();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        // Adds a trailing slash when missing, e.g. "api" becomes "api/"; a null URL throws.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
