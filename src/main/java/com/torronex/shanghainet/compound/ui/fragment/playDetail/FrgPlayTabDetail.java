/*
 * Builds the tab pager shown under the course details: a playlist tab and an introduction tab,
 * plus a third tab when the host activity's course has file type "1". createContentView finds the
 * views, creates the pages with the player listener given through setSourceListener, and hands
 * them to the pager and tab strip in the same order as their titles. FrgPlayDetail then drives it
 * through selectPlayItem and updateCourseInfo.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.adapter.FragmentsPagerAdapter;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnCourseClickListener;
import com.torronex.shanghainet.compound.polyv.PolyvPlayTabActivity;
import com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPlayDetailTab.FrgTabPalyList;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialProgress;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FrgPlayTabDetail extends BaseFragment {
    /**
     * Passed to the playlist page when it is created, so it must be set before createContentView.
     */
    private OnCourseClickListener sourceListener;
    private CourseInfo courseInfo;
    private FrgTabPalyList playListFragment;
    private FrgLessonIntroduce introduceFragment;
    private FrgSpecialProgress specialFragment;
    FragmentsPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    String[] titles;

    private void setupFragments() {
        fragments = new ArrayList<>();
        playListFragment = new FrgTabPalyList();
        playListFragment.setPlayController(sourceListener);
        introduceFragment = new FrgLessonIntroduce();
        fragments.add(playListFragment);
        fragments.add(introduceFragment);

        // The host activity must be a PolyvPlayTabActivity, otherwise this cast throws.
        courseInfo = ((PolyvPlayTabActivity) getActivity()).courseInfo;
        if (courseInfo != null) {
            if("1".equals(courseInfo.getFileType())){
                specialFragment = new FrgSpecialProgress();
                SpecialInfo specialInfo = new SpecialInfo();
                Bundle bundle = new Bundle();
                // The third tab gets an empty SpecialInfo and the course id as its class id.
                bundle.putSerializable("clasSpecialInfosid", specialInfo);
                bundle.putString("classid", courseInfo.getId());
                specialFragment.setArguments(bundle);
                fragments.add(specialFragment);
                // titles must stay in the same order as fragments, as the tab strip labels pages
                // by index.
                titles = new String[]{"播放列表", "课程简介", "专题考试"};
                // The offscreen limit equals the page count, so every page stays alive once
                // created.
                viewPager.setOffscreenPageLimit(3);
            }else {
                titles = new String[]{"播放列表", "课程简介"};
                viewPager.setOffscreenPageLimit(2);
            }
        } else {
            titles = new String[]{"播放列表", "课程简介"};
            viewPager.setOffscreenPageLimit(2);
        }
    }

    private void setupPager() {
        pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
    }

    private void initView(View rootView) {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
    }

    /**
     * Does nothing until createContentView has built the playlist page.
     */
    public void selectPlayItem(int pos) {
        if (playListFragment != null) {
            playListFragment.playCourseAt(pos);
        }
    }

    /**
     * Pushes the new course comment to the introduction page and, only when the third tab exists,
     * sends a SPECIAL_REFRESH broadcast.
     */
    public void updateCourseInfo(CourseInfo courseInfo, boolean refresh) {
        if (introduceFragment != null) {
            introduceFragment.setIntroduce(courseInfo.getComment());
        }
        if(specialFragment!=null){
            Intent intent = new Intent();
            intent.setAction("SPECIAL_REFRESH");
            getContext().sendBroadcast(intent);
        }
    }

    public void setSourceListener(OnCourseClickListener sourceListener) {
        this.sourceListener = sourceListener;
    }


    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.frg_paly_tab_detail, null);
        initView(rootView);
        setupFragments();
        setupPager();
        return rootView;
    }
}
