/*
 * Lists a special class's study materials. createContentView inflates the layout, attaches the
 * adapter over the materials list and starts loadMaterials. loadMaterials fetches items for the
 * "classid" argument, passing 1 and 100 as the other arguments. A tap turns the material's
 * attachment path into a URL and opens it in an X5 web page titled with the attachment's client
 * name. The empty image shows when nothing was loaded or the request failed.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.special.SpecialBean3;
import com.torronex.http.entity.special.SpecialMaterial;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.SpecialMaterialAdapter;
import com.torronex.shanghainet.compound.callback.OnPositionClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

import app.api.SpecialApi;
import app.net.api.ResponseCallback;

/**
 * 专题班“资料”：学习资料列表，点击打开资料
 */
public class FrgSpecialMaterial extends BaseFragment {

    private final List<SpecialMaterial> materials = new ArrayList<>();
    private SpecialMaterialAdapter adapter;
    /**
     * Set in createContentView before loading starts, so both callbacks can toggle it.
     */
    private View emptyView;

    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.fragment_special_lesson, null);
        RecyclerView list = rootView.findViewById(R.id.rv_content);
        emptyView = rootView.findViewById(R.id.iv_empty);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SpecialMaterialAdapter(materials);
        adapter.setListener(new OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                SpecialMaterial material = materials.get(position);
                String url = material.getAttach_servername();
                // A path that does not start with "http" gets getBaseUrl() put in front, so
                // "files/a.pdf" becomes getBaseUrl() + "files/a.pdf". A null path stays null.
                if (url != null && !url.startsWith("http")) {
                    url = MyApplication.getBaseUrl() + url;
                }
                PageRouter.openX5WebTitled(getActivity(), url, material.getAttach_clientname());
            }
        });
        list.setAdapter(adapter);
        loadMaterials();
        return rootView;
    }

    private void loadMaterials() {
        // The arguments must have been set, because getArguments() is used without a null check.
        SpecialApi.getstudymaterials(getArguments().getString("classid"), 1, 100, new ResponseCallback<SpecialBean3>() {
            @Override
            public void onSuccess(SpecialBean3 bean) {
                // A response that arrives after the page is destroyed leaves the page's views and
                // list untouched.
                if (isPageDestroyed()) return;
                // The list is cleared before adding, so a reload replaces it. A false code leaves
                // the list empty, which then shows the empty image.
                materials.clear();
                if (bean.isCode() && bean.getData() != null) {
                    materials.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(materials.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
