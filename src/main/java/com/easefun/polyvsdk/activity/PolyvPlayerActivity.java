/*
 * Screen split vertically into a handout pane above a chapter list, both hosted as fragments, with
 * a title line on top. It reads the lesson data from the launching intent. The chapter fragment
 * calls refreshJY, which sets the title and passes the video id and handout list to the handout
 * fragment.
 */
package com.easefun.polyvsdk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.bean.LessionData;
import com.easefun.polyvsdk.fragment.PhotoLookFragment;
import com.easefun.polyvsdk.fragment.PolyvChapterFragment;

import java.util.List;

/**
 * 课程章节：章节列表（可缓存）和当前课的讲义；课程数据 mModel 由启动参数 "model" 传入
 */
public class PolyvPlayerActivity extends AppCompatActivity implements PolyvChapterFragment.OnRefreshJyListener {

    public LessionData mModel;
    private TextView titleView;
    private PhotoLookFragment photoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no "model" extra.
        mModel = (LessionData) getIntent().getSerializableExtra("model");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        root.addView(titleView);
        LinearLayout photoContainer = new LinearLayout(this);
        // Framework ids give the two containers ids for the fragment transaction without a layout
        // file.
        photoContainer.setId(android.R.id.icon);
        // Height 0 with weight 1 on both containers splits the space below the title equally
        // between them.
        root.addView(photoContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout chapterContainer = new LinearLayout(this);
        chapterContainer.setId(android.R.id.list);
        root.addView(chapterContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        photoFragment = new PhotoLookFragment();
        PolyvChapterFragment chapterFragment = new PolyvChapterFragment();
        chapterFragment.setOnRefreshJyListener(this);
        // commitNow attaches both fragments before onCreate returns instead of on a later pass of
        // the main thread.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.icon, photoFragment)
                .add(android.R.id.list, chapterFragment)
                .commitNow();
    }

    @Override
    public void refreshJY(String vid, List<LessionData.ChartpterBean.JiangBean.JiangyiBean> jiangyi, String title) {
        titleView.setText(title);
        // The handout fragment is updated only once its view exists; before that the handouts are
        // dropped, though the title is still set.
        if (photoFragment.getView() != null) {
            photoFragment.setJiangyi(vid, jiangyi);
        }
    }
}
