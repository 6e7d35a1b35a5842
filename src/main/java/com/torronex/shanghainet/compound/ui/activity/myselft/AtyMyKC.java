/*
 * Shows the user's courses through a FrgMyKc placed in the content frame, with a popup filter on
 * the top bar. The popup is built once in onCreate with three entries. When an entry is picked,
 * its detail key (all, pc or app) is passed to the fragment's setCourseType. The filter view and
 * the bar's right-click callback both show the same popup.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.myKC.FrgMyKc;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.ui.view.h.MenuItem;
import com.torronex.shanghainet.compound.ui.view.h.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class AtyMyKC extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {
    private PopupMenu filterPicker;
    private FrgMyKc frgKc;

    /**
     * replace swaps out whatever the frame holds, and frgKc keeps the fragment that the filter
     * sends its choice to.
     */
    private void initFragment() {
        frgKc = new FrgMyKc();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_home_content, frgKc);
        transaction.commit();
    }

    /**
     * 筛选弹窗
     */
    private void showFilterPicker() {
        filterPicker = new PopupMenu(this);
        // The list is final so the click listener can map the picked index back to its entry.
        // Indexes follow insertion order: 0 is all, 1 is pc, 2 is app.
        final List<MenuItem> filterItems = new ArrayList<>();
        filterItems.add(new MenuItem("所有课程", "all"));
        filterItems.add(new MenuItem("PC课程", "pc"));
        filterItems.add(new MenuItem("移动课程", "app"));
        filterPicker.setShowIcon(false).setAnimate(true)
                .setHasAnimStyle(true).setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addItems(filterItems)
                .setOnItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        String courseType = filterItems.get(index).getDetail();
                        if (frgKc != null) {
                            frgKc.setCourseType(courseType);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("已完成课程");
        titleBar.setRightImage(R.mipmap.icon_shaixuan);
        titleBar.filterView.setVisibility(View.VISIBLE);
        titleBar.filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPicker != null)
                    filterPicker.show(v);
            }
        });
        // The fragment is created before the popup, so frgKc is already set when the filter
        // listener is attached.
        initFragment();
        showFilterPicker();
    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
        // Shows the same popup as the filter view, anchored to the clicked view.
        if (filterPicker != null)
            filterPicker.show(view);
    }
}
