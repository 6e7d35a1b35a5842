/*
 * Static helpers that build an Intent for one screen, fill its extras and start it. The caller
 * gets no return value. When a Fragment is given, most result-returning helpers start from it, so
 * the result comes back to that fragment, and fall back to the Activity otherwise. Web screens get
 * their display flags packed into a JSON string under the "PARAMS" extra. Exam, task and training
 * URLs are built from ApiConfig's base URL plus ids of the user held by AppSession. Several entry
 * points, such as openByCode, openCourse and openSpecialGroup, only fill defaults and forward to a
 * fuller method.
 */
package com.torronex.shanghainet.compound.time;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import core.app.AppSession;
import app.config.ApiConfig;
import app.util.StringUtils2;
import app.util.Toaster;
import app.util2.JsonUtils;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.params.VedioWebParams;
import com.torronex.shanghainet.compound.gsyvideo.activity.GSYPlayDetailActivity;
import com.torronex.shanghainet.compound.ui.activity.AtyAlterMessage;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.AtyX5WebView;
import com.torronex.shanghainet.compound.ui.activity.column.AtyColumnDetails;
import com.torronex.shanghainet.compound.ui.activity.column.AtyColumnLesson;
import com.torronex.shanghainet.compound.ui.activity.column.AtySpeechColumn;
import com.torronex.shanghainet.compound.ui.activity.homeMenu.AtyHomeMoreBXZT;
import com.torronex.shanghainet.compound.ui.activity.homeMenu.AtyResourceCenter;
import com.torronex.shanghainet.compound.ui.activity.homeMenu.OfflineCourseActivity;
import com.torronex.shanghainet.compound.ui.activity.homeMenu.OfflineDetailActivity;
import com.torronex.shanghainet.compound.ui.activity.login.AtyActivation;
import com.torronex.shanghainet.compound.ui.activity.login.AtyLogin;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyChangePassword;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyChangePhone;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyMyKC;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyMyKS;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyMySC;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtySetting;
import com.torronex.shanghainet.compound.ui.activity.search.AtySearchPager;
import com.torronex.shanghainet.compound.ui.activity.special.AtyAJMDList;
import com.torronex.shanghainet.compound.ui.activity.special.AtyClassGroupLesson;
import com.torronex.shanghainet.compound.ui.activity.special.AtyColumnCourse;
import com.torronex.shanghainet.compound.ui.activity.special.AtyHomeChannel;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetails;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetailsGroup;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetailsGroupProgress;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetailsGroupTotalProgress;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialListDetails;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialZone;
import com.torronex.shanghainet.compound.ui.activity.special.HomeSpecialListActivity;
import com.torronex.shanghainet.compound.ui.activity.special.SpecialLessonListActivity;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyBaseX5Web;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyLiveWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyNormalWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyTaskWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyTrainingWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyVedioWeb;
import com.torronex.shanghainet.compound.ui.activity.welcome.AtyWelcome;
import com.torronex.shanghainet.compound.ui.fragment.menu.AtyHomeCourseSearch;

import org.json.JSONObject;

public class PageRouter {
    /**
     * Shared request code for every startActivityForResult here except openX5Web, which uses 3001,
     * so a caller's onActivityResult can match returns by this value.
     */
    public static final int REQUEST_CODE = 10000;

    /**
     * 按 code 跳转对应页面
     */
    public static void openByCode(int code, Activity activity, Fragment fragment, String columnId, String extends1, String extends2) {
        PageRouter.openByCodeAt(code, activity, fragment, columnId, extends1, extends2, 0);
    }

    /**
     * Maps a numeric page code to a screen. Codes 0, 1, 2 and 6 pass the fragment and pageIndex
     * on. Codes 3 and 5 open the special zone with pageType 0 or 1 and ignore fragment and
     * pageIndex. Code 4 treats columnId, extends1 and extends2 as id, name and image. Any other
     * code does nothing.
     */
    public static void openByCodeAt(int code, Activity activity, Fragment fragment, String columnId, String extends1, String extends2, int pageIndex) {
        switch (code) {
            case 0:
                PageRouter.openSpecialDetailsAt(activity, fragment, columnId, pageIndex);
                break;
            case 1:
                PageRouter.openSpecialGroupProgressAt(activity, fragment, columnId, pageIndex);
                break;
            case 2:
                PageRouter.openSpecialGroupAt(activity, fragment, columnId, pageIndex);
                break;
            case 3:
                PageRouter.openSpecialZone(activity, columnId, 0);
                break;
            case 4:
                PageRouter.openColumnDetails(activity, columnId, extends1, extends2, 0);
                break;
            case 5:
                PageRouter.openSpecialZone(activity, columnId, 1);
                break;
            case 6:
                PageRouter.openSpecialTotalProgress(activity, fragment, columnId, pageIndex);
                break;
        }
    }

    /**
     * 跳转登录
     */
    public static void openLogin(Activity context) {
        Intent intent = new Intent(context, AtyLogin.class);
        context.startActivity(intent);
    }

    /**
     * 跳转专题详情
     */
    public static void openSpecialDetails(Activity context, int classId, String mType) {
        Intent intent = new Intent(context, AtySpecialDetails.class);
        // The id goes in as an int under "classid", mType is not stored, and no pageIndex extra is
        // set.
        intent.putExtra("classid", classId);
        context.startActivity(intent);
    }

    /**
     * 搜索专题
     */
    public static void openSearchSpecial(Activity context, Fragment fragment, int catalog1, String title) {
        Intent intent = new Intent(context, AtySearchPager.class);
        // Opens the search page in topic mode. The data_type "gd_zt" here and "wd_zt" in
        // openMyTopicSearch tell the page which topic list to search.
        intent.putExtra(AtySearchPager.TYPE_EXTRA_KEY, "zhuanti");
        intent.putExtra("title", title);
        intent.putExtra("searchType", catalog1);
        intent.putExtra("data_type", "gd_zt");
        // Starting from the fragment sends the result to the fragment's onActivityResult. When
        // fragment is null, context must be non-null.
        if (fragment != null) {
            fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        } else {
            context.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        }
    }

    public static void openCourse(Activity activity, Fragment context, CourseInfo info) {
        // A huibao of -1 means no "type" extra is set on the player intent.
        openCourseWithType(activity, context, info, -1);
    }

    public static void openCourseWithType(Activity activity, Fragment fragment, CourseInfo courseInfo, int huibao) {
        // Plain course opens use from 0 and an empty task id.
        openCoursePlayer(activity, fragment, courseInfo, huibao, 0, "");
    }

    /**
     * 开启课程播放
     */
    public static void openCourseTask(Activity activity, Fragment fragment, CourseInfo courseInfo, int from, String taskId) {
        // Task launches keep the default huibao of -1, so only from and taskId differ from
        // openCourse.
        openCoursePlayer(activity, fragment, courseInfo, -1, from, taskId);
    }

    /**
     * 开启课程播放
     */
    public static void openCoursePlayer(Activity activity, Fragment fragment, CourseInfo courseInfo, int huibao, int from, String taskId) {
        // A null course returns quietly without opening a page.
        if (courseInfo == null) {
            return;
        }
        String playType = courseInfo.getPlaytype();
        // The course's play type picks the screen. "all" opens the native player, "app" opens the
        // web video page, and "pc" only shows a toast. Any other value, including null, opens
        // nothing, because the literal is the receiver of equals.
        if ("all".equals(playType)) {
            Intent intent = new Intent(activity, GSYPlayDetailActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("taskid", taskId);
            // The whole CourseInfo travels as one extra, so the player gets every field without
            // copying.
            intent.putExtra("CourseInfo", courseInfo);
            // Only a real huibao value adds the "type" extra. The player sees no key at all for
            // the default.
            if (huibao != -1) {
                intent.putExtra("type", huibao);
            }
            if (fragment != null) {
                fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, PageRouter.REQUEST_CODE);
            }
        } else if ("app".equals(playType)) {
            // Copies just the five fields the web video page needs into a VedioWebParams. These
            // are the media URL, study time, courseware id, id and course id.
            VedioWebParams params = new VedioWebParams();
            params.setPhonerichmediaurl(courseInfo.getPhonerichmediaurl());
            params.setStudytime(courseInfo.getStudytime());
            params.setCoursewareid(courseInfo.getCoursewareid());
            params.setId(courseInfo.getId());
            params.setCourseid(courseInfo.getCourseid());
            // needResult is always true here, so the web player reports back under REQUEST_CODE.
            PageRouter.openVideoWeb(activity, fragment, courseInfo.getName(), params, true, from, taskId, courseInfo.getPkey());
        } else if ("pc".equals(playType)) {
            // Play type "pc" shows this toast and starts no screen.
            Toaster.getInstance().show("该视频仅在PC端播放");
        }
    }

    public static void openSpecialGroup(Activity activity, Fragment fragment, String classId) {
        // Entry without a page index opens the group page at index 0.
        PageRouter.openSpecialGroupAt(activity, fragment, classId, 0);
    }

    public static void openSpecialGroupAt(Activity activity, Fragment fragment, String classId, int pageIndex) {
        // "pageIndex" tells the group page which tab or page to show first.
        Intent intent = new Intent(activity, AtySpecialDetailsGroup.class);
        intent.putExtra("classid", classId);
        intent.putExtra("pageIndex", pageIndex);
        if (fragment != null) {
            fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        }
    }

    public static void openCourseSearch(Activity activity, Fragment fragment, String title, int searchType, String firstCatalogId, String secondCatalogId, String threeCatalogId) {
        // Forwards with an empty input text, so the full method fills in the rest.
        openCourseSearchFull(activity, fragment, title, searchType, firstCatalogId, secondCatalogId, "", threeCatalogId);
    }

    public static void openCourseSearchFull(Activity activity, Fragment fragment, String title, int searchType, String firstCatalogId, String secondCatalogId, String inputText, String achievement) {
        Intent intent = new Intent(activity, AtySearchPager.class);
        intent.putExtra(AtySearchPager.TYPE_EXTRA_KEY, "kecheng");
        intent.putExtra("title", achievement);
        intent.putExtra("keyword", title);
        intent.putExtra("searchType", searchType);
        intent.putExtra("firstCatalogId", firstCatalogId);
        intent.putExtra("secondCatalogId", secondCatalogId);
        intent.putExtra("threeCatalogId", inputText);
        // Same routing as elsewhere: a fragment caller receives the result, otherwise the activity
        // does.
        if (fragment != null) {
            fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        }
    }

    /**
     * 跳转视频详情
     */
    public static void openVideoWeb(Activity context, Fragment fragment, String title, VedioWebParams params, boolean needResult, int from, String taskid, String pkey) {
        // The web video page starts with the title bar enabled but not shown right away
        // (showTitleBarNow false).
        PageRouter.startVideoWeb(context, fragment, true, false, title, params, needResult, from, taskid, pkey);
    }

    /**
     * 跳转考试模块
     */
    public static void openExam(Activity context, Fragment fragment, String title, String examId) {
        // Path segments go in this order: the title argument, the user id, the student id, then
        // examId, after "goexam/". Passing a null appContext makes openX5Web start from the
        // fragment or the activity, with result code 3001.
        PageRouter.openX5Web(null, context, fragment, ApiConfig.getInstance().getBaseUrl() + "html/indexfront.html#/goexam/" + title + "/" + AppSession.getInstance().getUser().getId() + "/" + AppSession.getInstance().getUser().getStudentId() + "/" + examId, false, true, "考试");
    }

    /**
     * 跳转视频网页播放
     */
    public static void startVideoWeb(Activity context, Fragment fragment, boolean showTitleBar, boolean showTitleBarNow, String titile, VedioWebParams params, boolean needResult, int from, String taskid, String pkey) {
        // Display flags go into one JSON string under "PARAMS", which the web page reads back.
        // need_second_load is always true for video.
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putBoolean(jsonObject, "showTitleBar", showTitleBar);
        JsonUtils.putBoolean(jsonObject, "showTitleBarNow", showTitleBarNow);
        JsonUtils.putString(jsonObject, "TITLE", titile);
        JsonUtils.putBoolean(jsonObject, "need_result", needResult);
        JsonUtils.putBoolean(jsonObject, "need_second_load", true);
        String courseId;
        // The id sent as "coursewareid" falls back in order: id, then coursewareid, then courseid.
        // For example, id "" with coursewareid "c1" gives "c1". If both are empty, courseid is
        // used.
        if (StringUtils2.isEmpty(params.getId())) {
            courseId = params.getCoursewareid();
        } else {
            courseId = params.getId();
        }
        if (StringUtils2.isEmpty(courseId)) {
            courseId = params.getCourseid();
        }
        Intent intent = new Intent(context, AtyVedioWeb.class);
        intent.putExtra("URL", params.getPhonerichmediaurl());//播放链接
        intent.putExtra("studyTime", params.getStudytime());//播放时间
        intent.putExtra("coursewareid", courseId);
        intent.putExtra("from", from);
        intent.putExtra("taskid", taskid);//任务ID
        intent.putExtra("PARAMS", jsonObject.toString());
        // Without needResult the fragment is ignored and the plain context starts the page, so no
        // result is returned.
        if (needResult) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
            } else {
                context.startActivityForResult(intent, PageRouter.REQUEST_CODE);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 首页“选学”：全部课程，可按目录和排序筛选
     */
    public static void openCourseElective(Context context) {
        // No catalog or keyword extras are set, so the search page opens on all courses with the
        // title "选学".
        Intent intent = new Intent(context, AtySearchPager.class);
        intent.putExtra(AtySearchPager.TYPE_EXTRA_KEY, "kecheng");
        intent.putExtra("title", "选学");
        context.startActivity(intent);
    }

    /**
     * 搜索我的专题
     */
    public static void openMyTopicSearch(Activity context, String title) {
        Intent intent = new Intent(context, AtySearchPager.class);
        intent.putExtra(AtySearchPager.TYPE_EXTRA_KEY, "zhuanti");
        intent.putExtra("title", title);
        // "wd_zt" selects the user's own topics, unlike the "gd_zt" list in openSearchSpecial.
        String type = "wd_zt";
        intent.putExtra("data_type", type);
        context.startActivity(intent);
    }

    /**
     * 开启首页
     */
    public static void openHomePager(Activity context, boolean isFromPasswordChange) {
        Intent intent = new Intent(context, AtyHomePager.class);
        intent.putExtra("isvisitor", isFromPasswordChange);
        context.startActivity(intent);
    }

    /**
     * 打开 AJMD 列表
     */
    public static void openAJMDList(Context context) {
        Intent intent = new Intent(context, AtyAJMDList.class);
        context.startActivity(intent);
    }

    /**
     * 打开webview
     */
    public static void openX5Web(Context appContext, Activity context, Fragment fragment, String title, boolean showTitleBar, boolean autoBack, String titleName) {
        // Picks the first non-null of fragment, activity and app context to build the intent. The
        // same order later decides how the page is started.
        Intent intent = null;
        if (fragment != null) {
            intent = new Intent(fragment.getContext(), AtyX5WebView.class);
        } else if (context != null) {
            intent = new Intent(context, AtyX5WebView.class);
        } else if (appContext != null) {
            intent = new Intent(appContext, AtyX5WebView.class);
        }
        // When all three contexts are null the call does nothing.
        if (intent == null) {
            return;
        }
        intent.putExtra("showTitleBar", showTitleBar);
        intent.putExtra("TITLE", titleName);
        // The parameter named title is the page address and goes under "URL". titleName is the
        // text shown as "TITLE".
        intent.putExtra("URL", title);
        intent.putExtra("autoBack", autoBack);
        if (fragment != null) {
            // This uses request code 3001 rather than REQUEST_CODE, so onActivityResult handlers
            // must check for 3001 to see the web page's return.
            fragment.startActivityForResult(intent, 3001);
        } else if (context != null) {
            context.startActivityForResult(intent, 3001);
        } else {
            // Only the app-context path uses startActivity, so no result comes back from it.
            appContext.startActivity(intent);
        }
    }

    /**
     * 打开首页栏目课程
     */
    public static void openColumnLesson(Context context, String classid) {
        Intent intent = new Intent(context, AtyColumnLesson.class);
        // The class id goes under the "ID" key.
        intent.putExtra("ID", classid);
        context.startActivity(intent);
    }

    /**
     * 专题列表详情
     */
    public static void openSpecialList(Context context, String title, int i) {
        Intent intent = new Intent(context, AtySpecialListDetails.class);
        // The id goes under "ID", and i becomes the list's "pageType".
        intent.putExtra("ID", title);
        intent.putExtra("pageType", i);
        context.startActivity(intent);
    }

    /**
     * 打开资源中心
     */
    public static void openResourceCenter(Context context, String title, int i, String firstCatalogId, String secCatalogType) {
        Intent intent = new Intent(context, AtyResourceCenter.class);
        // The search text goes under "keyword", i under "searchType", and the two catalog values
        // under their own keys.
        intent.putExtra("keyword", title);
        intent.putExtra("searchType", i);
        intent.putExtra("firstCatalogId", firstCatalogId);
        intent.putExtra("secCatalogType", secCatalogType);
        context.startActivity(intent);
    }

    /**
     * 提示信息
     */
    public static void openAlterMessage(Context context, String title, String hint) {
        Intent intent = new Intent(context, AtyAlterMessage.class);
        // The title and hint travel under the upper-case "TITLE" and "HINT" keys that the message
        // page reads.
        intent.putExtra("TITLE", title);
        intent.putExtra("HINT", hint);
        context.startActivity(intent);
    }

    /**
     * 班群课程列表
     */
    public static void openClassGroupLesson(Context context, String title, String clssId, String groupid) {
        Intent intent = new Intent(context, AtyClassGroupLesson.class);
        intent.putExtra("title", title);
        intent.putExtra("classId", clssId);
        intent.putExtra("groupId", groupid);
        context.startActivity(intent);
    }

    /**
     * 跳转专栏
     */
    public static void openColumnDetails(Context context, String title, String extends1, String extends2, int i) {
        Intent intent = new Intent(context, AtyColumnDetails.class);
        // The arguments map to ID, NAME, IMG and TYPE in order. Banners and openByCodeAt pass id,
        // name and image string, with TYPE 0.
        intent.putExtra("ID", title);
        intent.putExtra("NAME", extends1);
        intent.putExtra("IMG", extends2);
        intent.putExtra("TYPE", i);
        context.startActivity(intent);
    }

    /**
     * 打开webview 指定标题
     */
    public static void openX5WebWithTitle(Context context, String title, boolean showTitleBar, boolean autoBack, String titleName) {
        Intent intent = new Intent(context, AtyX5WebView.class);
        intent.putExtra("showTitleBar", showTitleBar);
        intent.putExtra("TITLE", titleName);
        intent.putExtra("URL", title);
        intent.putExtra("autoBack", autoBack);
        // The launch goes through openX5Web with only the plain context as appContext. Its last
        // branch then runs, starting the page with startActivity and no result.
        PageRouter.openX5Web(context, null, null, title, showTitleBar, autoBack, titleName);
    }

    /**
     * 打开推荐列表
     */
    public static void openHomeSpecialList(Context context, boolean typeSrc, String nameStr) {
        Intent intent = new Intent(context, HomeSpecialListActivity.class);
        // The flag is stored as "isStationary" and the label as "nameType".
        intent.putExtra("isStationary", typeSrc);
        intent.putExtra("nameType", nameStr);
        context.startActivity(intent);
    }

    /**
     * 打开专题课程列表
     */
    public static void openSpecialLessonList(Context context, boolean typeSrc, String topid, String title) {
        Intent intent = new Intent(context, SpecialLessonListActivity.class);
        intent.putExtra("isStationary", typeSrc);
        // The topic id goes under "classid", the same key the special detail pages use.
        intent.putExtra("classid", topid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 打开必修专题
     */
    public static void openMoreBxzt(Activity context) {
        Intent intent = new Intent(context, AtyHomeMoreBXZT.class);
        context.startActivity(intent);
    }

    public static void openSpecialGroupProgress(Activity activity, Fragment fragment, String classId) {
        // Opens the progress page at page index 0.
        openSpecialGroupProgressAt(activity, fragment, classId, 0);
    }

    public static void openSpecialGroupProgressAt(Activity activity, Fragment fragment, String classId, int pageIndex) {
        // Same classid and pageIndex extras as the group page, but it targets the progress screen.
        Intent intent = new Intent(activity, AtySpecialDetailsGroupProgress.class);
        intent.putExtra("classid", classId);
        intent.putExtra("pageIndex", pageIndex);
        if (fragment != null) {
            fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        }
    }

    /**
     * 打开首页栏目
     */
    public static void openHomeChannel(Context context) {
        Intent intent = new Intent(context, AtyHomeChannel.class);
        context.startActivity(intent);
    }

    /**
     * 跳转首页栏目目录
     */
    public static void openColumnCourse(Context context, String typeSrc) {
        Intent intent = new Intent(context, AtyColumnCourse.class);
        // typeSrc is passed as a string under "isexcellent". "deleteIcon" is always true from this
        // entry.
        intent.putExtra("isexcellent", typeSrc);
        intent.putExtra("deleteIcon", true);
        context.startActivity(intent);
    }

    /**
     * 跳转专区详情
     */
    public static void openSpecialZone(Context context, String moredetais, int pageIndex) {
        Intent intent = new Intent(context, AtySpecialZone.class);
        // pageIndex is stored as "pageType". Callers pass 0 or 1, as openByCodeAt does for codes 3
        // and 5.
        intent.putExtra("ID", moredetais);
        intent.putExtra("pageType", pageIndex);
        context.startActivity(intent);
    }

    /**
     * 跳转激活页面
     */
    public static void openActivation(Context context, String account, String pass) {
        Intent intent = new Intent(context, AtyActivation.class);
        intent.putExtra("account", account);
        intent.putExtra("pass", pass);
        context.startActivity(intent);
    }

    /**
     * 跳转课程搜索
     */
    public static void openHomeCourseSearch(Context mContext, String firstCatalogId, String name1, String name2) {
        Intent intent = new Intent(mContext, AtyHomeCourseSearch.class);
        intent.putExtra("threeCatalogId", firstCatalogId);
        intent.putExtra("keyword", name1);
        intent.putExtra("title", name2);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 X5 webview
     */
    public static void openBaseX5Web(Context context, String url, boolean showTitleBar, boolean autoBack, String title) {
        // Builds the same PARAMS JSON as the video page, but without need_result or
        // need_second_load.
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putBoolean(jsonObject, "showTitleBar", showTitleBar);
        JsonUtils.putBoolean(jsonObject, "showTitleBarNow", autoBack);
        JsonUtils.putString(jsonObject, "TITLE", title);
        Intent intent = new Intent(context, AtyBaseX5Web.class);
        intent.putExtra("URL", url);
        intent.putExtra("PARAMS", jsonObject.toString());
        context.startActivity(intent);
    }

    /**
     * 我的课程
     */
    public static void openMyKc(Activity mContext) {
        Intent intent = new Intent(mContext, AtyMyKC.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转考试
     */
    public static void openExamByClass(Activity context, Fragment fragment, String id) {
        // The class id, user id and student id go into the query string after the "#/localStorage"
        // fragment path.
        String url = ApiConfig.getInstance().getBaseUrl() + "exam/index.html#/localStorage" + "?classid=" + id + "&userid=" + AppSession.getInstance().getUser().getId() + "&studentid=" + AppSession.getInstance().getUser().getStudentId();
        // context is passed as both appContext and activity. With no fragment, openX5Web starts
        // from the activity with request code 3001.
        PageRouter.openX5Web(context, context, fragment, url, false, true, "考试");
    }

    /**
     * 跳转专题总进度
     */
    public static void openSpecialTotalProgress(Activity context, Fragment fragment, String loadId, int state) {
        // state travels as "pageIndex", matching openByCodeAt's code 6.
        Intent intent = new Intent(context, AtySpecialDetailsGroupTotalProgress.class);
        intent.putExtra("classid", loadId);
        intent.putExtra("pageIndex", state);
        if (fragment != null) {
            fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        } else {
            context.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        }
    }

    /**
     * 打开演讲专栏
     */
    public static void openSpeechColumn(Context context) {
        Intent intent = new Intent(context, AtySpeechColumn.class);
        context.startActivity(intent);
    }

    /**
     * 跳转考试
     */
    public static void openExamById(Context context, String id) {
        // The URL ends with a slash after the student id, and no exam segment follows it, unlike
        // openExam.
        String url = ApiConfig.getInstance().getBaseUrl() + "html/indexfront.html#/goexam/" + id + "/" + AppSession.getInstance().getUser().getId() + "/" + AppSession.getInstance().getUser().getStudentId() + "/";
        PageRouter.openX5Web(context, null, null, url, false, true, "考试");
    }

    /**
     * 跳转活动页面
     */
    public static void openTaskWeb(Context context, String taskId, String title) {
        // The log name, student id and task id are concatenated into the query as they are.
        String url = ApiConfig.getInstance().getBaseUrl() + "Templates/apphtml/specialEvent.html?" + "logname=" + AppSession.getInstance().getUser().getLogname() + "&studentid=" + AppSession.getInstance().getUser().getStudentId() + "&taskid=" + taskId;
        // The title bar is enabled but starts hidden. An empty title from banners still sets
        // "TITLE".
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putBoolean(jsonObject, "showTitleBar", true);
        JsonUtils.putBoolean(jsonObject, "showTitleBarNow", false);
        JsonUtils.putString(jsonObject, "TITLE", title);
        Intent intent = new Intent(context, AtyTaskWeb.class);
        intent.putExtra("URL", url);
        intent.putExtra("PARAMS", jsonObject.toString());
        context.startActivity(intent);
    }


    /**
     * 我的考试
     */
    public static void openMyKs(Activity mContext) {
        Intent intent = new Intent(mContext, AtyMyKS.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转专题通过fragment
     */
    public static void openSpecialDetailsByFragment(Activity context, Fragment fragment, String classid) {
        PageRouter.openSpecialDetailsAt(context, fragment, classid, 0);
    }

    /**
     * 跳转专题详情指定页面
     */
    public static void openSpecialDetailsAt(Activity context, Fragment fragment, String classid, int pageIndex) {
        Intent intent = new Intent(context, AtySpecialDetails.class);
        intent.putExtra("classid", classid);
        intent.putExtra("pageIndex", pageIndex);
        if (fragment != null) {
            fragment.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        } else {
            context.startActivityForResult(intent, PageRouter.REQUEST_CODE);
        }
    }

    /**
     * 跳转欢迎页面
     */
    public static void openWelcome(Context context) {
        Intent intent = new Intent(context, AtyWelcome.class);
        context.startActivity(intent);
    }

    /**
     * 跳转直播
     */
    public static void openLiveWeb(Context context, String url, String title) {
        JSONObject jsonObject = new JSONObject();
        // Only TITLE goes into PARAMS, so the live page gets no title-bar flags.
        JsonUtils.putString(jsonObject, "TITLE", title);
        Intent intent = new Intent(context, AtyLiveWeb.class);
        intent.putExtra("URL", url);
        intent.putExtra("PARAMS", jsonObject.toString());
        context.startActivity(intent);
    }


    /**
     * 我的收藏
     */
    public static void openMySc(Activity context) {
        Intent intent = new Intent(context, AtyMySC.class);
        context.startActivity(intent);
    }

    /**
     * 修改密码
     */
    public static void openChangePassword(Context context) {
        Intent intent = new Intent(context, AtyChangePassword.class);
        context.startActivity(intent);
    }

    /**
     * 跳转新闻详情
     */
    public static void openNormalWeb(Context context, String url, String title) {
        JSONObject jsonObject = new JSONObject();
        // News pages also get only TITLE in PARAMS. The URL is used as given.
        JsonUtils.putString(jsonObject, "TITLE", title);
        Intent intent = new Intent(context, AtyNormalWeb.class);
        intent.putExtra("URL", url);
        intent.putExtra("PARAMS", jsonObject.toString());
        context.startActivity(intent);
    }

    /**
     * 跳转修改手机号码
     */
    public static void openChangePhone(Context context) {
        Intent intent = new Intent(context, AtyChangePhone.class);
        context.startActivity(intent);
    }

    /**
     * 离线课程详情
     */
    public static void openOfflineDetail(Context context, String id, String title) {
        Intent intent = new Intent(context, OfflineDetailActivity.class);
        // The id goes under "classid" and the title under "name".
        intent.putExtra("classid", id);
        intent.putExtra("name", title);
        context.startActivity(intent);
    }

    /**
     * 答卷系统
     */
    public static void openAnswerPage(Context mContext) {
        ApiConfig.getInstance().getBaseUrl();
        String url = "https://www.portal.example/djrck/app/answer/page?userid=";
        // An empty student id appends nothing, so the URL ends at "userid=". The page opens with a
        // title bar and autoBack set.
        url += StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
        PageRouter.openX5WebWithTitle(mContext, url, true, true, "考试");
    }

    /**
     * 打开webview
     * header带标题
     */
    public static void openX5WebTitled(Context context, String title, String message) {
        // title is the URL and message is the header text. autoBack is false here.
        PageRouter.openX5WebWithTitle(context, title, true, false, message);
    }

    /**
     * 设置
     */
    public static void openSettings(Context mContext) {
        Intent intent = new Intent(mContext, AtySetting.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转访训
     */
    public static void openTrainingWeb(Context context, String id, String title) {
        String user = AppSession.getInstance().getUser().getId();
        // The training URL carries the current user's id and the class id as query parameters.
        String url = ApiConfig.getInstance().getBaseUrl() + "Templates/apphtml/attendance.html?" + "userid=" + user + "&classid=" + id;
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putBoolean(jsonObject, "showTitleBar", true);
        JsonUtils.putBoolean(jsonObject, "showTitleBarNow", false);
        JsonUtils.putString(jsonObject, "TITLE", title);
        Intent intent = new Intent(context, AtyTrainingWeb.class);
        intent.putExtra("URL", url);
        intent.putExtra("PARAMS", jsonObject.toString());
        context.startActivity(intent);
    }

    /**
     * 离线课程
     */
    public static void openOfflineCourse(Context context) {
        Intent intent = new Intent(context, OfflineCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开webview
     * header带标题
     */
    public static void openBaseX5WebTitled(Context context, String title, String message) {
        // Same pairing as openX5WebTitled, but for the base X5 page: the title bar is enabled and
        // showTitleBarNow is false.
        PageRouter.openBaseX5Web(context, title, true, false, message);
    }
}
