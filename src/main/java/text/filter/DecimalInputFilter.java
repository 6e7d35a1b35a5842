/*
 * InputFilter for amount entry. It accepts only digits and decimal points, allows a single point,
 * limits the text after the point to two digits, rejects a digit typed after a lone "0", and keeps
 * the value at or below Integer.MAX_VALUE. Returning null accepts the edit. Returning "" drops the
 * inserted text. Returning dest.subSequence(dstart, dend) puts back the replaced text, so the
 * field stays as it was.
 */
package text.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//输入金额  -- 过滤器
public class DecimalInputFilter implements InputFilter {
    private static final int MAX_DECIMAL_DIGITS = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final String DECIMAL_POINT = ".";
    private static final String ZERO_STRING = "0";
    /**
     * Must match the whole inserted text, so one disallowed character rejects the entire
     * insertion.
     */
    Pattern digitPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // Deletions arrive as empty source; returning "" lets them go through unchanged.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = digitPattern.matcher(source);
        if (destText.contains(DECIMAL_POINT)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(source.toString())) {  //已经输入小数点的情况下，只能输入数字
                    return "";
                }

                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(DECIMAL_POINT);
                // Blocks an edit after the point that would leave more than two decimal places,
                // e.g. typing into "12.34" after the point gives 3 > 2. Input before the point is still accepted.
                if (dstart > index && destText.length() - (dend - dstart) + sourceText.length() - index - 1 > MAX_DECIMAL_DIGITS) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point typed into an empty field is dropped, so the text never starts with ".".
                if (DECIMAL_POINT.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                // With "0" already present, "05" is refused while "0." is accepted.
                if (!DECIMAL_POINT.equals(source.toString()) && ZERO_STRING.equals(destText)) { //第一个数字为0，不能再输入其他数字
                    return "";
                }
            }
        }

        double sumText;
        try {
            // Parses the old text with the insertion appended at the end, whatever the cursor
            // position: "12" plus "3" gives 123.0. Text that does not parse, such as pasting "..."
            // into an empty field, leaves the field unchanged.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // "2147483647" plus a typed "1" gives 21474836471, which is above the limit, so the
        // keystroke is refused.
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return null;
    }
}
