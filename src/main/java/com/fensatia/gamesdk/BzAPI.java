/*
 * Gives the game one lazily created BzAPI object as its entry point. Account, payment and data
 * calls are forwarded to the BzConnectSDK singleton with the same arguments, while Activity
 * lifecycle callbacks are logged and then passed to the BzSDK singleton. Permission results go to
 * PermissionsUtils first and then to BzSDK, so both see every result. getBzSdkVersion returns a
 * fixed string rather than asking either delegate.
 */
package com.fensatia.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.utils.PermissionsUtils;

public class BzAPI {
	/**
	 * Created on the first getInstance call and reused afterwards; the class holds no other state.
	 */
	private static BzAPI instance = null;
	/**
	 * Orientation codes for callers of setScreenOrientation: 0 portrait, 1 landscape, 2 auto, 3
	 * sensor landscape.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 3;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;

	public static BzAPI getInstance() {
		if (instance == null) {
			instance = new BzAPI();
		}
		return instance;
	}

	/**
	 * exit, login and logout each take the current Activity because BzConnectSDK needs it for
	 * every call.
	 */
	public void exit(Activity activity) {
		BzConnectSDK.getInstance().exitSDK(activity);
	}

	public String getBzSdkVersion() {
		return "1.0.4";
	}

	/**
	 * The listener is handed to BzConnectSDK unchanged, so init results come back through it
	 * rather than through a return value.
	 */
	public void initSDK(Activity activity, Bundle savedInstanceState,
			final BzInitListener listener) {
		BzConnectSDK.getInstance().initSDK(activity, savedInstanceState,
				listener);
	}

	public void login(Activity activity) {
		BzConnectSDK.getInstance().loginSDK(activity);
	}

	public void logout(Activity activity) {
		BzConnectSDK.getInstance().logoutSDK(activity);
	}

	/**
	 * Each lifecycle method logs at error level under tag "fensatia" before forwarding, so these logs
	 * show up even under strict filters.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("fensatia", "onActivityResult");
		BzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		Log.e("fensatia", "onBackPressed");
		BzSDK.getInstance().onBackPressed();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("fensatia", "onConfigurationChanged");
		BzSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onCreate(Activity act, Bundle savedInstanceState) {
		Log.e("fensatia", "onCreate");
		BzSDK.getInstance().onCreate(act, savedInstanceState);
	}

	public void onDestroy(Activity act) {
		Log.e("fensatia", "onDestroy");
		BzSDK.getInstance().onDestroy(act);
	}

	public void onLauncherCreate(Activity act) {
	}

	public void onLauncherNewIntent(Intent intent) {
	}

	public void onLauncherResume(Activity act) {
	}

	public void onNewIntent(Intent intent) {
		Log.e("fensatia", "onNewIntent");
		BzSDK.getInstance().onNewIntent(intent);
	}

	public void onPause(Activity act) {
		Log.e("fensatia", "onPause");
		BzSDK.getInstance().onPause(act);
	}

	public void onRequestPermissionResult(Activity activity,
			int requestCode, String[] permissions, int[] grantResults) {
		Log.e("fensatia", "onRequestPermissionResult");
		// PermissionsUtils gets the activity as well as the result, while BzSDK receives only the
		// request code, permissions and grant results.
		PermissionsUtils.getInstance().onRequestPermissionsResult(activity,
				requestCode, permissions, grantResults);
		BzSDK.getInstance().onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	public void onRestart(Activity act) {
		Log.e("fensatia", "onRestart");
		BzSDK.getInstance().onRestart(act);
	}

	public void onResume(Activity act) {
		Log.e("fensatia", "onResume");
		BzSDK.getInstance().onResume(act);
	}

	public void onStart(Activity act) {
		Log.e("fensatia", "onStart");
		BzSDK.getInstance().onStart(act);
	}

	public void onStop(Activity act) {
		Log.e("fensatia", "onStop");
		BzSDK.getInstance().onStop(act);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		Log.e("fensatia", "onWindowFocusChanged");
		BzSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	public void pay(Activity activity, BzPayParams payParams) {
		BzConnectSDK.getInstance().pay(activity, payParams);
	}

	public void queryAntiAddiction(Activity activity) {
		BzConnectSDK.getInstance().queryAntiAddiction(activity);
	}

	public void realNameRegister(Activity activity) {
		BzConnectSDK.getInstance().realNameRegister(activity);
	}

	public void setScreenOrientation(int orientation) {
	}

	/**
	 * Passes extraData straight to BzConnectSDK.submitExtraData, which decides where the data
	 * goes.
	 */
	public void submitExtendData(BzUserExtraData extraData) {
		BzConnectSDK.getInstance().submitExtraData(extraData);
	}
}
