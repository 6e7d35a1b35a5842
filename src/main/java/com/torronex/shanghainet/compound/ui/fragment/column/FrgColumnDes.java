/*
 * Shows a column's introduction text. onCreateView inflates the layout, reads the column id from
 * the arguments, starts the introduction request and binds the view fields; the callback then
 * fills in the text or shows the empty image. Callbacks that arrive after the page is destroyed
 * are dropped, and onDestroyView releases the bound views.
 */
package com.torronex.shanghainet.compound.ui.fragment.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.StringUtils2;
import app.net.api.ResponseCallback;
import app.api.CourseListApi;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.column.ColumnIntroduceBean;
import com.torronex.shanghainet.compound.R;

public class FrgColumnDes extends BaseFragment {
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private String columnId;

    /**
     * 加载简介信息
     */
    private void loadIntroduction() {
        CourseListApi.getBoutiqueIntroduction(columnId, new ResponseCallback<ColumnIntroduceBean>() {
            @Override
            public void onSuccess(ColumnIntroduceBean bean) {
                if (isPageDestroyed()) {
                    return;
                }
                // The text comes from the first entry of the returned list; a null or empty list,
                // or a blank introduction, goes to the empty-image branch instead.
                if (bean.getData() != null && bean.getData().size() > 0 && !StringUtils2.isBlank(bean.getData().get(0).getIntroduction())) {
                    ivEmpty.setVisibility(View.GONE);
                    tvDes.setText(bean.getData().get(0).getIntroduction());
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvDes.setVisibility(View.GONE);
                    tvDes.setText("暂无");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                // A failed request hides the text and shows the empty image, the same visible
                // result as an empty introduction.
                tvDes.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void readArguments() {
        // The column id comes from the "ID" argument and is an empty string when that key is
        // absent.
        columnId = getArguments().getString("ID", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_des, container, false);
        readArguments();
        loadIntroduction();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View createContentView() {
        return null;
    }
}
