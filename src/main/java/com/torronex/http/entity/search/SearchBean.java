/*
 * Wraps a search response in two layers: the outer code and message, then a SearchItemBean that
 * repeats code and message around the list of SearchItem results, so callers reach the items
 * through getData().getData().
 */
package com.torronex.http.entity.search;

import com.torronex.db.entity.SearchItem;

import java.util.List;

public class SearchBean {

	/**
	 * code : true
	 * message : 成功
	 */

	private boolean code;
	private String message;
	private SearchItemBean data;



	public SearchItemBean getData() {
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

	public void setData(SearchItemBean data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * A non-static inner class, so Java code can only create one through an enclosing SearchBean
	 * instance.
	 */
	public class SearchItemBean {
		private boolean code;
		private String message;
		private List<SearchItem> data;

		public List<SearchItem> getData() {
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

		public void setData(List<SearchItem> data) {
			this.data = data;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
