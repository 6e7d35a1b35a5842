/*
 * Hosts a FrgMySC in the content frame of the aty_search_pager layout, under a titled top bar
 * whose back arrow closes the page. The bar's right-click does nothing.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.mySC.FrgMySC;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

public class AtyMySC extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {
    /**
     * replace installs the fragment in fl_home_content and drops whatever was there. No reference
     * is kept, so the activity does not call into the fragment afterwards.
     */
    private void initFragment() {
        FrgMySC frgSearchTeacher = new FrgMySC();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_home_content, frgSearchTeacher);
        transaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("我的收藏");
        // The fragment is added after the layout is set, so fl_home_content exists by then.
        initFragment();
    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {

    }
}
