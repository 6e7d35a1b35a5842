/*
 * Receives a player's playback state changes: started, resumed, reset, plus a release call.
 */
package app.player.lifecycle;

public interface StateListener {
    void onStarted();
    void onResumed();
    void onReset();
    void releaseAll();
}
