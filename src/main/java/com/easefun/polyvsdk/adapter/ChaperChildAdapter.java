/*
 * Lists the lessons of one chapter and queues downloads for the lessons the user checks.
 * onBindViewHolder keeps each lesson's checked flag in the model. In selection mode
 * (setIsVisible(true)) it also asks PolyvDownloadSQLiteHelper whether the lesson is already
 * stored, locks that lesson's checkbox and records the result in the lesson's download flag.
 * downloadSelected later reads those flags, inserts a database row for each new checked lesson and
 * starts a PolyvDownloader. That downloader's MyDownloadListener writes the final size back to the
 * same helper on success.
 */
package com.easefun.polyvsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.R;
import com.easefun.polyvsdk.bean.LessionData;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.util.SetWidthUtils;

import java.util.List;

public class ChaperChildAdapter extends RecyclerView.Adapter<ChaperChildAdapter.ChildViewHolder> {

    /**
     * Static so the static MyDownloadListener can reach the database helper. It holds the context
     * application context of the most recently constructed adapter.
     */
    private static Context mContext;
    /**
     * The adapter writes the checked and download flags into these lesson objects in place, so the
     * caller's list sees every change.
     */
    private List<LessionData.ChartpterBean.JiangBean> mList;
    /**
     * Selection mode: when true, checkboxes are shown and the database is queried on each bind.
     */
    private boolean isVisible = false;
    private OnPlayListener mOnPlayListener;
    /**
     * Prefix for every download title; the parent adapter passes the lesson name and chapter title
     * joined by a hyphen.
     */
    private String ParentTitle;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;


    public ChaperChildAdapter(Context context, List<LessionData.ChartpterBean.JiangBean> list, String title) {
        this.ParentTitle = title;
        this.mContext = context.getApplicationContext();
        this.mList = list;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
    }

    /**
     * 生成一个下载信息
     */
    private PolyvDownloadInfo generateDownloadInfo(int position, int bitrate) {
        LessionData.ChartpterBean.JiangBean jiang = mList.get(position);
        // The title joins the prefix and the lesson title with a hyphen; for example, prefix
        // "Math-Chapter 1" and lesson "Intro" give "Math-Chapter 1-Intro".
        PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(jiang.getVid(), "0", 0, 1, ParentTitle + "-" + jiang.getTitle());
        return downloadInfo;
    }

    /**
     * 下载选中的视频
     */
    public void downloadSelected() {
        //对每个条目判断是否选中
        for(int i = 0; i < mList.size(); i++) {
            //默认都下载标清的质量
            for(int bitrate = 1; bitrate <= 1; bitrate++) {
                // The inner loop runs once, with bitrate 1. A lesson starts only when it is
                // checked, is not flagged as downloaded by the last bind, and is absent from the
                // database.
                boolean selected = mList.get(i).isChecked();
                boolean add = mList.get(i).isDownLoad();
                PolyvDownloadInfo downloadInfo = generateDownloadInfo(i, bitrate);
                //如果选中了状体为待下载，而且不在数据库中，那么就开启下载
                if (!add && selected && !downloadSQLiteHelper.isAdd(downloadInfo)) {
                    // 插入数据
                    downloadSQLiteHelper.insert(downloadInfo);

                    // The row was inserted just before, so a repeated call or a later bind finds
                    // it through isAdd; the listener is attached before start so it is in place
                    // from the first callback.
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.getVid(), downloadInfo.getBitrate());
                    downloader.setPolyvDownloadProressListener(new MyDownloadListener(downloadInfo));
                    downloader.start();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, final int position) {
         // Order matters: visibility first, then the checked state from the model, then the
         // database check, which can override both the checked and the enabled state.
         final LessionData.ChartpterBean.JiangBean jiangBean = mList.get(position);
        //标题
        holder.title.setText(jiangBean.getTitle());
        //是否显示选择框
        if (isVisible) {
            holder.iv_sel.setVisibility(View.VISIBLE);

        } else {
            holder.iv_sel.setVisibility(View.GONE);
        }
        //是否选中
        if (jiangBean.isChecked()) {
            holder.iv_sel.setChecked(true);
        } else {
            holder.iv_sel.setChecked(false);
        }

        //是否已加入下载
        if (isVisible && downloadSQLiteHelper.isAdd(generateDownloadInfo(position, 1))) {
            //如果已经在数据库中
            holder.tv_added.setVisibility(View.VISIBLE);
            // A stored lesson is shown checked and disabled whatever its model flag says, and
            // setting its download flag to true makes downloadSelected skip it.
            holder.iv_sel.setChecked(true);
            holder.iv_sel.setEnabled(false);//设置为不可点击
            holder.iv_sel.setFocusable(false);
            jiangBean.setDownLoad(true);
        } else {
            //如果不在数据库中
            // 是否选中状态
            if (jiangBean.isChecked()) {
                holder.iv_sel.setChecked(true);
            } else {
                holder.iv_sel.setChecked(false);
            }
            holder.tv_added.setVisibility(View.GONE);
            // Outside selection mode this branch also runs for stored lessons, so their download
            // flag reads false until a bind with selection mode on.
            jiangBean.setDownLoad(false);
            holder.iv_sel.setEnabled(true);//设置为可点击
            holder.iv_sel.setFocusable(true);
        }

        holder.iv_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the model flag instead of reading the CheckBox's own state, then rebinds
                // every row so each box is redrawn from the model.
                if (mList.get(position).isChecked()) {
                    //已选中
                    mList.get(position).setChecked(false);

                } else {
                    //未选中
                    mList.get(position).setChecked(true);
                }
                notifyDataSetChanged();
            }

        });
        //查看是否是现在播放的视频
        if (jiangBean.isChoice()) {//如果是选中的视频
            holder.playing.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.parseColor("#ff0000"));
        } else {
            holder.playing.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#31adfe"));
        }

    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_chaper_child, null);
        return new ChildViewHolder(view);
    }

    public void setIsVisible(boolean b) {
        this.isVisible = b;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView playing;
        private TextView title,tv_time,tv_added;
        private CheckBox iv_sel;
        private RelativeLayout linearlayout;
        public ChildViewHolder(View itemView) {
            super(itemView);
            playing = itemView.findViewById(R.id.playing);
            title = itemView.findViewById(R.id.title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_added = itemView.findViewById(R.id.tv_added);
            iv_sel = itemView.findViewById(R.id.iv_sel);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            SetWidthUtils.setWidthRelative(mContext, linearlayout, 1, 1);
        }
    }

    public interface OnPlayListener {
        void play(String vid, int position);
    }

    /**
     * 添加下载任务的监听
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private PolyvDownloadInfo downloadInfo;
        /**
         * Last total reported by onDownload, kept for the success write.
         */
        private long total;

        public MyDownloadListener(PolyvDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            this.total = total;
        }

        @Override
        public void onDownloadSuccess() {
            //下载完成，把进度设为总量
            if(total == 0){
                // If no progress callback arrived, total is still 0 and becomes 1, so the row
                // records 1 of 1 rather than 0 of 0.
                total = 1;
            }
            // Writes total as both progress and size to mark completion; the static context is
            // used because this nested class is static.
            PolyvDownloadSQLiteHelper.getInstance(mContext).update(downloadInfo, total, total);
        }

        /**
         * Failures write nothing, so the row keeps the values it was inserted with.
         */
        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason error) {
            //目前不做UI提示
        }

    }

}
