/*
 * Robolectric tests of the home screen reached by logging in the first seeded account: the bottom
 * tabs, visitor mode, back-to-exit, the home event, the period dialogs sent by broadcast, and the
 * feed built from the stub backend's state. They also cover the task popup, banner routing,
 * shortcut tiles, and several custom widgets hosted on their own. Tests that change backend.state
 * do so before calling home(), so the first load after login already sees the change. started and
 * nextStarted consume the recorded intent, so each check sees only what was started since the
 * previous one.
 */
package com.torronex.shanghainet.compound;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torronex.http.entity.loop.BannerInfo;
import com.torronex.http.entity.course.PeriodDetails;
import com.torronex.shanghainet.compound.gsyvideo.activity.GSYPlayDetailActivity;
import com.torronex.shanghainet.compound.polyv.model.PolyvEvent;
import com.torronex.shanghainet.compound.time.BannerRouter;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgHomePager;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgHomePagerV1;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgMySelf;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgSelectClass;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgStudyClass;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    private static AtyHomePager home() {
        // Every home test logs in through the real login screen that AccountTest drives.
        return AccountTest.logIn("zhangsan", "123456");
    }

    private static Fragment shown(AtyHomePager home) {
        // getFragments also returns hidden fragments, so only the visible one in the content
        // container counts; null means none is visible.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.fl_home_content) {
                return fragment;
            }
        }
        return null;
    }

    private static String title(AtyHomePager home) {
        return ((TextView) home.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A row as the screen lays it out. */
    private static void clickRow(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        // Uses the row as the layout manager placed it, without the re-measuring that laidOut
        // does; the row must already be laid out to be found.
        click(list.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void bottomTabsSwitchPagesAndSearchBoxOpensSearch() {
        AtyHomePager home = home();
        // The home feed fragment is the page shown first after login.
        assertTrue(shown(home) instanceof FrgHomePagerV1);

        click(home.findViewById(R.id.ll_find));
        assertEquals("选课", title(home));
        assertTrue(shown(home) instanceof FrgSelectClass);
        assertTrue(texts(shown(home).getView()).containsAll(Arrays.asList("推荐", "专题", "课程")));

        click(home.findViewById(R.id.iv_study));
        assertEquals("在学课程", title(home));
        assertTrue(shown(home) instanceof FrgStudyClass);

        click(home.findViewById(R.id.ll_self));
        assertTrue(shown(home) instanceof FrgMySelf);
        click(home.findViewById(R.id.ll_home));
        assertTrue(shown(home) instanceof FrgHomePagerV1);

        click(home.findViewById(R.id.et_search1));
        // The search box starts the search screen; started only reads the intent and does not
        // launch it.
        assertEquals("AtySearch", started(home));
    }

    @Test
    public void visitorIsAskedToLogInOutsideHome() {
        home();
        // A second home screen is started with the visitor extra after a normal login.
        AtyHomePager visitor = start(AtyHomePager.class, new Intent().putExtra(AtyHomePager.EXTRA_IS_VISITOR, true));

        click(visitor.findViewById(R.id.ll_zhuanti));
        // As a visitor, the column shortcut shows a log-in dialog, and its negative button only
        // closes it.
        assertEquals("请先登录", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        click(visitor.findViewById(R.id.ll_self));
        // The self tab does not switch pages for a visitor; confirming the dialog starts login and
        // finishes the visitor screen.
        assertTrue(shown(visitor) instanceof FrgHomePagerV1);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("AtyLogin", started(visitor));
        assertTrue(visitor.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        AtyHomePager home = home();
        // No time passes between the two presses: the first only shows the toast, and the second,
        // within two seconds, finishes the screen.
        home.onBackPressed();
        assertEquals("再按一次退出", latestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeEventReturnsToHomeTabOnResume() {
        AtyHomePager home = home();
        click(home.findViewById(R.id.ll_self));
        // The event posted while on the self tab changes nothing until onResume, which then
        // returns to the home tab and its title.
        EventBus.getDefault().post(new PolyvEvent("首页"));
        assertTrue(shown(home) instanceof FrgMySelf);
        home.onResume();
        idle();
        assertTrue(shown(home) instanceof FrgHomePagerV1);
        assertEquals("首页", title(home));
    }

    private static PeriodDetails period(String level, String message) {
        PeriodDetails details = new PeriodDetails();
        details.setLevel(level);
        details.setMessage(message);
        return details;
    }

    @Test
    public void periodBroadcastShowsDialogsByLevelThenOpensTask() {
        AtyHomePager home = home();
        // Four periods are sent, and level "0" is never shown. The rest appear highest level
        // first, 3, 2, then 1, and each negative press reveals the next dialog.
        ArrayList<PeriodDetails> periods = new ArrayList<>(Arrays.asList(
                period("1", "完成一级"), period("3", "完成三级"), period("0", "不提示"), period("2", "完成二级")));
        home.sendBroadcast(new Intent(AtyHomePager.ACTION_PERIOD_DIALOG).putExtra("data", periods).putExtra("taskid", "task1"));
        idle();

        List<String> shownMessages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlertDialog dialog = (AlertDialog) latestDialog();
            shownMessages.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
        assertEquals(Arrays.asList("完成三级", "完成二级", "完成一级"), shownMessages);

        // A single period for the same task: the positive button opens the task web page.
        home.sendBroadcast(new Intent(AtyHomePager.ACTION_PERIOD_DIALOG).putExtra("data", new ArrayList<>(Arrays.asList(period("2", "再次完成")))).putExtra("taskid", "task1"));
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("AtyTaskWeb", started(home));
    }

    @Test
    public void feedShowsBannersClassesColumnsCoursesAndPagesColumns() {
        JSONArray columns = backend.state().getJSONArray("columns");
        // Adds four columns with no courses before login. The list then shows 6 on its first page
        // and 1 on the second, so there are 7 columns in all; a second change wraps back to the
        // first 6.
        for (int i = 4; i <= 7; i++) {
            JSONObject column = new JSONObject();
            column.put("id", "col" + i);
            column.put("name", "专栏" + i);
            column.put("courses", new JSONArray());
            columns.add(column);
        }
        View feed = shown(home()).getView();

        // One radio indicator for each of the three seeded banners.
        assertEquals(3, ((RadioGroup) feed.findViewById(R.id.rg_Ad)).getChildCount());
        assertTrue(texts(feed).containsAll(Arrays.asList("2026年度必修专题班", "学习方法专栏", "学习方法进阶")));
        RecyclerView columnList = feed.findViewById(R.id.zl_list);
        assertEquals(6, columnList.getAdapter().getItemCount());

        click(feed.findViewById(R.id.ll_change));
        assertEquals(1, columnList.getAdapter().getItemCount());
        assertTrue(texts(feed).contains("专栏7"));
        click(feed.findViewById(R.id.ll_change));
        assertEquals(6, columnList.getAdapter().getItemCount());

        // Only requests made after the refresh started are checked, and they must include all four
        // feed calls.
        int before = backend.requests().size();
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) feed.findViewById(R.id.bga_rl)).beginRefreshing();
        idle();
        assertTrue(backend.requests().subList(before, backend.requests().size()).containsAll(
                Arrays.asList("getAllbannerImgForApp", "HomePageClassList", "boutiqueColumnList", "ProjectileFrameList")));
    }

    @Test
    public void emptyFeedShowsStaticImageInsteadOfBanners() {
        // With no banners and no classes, the static image replaces the carousel and the class
        // list is empty.
        backend.state().put("banners", new JSONArray());
        backend.state().put("classes", new JSONArray());
        View feed = shown(home()).getView();

        assertEquals(View.VISIBLE, feed.findViewById(R.id.loop_img_normal).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.layout_loop).getVisibility());
        assertEquals(0, ((RecyclerView) feed.findViewById(R.id.recy_bixiu)).getAdapter().getItemCount());
    }

    @Test
    public void taskPopupOpensTaskPage() {
        // Adds a task that belongs only to student s2; the popup shown after login must list the
        // logged-in student's task and not this one.
        backend.state().getJSONArray("tasks").add(JSONObject.parseObject("{\"id\":\"task2\",\"name\":\"他人任务\",\"students\":[\"s2\"],\"hours\":8}"));
        AtyHomePager home = home();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).contains("年度学习任务"));
        assertFalse(texts(popup.getContentView()).contains("他人任务"));

        // The task list is the popup content's second child. Measuring it unspecified and laying
        // it out at 800 by 800 creates its first row so the row can be tapped.
        RecyclerView tasks = (RecyclerView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 800, 800);
        click(tasks.getChildAt(0));
        assertFalse(popup.isShowing());
        Intent intent = nextStarted(home);
        // Tapping the first task closes the popup and opens the task page for task1 through the
        // URL extra.
        assertTrue(intent.getStringExtra("URL").endsWith("taskid=task1"));
        assertTrue(intent.getComponent().getClassName().endsWith("AtyTaskWeb"));
    }

    @Test
    public void bannerTapOpensScreenOfItsType() {
        AtyHomePager home = home();
        RecyclerView loop = shown(home).getView().findViewById(R.id.loop_view);
        loop.measure(0, 0);
        // The carousel is laid out by hand so that it has a child to tap; the first banner opens
        // the video player.
        loop.layout(0, 0, 1080, 500);
        click(loop.getChildAt(0));
        Intent video = nextStarted(home);
        assertEquals(GSYPlayDetailActivity.class.getName(), video.getComponent().getClassName());
        // Scrolls one past the first visible banner and lays out again, so child 0 is now the
        // column banner.
        loop.scrollToPosition(((android.support.v7.widget.LinearLayoutManager) loop.getLayoutManager()).findFirstVisibleItemPosition() + 1);
        loop.measure(0, 0);
        loop.layout(0, 0, 1080, 500);
        click(loop.getChildAt(0));
        Intent column = nextStarted(home);
        assertEquals("AtyColumnDetails", screen(column));
        // The column screen is launched for real to check its description and its list count of 2.
        assertTrue(texts(start(com.torronex.shanghainet.compound.ui.activity.column.AtyColumnDetails.class, column).getWindow().getDecorView()).containsAll(Arrays.asList("关于学习方法的系列课程", "列表(2)")));

        // Each row gives a banner type, its params and the screen it must start; every banner also
        // gets id col1.
        String[][] cases = {
                {"2", "http://x/quiz?uid=", "AtyX5WebView"},
                {"3", "task1", "AtyTaskWeb"},
                {"4", "http://x/news", "AtyNormalWeb"},
                {"6", "{\"courseid\":\"c2\",\"movevideo\":\"media/c2.mp4\"}", "AtyVedioWeb"},
                {"7", "z1", "AtySpecialZone"},
                {"8", "http://x/live", "AtyLiveWeb"},
                {"10", "images/col1.png", "AtyColumnDetails"}};
        for (String[] c : cases) {
            BannerInfo banner = new BannerInfo();
            banner.setType(Integer.parseInt(c[0]));
            banner.setParams(c[1]);
            banner.setId("col1");
            BannerRouter.openBanner(home, banner);
            assertEquals("type " + c[0], c[2], started(home));
        }
        BannerInfo unknown = new BannerInfo();
        unknown.setType(1);
        BannerRouter.openBanner(home, unknown);
        // Type 1 is not routed, so nothing is started.
        assertEquals(null, started(home));
    }

    @Test
    public void shortcutsAndTilesOpenTheirScreens() {
        AtyHomePager home = home();
        View feed = shown(home).getView();
        assertTrue(texts(feed.findViewById(R.id.lin_content)).containsAll(Arrays.asList("选学", "专栏", "资源中心", "考试")));
        RecyclerView classes = feed.findViewById(R.id.recy_bixiu);
        // All three class rows are shown and end inside the list, which means the list is tall
        // enough to hold them.
        assertEquals(3, classes.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue("class row " + i + " fits the list", classes.getChildAt(i).isShown() && classes.getChildAt(i).getBottom() <= classes.getHeight());
        }
        // Each id at index i must start the screen named at the same index in screens.
        int[] ids = {R.id.ll_xuanxue, R.id.ll_zhuanti, R.id.ll_zhibo, R.id.ll_kaoshi, R.id.tv_more_kc, R.id.rl_more_bx};
        String[] screens = {"AtySearchPager", "AtyColumnCourse", "AtyResourceCenter", "AtyX5WebView", "AtySearchPager", "AtyHomeMoreBXZT"};
        for (int i = 0; i < ids.length; i++) {
            click(feed.findViewById(ids[i]));
            assertEquals(screens[i], started(home));
        }
        // Tapping the first row of each list opens that row's detail screen.
        clickRow(feed, R.id.zl_list, 0);
        assertEquals("AtyColumnDetails", started(home));
        clickRow(feed, R.id.recy_bixiu, 0);
        assertEquals("AtySpecialDetails", started(home));
        clickRow(feed, R.id.jpkc_list, 0);
        assertEquals("GSYPlayDetailActivity", started(home));
    }

    @Test
    public void olderHomeShowsItsTabListsWhenHosted() {
        AtyHomePager home = home();
        FrgHomePager older = new FrgHomePager();
        // commitNow creates the older fragment's view at once, and the idle lets its data load
        // before its texts are read.
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_home_content, older).commitNow();
        idle();

        List<String> texts = texts(older.getView());
        assertTrue(texts.toString(), texts.contains("2026年度必修专题班"));
        assertTrue(texts.toString(), texts.contains("学习方法进阶"));
    }

    @Test
    public void homeCustomViewsPageShowEmptyAndPlaceTilesWhenHosted() {
        // A plain Activity hosts the widgets, so none of the app's screens are involved.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.torronex.common_ui.view.LoopViewPager.LoopViewPager loop = new com.torronex.common_ui.view.LoopViewPager.LoopViewPager(host);
        loop.setAdapter(new android.support.v4.view.PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages, each a TextView added to the container and removed when destroyed.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                TextView page = new TextView(host);
                page.setText("页" + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(android.view.ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        com.torronex.common_ui.view.recycler.BiRecyclerViews list = new com.torronex.common_ui.view.recycler.BiRecyclerViews(host);
        com.torronex.common_ui.autolayout.widget.MetroLayout tiles = new com.torronex.common_ui.autolayout.widget.MetroLayout(host, null);
        for (int i = 0; i < 3; i++) {
            tiles.addView(new View(host), new android.view.ViewGroup.LayoutParams(100, 100));
        }
        // The three widgets are stacked vertically with fixed sizes, so the tile positions can be
        // checked exactly.
        android.widget.LinearLayout root = new android.widget.LinearLayout(host);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.addView(loop, new android.widget.LinearLayout.LayoutParams(300, 100));
        root.addView(list, new android.widget.LinearLayout.LayoutParams(300, 100));
        root.addView(tiles, new android.widget.LinearLayout.LayoutParams(200, 300));
        host.setContentView(root);
        idle();

        int first = loop.getCurrentItem();
        loop.scrollToNextNow();
        idle();
        // scrollToNextNow moves the loop exactly one page forward.
        assertEquals(first + 1, loop.getCurrentItem());
        list.showEmptyView(true);
        // Showing the empty view hides the inner RecyclerView.
        assertEquals(View.GONE, list.getRecyclerView().getVisibility());
        // The 100 by 100 tiles sit in a 200-wide layout: tile 0 at the top left, tile 1 to its
        // right at left 100, and tile 2 wrapped to the next row at top 100. Tile 0 has no
        // background.
        assertEquals(100, tiles.getChildAt(1).getLeft());
        assertEquals(100, tiles.getChildAt(2).getTop());
        assertEquals(null, tiles.getChildAt(0).getBackground());
    }

    @Test
    public void recycledClassRowDropsTheGraduationMark() {
        android.support.v4.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        List<com.torronex.http.entity.course.CourseInfo> classes = new ArrayList<>();
        // Two graduated classes that differ only in otherType: "13" and empty.
        for (String type : new String[]{"13", ""}) {
            com.torronex.http.entity.course.CourseInfo c = new com.torronex.http.entity.course.CourseInfo();
            c.setOtherType(type);
            c.setGraduatestatus(1);
            c.setElectivestudytime(0.0);
            c.setRequiredstudytime(0.0);
            classes.add(c);
        }
        com.torronex.shanghainet.compound.adapter.TypeOneCourseAdapter adapter = new com.torronex.shanghainet.compound.adapter.TypeOneCourseAdapter(host, classes);
        // Binding the same holder twice stands in for recycling. The mark shown for the first
        // class must be hidden again when the holder is rebound to the second.
        com.torronex.shanghainet.compound.adapter.TypeOneCourseAdapter.TypeOneViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(host), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_yijieye).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_yijieye).getVisibility());
    }
}
