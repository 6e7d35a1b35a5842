/*
 * Shows a course's chapters, and each row holds a nested, non-scrolling lesson list driven by a
 * new ChaperChildAdapter built on every bind. The flag set through setIsVisible reaches the child
 * adapters when rows rebind. Call setLession_name before binding or downloading, because the name
 * prefixes every download title and a null name becomes "null" in the string.
 */
package com.easefun.polyvsdk.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.R;
import com.easefun.polyvsdk.bean.LessionData;
import com.easefun.polyvsdk.database.PolyvRecordingHelper;
import com.easefun.polyvsdk.util.SetWidthUtils;

import java.util.List;

public class ChaperParentAdapter extends RecyclerView.Adapter<ChaperParentAdapter.ParentViewHolder> {

    private PolyvRecordingHelper mPolyvRecordingHelper;
    private Context mContext;
    private List<LessionData.ChartpterBean> mList;
    private ChaperChildAdapter mChaperChildAdapter;
    private OnPalyListener mOnPalyListener;
    /**
     * Selection mode, copied into each child adapter on bind.
     */
    private boolean isVisible;
    private boolean cancelSideIcon = false;
    private int currentSelcetBitrate = 3;
    /**
     * First part of each chapter's download title prefix.
     */
    public String lession_name;

    public ChaperParentAdapter(Context context, List<LessionData.ChartpterBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mPolyvRecordingHelper = PolyvRecordingHelper.getInstance(mContext);
    }


    /**
     * Starts the checked lessons of every chapter, shown or not, once per call. Its database check
     * keeps lessons from being added twice.
     */
    public void downloadSelected(boolean b) {
        if(b){
            for (LessionData.ChartpterBean chapter : mList) {
                // Uses the same prefix format as onBindViewHolder, so the titles match those the
                // shown rows generate.
                new ChaperChildAdapter(mContext, chapter.getJiang(), lession_name + "-" + chapter.getTitle()).downloadSelected();
            }
            // Rebinding builds new child adapters that query the database again, so newly queued
            // lessons show as added.
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(ParentViewHolder holder, int position) {
        LessionData.ChartpterBean chartpterBean = mList.get(position);
        holder.title.setText(chartpterBean.getTitle());
        // Vertical scrolling is turned off for the nested list, so only the outer list scrolls.
        holder.recyler_child.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The field is overwritten on every bind, so it holds only the adapter of the most
        // recently bound chapter.
        mChaperChildAdapter = new ChaperChildAdapter(mContext,mList.get(position).getJiang(),lession_name+"-"+mList.get(position).getTitle());
        holder.recyler_child.setAdapter(mChaperChildAdapter);
        mChaperChildAdapter.setIsVisible(isVisible);
    }

    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_chaper_parent, null);
        return new ParentViewHolder(view);
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView recyler_child;
        private LinearLayout linearlayout;

        public ParentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyler_child = itemView.findViewById(R.id.recyler_child);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            SetWidthUtils.setWidthLinear(mContext, linearlayout, 1, 1);
        }
    }

    public void setIsVisible(boolean b) {
        this.isVisible = b;
        // Rebinding every chapter recreates its child adapter, which carries the new flag to every
        // lesson row.
        notifyDataSetChanged();
    }

    public void setLession_name(String lession_name) {
        this.lession_name = lession_name;
    }

    public interface OnPalyListener {
        void palyVideo(int c, int p);
    }

    public void setOnPalyListener(OnPalyListener onPalyListener) {
        this.mOnPalyListener = onPalyListener;
    }


}
