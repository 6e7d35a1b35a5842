/*
 * Tests for course search and the course browsing screens, reached from the home page after
 * logging in. openSearch logs in, taps the home search box and returns the AtySearch that the home
 * page started, keeping the home page in a field for tests that reuse it. search types a keyword
 * and taps the search button, while words and results lay out a list by id so its row texts can be
 * read. The remaining tests cover catalogue pagers, topic lists, the resource centre and the
 * course tab, checking which backend requests were made and which screen a click started.
 */
package com.torronex.shanghainet.compound;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.search.AtySearch;
import com.torronex.shanghainet.compound.ui.activity.search.AtySearchPager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    private AtyHomePager home;

    /**
     * Each call logs in again and opens a new search page from the resulting home page.
     */
    private AtySearch openSearch() {
        home = AccountTest.logIn("zhangsan", "123456");
        click(home.findViewById(R.id.et_search1));
        return next(home, AtySearch.class);
    }

    private static void search(AtySearch page, String keyword) {
        ((EditText) page.findViewById(R.id.et_search)).setText(keyword);
        click(page.findViewById(R.id.tv_search));
    }

    /**
     * Lays out the list with the given id before reading its texts, so rows that were never
     * measured are still counted.
     */
    private static List<String> words(AtySearch page, int list) {
        return texts(laidOut(page.getWindow().getDecorView(), list));
    }

    private static RecyclerView results(AtySearch page) {
        return laidOut(page.getWindow().getDecorView(), R.id.recyler_list);
    }

    @Test
    public void searchSavesHistoryAndListsMatchingCoursesThatOpenThePlayer() {
        AtySearch page = openSearch();
        assertEquals(Arrays.asList("学习", "党史"), words(page, R.id.rmss_recyler));
        assertTrue(words(page, R.id.zjss_recyler).isEmpty());

        search(page, "学习");
        assertEquals("共找到2门课程", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(texts(results(page)).containsAll(Arrays.asList("新时代的学习方法", "学习方法进阶")));
        click(row(results(page), "新时代的学习方法"));
        // started names the activity that the click launched.
        assertEquals("GSYPlayDetailActivity", started(page));

        // Going back from the results returns to the history and hot-word view.
        page.onBackPressed();
        idle();
        click(row(laidOut(page.getWindow().getDecorView(), R.id.rmss_recyler), "党史"));
        assertTrue(texts(results(page)).contains("党史中的重要会议"));
        page.onBackPressed();
        idle();
        assertEquals(Arrays.asList("党史", "学习"), words(page, R.id.zjss_recyler));
    }

    @Test
    public void historyKeepsTheNewestEightWithoutRepeatsAndClears() {
        AtySearch page = openSearch();
        for (int i = 1; i <= 9; i++) {
            search(page, "词" + i);
            page.onBackPressed();
            idle();
        }
        search(page, "词5");
        page.onBackPressed();
        idle();
        assertEquals(Arrays.asList("词5", "词9", "词8", "词7", "词6", "词4", "词3", "词2"), words(page, R.id.zjss_recyler));

        click(page.findViewById(R.id.tv_clear));
        assertTrue(words(page, R.id.zjss_recyler).isEmpty());
    }

    @Test
    public void resultsSortPageAndHandleEmptyInputAndNoMatch() {
        AtySearch page = openSearch();
        search(page, "  ");
        assertFalse(backend.requests().contains("HotSearchGetCourseList"));

        search(page, "学习");
        click(page.findViewById(R.id.rb_px_2));
        // The rb_px_2 sort option puts "学习方法进阶" in the first row.
        assertTrue(texts(results(page).getChildAt(0)).contains("学习方法进阶"));
        // Only the requests made after this point are checked for the load-more search.
        int before = backend.requests().size();
        ((BGARefreshLayout) page.findViewById(R.id.bga_rl)).beginLoadingMore();
        idle();
        assertTrue(backend.requests().subList(before, backend.requests().size()).contains("HotSearchGetCourseList"));
        // Load-more fetches again, but the item count stays at 2, the total number of matches.
        assertEquals(2, results(page).getAdapter().getItemCount());

        search(page, "没有这门课");
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageView).getVisibility());
        assertEquals("共找到0门课程", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void visitorIsAskedToLogInBeforeOpeningAResult() {
        AtySearch page = openSearch();
        MyApplication.initialized = true;
        try {
            search(page, "党史");
            click(row(results(page), "党史中的重要会议"));
            assertEquals("请先登录", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            MyApplication.initialized = false;
        }
    }

    @Test
    public void coursePagerListsByCatalogueAndWithoutSessionUsesTheOpenList() {
        Intent intent = new Intent().putExtra(AtySearchPager.TYPE_EXTRA_KEY, "kecheng").putExtra("firstCatalogId", "k21");
        AccountTest.logIn("zhangsan", "123456");
        core.app.AppSession.getInstance().getUser().setStudentId("");
        AtySearchPager open = start(AtySearchPager.class, intent);
        assertTrue(backend.requests().contains("getcoursewarelistforwcateNoSession"));
        List<String> listed = texts(laidOut(open.getWindow().getDecorView(), R.id.recyler_list));
        assertTrue(listed.contains("基层管理实务"));
        // The course absent from the list is the seeded PC-only course.
        assertFalse("PC-only courses stay out of the app's lists", listed.contains("公文写作"));

        core.app.AppSession.getInstance().getUser().setStudentId("s1");
        AtySearchPager pager = start(AtySearchPager.class, intent);
        assertTrue(backend.requests().contains("getallcoursewarelist"));
        click(row(laidOut(pager.getWindow().getDecorView(), R.id.recyler_list), "基层管理实务").findViewById(R.id.ll_content));
        assertEquals("AtyVedioWeb", started(pager));
    }

    @Test
    public void topicListsAndResourceCentreOpenTheirEntries() {
        home = AccountTest.logIn("zhangsan", "123456");
        AtySearchPager topics = start(AtySearchPager.class, new Intent().putExtra(AtySearchPager.TYPE_EXTRA_KEY, "zhuanti")
                .putExtra("searchType", 1).putExtra("data_type", "gd_zt"));
        click(row(laidOut(topics.getWindow().getDecorView(), R.id.recyler_list), "分组学习班"));
        assertEquals("AtySpecialDetailsGroup", started(topics));

        click(home.findViewById(R.id.rl_more_bx));
        android.app.Activity required = next(home, com.torronex.shanghainet.compound.ui.activity.homeMenu.AtyHomeMoreBXZT.class);
        click(row(laidOut(required.getWindow().getDecorView(), R.id.recyler_list), "管理能力提升班"));
        assertEquals("AtySpecialDetails", started(required));

        click(home.findViewById(R.id.ll_zhibo));
        android.app.Activity resources = next(home, com.torronex.shanghainet.compound.ui.activity.homeMenu.AtyResourceCenter.class);
        click(row(laidOut(resources.getWindow().getDecorView(), R.id.recyler_list), "学习方法进阶").findViewById(R.id.ll_content));
        assertEquals("GSYPlayDetailActivity", started(resources));
        assertTrue(backend.requests().containsAll(Arrays.asList("getMustOrChoiceClassDataListForWCate", "HomePageClassList", "courseSetList")));
    }

    /** The first seeded course shown after a section's title. */
    private static String firstCourseUnder(List<String> shown, String section) {
        // If the section title is missing, indexOf gives -1 and subList throws; null comes back
        // when no seeded course follows the title.
        for (String text : shown.subList(shown.indexOf(section), shown.size())) {
            if (Arrays.asList("新时代的学习方法", "党史中的重要会议", "基层管理实务", "学习方法进阶").contains(text)) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void courseTabBrowsesCataloguesAndItsThreeLists() {
        home = AccountTest.logIn("zhangsan", "123456");
        click(home.findViewById(R.id.ll_find));
        View tab = home.findViewById(R.id.recy_calalog1).getRootView();

        click(home.findViewById(R.id.ll_catalog));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_catalog_layout).getVisibility());
        assertEquals(Arrays.asList("党建理论", "业务能力"), texts(laidOut(tab, R.id.recy_calalog1)));
        assertEquals(Arrays.asList("理论学习", "党史"), texts(laidOut(tab, R.id.recy_calalog2)));
        click(row(laidOut(tab, R.id.recy_calalog1), "业务能力"));
        click(row(laidOut(tab, R.id.recy_calalog2), "管理"));
        // Picking a second-level catalogue starts the search screen with both catalogue ids.
        Intent search = nextStarted(home);
        assertEquals("k2", search.getStringExtra("firstCatalogId"));
        assertEquals("k21", search.getStringExtra("secondCatalogId"));

        assertTrue(texts(tab).containsAll(Arrays.asList("必修专题", "2026年度必修专题班", "最新课程", "学习方法进阶")));
        View courseList = find(tab, "最新课程");
        // Climbs from the section header to the RecyclerView that holds it; the header must sit
        // inside one.
        while (!(courseList instanceof RecyclerView)) {
            courseList = (View) courseList.getParent();
        }
        // Lays the list out by its own id, so its section titles and course names are read in
        // display order.
        List<String> shown = texts(laidOut(courseList, courseList.getId()));
        assertEquals("学习方法进阶", firstCourseUnder(shown, "最新课程"));
        assertEquals("党史中的重要会议", firstCourseUnder(shown, "最热课程"));
        assertEquals("新时代的学习方法", firstCourseUnder(shown, "推荐课程"));
        ((EditText) home.findViewById(R.id.et_search)).setText("党史");
        click(home.findViewById(R.id.iv_search));
        assertEquals("党史", nextStarted(home).getStringExtra("keyword"));
    }
}
