/*
 * Carries a set of parameters, mostly strings and one Integer, as a mutable bean over BaseModel.
 * Every setter stores its argument as given, so null or empty values pass through unchanged.
 */
package com.torronex.http.entity.params;

import com.torronex.http.entity.BaseModel;

public class VedioWebParams extends BaseModel {

	private String courseid;
	// 此参数提交的是课件id
	private String coursewareid;

	private String id;

	private String ifcollectedcourse;

	/**
	 * Integer rather than int, so an unset value stays null, and unboxing it into an int would
	 * throw NullPointerException.
	 */
	private Integer ifenablecomment;

	private String isappraised;

	private String phonerichmediaurl;

	/**
	 * studytime is kept as text, so any caller doing arithmetic on it must parse it first and
	 * handle a non-numeric value.
	 */
	private String studytime;

	public VedioWebParams() {
		super();
	}

	public String getCourseid() {
		return courseid;
	}

	public String getCoursewareid() {
		return coursewareid;
	}

	public String getId() {
		return id;
	}

	public String getIfcollectedcourse() {
		return ifcollectedcourse;
	}

	public Integer getIfenablecomment() {
		return ifenablecomment;
	}

	public String getIsappraised() {
		return isappraised;
	}

	public String getPhonerichmediaurl() {
		return phonerichmediaurl;
	}

	public String getStudytime() {
		return studytime;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setCoursewareid(String coursewareid) {
		this.coursewareid = coursewareid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIfcollectedcourse(String ifcollectedcourse) {
		this.ifcollectedcourse = ifcollectedcourse;
	}

	public void setIfenablecomment(Integer ifenablecomment) {
		this.ifenablecomment = ifenablecomment;
	}

	public void setIsappraised(String isappraised) {
		this.isappraised = isappraised;
	}

	public void setPhonerichmediaurl(String phonerichmediaurl) {
		this.phonerichmediaurl = phonerichmediaurl;
	}

	public void setStudytime(String studytime) {
		this.studytime = studytime;
	}

}
