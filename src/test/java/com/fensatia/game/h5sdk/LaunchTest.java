/*
 * Checks a granted launch: the activity asks for exactly PERMISSIONS, runs under
 * BzGameApplication, gives the game WebView a JavaScript interface named "bz_android", and loads
 * game/index.html from the server's base URL.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class LaunchTest extends GameTestBase {

    @Test
    public void launchShowsGameViewWithBridge() {
        launch(true);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(BzGameApplication.class, activity.getApplication().getClass());
        assertNotNull(shadowOf(gameView()).getJavascriptInterface("bz_android"));
        await(() -> lastGameUrl() != null);
        assertEquals(server.baseUrl() + "game/index.html", lastGameUrl());
    }
}
