/*
 * Robolectric tests of the splash screen's start-up, each starting AtyInitiate with an empty
 * intent, granting storage and letting it run its version check against the fake backend. With no
 * version entry added, the splash requests GetVersionData, finishes and hands over to AtyLogin.
 * With an entry added by startWithVersion, an update dialog appears, and the tests press its
 * buttons to check the install intent, the retry after a failed download, or the move on to login.
 */
package com.torronex.shanghainet.compound;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torronex.shanghainet.compound.ui.activity.login.AtyLogin;
import com.torronex.shanghainet.compound.ui.activity.splash.AtyInitiate;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startWithNothingSavedOpensLogin() {
        AtyInitiate splash = start(AtyInitiate.class, new Intent());
        grantStorage(splash);
        // Advances the paused main looper by two seconds, so work the splash posts with a delay of
        // up to that long runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(backend.requests().contains("GetVersionData"));
        assertTrue(splash.isFinishing());
        next(splash, AtyLogin.class);
    }

    /**
     * Adds a version entry of type "1" to the backend's versions array before the activity starts,
     * so the splash's version check finds it; force chooses between the forced and the optional
     * dialog tested below.
     */
    private AtyInitiate startWithVersion(int versionCode, boolean force, String url) {
        JSONObject version = new JSONObject();
        version.put("type", "1");
        version.put("versionCode", versionCode);
        version.put("force", force);
        version.put("url", url);
        backend.state().getJSONArray("versions").add(version);
        AtyInitiate splash = start(AtyInitiate.class, new Intent());
        grantStorage(splash);
        return splash;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void optionalUpdateDownloadsApkAndStartsInstall() throws Exception {
        // Allows package-install requests in the shadow package manager before the update is
        // downloaded.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        AtyInitiate splash = startWithVersion(121, false, "apk/app-121.apk");
        AlertDialog update = (AlertDialog) latestDialog();
        assertEquals("检测到新版本", message(update));

        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download finishes asynchronously, so the test polls until the splash has started an
        // activity rather than idling once.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent install = nextStarted(splash);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.torronex.shanghainet.compound.fileprovider", install.getData().getAuthority());
        // The install intent reaches the saved APK through the app's file provider, and its path
        // ends with the url the version entry gave.
        assertTrue(install.getData().getPath().endsWith("/apk/app-121.apk"));
    }

    @Test
    public void forcedUpdateWithMissingFileOffersRetry() throws Exception {
        AtyInitiate splash = startWithVersion(130, true, "apk/missing.apk");
        AlertDialog forced = (AlertDialog) latestDialog();
        assertEquals("版本更新", message(forced));
        // A forced update hides the cancel button, so the dialog offers no way to skip it.
        assertEquals(android.view.View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the error dialog after the download of apk/missing.apk fails; the message view
        // is looked up only once the dialog is showing, since before that findViewById can return
        // null.
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && latestDialog().findViewById(android.R.id.message) != null
                && "更新包异常".equals(message((AlertDialog) latestDialog())));

        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the error dialog's positive button downloads the same url again, so the backend
        // has logged that GET twice in all.
        waitUntil(() -> backend.requests().stream().filter("GET apk/missing.apk"::equals).count() == 2);
    }

    @Test
    public void cancellingOptionalUpdateGoesOnToLogin() {
        AtyInitiate splash = startWithVersion(121, false, "apk/app-121.apk");
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives the splash time to move on once the dialog is dismissed, as in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        next(splash, AtyLogin.class);
    }
}
