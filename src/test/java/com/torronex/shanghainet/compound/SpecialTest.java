/*
 * Tests for the special-topic screens: topic details and sign-up, group classes, progress pages,
 * zones, channel lists and code-based routing. open logs in once per test (JUnit makes a new
 * instance for each test, so home starts null) and starts a screen with the class id in the
 * "classid" extra. page switches the screen's view pager to a tab and returns that tab's list laid
 * out, so rows can be read and clicked. Tests change backend progress or signups and then reopen
 * the screen or broadcast a refresh to see the new figures.
 */
package com.torronex.shanghainet.compound;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.special.AtyClassGroupLesson;
import com.torronex.shanghainet.compound.ui.activity.special.AtyHomeChannel;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetails;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetailsGroup;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetailsGroupProgress;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetailsGroupTotalProgress;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialListDetails;
import com.torronex.shanghainet.compound.ui.activity.special.AtySpecialZone;
import com.torronex.shanghainet.compound.ui.activity.special.HomeSpecialListActivity;
import com.torronex.shanghainet.compound.ui.activity.special.SpecialLessonListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpecialTest extends AppTestBase {

    private AtyHomePager home;

    /**
     * Starts the screen with the class id in "classid", logging in first only when no home page
     * exists yet.
     */
    private <T extends Activity> T open(Class<T> type, String classId) {
        if (home == null) {
            home = AccountTest.logIn("zhangsan", "123456");
        }
        return start(type, new Intent().putExtra("classid", classId));
    }

    /** The list on a page of the screen's tab pager, laid out. */
    private static RecyclerView page(Activity screen, int pageIndex, int listId) {
        ViewPager pager = screen.findViewById(R.id.vp_content);
        pager.setCurrentItem(pageIndex, false);
        idle();
        // After setCurrentItem and idle, the adapter hands back the fragment now showing at that
        // position.
        android.support.v4.app.Fragment tab = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pageIndex);
        return laidOut(tab.getView(), listId);
    }

    @Test
    public void signedTopicShowsItsTabsAndOpensCoursesMaterialsAndExam() {
        AtySpecialDetails details = open(AtySpecialDetails.class, "t1");
        View screen = details.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("2026年度必修专题班", "深入学习", "简介", "课程", "资料", "进度")));
        assertEquals(View.GONE, details.findViewById(R.id.btn_sign).getVisibility());

        RecyclerView lessons = page(details, 1, R.id.rv_content);
        assertTrue(texts(row(lessons, "新时代的学习方法")).contains("已通过"));
        assertEquals(View.INVISIBLE, row(lessons, "学习方法进阶").findViewById(R.id.btn_exam).getVisibility());
        click(row(lessons, "党史中的重要会议").findViewById(R.id.btn_exam));
        // The exam URL carries the topic, user, student and course ids as path segments.
        assertTrue(nextStarted(details).getStringExtra("URL").endsWith("html/indexfront.html#/goexam/t1/u1/s1/c2"));
        click(row(lessons, "新时代的学习方法"));
        assertEquals("GSYPlayDetailActivity", started(details));

        // Tab 2 holds the materials, and a row opens its PDF.
        click(row(page(details, 2, R.id.rv_content), "《学习提纲》"));
        assertTrue(nextStarted(details).getStringExtra("URL").endsWith("files/m1.pdf"));

        assertTrue(texts(screen).contains("0.0/1.0学时"));
        click(details.findViewById(R.id.btn_test));
        // 0.0 of the required 1.0 hours has been earned, so the exam is refused.
        assertEquals("所修课时不满足考试最低要求", latestToast());

        backend.state().put("progress", com.alibaba.fastjson.JSONObject.parseObject(
                "{\"s1/c1\":{\"finished\":true},\"s1/c2\":{\"finished\":true},\"s1/c5\":{\"finished\":true}}"));
        // The broadcast makes the screen reload its hours from the progress that was just changed.
        details.sendBroadcast(new Intent("SPECIAL_REFRESH"));
        idle();
        assertTrue(texts(screen).contains("2.0/1.0学时"));
        click(details.findViewById(R.id.btn_test));
        assertEquals("AtyX5WebView", started(details));
    }

    private long countOf(String action) {
        return backend.requests().stream().filter(action::equals).count();
    }

    /**
     * Narrows countOf's long result to int.
     */
    private int count(String action) {
        return (int) countOf(action);
    }

    @Test
    public void topicNotSignedUpOffersSignUpAndSignsUpOnFirstCourse() {
        AtySpecialDetails details = open(AtySpecialDetails.class, "t2");
        View sign = details.findViewById(R.id.btn_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        click(sign);
        assertEquals("报名成功", latestToast());
        assertEquals(View.GONE, sign.getVisibility());
        assertTrue(backend.state().getJSONObject("signups").getJSONArray("s1").contains("t2"));

        backend.state().getJSONObject("signups").getJSONArray("s1").remove("t2");
        AtySpecialDetails again = open(AtySpecialDetails.class, "t2");
        click(row(page(again, 1, R.id.rv_content), "基层管理实务"));
        assertTrue(backend.state().getJSONObject("signups").getJSONArray("s1").contains("t2"));
        assertEquals("AtyVedioWeb", started(again));
    }

    @Test
    public void lessonListLoadsItsEleventhRowOnLoadMore() {
        AtySpecialDetails details = open(AtySpecialDetails.class, "t4");
        RecyclerView lessons = page(details, 1, R.id.rv_content);
        assertEquals(10, lessons.getAdapter().getItemCount());
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) ((View) lessons.getParent()).findViewById(R.id.view_refresh)).beginLoadingMore();
        idle();
        assertEquals(13, lessons.getAdapter().getItemCount());
        assertTrue(texts(laidOut(lessons, R.id.rv_content)).contains("理论讲座第七讲"));
    }

    @Test
    public void groupClassListsGroupsThatOpenTheirLessons() {
        AtySpecialDetailsGroup group = open(AtySpecialDetailsGroup.class, "t3");
        click(row(page(group, 1, R.id.rv_content), "第一组：理论"));
        AtyClassGroupLesson lessons = next(group, AtyClassGroupLesson.class);
        RecyclerView list = laidOut(lessons.getWindow().getDecorView(), R.id.rv_content);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("新时代的学习方法", "党史中的重要会议")));
        click(row(list, "党史中的重要会议"));
        assertEquals("GSYPlayDetailActivity", started(lessons));
    }

    @Test
    public void groupAndTotalProgressShowFiguresAndOpenExams() {
        AtySpecialDetailsGroupProgress progress = open(AtySpecialDetailsGroupProgress.class, "t3");
        assertTrue(texts(progress.getWindow().getDecorView()).contains("0.0/1.0学时"));
        backend.state().put("progress", com.alibaba.fastjson.JSONObject.parseObject("{\"s1/c1\":{\"finished\":true}}"));
        progress = open(AtySpecialDetailsGroupProgress.class, "t3");
        assertTrue(texts(progress.getWindow().getDecorView()).contains("1.0/1.0学时"));

        AtySpecialDetailsGroupTotalProgress total = open(AtySpecialDetailsGroupTotalProgress.class, "t1");
        List<String> texts = texts(total.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2026年度必修专题班", "90", "再考一次")));
        click(total.findViewById(R.id.btn_test));
        assertEquals("所修课时不满足考试最低要求", latestToast());
    }

    @Test
    public void zoneShowsClassesTopicsLessonsAndItsEntries() {
        home = AccountTest.logIn("zhangsan", "123456");
        AtySpecialZone zone = start(AtySpecialZone.class, new Intent().putExtra("ID", "z1"));
        View screen = zone.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("学习专区", "2026年度必修专题班", "新时代的学习方法")));
        click(row(laidOut(screen, R.id.rv_class), "2026年度必修专题班"));
        assertEquals("AtySpecialDetails", started(zone));
        click(row(laidOut(screen, R.id.rv_lesson), "新时代的学习方法"));
        assertEquals("GSYPlayDetailActivity", started(zone));
        click(zone.findViewById(R.id.ll_more_column));
        Activity speech = next(zone, com.torronex.shanghainet.compound.ui.activity.column.AtySpeechColumn.class);
        RecyclerView speechRows = laidOut(speech.getWindow().getDecorView(), R.id.rv_content);
        click(row(speechRows, "党史专栏"));
        // A column row passes its id in the "ID" extra, while a class row opens the topic details.
        assertEquals("col2", nextStarted(speech).getStringExtra("ID"));
        click(row(speechRows, "管理能力提升班"));
        assertEquals("AtySpecialDetails", started(speech));
        click(zone.findViewById(R.id.ll_more_lesson));
        Activity more = next(zone, com.torronex.shanghainet.compound.ui.activity.column.AtyColumnLesson.class);
        assertTrue(texts(laidOut(more.getWindow().getDecorView(), R.id.rv_content)).containsAll(Arrays.asList("新时代的学习方法", "基层管理实务")));
        click(zone.findViewById(R.id.btn_test));
        assertEquals("AtyX5WebView", started(zone));
    }

    @Test
    public void listsOfClassesChannelsAndTheirLessons() {
        home = AccountTest.logIn("zhangsan", "123456");
        AtySpecialListDetails list = start(AtySpecialListDetails.class, new Intent().putExtra("ID", "t1"));
        RecyclerView loop = list.findViewById(R.id.loop_view);
        // The first rolling item opens topic t2.
        click(loop.getChildAt(0));
        assertEquals("t2", nextStarted(list).getStringExtra("classid"));
        click(row(page(list, 0, R.id.rv_content), "新时代的学习方法"));
        assertEquals("GSYPlayDetailActivity", started(list));
        AtySpecialListDetails still = start(AtySpecialListDetails.class, new Intent().putExtra("ID", "t1").putExtra("pageType", 1));
        // With pageType 1 the background image is expected to be set.
        assertTrue(((android.widget.ImageView) still.findViewById(R.id.iv_bg)).getDrawable() != null);

        HomeSpecialListActivity stationary = start(HomeSpecialListActivity.class, new Intent().putExtra("isStationary", true));
        click(row(laidOut(stationary.getWindow().getDecorView(), R.id.rv_content), "定点频道一"));
        SpecialLessonListActivity lessons = next(stationary, SpecialLessonListActivity.class);
        click(row(laidOut(lessons.getWindow().getDecorView(), R.id.rv_content), "2.党史中的重要会议"));
        assertEquals("GSYPlayDetailActivity", started(lessons));

        HomeSpecialListActivity fm = start(HomeSpecialListActivity.class, new Intent().putExtra("isStationary", false));
        assertTrue(texts(fm.getWindow().getDecorView()).contains("学习之声"));

        AtyHomeChannel channels = start(AtyHomeChannel.class, new Intent());
        RecyclerView entries = laidOut(channels.getWindow().getDecorView(), R.id.rv_content);
        click(row(entries, "阿基米德"));
        Activity ajmd = next(channels, com.torronex.shanghainet.compound.ui.activity.special.AtyAJMDList.class);
        assertTrue(texts(ajmd.getWindow().getDecorView()).contains("学习方法进阶"));
        click(row(laidOut(channels.getWindow().getDecorView(), R.id.rv_content), "上网知库"));
        Activity message = next(channels, com.torronex.shanghainet.compound.ui.activity.AtyAlterMessage.class);
        assertTrue(texts(message.getWindow().getDecorView()).contains("请到PC端期刊库进行查阅"));
    }

    @Test
    public void codesOpenTheirScreens() {
        home = AccountTest.logIn("zhangsan", "123456");
        String[] screens = {"AtySpecialDetails", "AtySpecialDetailsGroupProgress", "AtySpecialDetailsGroup", "AtySpecialZone",
                "AtyColumnDetails", "AtySpecialZone", "AtySpecialDetailsGroupTotalProgress"};
        for (int code = 0; code < screens.length; code++) {
            PageRouter.openByCodeAt(code, home, null, "t1", "专栏", "images/col1.png", 2);
            assertEquals("code " + code, screens[code], started(home));
        }
        PageRouter.openByCodeAt(7, home, null, "t1", "", "", 0);
        assertEquals(null, started(home));
    }
}
