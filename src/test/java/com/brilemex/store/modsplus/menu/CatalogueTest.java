/*
 * Drives the catalogue screen, AppsModsActivity, against the stub server: its list and the mod
 * screens it opens, search filtering, the menu's outgoing intents, the exit dialog, the update
 * dialog and the news dialog. Every screen is opened through open(), which waits for the
 * background update check and then idles the looper, so any dialog that check posts exists before
 * assertions run. Tests that need another store answer change store.server or restart the stub
 * before opening.
 */
package com.brilemex.store.modsplus.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilemex.store.modsplus.menu.psiphon.PsiphonMod1;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class CatalogueTest extends AppTest {

    private static final String PACKAGE = "com.brilemex.store.modsplus.menu";

    /** Opens the catalogue and waits for its update check to answer. */
    private static ActivityController<AppsModsActivity> open() throws InterruptedException {
        ActivityController<AppsModsActivity> controller = Robolectric.buildActivity(AppsModsActivity.class).setup();
        awaitUpdateCheck();
        // Runs what the finished check posted to the main looper, such as an update dialog.
        idle();
        return controller;
    }

    private static void awaitUpdateCheck() throws InterruptedException {
        // Joins every live thread named VersionChequer, the thread the catalogue's check runs on;
        // a check that has already ended is simply not found.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("VersionChequer")) {
                thread.join();
            }
        }
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    @Test
    public void listShowsEveryModAndOpensEachOne() throws Exception {
        Activity catalogue = open().get();
        assertEquals("Apps Mods Plus", ((Toolbar) catalogue.findViewById(R.id.toolbar)).getTitle());
        assertEquals(24, list(catalogue).getAdapter().getCount());
        String[] titles = catalogue.getResources().getStringArray(R.array.title_apps_mods_name);
        // Rows 0, 13, 20 and 23 sample the first, last and two middle rows of the 24; each click's
        // intent is started as a real activity to check it shows that row's title.
        for (int row : new int[]{0, 13, 20, 23}) {
            shadowOf(list(catalogue)).performItemClick(row);
            Intent intent = shadowOf(catalogue).getNextStartedActivity();
            // The started class comes from the intent's component name, so the test need not know
            // which subclass each row maps to.
            Activity mod = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            assertEquals(titles[row], ((TextView) mod.findViewById(R.id.listview_item_title)).getText().toString());
        }
    }

    @Test
    public void searchFiltersRows() throws Exception {
        Activity catalogue = open().get();
        Toolbar toolbar = catalogue.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        search.setQuery("psiphon", false);
        // Filtering can finish after setQuery returns, so this polls up to 200 rounds of 10 ms,
        // about two seconds, idling each time until the four matching rows appear.
        for (int i = 0; i < 200 && list(catalogue).getAdapter().getCount() != 4; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(4, list(catalogue).getAdapter().getCount());
        shadowOf(list(catalogue)).performItemClick(0);
        // Row 0 of the filtered list must open the first matching mod, showing clicks map through
        // the filter and not to unfiltered row 0.
        assertEquals(PsiphonMod1.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuItemsSendTheirIntents() throws Exception {
        ShadowActivity catalogue = shadowOf(open().get());
        catalogue.clickMenuItem(R.id.action_share);
        assertTrue(catalogue.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));
        catalogue.clickMenuItem(R.id.action_upgrade);
        assertEquals("market://details?id=" + PACKAGE, catalogue.getNextStartedActivity().getDataString());
        catalogue.clickMenuItem(R.id.action_more_apps);
        assertTrue(catalogue.getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        catalogue.clickMenuItem(R.id.action_contact);
        // The contact item wraps its mail intent in another intent, so the mail intent is read
        // from EXTRA_INTENT and its address checked.
        Intent mail = catalogue.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        catalogue.clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), catalogue.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        ShadowActivity catalogue = shadowOf(open().get());
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store address resolves, to a browser; with checkActivities on, starting an
        // unresolved intent fails, so the market link cannot open and the screen must fall back to
        // the web address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        catalogue.clickMenuItem(R.id.action_upgrade);
        assertEquals(web, catalogue.getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        Activity catalogue = open().get();
        // Back opens the exit dialog instead of leaving; button2, the negative button, must keep
        // the screen open.
        catalogue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(latestDialog(), android.R.id.button2);
        assertFalse(catalogue.isFinishing());
        // button3, the neutral button of the exit dialog opened from the menu, opens the market
        // link.
        click(exitFromMenu(catalogue), android.R.id.button3);
        assertEquals("market://details?id=" + PACKAGE, shadowOf(catalogue).getNextStartedActivity().getDataString());
        // button1, the positive button, finishes the screen.
        click(exitFromMenu(catalogue), android.R.id.button1);
        assertTrue(catalogue.isFinishing());
    }

    private static Dialog exitFromMenu(Activity catalogue) {
        shadowOf(catalogue).clickMenuItem(R.id.action_exit);
        return latestDialog();
    }

    @Test
    public void updateDialogOnlyWhenTheStoreHasANewerVersion() throws Exception {
        // Store at 1.0, the same as installed, so no update dialog appears.
        open();
        assertNotEquals("¡Actualizacion Encontrada!", title(latestDialog()));
        // Nothing listens on loopback port 1, so the check fails and must show no dialog either.
        System.setProperty("store.server", "http://127.0.0.1:1");
        open();
        assertNotEquals("¡Actualizacion Encontrada!", title(latestDialog()));
        // A restarted stub reporting 1.1 is newer than 1.0, so the update dialog appears and its
        // positive button opens the market link.
        startServer("1.1");
        Activity catalogue = open().get();
        assertEquals("¡Actualizacion Encontrada!", title(latestDialog()));
        click(latestDialog(), android.R.id.button1);
        assertEquals("market://details?id=" + PACKAGE, shadowOf(catalogue).getNextStartedActivity().getDataString());

        // A store that answers only once the user has left the screen.
        try (ServerSocket store = new ServerSocket(0)) {
            // The socket answers by hand: the activity is built and finished at once, and only
            // then is the request accepted and answered with version 1.1.
            System.setProperty("store.server", "http://127.0.0.1:" + store.getLocalPort());
            Robolectric.buildActivity(AppsModsActivity.class).setup().get().finish();
            try (Socket answer = store.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(answer.getInputStream()));
                // Reads request headers up to the blank line that ends them before writing the
                // reply.
                while (!request.readLine().isEmpty()) {
                }
                // A minimal HTTP/1.0 reply whose body carries the softwareVersion markup that
                // VersionChequer looks for.
                answer.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n<div itemprop=\"softwareVersion\">1.1</div>".getBytes());
            }
        }
        awaitUpdateCheck();
        idle();
        // Even with a newer version found, a screen that has finished must not show the update
        // dialog.
        assertNotEquals("¡Actualizacion Encontrada!", title(latestDialog()));
    }

    @Test
    public void newsShowsOnEachResumeUntilAccepted() throws Exception {
        // Opening shows the news dialog, titled with the installed version 1.0.
        ActivityController<AppsModsActivity> controller = open();
        Dialog news = latestDialog();
        assertEquals("Novedades", title(news));
        assertEquals("Versión 1.0", ((TextView) news.findViewById(R.id.txtNameVersion)).getText().toString());
        // Pausing and resuming before acceptance shows a fresh news dialog.
        controller.pause().resume();
        assertNotEquals(news, latestDialog());
        click(latestDialog(), android.R.id.button1);
        Dialog accepted = latestDialog();
        // After the positive button accepts the news, a further resume shows no new dialog, so the
        // latest one is unchanged.
        controller.pause().resume();
        assertEquals(accepted, latestDialog());
    }
}
