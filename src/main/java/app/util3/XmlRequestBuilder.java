/*
 * Wraps an action name and its JSON parameters in a Request XML envelope and returns it
 * Base64-encoded. Null or unparseable JSON becomes an empty object. System fields, including a MAC
 * address cached in ApiConfig, are then added, and the result is serialized inside a Data element.
 */
package app.util3;

import android.util.Base64;

import app.util.DeviceUtils;
import app.util.StringUtils2;

import app.config.ApiConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util.Logger;

public class XmlRequestBuilder {

    public static String md5(String content) {
        return Md5Util.md5(content);
    }

    public static String buildRequestXml(String action, String paramsOfJSONStr) {
        if (paramsOfJSONStr == null) {
            paramsOfJSONStr = "{}";
        }
        JSONObject params = null;
        try {
            params = JSON.parseObject(paramsOfJSONStr);
        } catch (Exception e) {
            Logger.warn("ParamUtils", "参数转换失败[" + e.getMessage() + "]");
        }
        if (params == null) {
            params = new JSONObject();
        }
        // Reads the MAC from ApiConfig first; when it is empty, the value is taken from
        // DeviceUtils and stored back so later requests reuse it.
        String mac = "";
        if (!StringUtils2.isEmpty(ApiConfig.getInstance().getMacAddress())) {
            mac = ApiConfig.getInstance().getMacAddress();
        } else {
            mac = DeviceUtils.getMacAddress();
            ApiConfig.getInstance().setMacAddress(DeviceUtils.getMacAddress());
        }
        params.put("SYS_ACCOUNTID", "");
        params.put("SYS_PARTYMEMBERID", "");
        params.put("SYS_MAC", mac);

        StringBuffer sb = new StringBuffer();
        sb.append("<Request action='" + action + "' request='JSON' response='JSON' array='' nohead='true'>");
        sb.append("<Data>")
          .append(params.toJSONString())
          .append("</Data>")
          .append("</Request>");
        // getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks into
        // long output.
        return base64Encode(sb.toString().getBytes());
    }

    public static String base64Encode(byte[] source) {
        String base64 = Base64.encodeToString(source, Base64.DEFAULT);
        return base64;
    }
}
