/*
 * Maps a playback error reason code to a user message: codes 1 to 4 each have their own text, and
 * any other value, including 0 and negatives, falls back to a generic playback-failed message.
 */
package com.easefun.polyvsdk.util;

/**
 * 播放错误码对应的提示
 */
public class PolyvErrorMessageUtils {

    public static String getPlayErrorMessage(int errorReason) {
        switch (errorReason) {
            case 1:
                return "网络异常，请检查网络后重试";
            case 2:
                return "视频不存在或已被删除";
            case 3:
                return "视频未通过审核";
            case 4:
                return "账号已过期，无法播放";
            default:
                return "视频播放失败";
        }
    }
}
