/*
 * Keeps one lazily created FensatiaUser that holds the user plugin obtained from BzPluginFactory
 * and forwards account calls such as login, logout, gift codes, anti-addiction queries and the
 * account center to it. init has to run before the other methods do anything: until then
 * userPlugin is null, every forwarding method returns silently and isSupport reports false.
 * submitExtraData is the one call that also reports to BzControlCenter before reaching the plugin.
 */
package com.fensatia.game.sdk.plugin;

import com.fensatia.game.sdk.BzPluginFactory;
import com.fensatia.game.sdk.BzUser;
import com.fensatia.game.sdk.BzUserAdapter;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzControlCenter;

public class FensatiaUser {
	private static FensatiaUser instance = null;
	/**
	 * Null until init runs; each public method checks it first.
	 */
	private BzUser userPlugin;

	private FensatiaUser() {
	}

	public static FensatiaUser getInstance() {
		if (instance == null) {
			instance = new FensatiaUser();
		}
		return instance;
	}
	
	public void exit() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.exit();
	}

	public void init() {
		// plugin type 1 is the user plugin
		userPlugin = (BzUser) BzPluginFactory.getInstance().initPlugin(1);
		// A null result from the factory falls back to BzUserAdapter, so after init the field is
		// never null.
		if (userPlugin == null) {
			userPlugin = new BzUserAdapter();
		}
	}

	public boolean isSupport(String methodName) {
		if (userPlugin == null) {
			return false;
		}
		return userPlugin.isSupportMethod(methodName);
	}

	public void login() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.login();
	}
	
	public void login(String extraAction) {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.loginCustom(extraAction);
	}

	public void logout() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.logout();
	}

	public void postGiftCode(String giftCode) {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.postGiftCode(giftCode);
	}

	public void queryAntiAddiction() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.queryAntiAddiction();
	}

	public void queryProducts() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.queryProducts();
	}

	public void realNameRegister() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.realNameRegister();
	}

	public void showAccountCenter() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.showAccountCenter();
	}

	public void submitExtraData(BzUserExtraData data) {
		if (userPlugin == null) {
			return ;
		}
		BzControlCenter.getInstance().submitExtraData(data);
		userPlugin.submitExtraData(data);
	}

	public void switchLogin() {
		if (userPlugin == null) {
			return ;
		}
		userPlugin.switchLogin();
	}
}
