/*
 * Turns a tapped banner into navigation: openBanner reads the banner's numeric type and hands its
 * params string to the matching PageRouter method. The type decides what params means: a URL
 * prefix for the quiz, a task id, a news URL, a video id, a JSON course record, a zone id or a
 * live URL. No state is kept between calls.
 */
package com.torronex.shanghainet.compound.time;

import android.app.Activity;

import core.app.AppSession;
import app.util.StringUtils2;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.loop.BannerInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * banner页面跳转
 */
public class BannerRouter {

    /**
     * Nothing opens when info is null or its type is outside 2 to 10.
     */
    public static void openBanner(Activity context, BannerInfo info) {
        if (info != null) {
            String params = info.getParams();
            switch (info.getType()) {
                case 2:
                    //知识竞赛
                    PageRouter.openX5WebWithTitle(context, params + AppSession.getInstance().getUser().getStudentId(), false, true, "知识竞赛");
                    break;
                case 3:
                    //跳转活动页面
                    PageRouter.openTaskWeb(context, params, "");
                    break;
                case 4:
                    //新闻
                    PageRouter.openNormalWeb(context, params, "");
                    break;
                case 5:
                    //跳转视频
                    CourseInfo info2 = new CourseInfo();
                    // The one params value fills both the id and the courseware id of a fresh
                    // CourseInfo.
                    info2.setId(params);
                    info2.setCoursewareid(params);
                    info2.setTeachervideo("all");
                    PageRouter.openCourse(context, null, info2);
                    break;
                case 6:
                    //服务课程
                    try {
                        CourseInfo info1 = new CourseInfo();
                        // params must be a JSON object with string keys courseid and movevideo.
                        // Bad JSON or a missing key throws JSONException, which is caught below,
                        // so no page opens.
                        JSONObject jsonObject = new JSONObject(params);
                        String id = jsonObject.getString("courseid");
                        String url = jsonObject.getString("movevideo");
                        info1.setId(id);
                        info1.setCoursewareid(id);
                        info1.setPhonerichmediaurl(url);
                        PageRouter.openCourse(context, null, info1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    //跳转专区
                    if (!StringUtils2.isBlank(params)) {
                        PageRouter.openSpecialZone(context, params, 0);
                    }
                    break;
                case 8:
                    //跳转直播
                    PageRouter.openLiveWeb(context, params, "");
                    break;
                case 9:
                case 10:
                    //跳转专栏详情
                    PageRouter.openColumnDetails(context, info.getId(), info.getName(), info.getParams(), 0);
                    break;
            }
        }
    }
}
