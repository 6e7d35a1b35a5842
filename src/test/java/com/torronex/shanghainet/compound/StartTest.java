package com.torronex.shanghainet.compound;

import android.content.Intent;
import android.os.Looper;

import com.torronex.shanghainet.compound.ui.activity.login.AtyLogin;
import com.torronex.shanghainet.compound.ui.activity.splash.AtyInitiate;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startWithNothingSavedOpensLogin() {
        AtyInitiate splash = start(AtyInitiate.class, new Intent());
        grantStorage(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(backend.requests().contains("GetVersionData"));
        assertTrue(splash.isFinishing());
        next(splash, AtyLogin.class);
    }
}
