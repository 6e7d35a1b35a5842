/*
 * Search screen that stacks two fragments in one container. FrgSearchRecommend, with hot searches
 * and history, is shown first. FrgSearchCourse is created on the first search and reused after
 * that. The search button, the keyboard's search action and a keyword picked in the recommend
 * fragment all go through search. Back while results are showing returns to the recommendations
 * instead of leaving.
 */
package com.torronex.shanghainet.compound.ui.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.search.FrgSearchCourse;
import com.torronex.shanghainet.compound.ui.fragment.search.FrgSearchRecommend;

import app.util.StringUtils2;

/**
 * 搜索：先显示热门搜索和搜索历史，搜索后显示课程结果
 */
public class AtySearch extends BiBaseActivity implements FrgSearchRecommend.KeywordListener {

    private EditText searchEdit;
    /**
     * Found by the tag "recommend" after recreation, otherwise created in onCreate. It must exist
     * before search runs, because search saves history through it.
     */
    private FrgSearchRecommend recommendFragment;
    /**
     * Null until the first non-blank search. After that, the same instance serves every keyword.
     */
    private FrgSearchCourse courseFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search);
        searchEdit = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString().trim());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // After recreation the fragment manager has already restored both fragments. They are
        // fetched by tag so that no duplicates are added to the container.
        if (savedInstanceState != null) {
            recommendFragment = (FrgSearchRecommend) getSupportFragmentManager().findFragmentByTag("recommend");
            courseFragment = (FrgSearchCourse) getSupportFragmentManager().findFragmentByTag("course");
        }
        if (recommendFragment == null) {
            recommendFragment = new FrgSearchRecommend();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, recommendFragment, "recommend").commit();
        }
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // Putting the keyword in the box keeps the visible text matching the search that follows.
        searchEdit.setText(keyword);
        search(keyword);
    }

    /**
     * 保存搜索历史并显示搜索结果
     */
    private void search(String keyword) {
        // Blank input, such as "   " trimmed to "", saves no history and switches no fragment.
        if (StringUtils2.isBlank(keyword)) {
            return;
        }
        recommendFragment.saveHistory(keyword);
        if (courseFragment == null) {
            courseFragment = new FrgSearchCourse();
            courseFragment.setKeyword(keyword);
            courseFragment.setCountListener(new FrgSearchCourse.CountListener() {
                @Override
                public void onCountChanged(int count) {
                    TextView countView = findViewById(R.id.tv_count);
                    countView.setText("共找到" + count + "门课程");
                    countView.setVisibility(View.VISIBLE);
                }
            });
            // The first search hides the recommendations and adds the results fragment. Later
            // searches call searchByKeyword and show that fragment again.
            getSupportFragmentManager().beginTransaction().hide(recommendFragment)
                    .add(R.id.fl_content, courseFragment, "course").commit();
        } else {
            courseFragment.searchByKeyword(keyword);
            getSupportFragmentManager().beginTransaction().hide(recommendFragment).show(courseFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Results are showing when courseFragment exists and is not hidden. In that case back
        // hides the count line, swaps back to the recommendations and consumes the press. The
        // activity closes only when results are absent or hidden.
        if (courseFragment != null && !courseFragment.isHidden()) {
            findViewById(R.id.tv_count).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(courseFragment).show(recommendFragment).commit();
            return;
        }
        super.onBackPressed();
    }
}
