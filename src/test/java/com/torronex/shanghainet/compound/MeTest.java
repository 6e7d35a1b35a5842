package com.torronex.shanghainet.compound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyMyKC;
import com.torronex.shanghainet.compound.ui.activity.myselft.AtyMySC;
import com.torronex.shanghainet.compound.ui.activity.search.AtySearchPager;
import com.torronex.shanghainet.compound.ui.activity.other.MyQRCodeActivity;
import com.torronex.shanghainet.compound.ui.view.ReTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {

    /**
     * Taps the study tab, then returns the root view of whichever fragment is both visible and
     * placed in the home content container. If no fragment meets both conditions, it fails with an
     * AssertionError rather than returning null.
     */
    private static View inStudy(AtyHomePager home) {
        click(home.findViewById(R.id.iv_study));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.fl_home_content) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void inStudyRowsOpenClassAndCourseAndProgressIsRefreshedOnReturn() {
        AtyHomePager home = AccountTest.logIn("zhangsan", "123456");
        View tab = inStudy(home);
        RecyclerView list = laidOut(tab, R.id.recyler_list);

        // A class row opens the class details screen, while a course row opens the video player
        // only through its inner content area.
        click(row(list, "2026年度必修专题班"));
        assertEquals("AtySpecialDetails", started(home));

        click(row(list, "党史中的重要会议").findViewById(R.id.ll_content));
        Intent player = nextStarted(home);
        assertTrue(player.getComponent().getClassName().endsWith("GSYPlayDetailActivity"));
        // Before any progress is stored for s1/c2, the row shows 0%.
        assertTrue(texts(row(list, "党史中的重要会议")).contains("0%"));

        // Progress is keyed by "student/course". Storing 240 watched seconds for c2 and then
        // delivering the player's RESULT_OK back to home makes the tab reload, and the row must
        // then read 50%.
        backend.state().put("progress", JSONObject.parseObject("{\"s1/c2\":{\"watched\":240,\"position\":240,\"finished\":false}}"));
        shadowOf(home).receiveResult(player, Activity.RESULT_OK, null);
        idle();
        // The list is laid out again after the reload so that row can find the rebound item views.
        list = laidOut(tab, R.id.recyler_list);
        assertTrue(texts(row(list, "党史中的重要会议")).toString(), texts(row(list, "党史中的重要会议")).contains("50%"));
    }

    @Test
    public void inStudyDeleteRemovesCourseAndLoadMoreAppends() {
        JSONArray courses = backend.state().getJSONArray("courses");
        JSONArray studying = backend.state().getJSONObject("studying").getJSONArray("s1");
        // Adds ten copies of the first course, c10 to c19, to both the course catalogue and
        // student s1's studying list, so that the list has more than one page.
        for (int i = 10; i < 20; i++) {
            JSONObject copy = (JSONObject) courses.getJSONObject(0).clone();
            copy.put("id", "c" + i);
            copy.put("name", "课程" + i);
            courses.add(copy);
            studying.add("c" + i);
        }
        AtyHomePager home = AccountTest.logIn("zhangsan", "123456");
        View tab = inStudy(home);
        RecyclerView list = tab.findViewById(R.id.recyler_list);
        // The first page gives 11 adapter items, and one load-more brings the count to 12.
        assertEquals(11, list.getAdapter().getItemCount());

        ((BGARefreshLayout) tab.findViewById(R.id.bga_rl)).beginLoadingMore();
        idle();
        assertEquals(12, list.getAdapter().getItemCount());

        list = laidOut(tab, R.id.recyler_list);
        // Deleting c10 must show the success toast, remove the id from the backend's studying list
        // and take the count back to 11.
        click(row(list, "课程10").findViewById(R.id.btn_delete));
        assertEquals("删除成功！", latestToast());
        assertFalse(studying.contains("c10"));
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(texts(laidOut(tab, R.id.recyler_list)).contains("课程10"));
    }

    @Test
    public void inStudyShowsEmptyViewAndFailureToast() {
        AtyHomePager home = AccountTest.logIn("wangwu", "Passw0rd!");
        RecyclerView list = inStudy(home).findViewById(R.id.recyler_list);
        // This account has nothing in study, so the only adapter item is the empty view, whose
        // view type is Integer.MAX_VALUE - 1.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Integer.MAX_VALUE - 1, list.getAdapter().getItemViewType(0));

        // With the backend down, going to another tab and back to study triggers a new request,
        // and its failure shows the failure toast.
        backend.stop();
        click(home.findViewById(R.id.ll_self));
        click(home.findViewById(R.id.iv_study));
        assertEquals("请求失败！", latestToast());
    }

    @Test
    public void myExamsListTheStudentsExams() {
        AccountTest.logIn("zhangsan", "123456");
        Activity exams = start(com.torronex.shanghainet.compound.ui.activity.myselft.AtyMyKS.class, new Intent());
        // Opening the exams screen must request getIfFinishClassInfoUseWeicatApp, and the class
        // row must show the score 90.
        assertTrue(backend.requests().contains("getIfFinishClassInfoUseWeicatApp"));
        assertTrue(texts(row(laidOut(exams.getWindow().getDecorView(), R.id.rv_content), "2026年度必修专题班")).contains("90"));
    }

    @Test
    public void meShowsStudyFiguresAndOpensItsEntries() {
        // Marks c1 and c2 as finished for s1 before login, so the "me" figures are computed from
        // this stored progress.
        backend.state().put("progress", JSONObject.parseObject("{\"s1/c1\":{\"finished\":true},\"s1/c2\":{\"finished\":true}}"));
        AtyHomePager home = AccountTest.logIn("zhangsan", "123456");
        click(home.findViewById(R.id.ll_self));
        assertTrue(backend.requests().contains("userStudyInfo"));
        View me = home.findViewById(R.id.tv_my_kc).getRootView();
        List<String> texts = texts(me);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张三", "0.3/50学时", "有1门考试")));
        assertEquals("1", ((android.widget.TextView) me.findViewById(R.id.tv_byzt)).getText().toString());
        // A longer score than the one shown gets the room it needs.
        ReTextView label = me.findViewById(R.id.re_text), longer = new ReTextView(home);
        label.setText(12.25);
        longer.setText(12.25);
        // Measure specs of 0 mean UNSPECIFIED with size 0, so the free-standing copy takes its
        // natural width for 12.25. After layout, the shown label must have that same width.
        longer.measure(0, 0);
        idle();
        assertEquals(longer.getMeasuredWidth(), label.getWidth());

        // The two arrays run in parallel: each entry's control must start the screen with the
        // simple name at the same index.
        int[] ids = {R.id.ll_kc, R.id.ll_sc, R.id.ll_zt, R.id.tv_code, R.id.ll_ks};
        String[] screens = {"AtyMyKC", "AtyMySC", "AtySearchPager", "MyQRCodeActivity", "AtyX5WebView"};
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            assertEquals(screens[i], started(home));
        }
    }

    @Test
    public void myCoursesListMobileCoursesFirstThenFilterByType() {
        // Adds course c3 to s1's studying list. The default list shows the mobile course "基层管理实务"
        // and leaves out "党史中的重要会议" until the "所有课程" filter is chosen in the popup.
        backend.state().getJSONObject("studying").getJSONArray("s1").add("c3");
        AccountTest.logIn("zhangsan", "123456");
        AtyMyKC courses = start(AtyMyKC.class, new Intent());
        RecyclerView list = courses.findViewById(R.id.recyler_list);
        assertTrue(texts(row(list, "基层管理实务")).size() > 0);
        assertFalse(texts(list).contains("党史中的重要会议"));

        click(courses.findViewById(R.id.tv_shaixuan));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row(filter.getContentView().findViewById(R.id.trm_recyclerview), "所有课程"));
        click(row(list, "党史中的重要会议").findViewById(R.id.ll_content));
        assertEquals("GSYPlayDetailActivity", started(courses));
    }

    @Test
    public void favouritesAndMyTopicClassesListTheirEntries() {
        AccountTest.logIn("zhangsan", "123456");
        AtyMySC favourites = start(AtyMySC.class, new Intent());
        click(row(laidOut(favourites.getWindow().getDecorView(), R.id.recyler_list), "党史中的重要会议").findViewById(R.id.ll_content));
        assertEquals("GSYPlayDetailActivity", started(favourites));

        // The extras open the search pager as the student's own topic-class list, not as a general
        // search.
        Intent intent = new Intent().putExtra(AtySearchPager.TYPE_EXTRA_KEY, "zhuanti").putExtra("data_type", "wd_zt");
        AtySearchPager topics = start(AtySearchPager.class, intent);
        click(row(laidOut(topics.getWindow().getDecorView(), R.id.recyler_list), "2026年度必修专题班"));
        assertEquals("AtySpecialDetails", started(topics));
        assertTrue(backend.requests().containsAll(Arrays.asList("mycollect", "getMyClassListUseWeicatApp")));
    }

    @Test
    public void myQrCodeShowsTheCodeFromServer() throws Exception {
        AccountTest.logIn("zhangsan", "123456");
        MyQRCodeActivity page = start(MyQRCodeActivity.class, new Intent());
        // Reads the ARGB pixels of the shown bitmap and decodes them with ZXing's QR reader. The
        // server's code for student s1 must come back as the text "student:s1".
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("student:s1", new QRCodeReader().decode(image).getText());
    }
}
