/*
 * Demo screen that plays a three-item list (an HLS stream, an MP4 file and an audio track) through
 * the base class's play. onCreate sets the content view before binding fields, wires the top bar
 * and starts playback. current, seek and next take a View, matching the click-handler signature,
 * and pass position queries, seeks and advancing to the base class.
 */
package com.torronex.shanghainet.compound.gsyvideo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.player.model.VideoItem;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.gsyvideo.base.GSYVideoPlayBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.jiang.gsvvideoplayer.view.SelfStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoPlayDemoActivity extends GSYVideoPlayBaseActivity {

    /**
     * Holds the position typed by the user for seek.
     */
    @Bind(R.id.tv_seek_to)
    EditText tvSeekTo;

    @Bind(R.id.view_player)
    SelfStandardGSYVideoPlayer viewPlayer;

    @Bind(R.id.view_top_bar)
    NavigationTopBarNormal viewTopBar;

    private String hlsVideoUrl = "http://203.0.113.10:8006/vod/2018/11/video/594d74a5-8f09-4ca2-a4ac-6bd936d65364/640/suoyin.m3u8";
    private String mp4VideoUrl = "https://res.exexm.com/cw_145225549855002";
    private String audioUrl = "http://other.web.ri01.sycdn.kuwo.cn/resource/n2/45/48/517108651.mp3";
    private String firstCoverUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1542804443459&di=a70aaaf33d38daf6f61065b85de22e33&imgtype=0&src=http%3A%2F%2Fimg.kutoo8.com%2Fupload%2Fthumb%2F748540%2Fab82869799b4b09b39599c85d579eeba_960x540.jpg";
    private String secondCoverUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1542809591161&di=f53e282f5b62a68111a41ac02c529169&imgtype=0&src=http%3A%2F%2Fbpic.wotucdn.com%2F18%2F73%2F85%2F18738558-36cecc1b7a5084b3024e669a5b17988c-0.jpg";
    /**
     * Field initializers run in order, so firstCoverUrl is already set. The audio item therefore
     * shows the same cover as the first video.
     */
    private String audioCoverUrl = firstCoverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the annotated views cannot be found.
        setContentView(R.layout.activity_gsyvideo_play_demo);
        ButterKnife.bind(this);

        viewTopBar.setTitleName("VideoTest");
        viewTopBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener()
        {
            @Override
            public void onBackClick()
            {
                // Back closes the screen. The right action is left empty.
                finish();
            }

            @Override
            public void rightClick(View view)
            {
            }
        });

        // The video items put the media address in the second argument and null in the third. The
        // audio item below swaps these.
        VideoItem item = new VideoItem(0,hlsVideoUrl,null,"测试1",firstCoverUrl);
        VideoItem item2 = new VideoItem(0,mp4VideoUrl,null,"测试2",secondCoverUrl);
        // 类型 1 为音频
        VideoItem item3 = new VideoItem(1,null,audioUrl,"音频",audioCoverUrl);

        List<VideoItem> items  = new ArrayList<>();

        items.add(item);
        items.add(item2);
        items.add(item3);
        // On this first call the base class creates the player and registers this activity as its
        // state listener.
        this.play(viewPlayer,items,false);
    }

    public void current(View view) {
        // Logs 0 if no player has been created.
        Log.i("-PlayDemoActivity", "current: " + getCurrentPosition());
    }

    public void seek(View view){
        try {
            // Empty or non-numeric text throws NumberFormatException, which is logged and the seek
            // skipped. For example, "1500" seeks to 1500, widened to long.
            seekTo(Integer.parseInt(tvSeekTo.getText().toString()));
        } catch (NumberFormatException e) {
            Log.w("-PlayDemoActivity", "seek: " + e.getMessage());
        }
    }

    public void next(View view) {
        // In the base class this resets the player and does nothing before play.
        playNext();
    }
}
