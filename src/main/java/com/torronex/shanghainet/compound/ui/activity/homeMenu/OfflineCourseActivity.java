/*
 * Lists the user's offline classes. onCreate sets up the title bar and a vertical list, then
 * requests the class list once. The adapter is built over the courses field, so the callback only
 * fills that list and notifies the adapter. Tapping a row passes its id and name to
 * PageRouter.openOfflineDetail, and back on the title bar finishes the page.
 */
package com.torronex.shanghainet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.http.entity.course.OfflineCourse;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.OfflineCourseAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import java.util.ArrayList;
import java.util.List;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.Toaster;

/**
 * 线下课程：我的线下班列表，点击查看考勤
 */
public class OfflineCourseActivity extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    /**
     * Shared with the adapter by reference. It starts empty and only the success callback adds to
     * it.
     */
    private final List<OfflineCourse.DataBeanX.DataBean> courses = new ArrayList<>();
    private OfflineCourseAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ks);
        NavigationTopBarNormal titleBar = findViewById(R.id.view_bar);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("线下课程");
        RecyclerView list = findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfflineCourseAdapter(this, courses);
        adapter.setListener(new OfflineCourseAdapter.OfflineCourseClickListener() {
            @Override
            public void onItemClick(OfflineCourse.DataBeanX.DataBean item) {
                PageRouter.openOfflineDetail(OfflineCourseActivity.this, item.getId(), item.getName());
            }
        });
        list.setAdapter(adapter);
        CourseListApi.getUnderLineClassList(new ResponseCallback<OfflineCourse>() {
            @Override
            public void onSuccess(OfflineCourse bean) {
                // A response is usable only when code is true and both the outer and inner data
                // are non-null. Anything else shows the same failure toast as a network error, for
                // example a true code with a null inner list.
                if (bean.isCode() && bean.getData() != null && bean.getData().getData() != null) {
                    courses.addAll(bean.getData().getData());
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
