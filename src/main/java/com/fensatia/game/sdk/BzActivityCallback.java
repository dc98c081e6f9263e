/*
 * Lists the callbacks a channel plugin must implement: the lifecycle steps, plus back presses, new
 * intents, configuration changes, saved state, activity and permission results, and window focus.
 * There are no default methods, so every implementer supplies all fourteen.
 */
package com.fensatia.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, as BzSDK hands it on to a channel plugin.
 */
public interface BzActivityCallback {
    void onStart();

    void onResume();

    void onPause();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onBackPressed();

    void onRestart();

    void onStop();

    void onNewIntent(Intent newIntent);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);
}
