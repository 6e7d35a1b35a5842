/*
 * Null-tolerant helpers over org.json. Each opt getter returns a default when the object is null,
 * the key is missing, or the value can't be read as the wanted type. Each put setter does nothing
 * for a null object, and the parse methods return null for malformed text. JSONException is caught
 * and printed rather than thrown, except in toJsonObject. readObject and toJsonObject map plain
 * objects through Jackson's ObjectMapper.
 */
package app.util2;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String optString(JSONObject jsonObject, String key) {
        // The default here is null, so callers must handle a null string.
        return optString(jsonObject, key, null);
    }

    public static String optString(JSONObject jsonObject, String key, String def) {
        // has() is checked first, so a missing key falls back to def without throwing; getString
        // then returns the stored value as text.
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static int optInt(JSONObject jsonObject, String key) {
        // The default is 0, so a missing key and a stored 0 look the same to the caller.
        return optInt(jsonObject, key, 0);
    }

    public static JSONArray parseArray(String jsonString) {
        try {
            // Malformed text gives null, and the parse error is only printed.
            return new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject parseObject(String jsonString) {
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int optInt(JSONObject jsonObject, String key, int def) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                // org.json coerces numbers and numeric strings, so "12" yields 12. Any other value
                // throws, and def is returned.
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static double optDouble(JSONObject jsonObject, String key) {
        return optDouble(jsonObject, key, 0.0);
    }

    public static double optDouble(JSONObject jsonObject, String key, double def) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                return jsonObject.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static boolean optBoolean(JSONObject jsonObject, String key) {
        return optBoolean(jsonObject, key, false);
    }

    public static boolean optBoolean(JSONObject jsonObject, String key, boolean def) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                // getBoolean accepts a boolean or the strings true and false in any letter case;
                // any other value falls back to def.
                return jsonObject.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        try {
            // The length() > index check keeps a past-the-end index away from getJSONObject. An
            // element that isn't an object throws, and null is returned.
            if (jsonArray != null && jsonArray.length() > index) {
                return jsonArray.getJSONObject(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
        try {
            // null covers all three cases: a null object, an absent key, and a value that isn't an
            // array.
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getJSONArray(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static long optLong(JSONObject jsonObject, String key) {
        return optLong(jsonObject, key, 0L);
    }

    public static long optLong(JSONObject jsonObject, String key, long def) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                return jsonObject.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }


    public static void putValue(JSONObject jsonObject, String key, Object value) {
        if (jsonObject != null) {
            try {
                // In org.json, putting a null value removes the key. A JSONException from put is
                // printed, and the object is left unchanged.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putDouble(JSONObject jsonObject, String key, double value) {
        if (jsonObject != null) {
            try {
                // org.json rejects NaN and infinite doubles with a JSONException, so such a value
                // leaves the key unset.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putArray(JSONObject jsonObject, String key, JSONArray jsonArray) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putObject(JSONObject jsonObject, String key, JSONObject json) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> Object readObject(String json, Class<T> clazz) {
        Object obj = null;
        try {
            // A new ObjectMapper is made on each call. Any failure, such as malformed JSON or a
            // type mismatch, yields null. The result is typed as Object, so callers cast it to T.
            ObjectMapper mapper = new ObjectMapper();
            obj = mapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * 将对象转换为json
     */
    public static <T> JSONObject toJsonObject(T object) throws JSONException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        String s = null;
        try {
            // Jackson's JsonProcessingException is an IOException, so serialization errors are
            // rethrown unchanged. The text is then parsed again by org.json, which can throw
            // JSONException.
            s = mapper.writeValueAsString(object);
        } catch (IOException e) {
            throw e;
        }
        return new JSONObject(s);
    }

    public static void remove(JSONObject jsonObject, String key) {
        // has() is checked first, so a null object or a missing key does nothing.
        if (jsonObject != null && jsonObject.has(key)) {
            jsonObject.remove(key);
        }
    }
}
