/*
 * Tests the Jinke user and pay plugins, the ad-reporting modules, the exit dialog and lifecycle
 * forwarding by comparing the call and event lists recorded by Initialization, AppLog, GDTAction,
 * TurboAgent and GismSDK. Before each test configureJinke clears those lists, sets Jinke's
 * verification state and next payment result, and names the Jinke plugin classes in the app's
 * meta-data, which the app reads to choose its plugins. Each test therefore starts the app only
 * after that setup, then drives the page's bz_android bridge: login waits for a jsLogin URL, and
 * play adds a created and levelled role and a paid 6.5 order.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.bytedance.applog.AppLog;
import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.gamesdk.gdt.GDTSDK;
import com.fensatia.gamesdk.gism.BZGismSDK;
import com.fensatia.gamesdk.jinke.JinkeSDK;
import com.fensatia.gamesdk.kuaishou.KuaishouSDK;
import com.gism.sdk.GismSDK;
import com.jkjoy.Initialization;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Jinke channel plugin, the ad-reporting modules, the exit dialog and the lifecycle. */
public class ChannelAdTest extends GameTestBase {

    @Before
    public void configureJinke() {
        // These lists are reached through static methods, so they are cleared here to keep one
        // test's records out of the next.
        Initialization.getCalls().clear();
        Initialization.getEvents().clear();
        Initialization.setVerified(false, 18);
        // Each test starts with payNext(false); play sets true before its order.
        Initialization.payNext(false);
        for (List<String> events : Arrays.asList(AppLog.getEvents(), GDTAction.getEvents(),
                TurboAgent.getEvents(), GismSDK.getEvents())) {
            events.clear();
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The live package info is edited, so these entries are what the app sees when it starts
        // later in the test.
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
        meta.putString("bz_user_plugin", "com.fensatia.gamesdk.jinke.JinkeUser");
        meta.putString("bz_pay_plugin", "com.fensatia.gamesdk.jinke.JinkePay");
    }

    private MainActivity.JSHook js() {
        return (MainActivity.JSHook) shadowOf(gameView()).getJavascriptInterface("bz_android");
    }

    /**
     * Only rtype varies; the fixed fields give server id 3, level 12 and role id r77 that the
     * event checks below expect.
     */
    private static String role(String type) {
        return "{\"rtype\":\"" + type + "\",\"cp_server_id\":\"3\",\"cp_server_name\":\"S3\",\"role_id\":\"r77\","
                + "\"role_name\":\"Hero\",\"level\":\"12\",\"gold\":5,\"create_ts\":\"1700000000\",\"vip_lv\":\"1\","
                + "\"gender\":1,\"power\":\"900\",\"part_id\":\"p\",\"part_name\":\"P\",\"part_leader_id\":\"l\","
                + "\"part_leader_name\":\"L\",\"profession_id\":\"2\",\"profession_name\":\"Mage\"}";
    }

    private void login() {
        js().showLogin();
        // Needs both a user in the SDK and a jsLogin URL before the test goes on.
        await(() -> BzSDK.getInstance().getUser() != null && lastGameUrl().contains("jsLogin"));
    }

    /** A Jinke login, a role created and levelled up, an order placed and paid through Jinke. */
    private void play() {
        login();
        js().doReportLog(role("create"));
        js().doReportLog(role("lvup"));
        // Both the server's pay mode and Jinke's next payment result are set before doGenOrder
        // starts the payment.
        server.setPayMode(1);
        Initialization.payNext(true);
        js().doGenOrder("{\"pay_money\":\"6.5\",\"role_id\":\"r77\",\"role_name\":\"Hero\",\"level\":12,"
                + "\"cp_server_id\":\"3\",\"cp_server_name\":\"S3\",\"product_id\":\"gem60\",\"product_name\":\"Gems\","
                + "\"product_desc\":\"60 gems\",\"cp_order_id\":\"cp1\",\"vip_lv\":\"1\",\"ext\":\"x\"}");
        // The order is complete once the page is given jsPay('10').
        await(() -> lastGameUrl().equals("javascript:bzSdk.jsPay('10')"));
    }

    @Test
    public void jinkeSignsInAndSignsInAgainAfterLogout() throws Exception {
        launchAndInit();
        // Drops the calls made during start so only the login's calls are compared.
        Initialization.getCalls().clear();
        login();
        // The verify request carries Jinke's login result as a JSON string; its accountName must
        // be Jinke's account.
        JSONObject result = new JSONObject(server.requests("sdk/verify").get(0).getString("login_result"));
        assertEquals(Initialization.ACCOUNT_NAME, result.getString("accountName"));
        String uid = BzSDK.getInstance().getUser().getUid() + "";
        assertTrue(lastGameUrl(), lastGameUrl().startsWith("javascript:bzSdk.jsLogin(") && lastGameUrl().contains(uid));

        String first = lastGameUrl();
        js().logout();
        // Logout leads to a new showLogin and a second verify, so the URL changes to a new
        // jsLogin.
        await(() -> !lastGameUrl().equals(first));
        assertEquals(Arrays.asList("showLogin", "logout", "showLogin"), Initialization.getCalls());
        assertEquals(2, server.requests("sdk/verify").size());
        assertTrue(lastGameUrl().contains("jsLogin"));
        // the bridge's logout and the game's onLogoutResult(8) each log this line
        assertEquals(2, ShadowLog.getLogsForTag("fensatia").stream()
                .filter(l -> l.msg.equals("logout fensatia sdk ")).count());
    }

    @Test
    public void roleReportsBecomeJinkeEvents() throws Exception {
        launchAndInit();
        login();
        // All four types reach the server, but offline yields no Jinke event.
        for (String type : new String[]{"create", "lvup", "login", "offline"}) {
            js().doReportLog(role(type));
        }
        await(() -> server.requests("role/report").size() == 4);
        List<String> types = new ArrayList<>();
        for (String event : Initialization.getEvents()) {
            // Events are recorded as type, a colon, then JSON; the part before the first colon is
            // the type.
            types.add(event.substring(0, event.indexOf(':')));
        }
        assertEquals(Arrays.asList("create", "lvup", "login"), types);
        // substring(5) skips "lvup:" of the second event; its serverID is the number 3 taken from
        // the string "3".
        JSONObject data = new JSONObject(Initialization.getEvents().get(1).substring(5));
        assertEquals(3, data.getInt("serverID"));
        assertEquals("12", data.getString("roleLevel"));
        assertEquals("r77", data.getString("roleID"));
    }

    @Test
    public void jinkeRealNameReachesListeners() {
        launch(true);
        List<String> infos = new ArrayList<>();
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {
            @Override
            public void onRealNameResult(BzRealNameInfo info) {
                infos.add(info.isRealName() + ":" + info.getAge());
            }
        });
        Initialization.getCalls().clear();
        Initialization.setVerified(false, 16);
        JinkeSDK.getInstance().realNameRegister();
        // With verification off, realNameRegister checks verification and then starts Jinke's
        // verify activity.
        assertEquals(Arrays.asList("isRealNameVerification", "startVerifyActivity"), Initialization.getCalls());
        Initialization.setVerified(true, 30);
        JinkeSDK.getInstance().realNameRegister();
        // Both calls reach the listener as real-named, with ages 16 and 30 as set.
        assertEquals(Arrays.asList("true:16", "true:30"), infos);
    }

    @Test
    public void unknownUserPluginFallsBackToOwnScreens() {
        // An unknown class name in bz_user_plugin makes the app fall back to its own loginDialog,
        // and Jinke receives no calls.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData
                .putString("bz_user_plugin", "com.fensatia.gamesdk.jinke.NoSuchUser");
        launchAndInit();
        js().showLogin();
        assertTrue(dialog(activity, "loginDialog") != null);
        assertEquals(new ArrayList<String>(), Initialization.getCalls());
    }

    @Test
    public void lifecycleReachesJinke() {
        launch(true);
        // Start-up forwards the activity's creation and the permission result to Jinke.
        assertEquals(Arrays.asList("onActivityCreate", "onRequestPermissionsResult"), Initialization.getCalls());
        Initialization.getCalls().clear();
        controller.pause().stop().restart().resume();
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, PERMISSIONS, new int[]{0, 0});
        controller.pause().stop().destroy();
        // Every forwarded callback is recorded in order, including the second pause and stop
        // before destroy.
        assertEquals(Arrays.asList("onActivityPause", "onActivityStop", "onActivityRestart", "onActivityResume",
                "onActivityResult", "onRequestPermissionsResult", "onActivityPause", "onActivityStop",
                "onActivityDestroy"), Initialization.getCalls());
    }

    @Test
    public void backKeyAsksBeforeExit() {
        launchAndInit();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key opens a single exit dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The positive button closes the dialog without finishing the activity; the neutral button
        // carries the exit label.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toutiaoStartedByTheAppReports() {
        // the base's reset dropped the listener the app set at start: start the app's code again
        RuntimeEnvironment.getApplication().onCreate();
        // The app's own start registers Toutiao's AppLog with these ids.
        assertEquals(Arrays.asList("init:30001:toutiao"), AppLog.getEvents());
        launchAndInit();
        play();
        // The 6.5 order appears here as 7; GDT records 65 and 650 for it, Kuaishou and Gism 6.5.
        assertEquals(Arrays.asList("init:30001:toutiao", "register:mobile", "create_role:r77", "update_level:12",
                "checkout:7", "purchase:7"), AppLog.getEvents());
    }

    @Test
    public void gdtReports() {
        // granted before this start, so the app asks for nothing; then the phone state is taken back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> lastGameUrl() != null);
        // The permission is withdrawn after launch, so GDT's appStart must request it itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS[0]);
        GDTSDK.getInstance().initSDK(activity);
        GDTSDK.getInstance().init();
        GDTSDK.getInstance().appStart(activity);
        // Only init is reported while the permission is missing; START_APP follows once the grant
        // result arrives.
        assertEquals(List.of("init:1110000001"), GDTAction.getEvents());
        // The result is sent with the request code GDT used, so it reaches GDT's handler.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS[0]);
        activity.onRequestPermissionsResult(requestCode, new String[]{PERMISSIONS[0]},
                new int[]{PackageManager.PERMISSION_GRANTED});
        play();
        assertEquals(Arrays.asList("init:1110000001", "START_APP", "login", "register", "create_role:Hero",
                "update_level:12", "checkout:65", "purchase:650"), GDTAction.getEvents());
    }

    @Test
    public void kuaishouReports() {
        // Kuaishou is initialised on the application before the app is launched.
        KuaishouSDK.getInstance().initSDK(RuntimeEnvironment.getApplication());
        launchAndInit();
        play();
        assertEquals(Arrays.asList("init:10001:bzgame:Kuaishou", "register", "create_role:Hero", "upgrade_role:12",
                "order:6.5", "pay:6.5"), TurboAgent.getEvents());
    }

    @Test
    public void gismReportsAndExit() {
        BZGismSDK.getInstance().initSDK(RuntimeEnvironment.getApplication());
        launchAndInit();
        play();
        // Pressing back logs exit to Gism after the order's pay event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("init:20001:bzgame:1", "launch", "register:mobile", "create_role", "upgrade:12",
                "pay:6.5:Gems", "exit"), GismSDK.getEvents());
    }
}
