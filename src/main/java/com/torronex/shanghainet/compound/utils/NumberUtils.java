/*
 * Rounds a double to a fixed number of decimals, with halves rounded away from zero.
 */
package com.torronex.shanghainet.compound.utils;

import java.math.BigDecimal;

/**
 * 数字格式化
 */
public class NumberUtils {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        // Going through Double.toString uses the shortest decimal form: round(2.675, 2) gives
        // 2.68, while the exact binary value would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
