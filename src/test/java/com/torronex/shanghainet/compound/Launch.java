package com.torronex.shanghainet.compound;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.activity.login.AtyLogin;
import com.torronex.shanghainet.compound.ui.activity.splash.AtyInitiate;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

import app.config.ApiConfig;
import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program (README): the backend replacement on the app's own base URL, then the app from its
 * launcher activity, printing every screen it reaches. Not part of the test run.
 */
public class Launch extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The inherited backend is stopped first, so that a new one can take the port the app was
        // built to call.
        backend.stop();
        // The regex keeps only the digits between the last colon and the trailing slash, so a base
        // URL ending in ":8080/" yields 8080. A URL without that ending makes parseInt throw.
        backend = Backend.start(Integer.parseInt(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.api_base_url).replaceAll(".*:(\\d+)/$", "$1")),
                new File("stubs/server/seed.json"));
        ApiConfig.getInstance().setBaseUrl(backend.url());

        AtyInitiate splash = start(AtyInitiate.class, new Intent(Intent.ACTION_MAIN));
        print(splash);
        grantStorage(splash);
        // Moves the main looper's clock on by two seconds so that the splash screen's delayed work
        // runs before the login screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        AtyLogin login = next(splash, AtyLogin.class);
        print(login);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        click(login.findViewById(R.id.btn_login));

        AtyHomePager home = next(login, AtyHomePager.class);
        print(home);
    }

    /**
     * Prints the screen's simple class name, then every text found in its decor view, joined by "
     * | " in the order texts returns them.
     */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + String.join(" | ", texts(activity.getWindow().getDecorView())));
    }
}
