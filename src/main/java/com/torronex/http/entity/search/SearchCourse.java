/*
 * Models a course search response as an outer code and message around a DataBeanX, whose own code
 * flag and CourseInfo list carry the results. The list is reached through getData().getData(), and
 * either level may be null if it was never set.
 */
package com.torronex.http.entity.search;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public class SearchCourse {

	/**
	 * code : true
	 * message : 成功
	 */

	private boolean code;
	private String message;
	private DataBeanX data;

	public DataBeanX getData() {
		return data;
	}

	public void setData(DataBeanX data) {
		this.data = data;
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

	public void setMessage(String message) {
		this.message = message;
	}


	/**
	 * Static nested, so it can be built without a SearchCourse instance, and it keeps only a code
	 * flag and the course list.
	 */
	public static class DataBeanX {
		/**
		 * code : true
		 * message :
		 */


		private boolean code;


		private List<CourseInfo> data;

		public List<CourseInfo> getData() {
			return data;
		}

		public boolean isCode() {
			return code;
		}

		public void setCode(boolean code) {
			this.code = code;
		}


		public void setData(List<CourseInfo> data) {
			this.data = data;
		}
	}
}
