/*
 * Converts dp to pixels by density, rounding half up: 3 dp at 1.5 gives 5.
 */
package app.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转为像素，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
