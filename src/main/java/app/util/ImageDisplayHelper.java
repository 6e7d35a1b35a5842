package app.util;

import android.widget.ImageView;

import com.torronex.common.base.aplication.BaseAplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Wrappers around Universal Image Loader's singleton, which must be configured before any display
 * call.
 */
public class ImageDisplayHelper {
	
	/**
	 * 图片显示选项
	 * @param cornerRadius		弧度值
	 * @param resId				默认图
	 * @return
	 */
	public static DisplayImageOptions createDisplayOptions(int cornerRadius, int resId) {
		// Builds a new options object on every call. The same resId feeds three builder settings,
		// and cornerRadius goes to the last one.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
	}
	
	/**
	 * 显示图片(无显示选项)
	 * @param url 图片路径
	 * @param imageView	ImageView控件
	 */
	public static void displayImage(String url,ImageView imageView) {
		// No options are passed, so the loader's configured defaults apply.
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/**
	 * 用默认图，显示图片
	 *
	 * @param url
	 * @param imageView
	 * @see ImageLoader#displayImage(String, ImageView, DisplayImageOptions, ImageLoadingListener)
	 */
	public static void displayImageWithDefault(String url,ImageView imageView,int cornerRadius) {
		// The default image comes from the application's default resource id.
		displayImageWithListener(url,imageView,cornerRadius, BaseAplication.getInstance().getDefaultImageResId(),null);
	}

	/**
	 * @param url
	 * @param imageView
	 * @param resId 默认图片资源id
	 * @see ImageLoader#displayImage(String, ImageView, DisplayImageOptions, ImageLoadingListener)
	 */
	public static void displayImageWithOptions(String url, ImageView imageView,int cornerRadius, int resId) {
		displayImageWithListener(url, imageView,cornerRadius, resId, null);
	}

	/**
	 * @param url
	 * @param imageView
	 * @param listener 图片加载监听
	 * @see ImageLoader#displayImage(String, ImageView, DisplayImageOptions, ImageLoadingListener)
	 */
	public static void displayImageWithListener(String url, ImageView imageView,int cornerRadius,int resId, ImageLoadingListener listener) {
		// The listener may be null.
		ImageLoader.getInstance().displayImage(url, imageView, createDisplayOptions(cornerRadius, resId),listener);
	}

	/**
	 * 显示图片(无圆角)
	 * @param url			图片路径
	 * @param imageView		ImageView控件
	 * @param avaterImgRid	未获得到图片时的图片
	 */
	public static void displayImageWithFallback(String url,ImageView imageView,int avaterImgRid) {
		// Passes radius 0, matching the "no rounded corners" description above.
		displayImageWithListener(url, imageView, 0, avaterImgRid, null);
	}
}
