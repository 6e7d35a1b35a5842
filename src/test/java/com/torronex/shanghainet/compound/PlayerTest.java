package com.torronex.shanghainet.compound;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import app.dao.schedule.ScheduleCourse;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.gsyvideo.activity.GSYPlayDetailActivity;
import com.torronex.shanghainet.compound.gsyvideo.activity.GSYVideoPlayDemoActivity;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.webView.AtyVedioWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.dao.schedule.ScheduleCourseManager;
import app.util.TimedTaskScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {

    /**
     * Set by the first open call, or directly by a test that logs in itself, so later calls in the
     * same test reuse that logged-in home screen.
     */
    private AtyHomePager home;

    /**
     * Uses the course id as the courseware id as well, and serves the video from the backend's
     * media path. from and taskId go to PageRouter unchanged; the task test passes 1 with "task1".
     * The started intent then builds a player taken through create, start and resume.
     */
    private ActivityController<GSYPlayDetailActivity> open(String courseId, int from, String taskId) {
        if (home == null) {
            home = AccountTest.logIn("zhangsan", "123456");
        }
        CourseInfo info = new CourseInfo();
        info.setId(courseId);
        info.setCoursewareid(courseId);
        info.setTeachervideo(backend.url() + "media/" + courseId + ".mp4");
        PageRouter.openCourseTask(home, null, info, from, taskId);
        ActivityController<GSYPlayDetailActivity> player = Robolectric.buildActivity(GSYPlayDetailActivity.class, nextStarted(home)).setup();
        idle();
        return player;
    }

    /** The user taps play; the player reports its first second. */
    private static void play(android.app.Activity player) {
        click(find(player.findViewById(R.id.view_player), "播放"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Counts each saveAppProcess request, repeats included, so it gives how many server saves have
     * happened.
     */
    private long saves() {
        return backend.requests().stream().filter("saveAppProcess"::equals).count();
    }

    private JSONObject progress(String courseId) {
        return backend.state().getJSONObject("progress").getJSONObject("s1/" + courseId);
    }

    @Test
    public void playingSavesProgressLocallyEvery20sAndToServerEvery120sAndOnClose() throws Exception {
        ActivityController<GSYPlayDetailActivity> controller = open("c2", 0, "");
        GSYPlayDetailActivity player = controller.get();
        assertEquals("党史中的重要会议", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        ScheduleCourse local = ScheduleCourseManager.getInstance().findByName("c2");
        // The local record for c2 is found by the course id, and its teacher field holds the
        // server's progress key.
        assertEquals(progress("c2").getString("pkey"), local.getTeacher());

        play(player);
        // Local saving runs every 20 seconds of play: after 19 s the stored period is still 0, and
        // after 20 s it is 20.
        tick(19);
        assertEquals(0, ScheduleCourseManager.getInstance().findByName("c2").getPeriod());
        tick(1);
        assertEquals(20, ScheduleCourseManager.getInstance().findByName("c2").getPeriod());
        // The server save comes at 120 s (19 + 1 + 99 + 1): none before it, one at it.
        tick(99);
        assertEquals(0, saves());
        tick(1);
        assertEquals(1, saves());
        assertTrue(progress("c2").getIntValue("position") > 0);

        waitUntil(() -> player.getPlayingSeconds() > 0);
        // Taking the player through pause, stop and destroy sends one more server save, for two in
        // all.
        controller.pause().stop().destroy();
        assertEquals(2, saves());
        assertTrue(progress("c2").getIntValue("watched") > 0);
    }

    @Test
    public void panelShowsTeacherFiguresAndSwitchesLessonsAndSound() {
        GSYPlayDetailActivity player = open("c1", 0, "").get();
        assertTrue(texts(player.findViewById(R.id.fl_tab)).toString(), texts(player.findViewById(R.id.fl_tab)).containsAll(java.util.Arrays.asList("王老师", "长期从事学习方法研究", "35", "4.5")));

        RadioGroup lessons = player.findViewById(R.id.radio_group);
        // Course c1 has two lessons. Choosing the second one switches the title and the teacher
        // panel to that lesson.
        assertEquals(2, lessons.getChildCount());
        click(lessons.getChildAt(1));
        assertEquals("党史中的重要会议", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(player.findViewById(R.id.fl_tab)).contains("李老师"));

        // Course c5 offers sound-only play. Tapping the toggle must change its label.
        GSYPlayDetailActivity audio = open("c5", 0, "").get();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.listener_lin).getVisibility());
        TextView mode = audio.findViewById(R.id.playing_tv);
        String before = mode.getText().toString();
        click(audio.findViewById(R.id.listener_lin));
        assertFalse(before.equals(mode.getText().toString()));
    }

    @Test
    public void favouriteIsAddedAndCancelled() {
        GSYPlayDetailActivity player = open("c1", 0, "").get();
        TextView collect = player.findViewById(R.id.Collection);
        assertEquals("收藏", collect.getText().toString());
        click(collect);
        assertEquals("取消收藏", collect.getText().toString());
        // Each tap of the favourite toggle changes its label and adds c1 to, or removes it from,
        // s1's favourites in the backend.
        assertTrue(backend.state().getJSONObject("favourites").getJSONArray("s1").contains("c1"));
        click(collect);
        assertEquals("收藏", collect.getText().toString());
        assertFalse(backend.state().getJSONObject("favourites").getJSONArray("s1").contains("c1"));
    }

    @Test
    public void onlyAFinishedCourseCanBeRated() {
        GSYPlayDetailActivity player = open("c1", 0, "").get();
        TextView rate = player.findViewById(R.id.tv_evaluate);
        click(rate);
        assertEquals("课程未看完，暂无法评价", latestToast());

        // Only once the backend marks c1 finished does the rate button open the rating popup in
        // place of a toast.
        progress("c1").put("finished", true);
        click(rate);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        LinearLayout stars = dialog.getContentView().findViewById(R.id.ll_stars);
        assertEquals(2, stars.getChildCount());
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Each of the two rating rows gets its fourth star (index 3) before submitting.
            click(((ViewGroup) stars.getChildAt(i).findViewById(R.id.rb_star)).getChildAt(3));
        }
        click(dialog.getContentView().findViewById(R.id.btn_submit));
        assertEquals("评价成功", latestToast());
        assertFalse(dialog.isShowing());
        assertEquals("已评价", rate.getText().toString());
        assertFalse(rate.isEnabled());
        assertNotNull(backend.state().getJSONObject("appraisals"));
    }

    @Test
    public void withoutKeyOrDetailTheScreenGivesUp() {
        home = AccountTest.logIn("zhangsan", "123456");
        // A local record for c1 with an empty key makes the player show the toast and finish.
        ScheduleCourseManager.getInstance().add(new ScheduleCourse("c1", 0, 0, "", ""));
        GSYPlayDetailActivity player = open("c1", 0, "").get();
        assertEquals("暂时无法播放，请从新打开", latestToast());
        assertTrue(player.isFinishing());

        // With the backend down, the player for c2 cannot load its details and shows the failure
        // toast.
        backend.stop();
        player = open("c2", 0, "").get();
        assertEquals("详情获取失败", latestToast());
    }

    @Test
    public void taskCourseWatchedTo95PercentReportsTheTask() throws Exception {
        // Makes course c9, a two-second copy of the second course, and points task1 at it, so a
        // short play covers the whole course.
        JSONObject course = (JSONObject) backend.state().getJSONArray("courses").getJSONObject(1).clone();
        course.put("id", "c9");
        course.put("seconds", 2);
        course.put("duration", 0);
        course.put("realduration", "00:00:02");
        backend.state().getJSONArray("courses").add(course);
        backend.state().getJSONArray("tasks").getJSONObject(0).put("coursewareid", "c9");

        GSYPlayDetailActivity player = open("c9", 1, "task1").get();
        play(player);
        waitUntil(() -> player.getPlayingSeconds() >= 2);
        // After two seconds of play, moving on 120 s covers the server save interval. The backend
        // must then mark c9 finished, receive TriggerAction, and the app must show the completion
        // dialog.
        tick(120);

        assertTrue(progress("c9").getBooleanValue("finished"));
        assertTrue(backend.requests().contains("TriggerAction"));
        assertEquals("恭喜您完成年度学习任务",
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void homeButtonLeavesThePlayerForHome() {
        GSYPlayDetailActivity player = open("c2", 0, "").get();
        click(player.findViewById(R.id.back_home));
        // Only the player finishes; the home screen it came from stays.
        assertTrue(player.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void mobileCourseOpensItsPageAndPcCourseOnlyToasts() {
        home = AccountTest.logIn("zhangsan", "123456");
        CourseInfo h5 = new CourseInfo();
        h5.setId("c3");
        h5.setCoursewareid("c3");
        // A course with a phone rich-media URL opens the web course screen. After 30 s there and
        // closing it, the backend must have received richvideoplayforapp.
        h5.setPhonerichmediaurl(backend.url() + "html/course.html?id=c3");
        PageRouter.openCourse(home, null, h5);
        ActivityController<AtyVedioWeb> web = Robolectric.buildActivity(AtyVedioWeb.class, nextStarted(home)).setup();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        web.pause().stop().destroy();
        assertTrue(backend.requests().contains("richvideoplayforapp"));

        CourseInfo pc = new CourseInfo();
        pc.setId("c4");
        // A course with only an id set gets the PC-only toast, and no screen is opened.
        PageRouter.openCourse(home, null, pc);
        assertEquals("该视频仅在PC端播放", latestToast());
    }

    @Test
    public void demoScreenPlaysItsListOnTheSamePlayer() {
        GSYVideoPlayDemoActivity demo = start(GSYVideoPlayDemoActivity.class, new Intent());
        play(demo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One second in play plus two more idle seconds puts the demo player at 3000 ms.
        assertEquals(3000, demo.getCurrentPosition());
        // next switches the same player view to the list's next entry, titled "测试2".
        demo.next(null);
        assertTrue(texts(demo.findViewById(R.id.view_player)).contains("测试2"));
    }
}
