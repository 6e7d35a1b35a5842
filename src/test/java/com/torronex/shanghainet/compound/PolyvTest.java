/*
 * Robolectric tests for the Polyv video player screens, the lesson download pages and the course
 * fragments, run against a fake backend whose recorded request names and JSON state the assertions
 * read back. A typical test logs in through AccountTest.logIn, starts a screen with an Intent
 * built by course() or lessons(), then clicks views, advances time and checks on-screen text,
 * toasts and backend state. forgetSingletons runs before each test and clears the static helpers,
 * so SQLite helpers and their download state do not leak from one test into the next. saves()
 * counts progress uploads across the whole test, so its expected value only grows as a test goes
 * on.
 */
package com.torronex.shanghainet.compound;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.activity.PolyvDownloadActivity;
import com.easefun.polyvsdk.activity.PolyvPlayerActivity;
import com.easefun.polyvsdk.bean.LessionData;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.shanghainet.compound.polyv.PolyvPlayTabActivity;
import com.torronex.shanghainet.compound.ui.fragment.FrgStudyClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.dao.schedule.ScheduleCourseManager;
import app.util.TimedTaskScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PolyvTest extends AppTestBase {

    /**
     * Puts a CourseInfo under the "CourseInfo" extra and reuses the id as the courseware id, so
     * backend progress for course "c1" is read and written under the key "s1/c1".
     */
    private static Intent course(String id, String name) {
        CourseInfo info = new CourseInfo();
        info.setId(id);
        info.setName(name);
        info.setCoursewareid(id);
        return new Intent().putExtra("CourseInfo", info);
    }

    /**
     * Counts every "saveAppProcess" request recorded so far; the tab test expects 1 after the
     * timer fires and 2 after teardown, because the count is cumulative.
     */
    private long saves() {
        return backend.requests().stream().filter("saveAppProcess"::equals).count();
    }

    /** A new process starts without the helpers' open databases and running downloads. */
    @org.junit.Before
    public void forgetSingletons() throws Exception {
        // Each listed class must declare a static field named sqLiteHelper; if one does not,
        // getDeclaredField throws and every test in the class fails in setup.
        for (Class<?> type : new Class<?>[]{PolyvDownloadSQLiteHelper.class, com.easefun.polyvsdk.database.PolyvImageSQLiteHelper.class,
                com.easefun.polyvsdk.database.PolyvRecordingHelper.class}) {
            Field instance = type.getDeclaredField("sqLiteHelper");
            instance.setAccessible(true);
            // The field is static, so the target object is null, and setting it to null makes the
            // next getInstance build a fresh helper.
            instance.set(null, null);
        }
    }

    /**
     * Covers the detail player: the course header, the pkey the backend issued, time-driven period
     * counting and saving, pausing through the media controller, toggling the favourite and the
     * evaluate guard for an unfinished course.
     */
    @Test
    public void detailPlayerLoadsCourseAndKeyPlaysAndSavesProgress() throws Exception {
        AccountTest.logIn("zhangsan", "123456");
        PolyvPlayDetailAtivity player = start(PolyvPlayDetailAtivity.class, course("c1", "新时代的学习方法"));
        View screen = player.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("新时代的学习方法", "王老师", "收藏")));
        // The pkey the backend stored in progress for s1/c1 must match the teacher field of the
        // local schedule record for c1.
        assertEquals(backend.state().getJSONObject("progress").getJSONObject("s1/c1").getString("pkey"),
                ScheduleCourseManager.getInstance().findByName("c1").getTeacher());

        click(find(screen, "开始播放"));
        tick(20);
        // The stored period must equal the number of ticks advanced since playback began.
        assertEquals(20, ScheduleCourseManager.getInstance().findByName("c1").getPeriod());
        tick(100);
        // After 100 more ticks exactly one progress save has gone out.
        assertEquals(1, saves());
        // Tapping the video first brings up the media controller, so its "暂停" button can be found.
        click(player.findViewById(R.id.polyv_video_view));
        click(find(player.findViewById(R.id.polyv_player_media_controller), "暂停"));
        assertFalse(((com.easefun.polyvsdk.video.PolyvVideoView) player.findViewById(R.id.polyv_video_view)).isPlaying());

        click(player.findViewById(R.id.Collection));
        assertEquals("取消收藏", ((TextView) player.findViewById(R.id.Collection)).getText().toString());
        click(player.findViewById(R.id.tv_evaluate));
        // No "finished" flag exists in the progress for this course, so evaluating is refused with
        // a toast.
        assertEquals("课程未看完，暂无法评价", latestToast());
    }

    /**
     * Covers the tab player: its list tab, picking a lesson, the periodic save task and the save
     * made when the activity is torn down.
     */
    @Test
    public void tabPlayerPlaysFromItsListAndSavesOnItsTimer() throws Exception {
        AccountTest.logIn("zhangsan", "123456");
        // buildActivity keeps the controller so the test can later drive pause, stop and destroy
        // itself.
        org.robolectric.android.controller.ActivityController<PolyvPlayTabActivity> controller =
                Robolectric.buildActivity(PolyvPlayTabActivity.class, course("c2", "党史中的重要会议")).setup();
        idle();
        PolyvPlayTabActivity player = controller.get();
        View screen = player.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("播放列表", "课程简介")));

        // The play list is the first child view of the view pager.
        RecyclerView playList = (RecyclerView) ((ViewGroup) player.findViewById(R.id.viewPager)).getChildAt(0);
        click(row(playList, "党史中的重要会议"));
        // Choosing a row fetches a fresh pkey and the courseware detail.
        assertTrue(backend.requests().containsAll(Arrays.asList("getVideoLogPKey", "selectFrontCoursewareDetailById")));
        assertEquals("党史中的重要会议", ((TextView) player.findViewById(R.id.title_tv)).getText().toString());

        click(find(screen, "开始播放"));
        com.easefun.polyvsdk.video.PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        // Each poll advances the main looper by one second, until the video reports at least 3000
        // ms played.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return video.getCurrentPosition() >= 3000;
        });
        // The timer's Runnable is read through reflection and run directly, so the save happens
        // without waiting out the timer period.
        Field task = PolyvPlayTabActivity.class.getDeclaredField("saveTask");
        task.setAccessible(true);
        ((Runnable) task.get(player)).run();
        idle();
        assertEquals(1, saves());
        // The saved position is at least 3, matching the 3000 ms reached above.
        assertTrue(backend.state().getJSONObject("progress").getJSONObject("s1/c2").getIntValue("position") >= 3);
        controller.pause().stop().destroy();
        // Pausing, stopping and destroying the activity sends one more save, which brings the
        // total to 2.
        assertEquals(2, saves());
    }

    /**
     * Builds nine chapters holding ten lessons: chapter one has "第一讲" (v1, one handout page) and
     * "第二讲" (v2, none), and chapters 2 to 9 each hold one lesson.
     */
    private static LessionData lessons() {
        LessionData.ChartpterBean.JiangBean.JiangyiBean page = new LessionData.ChartpterBean.JiangBean.JiangyiBean();
        page.setTitle("讲义1");
        page.setImg("images/p1.png");
        LessionData.ChartpterBean.JiangBean lesson = new LessionData.ChartpterBean.JiangBean();
        lesson.setTitle("第一讲");
        lesson.setVid("v1");
        lesson.setJiangyi(new ArrayList<>(Arrays.asList(page)));
        LessionData.ChartpterBean.JiangBean second = new LessionData.ChartpterBean.JiangBean();
        second.setTitle("第二讲");
        second.setVid("v2");
        second.setJiangyi(new ArrayList<>());
        LessionData.ChartpterBean chapter = new LessionData.ChartpterBean();
        chapter.setTitle("第一章");
        chapter.setJiang(new ArrayList<>(Arrays.asList(lesson, second)));
        LessionData data = new LessionData();
        data.setId("L1");
        data.setTitle("课程");
        data.setChartpter(new ArrayList<>(Arrays.asList(chapter)));
        // For i = 9 this adds chapter "第9章" with lesson "讲9" on vid "v10", the last row the
        // download test selects.
        for (int i = 2; i <= 9; i++) {
            LessionData.ChartpterBean.JiangBean only = new LessionData.ChartpterBean.JiangBean();
            only.setTitle("讲" + i);
            only.setVid("v" + (i + 1));
            only.setJiangyi(new ArrayList<>());
            LessionData.ChartpterBean more = new LessionData.ChartpterBean();
            more.setTitle("第" + i + "章");
            more.setJiang(new ArrayList<>(Arrays.asList(only)));
            data.getChartpter().add(more);
        }
        return data;
    }

    /**
     * Selects the first and last lessons for caching and checks that both reach the download
     * database with titles joined from the course, chapter and lesson.
     */
    @Test
    public void chapterListDownloadsTheChosenLessons() throws Exception {
        // Copies the backend's video entry for v1 to v10, so lesson "讲9" has video data to
        // download.
        backend.state().getJSONObject("polyv").put("v10", backend.state().getJSONObject("polyv").get("v1"));
        // A play recording for L1 pointing at v2 makes the screen open on "第一章-第二讲".
        com.easefun.polyvsdk.database.PolyvRecordingHelper.getInstance(RuntimeEnvironment.getApplication())
                .insert(new com.easefun.polyvsdk.database.PlayRecording("L1", 0, 1, "v2"));
        PolyvPlayerActivity player = start(PolyvPlayerActivity.class, new Intent().putExtra("model", lessons()));
        View screen = player.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).contains("第一章-第二讲"));

        click(player.findViewById(R.id.rl_bot));
        click(player.findViewById(R.id.tv_all));
        // Confirming with nothing selected is refused with a toast.
        assertEquals("请选择需要缓存的视频！", latestToast());
        // findViewById returns the first selector in the tree, which belongs to the first lesson.
        click(player.findViewById(R.id.iv_sel));
        RecyclerView chapters = player.findViewById(R.id.recyler_list);
        // Scrolling to position 8 binds the row for "讲9", so its own selector can be found through
        // the text's parent.
        chapters.scrollToPosition(8);
        idle();
        click(((View) find(screen, "讲9").getParent()).findViewById(R.id.iv_sel));
        chapters.scrollToPosition(0);
        idle();
        // Scrolling back recycles that row, so the later download of "讲9" shows that the selection
        // is kept apart from the row views.
        assertEquals(null, find(screen, "讲9"));
        click(player.findViewById(R.id.tv_all));

        waitUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertEquals(PolyvDownloadActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(player);
        // Waits until exactly two downloads exist and both report a percent of 65536.
        waitUntil(() -> downloads.getAll().size() == 2 && downloads.getAll().stream().allMatch(d -> d.getPercent() == 65536));
        assertEquals("课程-第一章-第一讲", downloads.getAll().get(0).getTitle());
        assertEquals("课程-第9章-讲9", downloads.getAll().get(1).getTitle());
    }

    /**
     * Rates two lessons in turn through the radio group, and both ratings must land under their
     * own keys in appraisals.
     */
    @Test
    public void eachLessonIsRatedForItself() {
        AccountTest.logIn("zhangsan", "123456");
        // Both courses are marked finished, so evaluating opens the rating popup instead of the
        // toast.
        backend.state().put("progress", com.alibaba.fastjson.JSONObject.parseObject("{\"s1/c1\":{\"finished\":true},\"s1/c2\":{\"finished\":true}}"));
        PolyvPlayDetailAtivity player = start(PolyvPlayDetailAtivity.class, course("c1", "新时代的学习方法"));
        for (int lesson = 0; lesson < 2; lesson++) {
            click(((ViewGroup) player.findViewById(R.id.radio_group)).getChildAt(lesson));
            click(player.findViewById(R.id.tv_evaluate));
            android.widget.PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ViewGroup stars = dialog.getContentView().findViewById(R.id.ll_stars);
            for (int i = 0; i < stars.getChildCount(); i++) {
                // Clicks the fourth child of each star row's rb_star group.
                click(((ViewGroup) stars.getChildAt(i).findViewById(R.id.rb_star)).getChildAt(3));
            }
            click(dialog.getContentView().findViewById(R.id.btn_submit));
            assertEquals("评价成功", latestToast());
        }
        assertTrue(backend.state().getJSONObject("appraisals").keySet().containsAll(Arrays.asList("s1/c1", "s1/c2")));
    }

    /**
     * Listening mode is switched on in one login and must be back to "听课" after logging in again.
     */
    @Test
    public void listeningModeLastsOneLogin() {
        AccountTest.logIn("zhangsan", "123456");
        PolyvPlayDetailAtivity player = start(PolyvPlayDetailAtivity.class, course("c5", "学习方法进阶"));
        click(player.findViewById(R.id.listener_lin));
        assertEquals("看课", ((TextView) player.findViewById(R.id.playing_tv)).getText().toString());
        AccountTest.logIn("zhangsan", "123456");
        player = start(PolyvPlayDetailAtivity.class, course("c5", "学习方法进阶"));
        assertEquals("听课", ((TextView) player.findViewById(R.id.playing_tv)).getText().toString());
    }

    /**
     * Starts two queued downloads, waits for one to leave the list, then deletes the other through
     * the long-press dialog.
     */
    @Test
    public void downloadScreenStartsPausesAndDeletesTasks() throws Exception {
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        downloads.insert(new PolyvDownloadInfo("v1", "0", 0, 1, "课程-第一讲"));
        downloads.insert(new PolyvDownloadInfo("v2", "0", 0, 1, "课程-第二讲"));
        PolyvDownloadActivity page = start(PolyvDownloadActivity.class, new Intent());
        ListView caching = page.findViewById(R.id.lv_download);
        // Both inserted tasks appear in the caching list.
        assertEquals(2, caching.getAdapter().getCount());

        click(page.findViewById(R.id.rl_bot));
        assertEquals("暂停全部", ((TextView) page.findViewById(R.id.tv_downloadall)).getText().toString());
        // One task leaves the caching list when it finishes.
        waitUntil(() -> caching.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(texts(page.getWindow().getDecorView()).contains("课程-第一讲"));

        // A long press on the remaining row asks for confirmation, and the positive button deletes
        // it.
        caching.getOnItemLongClickListener().onItemLongClick(caching, caching.getChildAt(0), 0, 0);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, caching.getAdapter().getCount());
        // One database entry remains, so the delete removed only the pressed row's task.
        assertEquals(1, downloads.getAll().size());
    }

    @Test
    public void olderStudyTabHostsTheCourseList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FrgStudyClass()).commitNow();
        idle();
        RecyclerView list = host.findViewById(R.id.recyler_list);
        assertEquals(Integer.MAX_VALUE - 1, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void learnedCoursesAndTeacherPagesShowWhenHosted() {
        AccountTest.logIn("zhangsan", "123456");
        // Only s1/c2 is finished, so the learned list should show that course.
        backend.state().put("progress", com.alibaba.fastjson.JSONObject.parseObject("{\"s1/c2\":{\"watched\":480,\"finished\":true}}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgLearnedCourse learned = new com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgLearnedCourse();
        com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPlayIntroduce teacher = new com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPlayIntroduce();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learned).add(android.R.id.content, teacher).commitNow();
        // Marked visible by hand, since no pager hosts this fragment to set the hint.
        learned.setUserVisibleHint(true);
        CourseInfo c1 = new CourseInfo();
        c1.setId("c1");
        // An empty suite list, so loadCourse gets no suite entries to parse.
        c1.setSuitejson("[]");
        teacher.loadCourse(c1, 0);
        idle();

        assertTrue(texts(laidOut(learned.getView(), R.id.recyler_list)).contains("党史中的重要会议"));
        assertEquals("王老师", ((TextView) teacher.getView().findViewById(R.id.teacher_tv)).getText().toString());
    }
}
