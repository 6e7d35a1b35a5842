/*
 * Shows the attendance records for one offline class. The title comes from the "name" extra. The
 * "classid" extra is sent to getStudentAttendanceList together with the fixed arguments "1" and
 * "100". Results are appended to the list the adapter reads, and an unusable response or a failed
 * request ends in a failure toast.
 */
package com.torronex.shanghainet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.http.entity.course.OfflineAtt;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.AttendanceAdapter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import java.util.ArrayList;
import java.util.List;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.Toaster;

/**
 * 线下班详情：我在这个班的考勤记录
 */
public class OfflineDetailActivity extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    /**
     * Backing list handed to AttendanceAdapter. Only the success callback adds to it, and the
     * adapter is notified after each addition.
     */
    private final List<OfflineAtt.DataBeanX.DataBean> records = new ArrayList<>();
    private AttendanceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ks);
        NavigationTopBarNormal titleBar = findViewById(R.id.view_bar);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName(getIntent().getStringExtra("name"));
        RecyclerView list = findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendanceAdapter(this, records);
        list.setAdapter(adapter);
        CourseListApi.getStudentAttendanceList(getIntent().getStringExtra("classid"), "1", "100", new ResponseCallback<OfflineAtt>() {
            @Override
            public void onSuccess(OfflineAtt bean) {
                // Records are added only when code is true and both data levels are present.
                // Otherwise the list stays empty and a toast is shown.
                if (bean.isCode() && bean.getData() != null && bean.getData().getData() != null) {
                    records.addAll(bean.getData().getData());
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
