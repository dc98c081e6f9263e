/*
 * Shared set-up for Robolectric tests of MainActivity. Before each test it nulls the static fields
 * of the SINGLETONS classes, starts an SdkServer built with "1001" and points "bz.sdk.base_url" at
 * it; after each test it stops that server. Subclasses build the activity with launch or
 * launchAndInit, wait with await, and inspect the outcome through gameView, lastGameUrl and
 * dialog.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.fensatia.game.h5sdk.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Starts the SDK server stand-in and the app as a user starts it; resets the SDK's singletons
 * between tests, since Robolectric keeps static state for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * launch answers with one result per entry here, so the two-element results array it builds
     * must match this list.
     */
    protected static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] SINGLETONS = {"com.fensatia.game.sdk.BzSDK", "com.fensatia.gamesdk.BzAPI",
            "com.fensatia.gamesdk.connect.BzConnectSDK", "com.fensatia.gamesdk.connect.BzControlCenter",
            "com.fensatia.gamesdk.connect.BzLoginControl", "com.fensatia.game.sdk.plugin.FensatiaUser",
            "com.fensatia.game.sdk.plugin.FensatiaPay", "com.fensatia.game.sdk.BzPluginFactory",
            "com.fensatia.gamesdk.utils.PermissionsUtils", "com.fensatia.gamesdk.jinke.JinkeSDK",
            "com.fensatia.gamesdk.base.BzBaseInfo"};

    protected SdkServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        resetSdk();
        server = new SdkServer("1001");
        server.start();
        System.setProperty("bz.sdk.base_url", server.baseUrl());
    }

    /** Clears the SDK's static state, as a new process has it. */
    protected static void resetSdk() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Final fields are skipped, and so are primitives, because set(null, null) on a
                // primitive field throws; static numbers and flags therefore keep their values
                // from earlier tests.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches MainActivity and answers its permission request as the user would. */
    protected MainActivity launch(boolean grant) {
        // launch relies on this start-up having asked for permissions, since the request code is
        // read back from the shadow below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        if (grant) {
            // Granting on the shadow application keeps later permission checks in line with the
            // result sent below; when denied, nothing is granted.
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[]{result, result});
        return activity;
    }

    /** Launches, grants and waits for the game page. */
    protected MainActivity launchAndInit() {
        launch(true);
        await(() -> gameView().getUrl() != null);
        return activity;
    }

    protected WebView gameView() {
        // getView gives the android.webkit view inside the com.tencent.smtt WebView, and that
        // inner view is the one Robolectric shadows.
        com.tencent.smtt.sdk.WebView view = activity.findViewById(R.id.fensatia_wv_game);
        return view.getView();
    }

    protected String lastGameUrl() {
        // This includes the javascript: URLs the app sends into the page, so a later page call
        // replaces the game address here.
        return shadowOf(gameView()).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds (server answers come from OkHttp's threads). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Running the queued main-thread tasks lets callbacks posted from background threads
            // run; the sleep gives those threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Drains tasks posted in the same round that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T dialog(Activity act, String tag) {
        // A just-committed dialog can only be found by tag after this runs; with nothing under
        // that tag, the result is null.
        act.getFragmentManager().executePendingTransactions();
        return (T) act.getFragmentManager().findFragmentByTag(tag);
    }
}
