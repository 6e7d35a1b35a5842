/*
 * Static string helpers that never throw on bad input: null or whitespace-only strings count as
 * empty, and failed numeric or boolean parses return 0, false or a supplied default.
 */
package app.util;

public final class StringUtils2 {

    /**
     * The target type comes from defValue's runtime class: parseOrDefault("12", 0) returns 12,
     * parseOrDefault("x", 0) returns 0, and a null defValue or an unlisted type returns defValue
     * unchanged.
     */
    public static <T> T parseOrDefault(String str, T defValue) {
        T data;
        try {
            if (defValue instanceof String) {
                data = (T) str;
            } else if (defValue instanceof Integer) {
                data = (T) Integer.valueOf(Integer.parseInt(str));
            } else if (defValue instanceof Boolean) {
                // Boolean.parseBoolean never throws, so parseOrDefault("yes", true) returns false
                // rather than the default.
                data = (T) Boolean.valueOf(Boolean.parseBoolean(str));
            } else if (defValue instanceof Float) {
                data = (T) Float.valueOf(Float.parseFloat(str));
            } else if (defValue instanceof Long) {
                data = (T) Long.valueOf(Long.parseLong(str));
            } else {
                data = defValue;
            }
        } catch (Exception e) {
            data = defValue;
        }
        return data;
    }

    public static boolean isBlank(String str) {
        // Behaves the same as isEmpty: " " counts as blank.
        return str == null || str.trim().equals("");
    }

    public static boolean isEmpty(String value) {
        return value == null || (value.trim().length() == 0);
    }

    public static boolean equalsSafe(String code1, String code2) {
        // A null first argument always gives false, even when the second is null too.
        if (code1 == null) {
            return false;
        }
        return code1.equals(code2);
    }

    public static String orEmpty(String value) {
        return isBlank(value) ? "" : value;
    }

    public static int parseIntRadix(String value, int i) {
        // The second argument is the radix: parseIntRadix("ff", 16) returns 255, and
        // parseIntRadix("zz", 16) returns 0.
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value, i);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLongRadix(String value, int i) {
        if (isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value, i);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean containsIgnoreCase(String str, String searchStr) {
        // Compares both strings lowercased with the default locale; a null on either side gives
        // false.
        return ((str == null) || (searchStr == null)) ? false : str.toLowerCase()
                .contains(searchStr.toLowerCase());
    }

    public static boolean toBoolean(String value) {
        if (isEmpty(value)) {
            return false;
        }
        try {
            // parseBoolean does not throw; anything other than "true" (ignoring case) gives false.
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int toInt(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding spaces are not trimmed before parsing, so " 5" fails and returns 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    public static double toDouble(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same as equalsSafe, including false when code1 is null.
     */
    public static boolean isSame(String code1, String code2) {
        return equalsSafe(code1, code2);
    }
}
