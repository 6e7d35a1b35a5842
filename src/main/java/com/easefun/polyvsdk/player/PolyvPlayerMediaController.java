/*
 * Player controls built in code: a title line and a text button that pauses or resumes a video
 * view. The video view is looked up at click time among the children of the layout passed to
 * initConfig, so clicks do nothing before initConfig runs. disable stops the button from working
 * until preparedView turns it back on; show and hide only change this view's visibility.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 播放控制栏：标题和播放/暂停按钮，控制同一播放区里的 PolyvVideoView
 */
public class PolyvPlayerMediaController extends FrameLayout {

    public TextView tv_title;
    /** 竖屏时的控制栏 */
    public RelativeLayout rl_port;
    private final TextView playButton;
    private ViewGroup parentLayout;
    /**
     * Cleared by disable and set again by preparedView; the button does nothing while it is false.
     */
    private boolean enabled = true;

    public PolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        rl_port = new RelativeLayout(context);
        addView(rl_port, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_title = new TextView(context);
        tv_title.setTextColor(0xFFFFFFFF);
        rl_port.addView(tv_title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playButton = new TextView(context);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setText("暂停");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_port.addView(playButton, buttonParams);
    }

    /**
     * 播放区的父布局，从中找到要控制的播放器
     */
    public void initConfig(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }

    /**
     * Returns the first PolyvVideoView among the direct children only; a nested player is not
     * found, and null makes the click do nothing.
     */
    private PolyvVideoView findVideoView() {
        if (parentLayout == null) {
            return null;
        }
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            if (parentLayout.getChildAt(i) instanceof PolyvVideoView) {
                return (PolyvVideoView) parentLayout.getChildAt(i);
            }
        }
        return null;
    }

    private void togglePlay() {
        PolyvVideoView videoView = findVideoView();
        if (videoView == null || !enabled) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // The label is read back from the player after the call, so it reads "暂停" while playing
        // and "播放" otherwise.
        playButton.setText(videoView.isPlaying() ? "暂停" : "播放");
    }

    /**
     * 视频就绪后恢复控制
     */
    public void preparedView() {
        // Resets the label to the pause text without checking the player's state.
        enabled = true;
        playButton.setText("暂停");
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 停止响应操作（如播放出错时）
     */
    public void disable() {
        // Leaves the label unchanged; clicks simply stop having any effect.
        enabled = false;
    }

    /**
     * 切回竖屏
     */
    public void changeToPortrait() {
        // Only an activity context can request an orientation; with any other context nothing
        // changes.
        if (getContext() instanceof android.app.Activity) {
            ((android.app.Activity) getContext()).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
