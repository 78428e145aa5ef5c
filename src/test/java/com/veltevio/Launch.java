package com.veltevio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game activity as Android does, then does what the game's scripts do once
 * the engine is up (start the user system, log in). Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Sends log output to the console, so a run shows the whole start-up.
        ShadowLog.stream = System.out;
        GYBaseActivity activity = Robolectric.buildActivity(GYBaseActivity.class).setup().get();
        // Drains posted start-up work before the user system starts, as the engine would be up by
        // then.
        shadowOf(Looper.getMainLooper()).idle();
        UserSystemManager.init(activity);
        UserSystemManager.login();
    }
}
