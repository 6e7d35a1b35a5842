/*
 * Read-only view of a response listing SpecialMaterial entries with a code flag and message. It
 * has getters but no setters, so its fields are filled only by reflection.
 */
package com.torronex.http.entity.special;

import java.util.List;

public class SpecialBean3 {

	/**
	 * code : true
	 * message : 成功
	 * data : [{"name":"方式","id":"21d0923880b74b89aa2d92cdedf7dd17(学习专题id)","icon":"3525eadb-76d8-41ec-b0cc-5ac3195e25a6(图标)","sortnum":10}]
	 */

	private boolean code;
	private String message;
	private List<SpecialMaterial> data;

	public List<SpecialMaterial> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCode() {
		return code;
	}

}
