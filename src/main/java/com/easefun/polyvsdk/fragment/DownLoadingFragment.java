/*
 * Lists the download tasks stored in the download database that are not yet at 100% and lets the
 * user delete one or start and pause all of them. onCreateView gets the database helpers, binds
 * the views, builds the list through initView and onRefresh, asks the server for missing file
 * sizes, and then calls BitmapDrawableByte.savePhoto. The lists field is the same list object
 * given to the adapter, so removals and refreshes are made on it and then notifyDataSetChanged is
 * called. When a task finishes it is dropped from the list, and 500 ms later the registered
 * ActivityLSitener is told to refresh.
 */
package com.easefun.polyvsdk.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.R;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.activity.PolyvDownloadActivity;
import com.easefun.polyvsdk.adapter.PolyvDownloadListViewAdapter;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import app.util.StringUtils2;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.database.PolyvImageSQLiteHelper;
import com.easefun.polyvsdk.util.BitmapDrawableByte;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.easefun.polyvsdk.vo.listener.PolyvVideoVOLoadedListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownLoadingFragment extends Fragment {
	private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
	private PolyvImageSQLiteHelper mPolyvImageSQLiteHelper;

	private ListView lv_download;
	private List<PolyvDownloadInfo> complete = new ArrayList<PolyvDownloadInfo>();
	private List<PolyvDownloadInfo> Caching = new ArrayList<PolyvDownloadInfo>();
	private List<PolyvDownloadInfo> lists;
	private PolyvDownloadListViewAdapter adapter;

	private RelativeLayout rl_bot;
	private TextView tv_downloadall;
	private ActivityLSitener mActivityLSitener;


	/**
	 * Must run before initView, because onRefresh clears lists and setDownBt uses rl_bot. A
	 * non-empty mTwo on the host activity puts the bottom bar in its "pause all" state from the
	 * start.
	 */
	private void findIdAndNew(View view) {
		lv_download = (ListView) view.findViewById(R.id.lv_download);
		rl_bot = (RelativeLayout) view.findViewById(R.id.rl_bot);
		tv_downloadall = (TextView) view.findViewById(R.id.tv_downloadall);
		lists = new ArrayList<PolyvDownloadInfo>();

		String value = ((PolyvDownloadActivity)getActivity()).mTwo;
		if (!StringUtils2.isEmpty(value)) {
			setDownClick();
		}
	}
	
	private void getHandout() {
		BitmapDrawableByte.savePhoto(mPolyvImageSQLiteHelper);
	}

	private void initView() {
		// Passes false because the adapter does not exist yet, so notifyDataSetChanged must not be
		// called here.
		onRefresh(false);
		adapter = new PolyvDownloadListViewAdapter(lists, getActivity(),
				lv_download);
		lv_download.setAdapter(adapter);
		lv_download.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				new AlertDialog.Builder(getActivity())
						.setTitle("提示").setMessage("是否删除该任务")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The vid is read before adapter.deleteTask acts on the same
								// position.
								String vid = lists.get(position).getVid();
								mPolyvImageSQLiteHelper.delete(vid);// 删除讲义数据
								adapter.deleteTask(position);
								setDownBt();
							}
						}).setNegativeButton(android.R.string.cancel, null).show();

				return true;
			}

		});

		rl_bot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected state of the bar records whether all tasks were last started, so
				// each tap switches between pauseAll and downloadAll and updates the label to
				// match.
				if (rl_bot.isSelected()) {
					adapter.pauseAll();
					rl_bot.setSelected(false);
					tv_downloadall.setText("下载全部");
				} else {
					adapter.downloadAll();
					rl_bot.setSelected(true);
					tv_downloadall.setText("暂停全部");
				}
			}
		});

		adapter.setDownLoadSuccessListener(new PolyvDownloadListViewAdapter.DownLoadSuccessListener() {

			@Override
			public void downLoadSuccess(int position) {
				// Removes from the list the adapter shares. setDownBt then hides the bar if this
				// was the last task.
				if (lists != null && lists.size() > 0){
					lists.remove(position);
					adapter.notifyDataSetChanged();
				}
				setDownBt();
				mHandler.sendEmptyMessageDelayed(0, 500);
			}
		});
	}

	/**
	 * For each task with a file size of 0, loads the video's details asynchronously. When the
	 * result arrives, it stores the size for bitrate 1 and the duration in the database, updates
	 * the item in memory, and redraws the list. A null result leaves the task unchanged.
	 */
	public void getVideo() {
		for (int i = 0; i < lists.size(); i++) {
			final PolyvDownloadInfo polyvDownloadInfo = lists.get(i);
			if (polyvDownloadInfo.getFilesize() == 0) {
				PolyvVideoVO
						.loadVideo(
								polyvDownloadInfo.getVid(),
								new PolyvVideoVOLoadedListener() {
									@Override
									public void onloaded(@Nullable Video vodVideoJSON) {
										if (vodVideoJSON == null) {
											return;
										}
										long mFileSize = vodVideoJSON.getFileSize(1);
										String pic = vodVideoJSON.getDuration();
										downloadSQLiteHelper.updatefilesize(polyvDownloadInfo,
												vodVideoJSON.getFileSize(1), pic);
										polyvDownloadInfo.setFilesize(mFileSize);
										adapter.notifyDataSetChanged();
									}
								});
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.fragment_download_ok,
				container, false);

		downloadSQLiteHelper = PolyvDownloadSQLiteHelper
				.getInstance(getActivity());

		mPolyvImageSQLiteHelper = PolyvImageSQLiteHelper.getInstance(getActivity());

		findIdAndNew(mainView);
		initView();
		getVideo();
		getHandout();
		return mainView;
	}

	/**
	 * Rebuilds lists from every task in the database and keeps those whose progress is not 100.
	 * For example, percent 50 of total 200 gives 25 and is kept. A total of 0 gives progress 0, so
	 * that task is kept too. isrefresh must be false until the adapter has been created.
	 */
	public void onRefresh(boolean isrefresh) {
		lists.clear();
		Caching.clear();
		PolyvDownloadSQLiteHelper downloadSQLiteHelper = PolyvDownloadSQLiteHelper
				.getInstance(getActivity());

		LinkedList<PolyvDownloadInfo> tasks = downloadSQLiteHelper.getAll();
		for (int i = 0; i < tasks.size(); i++) {
			PolyvDownloadInfo info = tasks.get(i);
			long currentposition = info.getPercent();
			long total = info.getTotal();
			int progerss = 0;
			if (total != 0)
				progerss = (int) (currentposition * 100 / total);
			if (progerss != 100) {
				Caching.add(info);
			}
		}

		lists.addAll(Caching);
		if (isrefresh)
			adapter.notifyDataSetChanged();
		setDownBt();

	}

	public void setActivityLSitener(ActivityLSitener tvDownload) {
		mActivityLSitener = tvDownload;
	}

	public interface ActivityLSitener {
		public void onRefreshActivity();

	}
	
	/**
	 * Message 0 is sent with a delay after a download succeeds. It only reaches the activity if a
	 * listener has been set, and any other message is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mActivityLSitener != null){
					mActivityLSitener.onRefreshActivity();
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Shows the start/pause bar only while at least one unfinished task is listed.
	 */
	public void setDownBt() {
		if (lists != null && lists.size() > 0) {
			rl_bot.setVisibility(View.VISIBLE);
		} else {
			rl_bot.setVisibility(View.GONE);
		}
	}

	public void setDownClick() {
		rl_bot.setSelected(true);
		tv_downloadall.setText("暂停全部");
	}

}
