/*
 * Lists the titles of finished downloads read from the download database. The title list backs an
 * ArrayAdapter made with the view. onRefresh rebuilds the list from every row and notifies the
 * adapter only when asked.
 */
package com.easefun.polyvsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已缓存：下载完成的视频
 */
public class DownLoadFragment extends Fragment {

    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        // No notify is needed here because the ListView reads the list when it first lays out.
        onRefresh(false);
        return listView;
    }

    /**
     * 从数据库重新读出下载完成的任务
     */
    public void onRefresh(boolean notify) {
        // Makes no change while the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        titles.clear();
        for (PolyvDownloadInfo info : PolyvDownloadSQLiteHelper.getInstance(getActivity()).getAll()) {
            // Finished means the downloaded bytes reached a known total; rows with total 0 are
            // skipped, which is why onDownloadSuccess stores a zero total as 1.
            if (info.getTotal() > 0 && info.getPercent() >= info.getTotal()) {
                titles.add(info.getTitle());
            }
        }
        // Before onCreateView the adapter is null, so only the list is rebuilt.
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
