/*
 * List adapter over download tasks that drives each task's downloader and copies its progress into
 * both the task objects and the database. The constructor attaches a progress listener to each
 * task's downloader. Progress events update the task, write its database row and redraw the list,
 * and success writes a complete row and reports the task's position. Downloaders are looked up by
 * video id and bitrate on each use rather than stored.
 */
package com.easefun.polyvsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.util.List;

/**
 * 缓存中的视频：标题、进度条和状态；可全部下载、全部暂停、删除任务，下载完成时通知
 */
public class PolyvDownloadListViewAdapter extends BaseAdapter {

    public interface DownLoadSuccessListener {
        void downLoadSuccess(int position);
    }

    /**
     * Shared with the caller: deleteTask removes from this same list, and the positions given to
     * the listener index into it.
     */
    private final List<PolyvDownloadInfo> infos;
    private final Context context;
    private final PolyvDownloadSQLiteHelper helper;
    private DownLoadSuccessListener downLoadSuccessListener;

    public PolyvDownloadListViewAdapter(List<PolyvDownloadInfo> infos, Context context, ListView listView) {
        this.infos = infos;
        this.context = context;
        this.helper = PolyvDownloadSQLiteHelper.getInstance(context);
        for (PolyvDownloadInfo info : infos) {
            downloaderOf(info).setPolyvDownloadProressListener(new ProgressListener(info));
        }
    }

    public void setDownLoadSuccessListener(DownLoadSuccessListener listener) {
        this.downLoadSuccessListener = listener;
    }

    /**
     * Asks the downloader manager on every call by video id and bitrate, so the adapter never
     * holds a downloader.
     */
    private static PolyvDownloader downloaderOf(PolyvDownloadInfo info) {
        return PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
    }

    public void downloadAll() {
        for (PolyvDownloadInfo info : infos) {
            PolyvDownloader downloader = downloaderOf(info);
            // Sets a new listener before starting, replacing the one attached in the constructor.
            downloader.setPolyvDownloadProressListener(new ProgressListener(info));
            downloader.start();
        }
        notifyDataSetChanged();
    }

    public void pauseAll() {
        for (PolyvDownloadInfo info : infos) {
            downloaderOf(info).stop();
        }
        notifyDataSetChanged();
    }

    /**
     * 停止并删除任务和已下载的文件
     */
    public void deleteTask(int position) {
        // Removes from the list first, so a bad position throws before the downloader or the
        // database is touched.
        PolyvDownloadInfo info = infos.remove(position);
        downloaderOf(info).delete();
        helper.delete(info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built in code as title text, a horizontal progress bar and status text, and are
        // read back below by child index.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new TextView(context));
            row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
            row.addView(new TextView(context));
        }
        PolyvDownloadInfo info = infos.get(position);
        // Share of bytes done, or 0 while the total is unknown: 512 of 2048 bytes gives 25.
        // Multiplying before dividing keeps the value from truncating to 0.
        int percent = info.getTotal() > 0 ? (int) (info.getPercent() * 100 / info.getTotal()) : 0;
        ((TextView) row.getChildAt(0)).setText(info.getTitle());
        ((ProgressBar) row.getChildAt(1)).setProgress(percent);
        ((TextView) row.getChildAt(2)).setText((downloaderOf(info).isDownloading() ? "下载中 " : "已暂停 ") + percent + "%");
        return row;
    }

    private class ProgressListener implements IPolyvDownloaderProgressListener {
        private final PolyvDownloadInfo info;

        ProgressListener(PolyvDownloadInfo info) {
            this.info = info;
        }

        @Override
        public void onDownload(long current, long total) {
            // percent holds the byte count downloaded so far, not a percentage.
            info.setPercent(current);
            info.setTotal(total);
            helper.update(info, current, total);
            // Runs for every progress event, so each event rewrites the database row and redraws
            // the list.
            notifyDataSetChanged();
        }

        @Override
        public void onDownloadSuccess() {
            // A zero total is stored as 1 of 1, so the row still counts as finished (percent >=
            // total with total > 0); the task object keeps its old values.
            long total = info.getTotal() == 0 ? 1 : info.getTotal();
            helper.update(info, total, total);
            // Looked up by equality in the current list; a task deleted meanwhile gives -1 and no
            // report. Unlike onDownload, this does not redraw the list.
            int position = infos.indexOf(info);
            if (position >= 0 && downLoadSuccessListener != null) {
                downLoadSuccessListener.downLoadSuccess(position);
            }
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
            notifyDataSetChanged();
        }
    }
}
