/*
 * Stand-in for the app's private GSY player module (com.jiang.gsvvideoplayer, not published): the
 * standard player with a cover image over the video area.
 */
package com.jiang.gsvvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SelfStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    private final ImageView coverImage;

    public SelfStandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public SelfStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getCoverImg() {
        return coverImage;
    }
}
