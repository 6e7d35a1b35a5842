/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Small helpers.
 */
package com.easefun.polyvsdk;

import android.util.Log;

public class PolyvSDKUtil {

    /**
     * 异常的完整信息（含堆栈），code 不为 -1 时附在最前面
     */
    public static String getExceptionFullMessage(Throwable e, int code) {
        String trace = Log.getStackTraceString(e);
        return code == -1 ? trace : "code " + code + "\n" + trace;
    }
}
