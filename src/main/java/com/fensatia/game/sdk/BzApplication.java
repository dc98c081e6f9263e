package com.fensatia.game.sdk;

import android.app.Application;

/**
 * The SDK's Application, which the game's application extends.
 */
public class BzApplication extends Application {
}
