/*
 * Shows a video's handout images in a swipeable pager, with a row of indicator dots and a "page N"
 * label. setJiangyi is the entry point. It clears Glide's image cache and the previous URLs, then
 * takes the URLs from the local image database if the download database holds this vid at bitrate
 * 1. Otherwise it uses the img field of each handout bean it was given. setAdapter then rebuilds
 * the pager adapter and the indicators from imgUrls, which the adapter keeps by reference.
 * setJiangyi uses mViewPager, so it needs onCreateView to have run first.
 */
package com.easefun.polyvsdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.easefun.polyvsdk.R;
import com.easefun.polyvsdk.bean.LessionData;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.bean.PolyvDownloadInfos;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.database.PolyvImageSQLiteHelper;
import com.easefun.polyvsdk.photo.ViewPagerFixed;
import com.easefun.polyvsdk.util.GlideCacheUtil;

import app.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoLookFragment extends Fragment {
	public static final String INTENT_POSITION = "position";
	public static final String INTENT_IMGURLS = "imgurls";
	private ViewPager mViewPager;
	private ImageAdapter mMAdapter;
	private TextView mTv_name;
	private List<View> guideViewList = new ArrayList<View>();
	private LinearLayout guideGroup;

	private int startPos = 0;
	private ArrayList<String> imgUrls = new ArrayList<String>();

	private RelativeLayout content_rel;
	private TextView text_message;
	private List<LessionData.ChartpterBean.JiangBean.JiangyiBean> jiangyi_list = new ArrayList<LessionData.ChartpterBean.JiangBean.JiangyiBean>();
	
	/**
	 * Does nothing for a null or empty list. Otherwise it replaces the old dots with one dot per
	 * URL and selects the dot at currentPos. For example, 3 URLs and currentPos 1 give three dots
	 * with the second one selected, each with a 10 px left margin.
	 */
	private void addGuideView(LinearLayout target, int currentPos,
			List<String> list) {
		if (list != null && list.size() > 0) {
			for (View old : guideViewList) {
				target.removeView(old);
			}
			guideViewList.clear();
			View view;
			for (int i = 0; i < list.size(); i++) {
				view = new View(getActivity());
				view.setBackgroundResource(R.drawable.selector_guide_bg);
				if (i == currentPos)
					view.setSelected(true);
				else
					view.setSelected(false);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						getResources().getDimensionPixelSize(
								R.dimen.gudieview_width), getResources()
								.getDimensionPixelSize(
										R.dimen.gudieview_heigh));
				layoutParams.setMargins(10, 0, 0, 0);
				target.addView(view, layoutParams);
				guideViewList.add(view);
			}
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_photo, container,
				false);

		initView(mainView);
		return mainView;
	}

	private void initView(View mainView) {
		content_rel = (RelativeLayout) mainView.findViewById(R.id.content_rel);
		text_message = (TextView) mainView.findViewById(R.id.text_message);
		mViewPager = (ViewPagerFixed) mainView.findViewById(R.id.pager);
		mTv_name = (TextView) mainView.findViewById(R.id.tv_name);
		guideGroup = (LinearLayout) mainView.findViewById(R.id.guideGroup);
		setAdapter();
	}

	/**
	 * Shows the "no content" message instead of the pager when there are no URLs. It then attaches
	 * a fresh adapter over imgUrls, opens the page at startPos (which stays 0 here), and redraws
	 * the indicators to match.
	 */
	private void setAdapter() {
		if (imgUrls != null && imgUrls.size() > 0){
			text_message.setVisibility(View.GONE);
			content_rel.setVisibility(View.VISIBLE);
		}else{
			text_message.setVisibility(View.VISIBLE);
			content_rel.setVisibility(View.GONE);
		}
		
		mMAdapter  = new ImageAdapter(getActivity());
		mMAdapter.setDatas(imgUrls);;
		mViewPager.setAdapter(mMAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				Logger.log("" + arg0, new Object[0]);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

				// The page index is 0-based, so index 0 is shown as page 1. While dragging, this
				// reports the leftmost visible page.
				mTv_name.setText("第"+(arg0+1)+"页");

			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps exactly one dot selected, the one whose index matches the new page.
				for (int i = 0; i < guideViewList.size(); i++) {
					if (i == arg0)
						guideViewList.get(i).setSelected(true);
					else
						guideViewList.get(i).setSelected(false);
				}

			}
		});
		mViewPager.setCurrentItem(startPos);
		addGuideView(guideGroup, startPos, imgUrls);

	}

	/**
	 * Builds one page per URL. The inflated page layout is itself the key object the pager tracks,
	 * which is why isViewFromObject compares by equality and destroyItem removes the same view.
	 */
	private class ImageAdapter extends PagerAdapter {
		private Context context;
		private List<String> datas = new ArrayList<String>();
		private LayoutInflater inflater;

		public ImageAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			if (datas == null)
				return 0;

			return datas.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cast below treats the root of item_photo_image as a FrameLayout, so that the
			// spinner can be stacked centred over the image.
			View imageLayout = inflater.inflate(R.layout.item_photo_image,
					container, false);
			if (imageLayout != null) {
				final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
				container.setTag(imageView);
				imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {

					}

				});

				final ProgressBar loading = new ProgressBar(context);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				loading.setLayoutParams(params);

				((FrameLayout) imageLayout).addView(loading);

				String imgUrl = datas.get(position);
				loading.setVisibility(View.VISIBLE);
				// Skips Glide's memory cache and shows a 10% size thumbnail first. Both callbacks
				// hide the spinner and return false, so Glide still sets the final image or error
				// drawable on the view itself.
				Glide.with(context).load(imgUrl).skipMemoryCache(true).thumbnail(0.1f)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e,
									String model, Target<GlideDrawable> target,
									boolean isFirstResource) {
								loading.setVisibility(View.GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(GlideDrawable resource,
									String model, Target<GlideDrawable> target,
									boolean isFromMemoryCache,
									boolean isFirstResource) {
								loading.setVisibility(View.GONE);
								return false;
							}
						}).into(imageView);

				// Inserts the page at index 0 of the container, and the layout is returned as the
				// key for this position.
				container.addView(imageLayout, 0);
			}
			return imageLayout;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null and ignoring restoreState means the adapter keeps no state of its own
		 * across restores.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * A null argument keeps the current list. Otherwise the given list is kept by reference,
		 * so later changes to imgUrls are seen by the adapter.
		 */
		public void setDatas(List<String> datas) {
			if (datas != null)
				this.datas = datas;
		}
	}
	
	/**
	 * The vid is checked in the download database at bitrate 1. If it is found, the images come
	 * from getLocalPhoto, and the passed beans are copied but not used for URLs. setAdapter always
	 * runs at the end, even when no URLs were found, so that the empty-state message shows.
	 */
	public void setJiangyi(String vid,List<LessionData.ChartpterBean.JiangBean.JiangyiBean> jiangyi_list) {
		//清除所有图片缓存
		GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
		this.jiangyi_list.clear();
		mViewPager.destroyDrawingCache();
		imgUrls.clear();
		this.jiangyi_list.addAll(jiangyi_list);
		PolyvDownloadInfo info = new PolyvDownloadInfo();
		info.setVid(vid);
		info.setBitrate(1);
		PolyvDownloadSQLiteHelper db = PolyvDownloadSQLiteHelper.getInstance(getActivity());
		if(db.isAdd(info)){//本地讲义有数据
			getLocalPhoto(vid);
		}else{//本地讲义无数据
			if (this.jiangyi_list != null && this.jiangyi_list.size()>0){
				for (int i = 0; i < this.jiangyi_list.size();i++){
					imgUrls.add(this.jiangyi_list.get(i).getImg());
				}
			}
		}
		setAdapter();
	}
	
	/**
	 * Scans every record in the image database and, for records whose vid matches, adds the value
	 * stored in their duration field as an image URL. The order of records from getAll sets the
	 * page order.
	 */
	private void getLocalPhoto(String vid) {
		PolyvImageSQLiteHelper helper = PolyvImageSQLiteHelper.getInstance(getActivity());
		LinkedList<PolyvDownloadInfos> localDownloadInfos = helper.getAll();
		LinkedList<PolyvDownloadInfos> localDownloadInfoAll = localDownloadInfos;
		for (int i = 0; i < localDownloadInfoAll.size(); i++) {
			String mVid = localDownloadInfoAll.get(i).getVid();
			String jiangyi_img = localDownloadInfoAll.get(i).getDuration();
			if (mVid.equals(vid)){
				imgUrls.add(jiangyi_img);
			}
		}
	}
}
