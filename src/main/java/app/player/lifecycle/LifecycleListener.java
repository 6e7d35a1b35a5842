/*
 * Host lifecycle callbacks (destroy, configuration change, pause, resume) plus a release hook for
 * a player.
 */
package app.player.lifecycle;

import android.content.res.Configuration;

public interface LifecycleListener {
    void onDestroy();
    void onConfigurationChanged(Configuration newConfig);
    void onPause();
    void onResume();
    void releaseAll();
}
