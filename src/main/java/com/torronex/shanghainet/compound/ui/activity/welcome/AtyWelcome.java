/*
 * Full-screen intro pager that builds its layout in code: a vertical LinearLayout holding a
 * ViewPager, filled with two drawable pages through ImagePagerAdapter. Creating the screen also
 * records the first_load flag in CachePrefs. Tapping the last page closes the screen and starts
 * auto login, and back must be pressed twice within two seconds to leave.
 */
package com.torronex.shanghainet.compound.ui.activity.welcome;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.CachePrefs;
import app.util.Toaster;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class AtyWelcome extends BiBaseActivity {

    private ViewPager viewPager;

    private List<Integer> pages;
    private LinearLayout rootLayout;
    /**
     * Time of the last back press in ms; it starts at 0, so the first press always shows the toast
     * rather than exiting.
     */
    long lastBackTime;


    @Override
    public void onBackPressed() {
        // Example: presses at t=10000 and t=11500 differ by 1500 ms, which is not over 2000, so
        // the second press exits; a gap of 2500 ms only shows the toast again.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toaster.getInstance().show("再按一次退出");
        } else {
            super.onBackPressed();
        }
        // Updated on every press, so each toast restarts the two-second window.
        lastBackTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both width and height.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setContentView(rootLayout);

        viewPager = new ViewPager(this);
        viewPager.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        rootLayout.addView(viewPager);

        pages = new ArrayList<>();
        pages.add(R.mipmap.time_iv);
        pages.add(R.mipmap.mycolls);

        ImagePagerAdapter adapter = new ImagePagerAdapter(pages);
        viewPager.setAdapter(adapter);

        // Written on every creation, so the flag is true once this screen has been shown.
        CachePrefs.putBoolean("first_load",true);

    }

    /**
     * Adapter over a list of drawable resource ids; each page is a fresh ImageView that
     * instantiateItem both adds to the container and returns as the page key.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<Integer> images;

        public ImagePagerAdapter(List<Integer> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(images.get(position));
            container.addView(imageView);

            // Only the final page gets a click handler, so with two ids only the second page ends
            // the intro.
            if (position == images.size() - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AtyWelcome.this.finish();
                        LoginHelper.autoLogin(AtyWelcome.this);
                    }
                });
            }

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity works because instantiateItem returns the ImageView itself as the key.
            return view == o;
        }
    }


}
