/*
 * Represents a self-study summary response: an outer code and message, then a DataBeanX with its
 * own code, message and a list of SelfStudyInfo entries, each a set of counters.
 */
package com.torronex.http.entity.selfStudy;

import com.torronex.http.entity.BaseModel;

import java.util.List;

public class SelfStudyGet extends BaseModel {

	private boolean code;
	private String message;
	private DataBeanX data;

	public DataBeanX getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(boolean code) {
		this.code = code;
	}

	public void setData(DataBeanX data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isCode() {
		return code;
	}

	/**
	 * The inner code and message are separate from the outer ones, so a true outer code alone does
	 * not show that the list is present.
	 */
	public static class DataBeanX {
		private boolean code;
		private String message;
		private List<SelfStudyInfo> data;

		public List<SelfStudyInfo> getData() {
			return data;
		}

		public String getMessage() {
			return message;
		}

		public boolean isCode() {
			return code;
		}

		public void setCode(boolean code) {
			this.code = code;
		}

		public void setData(List<SelfStudyInfo> data) {
			this.data = data;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
