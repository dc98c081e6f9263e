/*
 * Drives the game's account flows under Robolectric through the page's JavaScript bridge and the
 * SDK's dialog fragments. Each test first registers an account, which launches and initialises the
 * app, then exercises restart, logout, switching, guest login or binding. It checks the dialogs
 * shown by fragment tag, the toasts, the URL last loaded into the game view and the requests the
 * server recorded. The helpers share the activity, controller and server from GameTestBase. UI
 * steps go through click and shown, which drain the main looper so posted fragment transactions
 * and timer ticks have run before the next assertion.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.BzAPI;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzLoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** Account jobs after a first login: auto login, switch dialog, guest, binding, logout. */
public class AccountSessionTest extends GameTestBase {

    /**
     * Returns the object registered on the game WebView under bz_android, the same entry point the
     * page's script calls, so tests act exactly as the game page does.
     */
    private MainActivity.JSHook bridge() {
        return (MainActivity.JSHook) shadowOf(gameView()).getJavascriptInterface("bz_android");
    }

    /**
     * Dereferences the fragment's view directly, so passing a null from shown fails the test here
     * with a NullPointerException rather than at a later assertion.
     */
    private View find(DialogFragment d, int id) {
        return d.getView().findViewById(id);
    }

    private String text(DialogFragment d, int id) {
        return ((TextView) find(d, id)).getText().toString();
    }

    /**
     * Setting the text directly fills the field without key events; the dialogs read the field
     * contents when their button is clicked.
     */
    private void type(DialogFragment d, int id, String value) {
        ((TextView) find(d, id)).setText(value);
    }

    /**
     * performClick runs the handler at once, but fragment commits and dismissals it posts wait on
     * the main looper; idling makes their outcome visible to the next assertion.
     */
    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the lookup so pending removals commit before isAdded is read; a dismissed
     * fragment whose object is still reachable therefore counts as not shown and yields null.
     */
    private DialogFragment shown(String tag) {
        DialogFragment d = dialog(activity, tag);
        shadowOf(Looper.getMainLooper()).idle();
        return d != null && d.isAdded() ? d : null;
    }

    /**
     * Polls, since the toast may follow a server reply and not exist yet when the click returns.
     */
    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the game page to be given jsLogin with the token of this account's latest login. */
    private void awaitJsLogin(String uname) {
        // Passes only when the SDK's user has this name and the latest URL is a jsLogin carrying
        // that user's access token, so an older jsLogin for another account cannot satisfy it;
        // String.valueOf turns a missing URL into a non-matching string.
        await(() -> {
            BzToken t = BzSDK.getInstance().getUser();
            String url = String.valueOf(lastGameUrl());
            return t != null && uname.equals(t.getUname()) && url.startsWith("javascript:bzSdk.jsLogin(")
                    && url.contains(t.getAccess_token());
        });
    }

    /** Fresh install: registers through the first-login dialog's account tab. */
    private void register(String name, String pwd) {
        launchAndInit();
        bridge().showLogin();
        DialogFragment login = shown("loginDialog");
        // Selects the account tab so that the register fields are the ones in use before they are
        // filled.
        click(find(login, R.id.fensatia_rb_account_login));
        type(login, R.id.fensatia_et_register_account, name);
        type(login, R.id.fensatia_et_register_password, pwd);
        click(find(login, R.id.fensatia_btn_register));
        awaitJsLogin(name);
    }

    /** The app started anew: a new process (static state gone), same SharedPreferences. */
    private void restart() throws Exception {
        // The old activity is torn down completely before resetSdk, then a new controller builds a
        // fresh activity; waiting for a game URL ensures the page load has begun before tests call
        // the bridge.
        controller.pause().stop().destroy();
        resetSdk();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(() -> lastGameUrl() != null);
    }

    /** Logs out through the bridge; the next showLogin must open the switch dialog. */
    private DialogFragment logoutAndShowLogin() {
        // After logout there is a saved account but no current user, so showLogin must pick the
        // switch dialog and not the auto-login dialog, which is tagged MainActivity.
        bridge().logout();
        bridge().showLogin();
        DialogFragment sw = shown("switchLoginDialog");
        assertNotNull(sw);
        assertNull(shown("MainActivity"));
        return sw;
    }

    /**
     * Counts the fensatia_*.png files in the public Pictures directory; listFiles returns null
     * when the directory is absent, counted as zero so a first screenshot still raises the count.
     */
    private int screenshots() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, n) -> n.startsWith("fensatia_") && n.endsWith(".png"));
        return files == null ? 0 : files.length;
    }

    /** The drop-down row showing this account: its name, then its delete icon. */
    private ViewGroup row(ListView list, String name) {
        // Idles first so the list has laid out its rows; only rows attached as children are
        // searched, and null means no row shows the name.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (name.equals(((TextView) row.getChildAt(0)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The result codes the SDK listener gets from now on. */
    private List<Integer> recordResults() {
        // The returned list is filled by the listener as results arrive, so callers read the codes
        // delivered after this call.
        List<Integer> results = new ArrayList<>();
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {
            @Override
            public void onResult(int code, String message) {
                results.add(code);
            }
        });
        return results;
    }

    @Test
    public void autoLoginAfterRestartCountsDownOrSwitches() throws Exception {
        register("player01", "secret01");
        restart();
        bridge().showLogin();
        // With the account saved and the process restarted, showLogin opens the auto-login dialog.
        DialogFragment auto = shown("MainActivity");
        assertEquals("player01", text(auto, R.id.fensatia_tv_auto_account));
        // The switch button's label carries the 3 s countdown that precedes auto login.
        assertEquals("切换账号(3s)", text(auto, R.id.fensatia_btn_switch));
        click(find(auto, R.id.fensatia_btn_switch));
        assertNull(shown("MainActivity"));
        assertEquals("player01", text(shown("switchLoginDialog"), R.id.fensatia_tv_switch_account));

        // Dismissing the switch dialog and calling showLogin again starts a new countdown, which
        // the wait below lets run out.
        shown("switchLoginDialog").dismiss();
        bridge().showLogin();
        long start = System.currentTimeMillis();
        awaitJsLogin("player01");
        // A jsLogin arriving within 2.5 s would mean the countdown was skipped.
        assertTrue(System.currentTimeMillis() - start > 2500);
        assertNull(shown("MainActivity"));
        assertEquals("player01,欢迎进入游戏", ShadowToast.getTextOfLatestToast());
        // Waits past the end of the first dialog's countdown, so a timer left running there would
        // have sent a second login request by now.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        // the countdown of the dialog switched away from was stopped: one auto login only
        assertEquals(1, server.requests("sdk/ulogin/f").size());
    }

    @Test
    public void autoLoginDialogOutlivesActivityRecreation() throws Exception {
        register("player04", "secret04");
        restart();
        bridge().showLogin();
        assertNotNull(shown("MainActivity"));
        // recreate destroys and rebuilds the activity with saved state; the field is refreshed
        // because the old activity object is gone.
        controller.recreate();
        activity = controller.get();
        // 4.5 s exceeds the 3 s countdown, so whatever the restored fragment does has finished
        // before the dialog is expected to be gone.
        Thread.sleep(4500);
        await(() -> lastGameUrl() != null && shown("MainActivity") == null);
        bridge().showLogin();
        awaitJsLogin("player04");
    }

    @Test
    public void logoutTellsListenerAndNextLoginOffersSavedAccounts() throws Exception {
        register("player02", "secret02");
        List<Integer> results = recordResults();
        bridge().logout();
        // Logout reports result code 8 to the listener, exactly once.
        assertEquals(List.of(8), results);
        assertNull(BzSDK.getInstance().getUser());
        restart();
        bridge().showLogin();
        // After logout and a restart, no auto login is offered; the saved account is filled into
        // the switch dialog instead.
        assertNull(shown("MainActivity"));
        assertEquals("player02", text(shown("switchLoginDialog"), R.id.fensatia_tv_switch_account));
        // A second showLogin while the switch dialog is open leaves it shown.
        bridge().showLogin();
        assertNotNull(shown("switchLoginDialog"));
    }

    @Test
    public void switchDialogListsDeletesLogsInAndOpensLoginTabs() {
        register("player03", "secret03");
        // The quick login button makes a guest account, shown in quickLoginDialog;
        // BzBaseInfo.gUser then holds that guest's name.
        click(find(logoutAndShowLogin(), R.id.fensatia_btn_switch_quick_login));
        await(() -> shown("quickLoginDialog") != null);
        String guest = BzBaseInfo.gUser.getUname();

        // shown again after the guest login: the newest saved account is filled in
        DialogFragment sw = logoutAndShowLogin();
        // The switch dialog fills in the newest saved account, here the guest.
        assertEquals(guest, text(sw, R.id.fensatia_tv_switch_account));
        click(find(sw, R.id.fensatia_iv_drop_down));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView();
        // Two saved accounts: the registered one and the guest.
        assertEquals(2, list.getAdapter().getCount());
        // Child 1 of a row is the delete icon; deleting drops the entry both from the adapter and
        // from the stored login info.
        click(row(list, guest).getChildAt(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, BzLoginUtil.getLoginInfo(activity).size());
        // Child 0, the name, selects the account, closes the popup and fills the switch dialog's
        // field.
        click(row(list, "player03").getChildAt(0));
        assertFalse(pop.isShowing());
        assertEquals("player03", text(sw, R.id.fensatia_tv_switch_account));

        click(find(sw, R.id.fensatia_btn_switch_login));
        awaitJsLogin("player03");
        assertNull(shown("switchLoginDialog"));
        assertEquals("player03,欢迎进入游戏", ShadowToast.getTextOfLatestToast());

        // The phone login button closes the switch dialog and opens loginDialog on its phone tab.
        click(find(logoutAndShowLogin(), R.id.fensatia_btn_switch_phone_login));
        DialogFragment login = shown("loginDialog");
        assertNull(shown("switchLoginDialog"));
        assertTrue(((Checkable) find(login, R.id.fensatia_rb_phone_login)).isChecked());
        assertNotNull(find(login, R.id.fensatia_et_phone_number));
        login.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        bridge().showLogin();
        // The account login button opens loginDialog on its account tab instead.
        click(find(shown("switchLoginDialog"), R.id.fensatia_btn_switch_account_login));
        login = shown("loginDialog");
        assertTrue(((Checkable) find(login, R.id.fensatia_rb_account_login)).isChecked());
        assertNotNull(find(login, R.id.fensatia_et_account));
    }

    @Test
    public void newGuestKeepsAccountScreenshotKnownGuestIsWelcomed() {
        register("player05", "secret05");
        // Baseline count, since each screenshot the guest dialogs save adds a file.
        int shots = screenshots();
        click(find(logoutAndShowLogin(), R.id.fensatia_btn_switch_quick_login));
        await(() -> shown("quickLoginDialog") != null);
        String guest = BzBaseInfo.gUser.getUname();
        String pwd = BzBaseInfo.gUser.getPwd();
        // A new guest has a non-empty password, shown to the player in the dialog below.
        assertFalse(pwd.isEmpty());
        awaitJsLogin(guest);
        DialogFragment quick = shown("quickLoginDialog");
        assertEquals(guest, text(quick, R.id.fensatia_tv_quick_account));
        assertEquals(pwd, text(quick, R.id.fensatia_tv_quick_password));
        assertTrue(screenshots() > shots);
        shots = screenshots();
        // Entering the game swaps the quick dialog for saveScreensDialog, which saves another
        // screenshot.
        click(find(quick, R.id.fensatia_btn_enter_game));
        DialogFragment save = shown("saveScreensDialog");
        assertNull(shown("quickLoginDialog"));
        assertEquals(guest, text(save, R.id.fensatia_tv_save_account));
        assertEquals(pwd, text(save, R.id.fensatia_tv_save_password));
        assertTrue(screenshots() > shots);
        // sent to the background while it counts down
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.restart().resume();
        // After returning to the foreground, the save dialog is not shown.
        assertNull(shown("saveScreensDialog"));

        // the same device again: a known guest
        click(find(logoutAndShowLogin(), R.id.fensatia_btn_switch_quick_login));
        awaitJsLogin(guest);
        awaitToast(guest + ",欢迎进入游戏");
        assertNull(shown("quickLoginDialog"));
        assertNotNull(shown("bindPhoneDialog"));
    }

    @Test
    public void bindPhoneThenCardAfterLogin() {
        register("player06", "secret06");
        // Right after registration the bind-phone dialog is shown.
        DialogFragment phone = shown("bindPhoneDialog");
        type(phone, R.id.fensatia_et_bind_phone_number, "13800000006");
        click(find(phone, R.id.fensatia_btn_bind_phone_getcode));
        // The code is read back from the server, which records the last code it sent to each
        // number.
        await(() -> server.lastCode("13800000006") != null);
        type(phone, R.id.fensatia_et_bind_phone_code, server.lastCode("13800000006"));
        click(find(phone, R.id.fensatia_btn_bind_phone));
        // A successful phone bind closes that dialog and opens the ID card dialog.
        await(() -> shown("bzBindCardDialog") != null);
        assertNull(shown("bindPhoneDialog"));
        // Backing out leaves the ID card unbound, which the next login checks.
        click(find(shown("bzBindCardDialog"), R.id.fensatia_bind_card_iv_back));

        // phone bound, ID not: the next login asks for the ID card only
        click(find(logoutAndShowLogin(), R.id.fensatia_btn_switch_login));
        awaitJsLogin("player06");
        assertNull(shown("bindPhoneDialog"));
        DialogFragment card = shown("bzBindCardDialog");
        type(card, R.id.fensatia_et_bind_card_name, "张三");
        type(card, R.id.fensatia_et_bind_card_number, "11010519491231002X");
        // A valid name and number bind the card; the dialog closes with a success toast.
        click(find(card, R.id.fensatia_btn_bind_card));
        await(() -> shown("bzBindCardDialog") == null);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        // Once the card is bound, realNameRegister shows bindCardDialog, a tag distinct from
        // bzBindCardDialog.
        BzAPI.getInstance().realNameRegister(activity);
        assertNotNull(shown("bindCardDialog"));
    }

    @Test
    public void bindDialogsToastEmptyFieldsAndRefusalsAndStayOpen() {
        register("player07", "secret07");
        DialogFragment phone = shown("bindPhoneDialog");
        type(phone, R.id.fensatia_et_bind_phone_number, "13800000007");
        // A code the server never sent is refused with a toast and the dialog stays open.
        type(phone, R.id.fensatia_et_bind_phone_code, "000000");
        click(find(phone, R.id.fensatia_btn_bind_phone));
        awaitToast("验证码错误");
        assertNotNull(shown("bindPhoneDialog"));
        click(find(phone, R.id.fensatia_bind_iv_back));
        assertNull(shown("bindPhoneDialog"));

        // Closing the phone dialog leads on to the card dialog.
        DialogFragment card = shown("bzBindCardDialog");
        // The empty name is checked first, then the empty number; both toasts are read right after
        // the click, without waiting.
        click(find(card, R.id.fensatia_btn_bind_card));
        assertEquals("身份证姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(card, R.id.fensatia_et_bind_card_name, "张三");
        click(find(card, R.id.fensatia_btn_bind_card));
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        // A too-short number passes the empty checks but is refused for its format, and the dialog
        // stays open.
        type(card, R.id.fensatia_et_bind_card_number, "1101051949");
        click(find(card, R.id.fensatia_btn_bind_card));
        awaitToast("身份证号码格式错误");
        assertNotNull(shown("bzBindCardDialog"));
    }
}
