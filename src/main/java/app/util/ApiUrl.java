/*
 * Builds a full URL by prefixing a path with the base URL currently held by ApiConfig; no
 * separator is inserted, so the slash must come from one side.
 */
package app.util;

import app.config.ApiConfig;

public class ApiUrl {
	public static String withBaseUrl(String path){
		return ApiConfig.getInstance().getBaseUrl() + path;
	}
}
