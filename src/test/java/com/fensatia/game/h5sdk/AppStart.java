/*
 * Starts the app against the local SDK server and prints the server's URL, the started activity
 * and application classes, and the first URL loaded into the game page.
 */
package com.fensatia.game.h5sdk;

import org.junit.Test;

/**
 * The app's start under Robolectric, its host here (README: start command): MainActivity with
 * BzGameApplication against the SDK server stand-in, permissions granted as a user grants them.
 */
public class AppStart extends GameTestBase {

    @Test
    public void start() {
        System.out.println("SDK server stand-in: " + server.baseUrl());
        launchAndInit();
        System.out.println("App started: " + activity.getClass().getName() + " in "
                + activity.getApplication().getClass().getName());
        System.out.println("Game page loaded: " + lastGameUrl());
    }
}
