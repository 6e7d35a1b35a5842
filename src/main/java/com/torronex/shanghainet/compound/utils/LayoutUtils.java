/*
 * Small view and fragment helpers: sizing a grid tile from the screen width, swapping a fragment
 * into a container, and setting pixel margins on views whose layout params support them.
 */
package com.torronex.shanghainet.compound.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import app.util.DensityUtils;

public class LayoutUtils {

    public static void setItemHeight(Context mCtx, View view) {
        int width = mCtx.getResources().getDisplayMetrics().widthPixels;

        // Column width for three columns after 26dp of total spacing, used as the height. E.g.
        // 1080px wide at density 3 gives (1080 - 78) / 3 = 334. The view must already have layout
        // params.
        int itemWidth = (width - DensityUtils.dp2px(mCtx, 26.0F)) / 3;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = itemWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Replaces whatever fragment is in the container; only a null fragment is skipped.
     */
    public static void addFragment(AppCompatActivity activity, Fragment fragment, int id) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same as addFragment but without the null guard.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int id) {

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views with other layout param types are left unchanged; all values are pixels.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
