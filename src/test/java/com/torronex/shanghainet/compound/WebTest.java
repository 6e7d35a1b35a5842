/*
 * Robolectric tests of the app's web and column screens, each starting from a home page after
 * AccountTest.logIn and opening a screen through a button, PageRouter or a direct intent. Web
 * pages are checked through the Robolectric shadow of the system WebView inside each X5WebView:
 * loaded reads the last url it loaded, and js calls a method of a registered JavaScript bridge by
 * reflection, as the page's script would, then idles the main looper. Column screens are checked
 * through their texts, the rows of their lists and the screen a row click starts.
 */
package com.torronex.shanghainet.compound;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.AtyX5WebView;
import com.torronex.shanghainet.compound.ui.activity.column.AtyColumnDetails;
import com.torronex.shanghainet.compound.ui.activity.column.AtyColumnLesson;
import com.torronex.shanghainet.compound.ui.activity.special.AtyColumnCourse;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyBaseX5Web;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyLiveWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyNormalWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyTaskWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyTestWeb;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyTrainingWeb;
import com.torronex.shanghainet.compound.ui.view.X5WebView;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTestBase {

    private AtyHomePager home;

    /**
     * Casts the X5WebView's inner view to the platform WebView, which throws ClassCastException
     * unless that view is the system WebView; the helpers below need it for its Robolectric
     * shadow.
     */
    private static WebView inner(Activity page, int id) {
        return (WebView) ((X5WebView) page.findViewById(id)).getView();
    }

    /** The page's script calls a method of the named bridge, as a web page would. */
    private static void js(Activity page, int id, String bridge, String method, Object... args) throws Exception {
        Object target = shadowOf(inner(page, id)).getJavascriptInterface(bridge);
        // Takes the first declared method with that name in the order reflection returns them,
        // whatever its parameters, so args must fit that method or invoke throws; inherited
        // methods are not searched.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(target, args);
                // Idles so that work the bridge method posts to the main thread is done before the
                // caller asserts.
                idle();
                return;
            }
        }
        throw new AssertionError(bridge + " has no " + method);
    }

    private static String loaded(Activity page, int id) {
        return shadowOf(inner(page, id)).getLastLoadedUrl();
    }

    @Test
    public void columnDetailsShowIntroductionAndCoursesUnderABlurredHeader() {
        // Adds c1 to the studying list of user s1 in the backend's state before any screen reads
        // it.
        backend.state().getJSONObject("studying").getJSONArray("s1").add("c1");
        home = AccountTest.logIn("zhangsan", "123456");
        click(home.findViewById(R.id.ll_zhuanti));
        AtyColumnCourse columns = next(home, AtyColumnCourse.class);
        click(row(laidOut(columns.getWindow().getDecorView(), R.id.rv_content), "学习方法专栏"));
        AtyColumnDetails details = next(columns, AtyColumnDetails.class);

        View screen = details.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("学习方法专栏", "1人次学习", "简介", "列表(2)", "关于学习方法的系列课程")));
        ViewPager pager = details.findViewById(R.id.vp_content);
        // Switches to the second page, the list, without animation, then idles so its fragment is
        // created.
        pager.setCurrentItem(1, false);
        idle();
        // Asks the adapter for the page-1 fragment to reach its view and the course row inside it.
        android.support.v4.app.Fragment list = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1);
        click(row(laidOut(list.getView(), R.id.rv_content), "新时代的学习方法"));
        assertEquals("GSYPlayDetailActivity", started(details));
        assertTrue(backend.requests().contains("GET images/col1.png"));
    }

    @Test
    public void columnLessonsListTheirEntries() {
        home = AccountTest.logIn("zhangsan", "123456");
        PageRouter.openColumnLesson(home, "t1");
        AtyColumnLesson lessons = next(home, AtyColumnLesson.class);
        click(row(laidOut(lessons.getWindow().getDecorView(), R.id.rv_content), "党史中的重要会议"));
        assertEquals("GSYPlayDetailActivity", started(lessons));
    }

    @Test
    public void webPageShowsItsUrlAndTitleAndLeavesThroughItsScriptOrBack() throws Exception {
        home = AccountTest.logIn("zhangsan", "123456");
        PageRouter.openAnswerPage(home);
        AtyX5WebView exam = next(home, AtyX5WebView.class);
        // The answer page's url ends with the logged-in user's id, s1 for zhangsan.
        assertTrue(loaded(exam, R.id.view_web).endsWith("userid=s1"));
        assertTrue(texts(exam.findViewById(R.id.view_bar)).contains("考试"));
        // Back does not close the exam page: it loads javascript:closeCurrentPage() so the page's
        // script can decide, and only the bridge's exitCurrentPage call in return finishes the
        // activity.
        exam.onBackPressed();
        idle();
        assertEquals("javascript:closeCurrentPage()", loaded(exam, R.id.view_web));
        assertFalse(exam.isFinishing());
        js(exam, R.id.view_web, "_ActionJS", "exitCurrentPage");
        assertTrue(exam.isFinishing());
    }

    /**
     * Starts a web activity directly with the extras it reads: URL as the backend address plus
     * page, and PARAMS as JSON with a title, a shown title bar and need_result.
     */
    private AtyBaseX5Web openWeb(Class<? extends AtyBaseX5Web> type, String page, boolean needResult) {
        JSONObject params = new JSONObject();
        params.put("TITLE", "页面");
        params.put("showTitleBar", true);
        params.put("need_result", needResult);
        return start(type, new Intent().putExtra("URL", backend.url() + page).putExtra("PARAMS", params.toJSONString()));
    }

    @Test
    public void baseWebPagesLoadTheirUrlAndAnswerTheirScripts() throws Exception {
        home = AccountTest.logIn("zhangsan", "123456");
        // The same checks run for each of three AtyBaseX5Web subclasses, which all register the
        // JS_INTERFACE_NAME bridge.
        for (Class<? extends AtyBaseX5Web> type : Arrays.asList(AtyNormalWeb.class, AtyLiveWeb.class, AtyTestWeb.class)) {
            AtyBaseX5Web page = openWeb(type, "html/indexfront.html", true);
            assertEquals(backend.url() + "html/indexfront.html", loaded(page, R.id.x5webview));
            // showAndHideNav with 0 hides the title bar, and with 1 shows it again.
            js(page, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "showAndHideNav", 0);
            assertEquals(View.GONE, page.findViewById(R.id.view_bar).getVisibility());
            js(page, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "showAndHideNav", 1);
            assertEquals(View.VISIBLE, page.findViewById(R.id.view_bar).getVisibility());
            js(page, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "exitCurrentPage");
            assertTrue(page.isFinishing());
            // Leaving through exitCurrentPage, with need_result true as openWeb was given here,
            // sets RESULT_REFRESH as the activity's result.
            assertEquals(AtyBaseX5Web.RESULT_REFRESH, shadowOf(page).getResultCode());
        }
    }

    @Test
    public void taskPageOpensTaskCoursesAndReloadsWhenTold() throws Exception {
        home = AccountTest.logIn("zhangsan", "123456");
        PageRouter.openTaskWeb(home, "task1", "年度任务");
        AtyTaskWeb task = next(home, AtyTaskWeb.class);
        // The task url carries the login name, the student id and the task id as query parameters.
        assertTrue(loaded(task, R.id.x5webview).contains("Templates/apphtml/specialEvent.html?logname=zhangsan&studentid=s1&taskid=task1"));

        // With "1" as first argument and no url the bridge opens the course player, whose intent
        // has from = 1; with "2" and a page url it opens AtyVedioWeb instead.
        js(task, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "gotoTaskCouresePager", "1", "c1", "", "task1");
        Intent course = nextStarted(task);
        assertEquals("GSYPlayDetailActivity", screen(course));
        assertEquals(1, course.getIntExtra("from", 0));
        js(task, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "gotoTaskCouresePager", "2", "c3", backend.url() + "html/course.html", "task1");
        assertEquals("AtyVedioWeb", started(task));

        // A LOADING_ACTION broadcast with refresh true makes the task page call LoadPage() in its
        // script.
        task.sendBroadcast(new Intent(AtyTaskWeb.LOADING_ACTION).putExtra("state", false).putExtra("refresh", true));
        idle();
        assertEquals("javascript:LoadPage()", loaded(task, R.id.x5webview));
    }

    @Test
    public void trainingPageOpensListsAndClassDetails() throws Exception {
        home = AccountTest.logIn("zhangsan", "123456");
        AtyBaseX5Web training = openWeb(AtyTrainingWeb.class, "html/indexfront.html", false);
        js(training, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "gotoCourseListPager", "k1");
        assertEquals("HomeSpecialListActivity", started(training));
        // startClassDetails passes the class id on as classid, and the started intent's pageIndex
        // is 1, with 0 as the script's second argument.
        js(training, R.id.x5webview, AtyBaseX5Web.JS_INTERFACE_NAME, "startClassDetails", "t1", 0, "", "专题");
        Intent details = nextStarted(training);
        assertEquals("t1", details.getStringExtra("classid"));
        assertEquals(1, details.getIntExtra("pageIndex", 0));
    }
}
