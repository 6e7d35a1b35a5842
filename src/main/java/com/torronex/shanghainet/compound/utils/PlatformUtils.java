package com.torronex.shanghainet.compound.utils;

import app.util.StringUtils2;

public class PlatformUtils {

    /**
     * 处理客户端适配，返回 all、app 或 pc
     *
     * @param type
     * @param appCode
     * @param pcCode
     * @return
     */
    public static String resolveType(String type, String appCode, String pcCode) {
        String finalPt = "pc"; //默认为pc版

        if (!StringUtils2.isEmpty(type)) {
            //指定返回全部
            return "all";
        } else if ((StringUtils2.isEmpty(appCode) && StringUtils2.isEmpty(pcCode)) ||
                StringUtils2.isEmpty(appCode)) {
            finalPt = "pc";
        } else {
            finalPt = "app";
        }

        return finalPt;
    }
}
