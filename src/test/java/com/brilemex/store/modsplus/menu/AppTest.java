/*
 * Base for the app's Robolectric tests. Each test gets a fresh stub server reporting store version
 * 1.0; startServer(String) can be called again mid-test to swap in one reporting another version,
 * and the After hook stops whichever is current. click idles the main looper after pressing, so
 * dialogs and results posted by the press exist before assertions.
 */
package com.brilemex.store.modsplus.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StubServer;

/**
 * Starts the stub login server and store, points the app at them and runs each AsyncTask's
 * background work at once, so idle() delivers its result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String BLOCKED = "bloqueado@mail.com";
    StubServer server;

    @Before
    public void startServer() throws IOException {
        startServer("1.0");
        // With each task run inline, doInBackground ends inside execute(), and only onPostExecute
        // waits on the main looper for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    void startServer(String storeVersion) throws IOException {
        // Stops a server already running so a restart does not leave the old one open.
        if (server != null) {
            server.stop();
        }
        // Asks for port 0 and reads the port actually used back through getPort; BLOCKED is the
        // only address given as blocked.
        server = new StubServer(0, storeVersion, Collections.singleton(BLOCKED));
        String address = "http://127.0.0.1:" + server.getPort();
        // Both base addresses point at the same stub, read by RegisterActivity and VersionChequer
        // through System.getProperty.
        System.setProperty("login.server", address);
        System.setProperty("store.server", address);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }
}
