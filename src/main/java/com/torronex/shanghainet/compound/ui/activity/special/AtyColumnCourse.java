/*
 * Shows columns in a two-column grid. onCreate sets up the title bar and the grid over the columns
 * list, then requests the column list once. The "isexcellent" extra is sent as the first argument,
 * followed by an empty string and the fixed arguments "1" and "100". Tapping a column sends its
 * id, name, image URL and isexcellent flag to PageRouter.openColumnDetails. Loaded items are
 * appended to the shared list, and an unusable response or a failure shows a toast.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.http.entity.column.ColumnCourse;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.ColumnCourseAdapter;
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
 * 专栏目录：全部专栏（"isexcellent" 为 "1" 时只列精品专栏），点击打开专栏详情
 */
public class AtyColumnCourse extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    /**
     * Backing list for ColumnCourseAdapter. Only the success callback fills it.
     */
    private final List<ColumnCourse.DataBeanX.DataBean> columns = new ArrayList<>();
    private ColumnCourseAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_special_list);
        NavigationTopBarNormal titleBar = findViewById(R.id.view_bar);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("专栏");
        RecyclerView list = findViewById(R.id.rv_content);
        // A span count of 2 puts two columns side by side in each row.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ColumnCourseAdapter(columns);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view) {
                // Items come from columns, so the cast to DataBean matches what the adapter holds.
                ColumnCourse.DataBeanX.DataBean column = (ColumnCourse.DataBeanX.DataBean) data;
                PageRouter.openColumnDetails(AtyColumnCourse.this, column.getId(), column.getName(), column.getImgurl(), column.getIsexcellent());
            }
        });
        list.setAdapter(adapter);
        String isexcellent = getIntent().getStringExtra("isexcellent");
        // A missing extra is sent as an empty string instead of null. A value such as "1" is sent
        // unchanged.
        CourseListApi.getBoutiqueColumnList(isexcellent == null ? "" : isexcellent, "", "1", "100", new ResponseCallback<ColumnCourse>() {
            @Override
            public void onSuccess(ColumnCourse bean) {
                // Items are used only when code is true and both the outer and inner data are
                // non-null.
                if (bean.isCode() && bean.getData() != null && bean.getData().getData() != null) {
                    columns.addAll(bean.getData().getData());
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
