/*
 * Shows a lesson's chapters and their lectures in a list, picks a lecture to play, and queues
 * handout pages of selected lectures for download. onCreateView first loads the lesson from the
 * host PolyvPlayerActivity, then resumes the lecture saved in the play records, or else the first
 * lecture. playVideo hands the lecture's vid, handouts and title to the registered
 * OnRefreshJyListener and marks the matching lecture as chosen. The bottom bar switches the
 * adapter into a selection mode; confirming the selection writes handout entries to the image
 * database on a background thread and then opens PolyvDownloadActivity.
 */
package com.easefun.polyvsdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils2;

import com.easefun.polyvsdk.R;
import com.easefun.polyvsdk.activity.PolyvDownloadActivity;
import com.easefun.polyvsdk.activity.PolyvPlayerActivity;
import com.easefun.polyvsdk.adapter.ChaperParentAdapter;
import com.easefun.polyvsdk.bean.LessionData;
import com.easefun.polyvsdk.bean.PolyvDownloadInfos;
import com.easefun.polyvsdk.database.PlayRecording;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.database.PolyvImageSQLiteHelper;
import com.easefun.polyvsdk.database.PolyvRecordingHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PolyvChapterFragment extends Fragment implements View.OnClickListener{
    /**
     * The inflated layout is kept here, so later calls to onCreateView reuse it instead of
     * inflating again.
     */
    private View view;
    /**
     * Chapter beans shown by the adapter; each chapter holds its lectures (jiang), and each
     * lecture holds its handout pages (jiangyi).
     */
    private List<LessionData.ChartpterBean> list=new ArrayList<>();
    private ChaperParentAdapter ParentAdapter;
    private RecyclerView recyler_list;
    private OnRefreshJyListener mOnRefreshJyListener;
    private String Lession_name="";
    private RelativeLayout rl_bot;
    private LinearLayout ll_download,ll_center;
    private TextView tv_cancle,tv_all;
    private PolyvImageSQLiteHelper mPolyvImageSQLiteHelper;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private String mLession_id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view==null)
        {
            view = inflater.inflate(R.layout.fragment_chapter_list, container, false);
        }
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getActivity());
        mPolyvImageSQLiteHelper=PolyvImageSQLiteHelper.getInstance(getActivity());
        // initView must run before initData, because initData uses the adapter that initView
        // creates.
        initView(view);
        initData();

        // The loop keeps the values of the last record whose lesson id matches, so later entries
        // in the list override earlier ones.
        LinkedList<PlayRecording> list= PolyvRecordingHelper.getInstance(getActivity()).getAll();
        int parentPosition=0;
        int childPosition=0;
        String vid="";
        for (int i=0;i<list.size();i++)
        {
            if (list.get(i).getLession_id().equals(mLession_id)){
                parentPosition=list.get(i).getParent_position();
                childPosition=list.get(i).getChild_position();
                vid=list.get(i).getVid();
            }
        }

        // A blank vid means this lesson has no saved record, so playback falls back to the first
        // lecture of the first chapter, if one exists.
        if (!StringUtils2.isBlank(vid))
        {
            // Playback starts here, so setOnRefreshJyListener must be called before this view is
            // created.
            playVideo(childPosition,parentPosition);
        }else
        {
            if (this.list!=null && this.list.size()>0)
            {
                if (!this.list.get(0).getJiang().isEmpty() && this.list.get(0).getJiang().get(0)!=null)
                {
                    playVideo(0, 0);
                }
            }
        }
        return view;
    }

    /**
     * The host activity must be a PolyvPlayerActivity; when its model is null, the list keeps its
     * old contents and is only redrawn.
     */
    private void initData() {
        LessionData mModel = ((PolyvPlayerActivity) getActivity()).mModel;
        if (mModel!=null){
            String title = mModel.getTitle();
            mLession_id = mModel.getId();
            List<LessionData.ChartpterBean> temp = mModel.getChartpter();
            list.clear();
            list.addAll(temp);
            ParentAdapter.setLession_name(title);
        }
        ParentAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        recyler_list=view.findViewById(R.id.recyler_list);
        ParentAdapter = new ChaperParentAdapter(getActivity(),list);
        recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyler_list.setAdapter(ParentAdapter);
        rl_bot=view.findViewById(R.id.rl_bot);
        ll_download=view.findViewById(R.id.ll_download);
        tv_cancle=view.findViewById(R.id.tv_cancle);
        tv_all=view.findViewById(R.id.tv_all);
        ll_center=view.findViewById(R.id.ll_center);
        rl_bot.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        // A lecture tapped in the adapter goes through the same playVideo path as the restored or
        // default lecture.
        ParentAdapter.setOnPalyListener(new ChaperParentAdapter.OnPalyListener() {
            @Override
            public void palyVideo(int childPosition, int parentPosition) {
                playVideo(childPosition,parentPosition);
            }
        });
    }

    /**
     * Both indexes must be valid for the current list; for example, (0, 0) means the first lecture
     * of the first chapter.
     */
    private void playVideo(int childPosition, int parentPosition) {
        LessionData.ChartpterBean.JiangBean jiangBean = list.get(parentPosition).getJiang().get(childPosition);
        final String parentTitle = list.get(parentPosition).getTitle();
        final String childTitle = jiangBean.getTitle();
        final List<LessionData.ChartpterBean.JiangBean.JiangyiBean> jiangyi = jiangBean.getJiangyi();
        mOnRefreshJyListener.refreshJY(jiangBean.getVid(), jiangyi, parentTitle + "-" + childTitle);

        // Chosen state is matched by vid across every chapter, so each lecture sharing that vid is
        // marked and all others are cleared.
        for (int i=0;i<list.size();i++) {
            List<LessionData.ChartpterBean.JiangBean> jiang = list.get(i).getJiang();
            for (int j=0;j<jiang.size();j++) {
                if (jiang.get(j).getVid().equals(jiangBean.getVid())) {
                    jiang.get(j).setChoice(true);
                } else {
                    jiang.get(j).setChoice(false);
                }
            }
        }
        ParentAdapter.notifyDataSetChanged();
    }

    public interface OnRefreshJyListener {
        public void refreshJY(String vidName, List<LessionData.ChartpterBean.JiangBean.JiangyiBean> jiangyi, String title);
    }

    public void setOnRefreshJyListener(OnRefreshJyListener onRefreshJyListener) {
        mOnRefreshJyListener = onRefreshJyListener;
    }

    /**
     * Sets the download check mark on every lecture in every chapter, then redraws the list.
     */
    public void ChoiceAll(boolean id){
        for (int i=0;i<list.size();i++) {
            List<LessionData.ChartpterBean.JiangBean> jiang = list.get(i).getJiang();
            for (int j=0;j<jiang.size();j++) {
                jiang.get(j).setChecked(id);
            }
        }
        ParentAdapter.notifyDataSetChanged();
    }
    /**
     * Returns true when at least one lecture is checked and not yet downloaded; the break only
     * leaves the inner loop, which does not change the result.
     */
    public boolean checkChoice(){
      boolean falg = false;
        for (int i=0;i<list.size();i++) {
            List<LessionData.ChartpterBean.JiangBean> jiang = list.get(i).getJiang();
            for (int j=0;j<jiang.size();j++) {
                if(jiang.get(j).isChecked() && !jiang.get(j).isDownLoad()){
                    falg = true;
                    break;
                }
            }
        }
        return falg;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the bottom bar enters selection mode: check boxes appear and the download bar
        // replaces the centre bar.
        if (id == R.id.rl_bot) {
                ParentAdapter.setIsVisible(true);
                ll_download.setVisibility(View.VISIBLE);
                ll_center.setVisibility(View.GONE);
        } else if (id == R.id.tv_all) {
                // With nothing new selected, a short prompt is shown and the fragment stays in
                // selection mode.
                if (!checkChoice()){
                    Toast.makeText(getActivity(), "请选择需要缓存的视频！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ParentAdapter.downloadSelected(true);
                ParentAdapter.setIsVisible(false);
                ll_download.setVisibility(View.GONE);
                ll_center.setVisibility(View.VISIBLE);
                ParentAdapter.notifyDataSetChanged();

                // The database writes and the activity launch run off the UI thread, in runnable.
                new Thread(runnable).start();

        } else if (id == R.id.tv_cancle) {
                ParentAdapter.setIsVisible(false);
                ll_download.setVisibility(View.GONE);
                ll_center.setVisibility(View.VISIBLE);
                // Cancelling leaves selection mode and clears every check mark, so a later
                // selection starts empty.
                ChoiceAll(false);
                ParentAdapter.setIsVisible(false);
        }
    }

    /**
     * Reads the check marks set during selection mode, so it must run after tv_all has passed
     * checkChoice.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            for (int i=0;i<list.size();i++) {
                List<LessionData.ChartpterBean.JiangBean> jiang = list.get(i).getJiang();
                    for (int j = 0; j < jiang.size(); j++){
                        boolean checked = jiang.get(j).isChecked();
                        String title=jiang.get(j).getTitle();
                    if (checked && !jiang.get(j).isDownLoad()){
                        List<LessionData.ChartpterBean.JiangBean.JiangyiBean> jiangyi =jiang.get(j).getJiangyi();
                        // One download record is made for each handout page of a checked lecture
                        // that is not yet downloaded; the bitrate field carries the page image and
                        // the filesize field carries the page index.
                        for (int k = 0; k < jiangyi.size(); k++) {
                            LessionData.ChartpterBean.JiangBean.JiangyiBean jiangyiBean = jiangyi.get(k);
                            PolyvDownloadInfos polyvDownloadInfos = new PolyvDownloadInfos();
                            polyvDownloadInfos.setVid(jiang.get(j).getVid());
                            polyvDownloadInfos.setBitrate(jiangyiBean.getImg());
                            polyvDownloadInfos.setFilesize(jiangyiBean.getPageindex());
                            // For example, lecture title "A" and page title "B" give the stored
                            // title "A-B".
                            polyvDownloadInfos.setTitle(title +"-"+jiangyiBean.getTitle());
                            // Pages already recorded in the image database are skipped, so
                            // confirming the same lecture twice adds no duplicates.
                            if (!mPolyvImageSQLiteHelper.isAdd(polyvDownloadInfos)) {
                               mPolyvImageSQLiteHelper.insert(polyvDownloadInfos);
                            }
                        }
                    }
                }
            }

            Activity activity = getActivity();
            // The thread can finish after the fragment has been detached; with no activity,
            // nothing is launched.
            if (activity == null) {
                return;
            }
            Intent intent=new Intent(activity, PolyvDownloadActivity.class);
            // PolyvDownloadActivity is opened with the extra "two" set to "two".
            intent.putExtra("two", "two");
            activity.startActivity(intent);
        }
    };

}
