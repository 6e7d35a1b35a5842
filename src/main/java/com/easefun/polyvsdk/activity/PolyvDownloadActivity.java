/*
 * Shows a download screen with two tabs, cached and in-progress, as fragments in a ViewPager under
 * a sliding tab bar. onCreate must run initView, initFragment and initViewPager in that order,
 * because the pager needs the found views, the "two" extra and a filled fragment list. The
 * in-progress fragment calls back into the activity, which then refreshes the cached fragment.
 */
package com.easefun.polyvsdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyvsdk.R;
import app.adapter.FragmentsPagerAdapter;
import com.easefun.polyvsdk.fragment.DownLoadFragment;
import com.easefun.polyvsdk.fragment.DownLoadingFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PolyvDownloadActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_finish;

    /**
     * 标签栏
     */
    private SlidingTabLayout slidingTabLayout;

    private ViewPager viewPager; //ViewPager视图
    private FragmentsPagerAdapter fragmentAdapter; // 适配器
    private DownLoadFragment downloadFragment; // 已缓存Fragment
    private DownLoadingFragment downloadingFragment; // 缓存中Fragment
    private List<Fragment> fragmentList; // Fragment列表
    /**
     * Holds the "two" intent extra; it decides which tab opens first.
     */
    public String mTwo;

    private TextView use_size; // 已使用缓存


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polyv_activity_downlaod);
        initView();
        initFragment();
        initViewPager();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        downloadFragment = new DownLoadFragment();
        downloadingFragment = new DownLoadingFragment();
        // Insertion order sets the page index: 0 is cached, 1 is in-progress, matching the titles
        // array.
        fragmentList.add(downloadFragment);
        fragmentList.add(downloadingFragment);

        //刷新已下载界面
        downloadingFragment.setActivityLSitener(new DownLoadingFragment.ActivityLSitener() {
            @Override
            public void onRefreshActivity() {
                // The in-progress fragment fires this so the cached tab reloads its list.
                if (downloadFragment != null) {
                    downloadFragment.onRefresh(true);
                }
            }
        });
    }

    private void initView() {
        mTwo = getIntent().getStringExtra("two");
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);
        slidingTabLayout = (SlidingTabLayout)findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        use_size = (TextView) findViewById(R.id.use_size);
    }


    private void initViewPager() {
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        //构造适配器
        fragmentAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Titles must stay in the same order as fragmentList.
        String[] titles = {"已缓存","缓存中"};
        slidingTabLayout.setViewPager(viewPager, titles);
        // An extra of "two" opens page 1; null or any other value opens page 0.
        if (mTwo != null && "two".equals(mTwo)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }




    @Override
    public void onClick(View v) {
        // Only iv_finish registers this listener, so any click closes the screen.
        finish();
    }
}
