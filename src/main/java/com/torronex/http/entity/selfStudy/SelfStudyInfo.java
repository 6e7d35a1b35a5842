/*
 * Holds a flat set of study totals, nine int counters and one double score, as a mutable bean over
 * BaseModel with a plain getter and setter for each.
 */
package com.torronex.http.entity.selfStudy;

import com.torronex.http.entity.BaseModel;

public class SelfStudyInfo extends BaseModel {

	/**
	 * All counters are primitive int, so any value never set stays 0 and cannot be told apart from
	 * a real zero.
	 */
	private int certificatecount;

	private int myclasscount;

	private int mystudycoursecount;

	private int finishedcount;

	private int mytaskcount;

	/**
	 * No check ties the counters together: values such as mytaskcount and yeartotaltask are stored
	 * as given, with no cap or ordering between them.
	 */
	private int yeartotaltask;

	private int mycollectioncount;

	private int myexamcount;

	private int alltime;

	/**
	 * allscore is the only double, so it can carry a fractional total, and it defaults to 0.0 when
	 * unset.
	 */
	private double allscore;

	public double getAllscore() {
		return allscore;
	}

	public int getAlltime() {
		return alltime;
	}

	public int getCertificatecount() {
		return certificatecount;
	}

	public int getFinishedcount() {
		return finishedcount;
	}

	public int getMyclasscount() {
		return myclasscount;
	}

	public int getMycollectioncount() {
		return mycollectioncount;
	}

	public int getMyexamcount() {
		return myexamcount;
	}

	public int getMystudycoursecount() {
		return mystudycoursecount;
	}

	public int getMytaskcount() {
		return mytaskcount;
	}

	public int getYeartotaltask() {
		return yeartotaltask;
	}

	public void setAllscore(double allscore) {
		this.allscore = allscore;
	}

	public void setAlltime(int alltime) {
		this.alltime = alltime;
	}

	public void setCertificatecount(int certificatecount) {
		this.certificatecount = certificatecount;
	}

	public void setFinishedcount(int finishedcount) {
		this.finishedcount = finishedcount;
	}

	public void setMyclasscount(int myclasscount) {
		this.myclasscount = myclasscount;
	}

	public void setMycollectioncount(int mycollectioncount) {
		this.mycollectioncount = mycollectioncount;
	}

	public void setMyexamcount(int myexamcount) {
		this.myexamcount = myexamcount;
	}

	public void setMystudycoursecount(int mystudycoursecount) {
		this.mystudycoursecount = mystudycoursecount;
	}

	public void setMytaskcount(int mytaskcount) {
		this.mytaskcount = mytaskcount;
	}

	public void setYeartotaltask(int yeartotaltask) {
		this.yeartotaltask = yeartotaltask;
	}


}
