/*
 * Hosts the course list of one column: onCreate binds the views, reads the column id from the
 * intent, titles the bar and adds a FrgSpecialLessonList fragment carrying that id into
 * fl_content.
 */
package com.torronex.shanghainet.compound.ui.activity.column;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialLessonList;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

/**
 * 专栏课程列表
 */
public class AtyColumnLesson extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.fl_content)
    FrameLayout flContent;

    private String columnId;


    private void readIntentId() {
        // With no intent, columnId stays null and the fragment receives a null ID.
        if (getIntent() == null)
            return;

        columnId = getIntent().getStringExtra("ID");
    }

    private void setupContent() {
        viewBar.setTitleName("课程列表");
        // The bar's back button finishes the activity; its right action does nothing.
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View rightView) {

            }
        });

        Fragment frg = new FrgSpecialLessonList();
        Bundle bundle = new Bundle();
        bundle.putString("ID", columnId);
        frg.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, frg).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_column);
        ButterKnife.bind(this);
        // readIntentId must run before setupContent, which passes columnId into the fragment's
        // arguments.
        readIntentId();
        setupContent();
    }
}
