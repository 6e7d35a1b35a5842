/*
 * Walks by simulated touches from the splash screen through login, the task popup, home, its
 * entries and tabs, settings and the logout dialog, on a 360 by 740 dp screen with native
 * graphics. After each step, usable walks the shown view tree, and check applies the rules to each
 * clickable view or non-empty text. Those rules are: a non-zero size, within the window unless
 * inside a scrolling container, a label for each control, a centre that hit-tests back to the
 * control, and text colour unlike the nearest solid background. touch scrolls a view into place,
 * runs the same check and hit test, and then sends a down and up event at its centre through the
 * root view. Each screen is opened from the one before it, so the order of steps matters.
 */
package com.torronex.shanghainet.compound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.login.AtyLogin;
import com.torronex.shanghainet.compound.ui.activity.splash.AtyInitiate;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Walks from the launcher by touch on a phone of 360 by 740 dp and checks every screen on the way: each control
 * and text that is shown has a size, lies on the screen (or in a list that scrolls) and is not covered by another
 * control, and no text has the colour of its background.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends AppTestBase {

    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() {
        AtyInitiate splash = start(AtyInitiate.class, new Intent(Intent.ACTION_MAIN));
        usable(splash);
        grantStorage(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AtyLogin login = next(splash, AtyLogin.class);
        usable(login);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        touch(login.findViewById(R.id.btn_login));

        AtyHomePager home = next(login, AtyHomePager.class);
        // After login, home shows a task popup. It is checked and closed through its "关闭" text
        // before home itself is checked, since the popup would otherwise cover home's controls.
        PopupWindow tasks = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        usable(tasks.getContentView().getRootView());
        touch(find(tasks.getContentView(), "关闭"));
        usable(home);
        Activity search = opens(home, R.id.et_search1, com.torronex.shanghainet.compound.ui.activity.search.AtySearch.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("学习");
        touch(search.findViewById(R.id.tv_search));
        usable(search);
        opens(home, R.id.ll_xuanxue, com.torronex.shanghainet.compound.ui.activity.search.AtySearchPager.class);
        opens(home, R.id.ll_zhuanti, com.torronex.shanghainet.compound.ui.activity.special.AtyColumnCourse.class);
        opens(home, R.id.ll_zhibo, com.torronex.shanghainet.compound.ui.activity.homeMenu.AtyResourceCenter.class);
        opens(home, R.id.rl_more_bx, com.torronex.shanghainet.compound.ui.activity.homeMenu.AtyHomeMoreBXZT.class);
        // Touching the first row of each home list must open that row's details screen.
        touch(((android.support.v7.widget.RecyclerView) home.findViewById(R.id.zl_list)).getChildAt(0));
        usable(next(home, com.torronex.shanghainet.compound.ui.activity.column.AtyColumnDetails.class));
        touch(((android.support.v7.widget.RecyclerView) home.findViewById(R.id.recy_bixiu)).getChildAt(0));
        usable(next(home, com.torronex.shanghainet.compound.ui.activity.special.AtySpecialDetails.class));

        // Each bottom tab is touched in turn, and home is checked again with that tab's content
        // shown.
        int[] tabs = {R.id.ll_find, R.id.iv_study, R.id.ll_doing, R.id.ll_self};
        for (int tab : tabs) {
            touch(home.findViewById(tab));
            usable(home);
        }
        opens(home, R.id.top_iv_right, com.torronex.shanghainet.compound.ui.activity.myselft.AtySetting.class);
        opens(home, R.id.ll_kc, com.torronex.shanghainet.compound.ui.activity.myselft.AtyMyKC.class);
        opens(home, R.id.tv_code, com.torronex.shanghainet.compound.ui.activity.other.MyQRCodeActivity.class);
        // Logging out asks for confirmation in a dialog, which is checked as its own window.
        touch(home.findViewById(R.id.tv_logout));
        usable(latestDialog().getWindow().getDecorView());
    }

    /** Touching the control opens the given screen, which is usable too. */
    private static <T extends Activity> T opens(Activity from, int id, Class<T> screen) {
        touch(from.findViewById(id));
        T opened = next(from, screen);
        usable(opened);
        return opened;
    }

    /** A finger's tap at the middle of the view, which must be the control it reaches. */
    private static void touch(View view) {
        // Asks the parents to scroll this rectangle into view at once, so a row below the visible
        // part of a list can still be reached.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        check(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the view's centre in window coordinates. The events go to the root
        // view, whose origin is the window's, so the same numbers serve for both.
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // Fails before any event is sent if another clickable view sits on top at that point.
        reaches(view, hit(root, x, y));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is 50 ms after the down, at the same point, so it counts as a tap, not a
        // move.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void usable(Activity activity) {
        usable(activity.getWindow().getDecorView());
    }

    /** Checks every control and text shown in the window. */
    private static void usable(View view) {
        // A hidden view's whole subtree is skipped, since none of it can be seen or touched.
        if (!view.isShown()) {
            return;
        }
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            check(view);
        }
        // A WebView's children are not walked, because its content is not made of app views.
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                usable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void check(View view) {
        // Each checked view must be shown and have a width and a height above zero.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown with a size: " + view);
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The window bounds apply only outside scrolling containers, where a view may sit off
        // screen until scrolled to.
        if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                || at[1] + view.getHeight() > root.getHeight())) {
            throw new AssertionError("off the screen at " + at[0] + "," + at[1] + ": " + view);
        }
        if (view.isClickable() && !labelled(view)) {
            throw new AssertionError("a control with no word or image: " + view);
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // The hit test runs only when the control's centre lies in its visible rectangle. A row
        // partly scrolled out of view is not checked for being covered.
        if (view.isClickable() && view.getGlobalVisibleRect(seen) && seen.contains(x, y)) {
            reaches(view, hit(root, x, y));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Walks up from the text view to the first ancestor, itself included, with a solid
            // colour background. The nearest such background decides, and the walk stops there.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getBackground() instanceof ColorDrawable) {
                    // Setting the alpha byte to ff compares only the RGB parts, so 0x80FFFFFF text
                    // on a 0xFFFFFFFF background counts as the same colour.
                    if ((((ColorDrawable) v.getBackground()).getColor() | 0xff000000) == (((TextView) view).getCurrentTextColor() | 0xff000000)) {
                        throw new AssertionError("text in its background's colour: " + view);
                    }
                    break;
                }
            }
        }
    }

    /** Shows a word or an image of its own or in a child. */
    private static boolean labelled(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView) {
            // An empty text view still counts as labelled if it has a non-empty hint.
            return ((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0;
        }
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (labelled(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // A leaf that is neither text nor image is labelled by any background. An ImageView
        // without a drawable is not labelled, even if it has a background.
        return view.getBackground() != null && !(view instanceof android.widget.ImageView);
    }

    /** The view a touch reached is the control or lies inside it. */
    private static void reaches(View control, View reached) {
        // Walks up the parents from the reached view. Reaching the control passes; running out of
        // parents fails. If nothing clickable was hit, reached is null and the loop fails at once.
        for (View v = reached; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == null) {
                throw new AssertionError("covered by " + reached + ": " + control);
            }
        }
    }

    /** Lies in a list, pager or scroll view, which may show it after a scroll. */
    private static boolean scrolls(View view) {
        // Any scrolling ancestor counts, however far up, including lists, pagers and nested scroll
        // views.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof android.support.v7.widget.RecyclerView || p instanceof android.support.v4.view.ViewPager
                    || p instanceof android.support.v4.widget.NestedScrollView) {
                return true;
            }
        }
        return false;
    }

    /** The control a touch at the point reaches: the topmost clickable view there, as touch dispatch finds it. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open in window coordinates, so a point on the right or bottom edge is
        // outside. Views that are invisible or gone take no touch.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because later children are drawn on top and
            // are offered the touch first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A non-clickable view returns null, so its parent can claim the point if it is clickable.
        return view.isClickable() ? view : null;
    }
}
