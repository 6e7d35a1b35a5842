/*
 * Lists the channel's audio courses. onCreate sets up the title bar and a vertical list backed by
 * the courses field, then requests the list once with the fixed arguments "1" and "100". Results
 * are appended and the adapter is notified; a false code, null data or a network failure shows a
 * toast. A tap passes the clicked CourseInfo to PageRouter.openCourse with null as its second
 * argument.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.CourseInfoGET;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import java.util.ArrayList;
import java.util.List;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.Toaster;

/**
 * 频道“阿基米德”的音频课程，点击播放
 */
public class AtyAJMDList extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    /**
     * Shared by reference with CourseLessonAdapter, so filling it and calling notifyDataSetChanged
     * is all the refresh the list needs.
     */
    private final List<CourseInfo> courses = new ArrayList<>();
    private CourseLessonAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_special_list);
        NavigationTopBarNormal titleBar = findViewById(R.id.view_bar);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("阿基米德");
        RecyclerView list = findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        // "home" is passed as the adapter's mode string. FrgTabPalyList passes "play" to the same
        // adapter.
        adapter = new CourseLessonAdapter(courses, "home");
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view) {
                // The cast holds because the adapter hands back elements of courses, and every
                // element is a CourseInfo.
                PageRouter.openCourse(AtyAJMDList.this, null, (CourseInfo) data);
            }
        });
        list.setAdapter(adapter);
        CourseListApi.getAjimideList("1", "100", new ResponseCallback<CourseInfoGET>() {
            @Override
            public void onSuccess(CourseInfoGET bean) {
                if (bean.isCode() && bean.getData() != null) {
                    courses.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toaster.showGlobal("数据获取失败");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Toaster.showGlobal("数据获取失败");
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
