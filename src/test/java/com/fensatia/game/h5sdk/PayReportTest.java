/*
 * Pay and role-report tests driven through the page's "bz_android" JSHook. Each test logs in,
 * calls doGenOrder or doReportLog with loose JSON (unquoted keys, single quotes), and checks what
 * reached SdkServer, the AppLog and Initialization stubs, and the page. On the page,
 * javascript:bzSdk.jsPay('10') reports a paid order and '11' an unpaid or failed one. jinke()
 * swaps the user and pay plugins in the manifest metadata before login, and server.setPayMode(1)
 * keeps orders away from the app's own pay dialog. rewire runs after the base's @Before, because
 * JUnit runs superclass set-up first.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.activity.FensatiaWebActivity;
import com.fensatia.gamesdk.toutiao.ToutiaoSDK;
import com.jkjoy.Initialization;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class PayReportTest extends GameTestBase {
    /**
     * No other value is exactly '6', so ORDER.replace("'6'", ...) changes pay_money alone.
     */
    private static final String ORDER = "{pay_money:'6',role_id:'r1',role_name:'Hero',level:12,cp_server_id:'3',"
            + "cp_server_name:'S3',product_id:'p1',product_name:'Gems',product_desc:'60 gems',cp_order_id:'cp1',"
            + "vip_lv:'2',ext:'x'}";
    /**
     * gold and gender are numbers here, yet they reach the server as the strings "50" and "1".
     */
    private static final String REPORT = "{rtype:'lvup',cp_server_id:'3',cp_server_name:'S3',role_id:'r1',"
            + "role_name:'Hero',level:'12',gold:50,create_ts:'1700000000',vip_lv:'2',gender:1,power:'900',"
            + "part_id:'g1',part_name:'Guild',part_leader_id:'r9',part_leader_name:'Boss',profession_id:'w',"
            + "profession_name:'Warrior'}";

    /** Puts back the app's own SDK listener (Toutiao's, set at app start) that the base's reset dropped. */
    @Before
    public void rewire() throws Exception {
        // ToutiaoSDK is not in the base's SINGLETONS, so its instance is cleared by hand to make
        // getInstance build a new one for this test's application.
        Field f = ToutiaoSDK.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ToutiaoSDK.getInstance().initSDK(RuntimeEnvironment.getApplication());
        // The stubs' records are static and shared by every test, so they are emptied here, and
        // the next Jinke purchase is set to answer unpaid.
        AppLog.getEvents().clear();
        Initialization.getCalls().clear();
        Initialization.getEvents().clear();
        Initialization.payNext(false);
    }

    private MainActivity.JSHook bridge() {
        return (MainActivity.JSHook) shadowOf(gameView()).getJavascriptInterface("bz_android");
    }

    private void jinke() {
        // Edits the application's metadata in place; tests call this before login so that the
        // activity's start sees the Jinke plugin names.
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        meta.putString("bz_user_plugin", "com.fensatia.gamesdk.jinke.JinkeUser");
        meta.putString("bz_pay_plugin", "com.fensatia.gamesdk.jinke.JinkePay");
    }

    /** Launches and logs in: with Jinke its sign-in, else a new account on the first login's register tab. */
    private void login() {
        launchAndInit();
        bridge().showLogin();
        // This is null under Jinke, whose stub signs in at once without a dialog.
        DialogFragment login = dialog(activity, "loginDialog");
        if (login != null) {
            View v = login.getView();
            v.findViewById(R.id.fensatia_rb_account_login).performClick();
            ((EditText) v.findViewById(R.id.fensatia_et_register_account)).setText("player01");
            ((EditText) v.findViewById(R.id.fensatia_et_register_password)).setText("secret01");
            v.findViewById(R.id.fensatia_btn_register).performClick();
        }
        await(() -> BzSDK.getInstance().getUser() != null);
    }

    private String orderId() {
        return server.requests("order/query").isEmpty() ? null
                : server.requests("order/query").get(0).optString("order_id");
    }

    private DialogFragment payDialog() {
        bridge().doGenOrder(ORDER);
        // The order is placed before the dialog appears, so the dialog is awaited rather than read
        // at once.
        await(() -> dialog(activity, "payDialog") != null);
        return dialog(activity, "payDialog");
    }

    /** Pays in the web page and comes back to the dialog as the activity's result does. */
    private Intent payAndReturn(View v) {
        v.findViewById(R.id.fensatia_btn_pay).performClick();
        // The pay button opens FensatiaWebActivity for a result; this call takes that intent off
        // the shadow's queue.
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FensatiaWebActivity.class.getName(), web.getComponent().getClassName());
        // Delivers RESULT_OK with no data, as the web page closing would; the order/query request
        // read by orderId follows from it.
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
        return web;
    }

    @Test
    public void ownPayDialogPlacesOrderPaysChosenChannelAndReportsUnpaid() throws Exception {
        login();
        DialogFragment pay = payDialog();
        JSONObject placed = server.requests("order/andplace").get(0);
        // Sent as '6' and placed as "6.0", so the amount is handled as a number.
        assertEquals("6.0", placed.getString("pay_money"));
        assertEquals("cp1", placed.getString("cp_order_id"));
        assertEquals("3", placed.getString("cp_server_id"));
        assertEquals(String.valueOf(BzSDK.getInstance().getUser().getUid()), placed.getString("uid"));
        assertTrue(AppLog.getEvents().contains("checkout:6")); // onResult(42) reached the SDK listener
        View v = pay.getView();
        assertEquals("Hero", ((TextView) v.findViewById(R.id.fensatia_tv_pay_role)).getText().toString());
        assertEquals("6.0元", ((TextView) v.findViewById(R.id.fensatia_tv_pay_money)).getText().toString());
        ListView list = v.findViewById(R.id.fensatia_lv_pay);
        // There are two channels. Item 1 is WeChat Pay, and choosing it puts paytype=wxpay in the
        // pay URL checked below.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("微信支付", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.fensatia_tv_pay_name)).getText().toString());
        list.performItemClick(null, 1, 1);
        // Views are built afresh on each getView, so the selection is held by the adapter, and
        // only the clicked row shows it.
        assertTrue(list.getAdapter().getView(1, null, list).isSelected());
        assertFalse(list.getAdapter().getView(0, null, list).isSelected());

        Intent web = payAndReturn(v);
        // No order was marked paid, so the return reports '11'.
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastGameUrl()));
        assertTrue(web.getStringExtra("pay_url").endsWith("order/pay?paytype=wxpay&order_id=" + orderId()));
        assertNull(dialog(activity, "payDialog"));
    }

    @Test
    public void paidOrderReportsSuccessServiceShowsQqBackCloses() throws Exception {
        login();
        View v = payDialog().getView();
        v.findViewById(R.id.fensatia_pay_iv_service).performClick();
        AlertDialog qq = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(qq).getMessage().toString().contains("800012345"));
        v.findViewById(R.id.fensatia_pay_iv_back).performClick();
        assertNull(dialog(activity, "payDialog"));

        v = payDialog().getView();
        // The first dialog's order took BZ00000001, so the order behind this second dialog is
        // BZ00000002, and it is marked paid before the return.
        server.markPaid("BZ00000002");
        payAndReturn(v);
        await(() -> "javascript:bzSdk.jsPay('10')".equals(lastGameUrl()));
        // Only this order was queried, because the first dialog was closed with back.
        assertEquals("BZ00000002", orderId());
        assertTrue(AppLog.getEvents().contains("purchase:6"));
    }

    @Test
    public void refusedOrUnsentOrderReportsPayFailure() {
        login();
        // With pay_money '0', no dialog opens and the page gets '11'.
        bridge().doGenOrder(ORDER.replace("'6'", "'0'"));
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastGameUrl()));
        assertNull(dialog(activity, "payDialog"));

        // Clears the last URL so the next wait cannot pass on the '11' already there.
        gameView().loadUrl("about:blank");
        server.stop();
        bridge().doGenOrder(ORDER);
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastGameUrl()));
    }

    @Test
    public void otherPayModeHandsOrderToJinkePay() {
        jinke();
        server.setPayMode(1);
        login();
        // 0.29 reaches the Jinke stub as 29, the amount times 100.
        bridge().doGenOrder(ORDER.replace("'6'", "'0.29'"));
        // The stub answers unpaid, since rewire set payNext(false).
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastGameUrl()));
        assertTrue(Initialization.getCalls().contains("launchPurchase:BZ00000001:29"));
        assertNull(dialog(activity, "payDialog"));
    }

    @Test
    public void reportLogSubmitsRoleToServerPluginAndListener() throws Exception {
        jinke();
        login();
        // The listener and plugin events are checked without waiting, as they happen during this
        // call; only the server report is awaited.
        bridge().doReportLog(REPORT);
        assertTrue(AppLog.getEvents().contains("update_level:12")); // onResult(41) reached the SDK listener
        assertEquals(1, Initialization.getEvents().size());
        // The stub stores "<type>:<json>", so the "lvup:" prefix is cut off; cp_server_id '3'
        // arrives there as the number serverID 3.
        JSONObject jk = new JSONObject(Initialization.getEvents().get(0).substring("lvup:".length()));
        assertEquals(3, jk.getInt("serverID"));
        assertEquals("Hero", jk.getString("roleName"));
        await(() -> !server.requests("role/report").isEmpty());
        JSONObject report = server.requests("role/report").get(0);
        assertEquals("lvup", report.getString("rtype"));
        assertEquals("3", report.getString("cp_server_id"));
        assertEquals("50", report.getString("gold"));
        assertEquals("1", report.getString("gender"));
        assertEquals("Warrior", report.getString("profession_name"));
        assertEquals(String.valueOf(BzSDK.getInstance().getUser().getUid()), report.getString("uid"));
    }

    @Test
    public void malformedJsonPlacesAndReportsNothing_noPayPluginDoesNothing() throws Exception {
        // Pay mode 1 without jinke(): an order is placed, yet neither a dialog nor a page call
        // follows.
        server.setPayMode(1);
        login();
        String jsLogin = lastGameUrl();
        // level 'high' is not a number, so this order gets no request at all; only the next one
        // reaches order/andplace.
        bridge().doGenOrder("{pay_money:'6',role_id:'r1',role_name:'Hero',level:'high',cp_server_id:'3'}");
        bridge().doGenOrder(ORDER);
        // The checkout event marks that the second order has gone through placement.
        await(() -> AppLog.getEvents().contains("checkout:6"));
        assertEquals(1, server.requests("order/andplace").size());
        assertEquals("cp1", server.requests("order/andplace").get(0).getString("cp_order_id"));
        assertNull(dialog(activity, "payDialog"));
        assertEquals(jsLogin, lastGameUrl());

        // gold 'lots' is not a number, so no role-creation event is recorded.
        bridge().doReportLog("{rtype:'create',cp_server_id:'3',cp_server_name:'S3',role_id:'r1',role_name:'Hero',level:'1',gold:'lots'}");
        assertFalse(AppLog.getEvents().contains("create_role:r1"));
    }
}
