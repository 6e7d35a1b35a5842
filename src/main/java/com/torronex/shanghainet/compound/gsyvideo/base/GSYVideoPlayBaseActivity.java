/*
 * Base activity that owns a single lazily created VideoListPlayer and forwards playback calls and
 * activity lifecycle events to it. play creates the player on first use, with a placeholder image
 * and this activity as its state listener. Until then, seeks and lifecycle forwarding do nothing,
 * and the queries return 0 or false. The StateListener callbacks are empty here, so subclasses can
 * override only the ones they need.
 */
package com.torronex.shanghainet.compound.gsyvideo.base;

import android.content.res.Configuration;

import app.player.lifecycle.StateListener;
import app.player.model.VideoItem;
import app.player.video.VideoListPlayer;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.jiang.gsvvideoplayer.view.SelfStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public abstract class GSYVideoPlayBaseActivity extends BiBaseActivity implements StateListener {

    /**
     * Null until the first play; later plays reuse this instance.
     */
    private VideoListPlayer player;

    /**
     * Has no effect if called before play, because there is no player to store the position.
     */
    public void setSeekOnStart(long position) {
        if (player == null) {
            return;
        }
        player.setStartPosition(position);
    }

    /**
     * Wraps the item in a one-element list so the single and list paths share play.
     */
    public void playSingle(SelfStandardGSYVideoPlayer playView, VideoItem item, boolean mute) {
        List<VideoItem> items = new ArrayList<>();
        items.add(item);
        play(playView, items, mute);
    }

    public void play(SelfStandardGSYVideoPlayer playView, List<VideoItem> items, boolean mute) {
        // Placeholder and listener are set only once, when the player is created.
        if (player == null) {
            player = new VideoListPlayer();
            player.setPlaceholderRes(R.mipmap.img_default);
            player.setStateListener(this);
        }
        player.playList(this, playView, items, mute);
    }

    public void seekTo(long seek) {
        if (player == null) {
            return;
        }
        player.seekTo(seek);
    }

    /**
     * Empty StateListener callbacks; the player calls them on this activity.
     */
    @Override
    public void releaseAll() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {
        // The player is resumed before the activity's own onResume.
        if (player != null) {
            player.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Player resources are released before the default back handling runs.
        if (player != null) {
            player.releaseAll();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity handles the change first, then the player adapts to the new configuration.
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    public int getCurrentPosition() {
        // Returns 0 without a player; the duration and seconds getters below follow the same rule.
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    public int getElapsedSeconds() {
        if (player == null) {
            return 0;
        }
        return player.getElapsedSeconds();
    }

    public int getPlayingSeconds() {
        if (player == null) {
            return 0;
        }
        return player.getPlayingSeconds();
    }

    public boolean isPlaying() {
        // False when no player exists yet.
        return player != null && player.isPlaying();
    }

    public void playNext() {
        // Calls the player's onReset; nothing happens before play has created the player.
        if (player == null) {
            return;
        }
        player.onReset();

    }
}
