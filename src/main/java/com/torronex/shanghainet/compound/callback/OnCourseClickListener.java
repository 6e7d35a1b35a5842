/*
 * Reports a course tap with the tapped course, its whole list and its position; the second form
 * also passes the view and an isLeft flag.
 */
package com.torronex.shanghainet.compound.callback;

import android.view.View;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public interface OnCourseClickListener {
    void onCourseClick(CourseInfo courseInfo, List<CourseInfo> data, int position);

    void onCourseClick(CourseInfo courseInfo, View view, List<CourseInfo> data, int position, boolean isLeft);
}
