package com.torronex.shanghainet.compound.ui.activity.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialGroupLesson;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 专题班一个课程组的课程
 */
public class AtyClassGroupLesson extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
        NavigationTopBarNormal titleBar = findViewById(R.id.nav_main_top);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName(getIntent().getStringExtra("title"));
        FrgSpecialGroupLesson fragment = new FrgSpecialGroupLesson();
        Bundle args = new Bundle();
        args.putString("classid", getIntent().getStringExtra("classId"));
        args.putString("groupId", getIntent().getStringExtra("groupId"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_content, fragment).commit();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
