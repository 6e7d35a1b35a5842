package com.torronex.shanghainet.compound.callback;

/**
 * Playback callbacks for play, pause, stop and finish events.
 */
public interface OnVideoControlListener {
    void onPlay();

    void onPause2();

    void onStop2();

    void onFinish();
}
