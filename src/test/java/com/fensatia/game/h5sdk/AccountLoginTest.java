/*
 * Robolectric tests that drive the real login dialogs through the JavaScript bridge the game page
 * calls. They type into fields found by resource name and click, then check toasts, button states,
 * dialogs found by tag, the SDK user and the jsLogin URL sent to the game. The base class provides
 * the activity, a server that records the codes it sends, and await, which polls until a condition
 * holds. Clicks and replies post work to the main looper, which the test runs by hand with idle,
 * and idleFor moves countdowns forward without real waiting.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.dialog.BzLoadingDialog;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.view.BzAccountLoginView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AccountLoginTest extends GameTestBase {
    private static final String PHONE = "13800138000";
    private static final String JS_LOGIN = "javascript:bzSdk.jsLogin(";
    /**
     * Every onResult code the SDK reports, in order; the register test looks for 39 here.
     */
    private final List<Integer> results = new ArrayList<>();
    private MainActivity.JSHook bridge;

    private void start() {
        launchAndInit();
        // Set after launchAndInit, so only results from the test's own steps are recorded.
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code);
            }
        });
        // The object exposed to the page as bz_android; calling its showLogin and logout acts like
        // the page's own calls.
        bridge = (MainActivity.JSHook) shadowOf(gameView()).getJavascriptInterface("bz_android");
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(DialogFragment dialog, String id) {
        // Searches only this dialog fragment's view tree, so views in other open dialogs are not
        // found.
        return (T) dialog.getView().findViewById(BzUtils.addRInfo("id", id));
    }

    private void click(DialogFragment dialog, String id) {
        view(dialog, id).performClick();
        // Runs the work the click posted, such as dialog transactions and toasts, before the test
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does not idle, because setText takes effect at once and the next click idles anyway.
     */
    private void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    private void awaitToast(String text) {
        // ShadowToast keeps only the latest toast text, so a later toast hides an earlier one;
        // await polls because replies arrive asynchronously.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The game page gets jsLogin with the uid, name and token of the token check for this account. */
    private void assertGameLoggedIn(String uname) throws Exception {
        // Waits until the token check has replaced the user with this account and the latest URL
        // is a jsLogin that carries its token, since a check made right after a click may still
        // see the previous user.
        await(() -> {
            BzToken user = BzSDK.getInstance().getUser();
            return user != null && uname.equals(user.getUname()) && lastGameUrl().startsWith(JS_LOGIN)
                    && lastGameUrl().contains(user.getAccess_token());
        });
        BzToken user = BzSDK.getInstance().getUser();
        String url = lastGameUrl();
        // Strips the prefix and the closing parenthesis; what remains is a JSON string literal,
        // which JSONTokener unquotes before the object is parsed.
        String arg = url.substring(JS_LOGIN.length(), url.length() - 1);
        JSONObject json = new JSONObject((String) new JSONTokener(arg).nextValue());
        assertEquals(user.getUid(), json.getInt("uid"));
        assertEquals(uname, json.getString("uname"));
        assertEquals(user.getAccess_token(), json.getString("token"));
        // token and access_token must both equal the verified access token.
        assertEquals(user.getAccess_token(), json.getString("access_token"));
    }

    private void phoneLogin(DialogFragment login, String phone) throws Exception {
        type(login, "fensatia_et_phone_number", phone);
        click(login, "fensatia_btn_phone_getcode");
        // The code is read from the server's record, so no SMS is needed.
        await(() -> server.lastCode(phone) != null);
        type(login, "fensatia_et_phone_code", server.lastCode(phone));
        click(login, "fensatia_btn_phone_login");
        assertGameLoggedIn(phone);
    }

    private void register(DialogFragment login, String account, String password) {
        type(login, "fensatia_et_register_account", account);
        type(login, "fensatia_et_register_password", password);
        click(login, "fensatia_btn_register");
    }

    /** After a login: the game logs out and asks again; the switch dialog's account button opens the tab. */
    private DialogFragment accountTab() {
        // Logging out first makes the next showLogin open the switch dialog for the saved account
        // instead of the first-login dialog.
        bridge.logout();
        bridge.showLogin();
        click(dialog(activity, "switchLoginDialog"), "fensatia_btn_switch_account_login");
        return dialog(activity, "loginDialog");
    }

    @Test
    public void firstLoginByPhoneCode() throws Exception {
        start();
        bridge.showLogin();
        DialogFragment login = dialog(activity, "loginDialog");
        // The phone tab starts selected, and before any account is saved the account tab is
        // labelled for registration.
        assertTrue(((RadioButton) view(login, "fensatia_rb_phone_login")).isChecked());
        assertEquals("帐号注册", ((RadioButton) view(login, "fensatia_rb_account_login")).getText().toString());
        Button getCode = view(login, "fensatia_btn_phone_getcode");
        click(login, "fensatia_btn_phone_getcode");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, "fensatia_et_phone_number", PHONE);
        click(login, "fensatia_btn_phone_getcode");
        // The button is disabled only after the server accepts the request, so the test waits for
        // it.
        await(() -> !getCode.isEnabled());
        assertEquals("60s后重发", getCode.getText().toString());
        // idleFor moves the looper's clock forward: 10 s into a 60 s countdown with 1 s ticks, the
        // label reads 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50s后重发", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // 51 more seconds go past the 60 s end, so onFinish has enabled the button again and
        // restored its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        String code = server.lastCode(PHONE);
        // Choosing between two fixed values guarantees a code that differs from the real one.
        type(login, "fensatia_et_phone_code", code.equals("000000") ? "111111" : "000000");
        click(login, "fensatia_btn_phone_login");
        awaitToast("验证码错误");
        // A refused code leaves the dialog open for another try.
        assertNotNull(dialog(activity, "loginDialog"));
        type(login, "fensatia_et_phone_code", code);
        click(login, "fensatia_btn_phone_login");
        assertGameLoggedIn(PHONE);
        assertNull(dialog(activity, "loginDialog"));
    }

    @Test
    public void firstLoginRegistersAccount() throws Exception {
        start();
        bridge.showLogin();
        DialogFragment login = dialog(activity, "loginDialog");
        click(login, "fensatia_rb_account_login");
        // An empty account on the register form is toasted before any request is sent.
        click(login, "fensatia_btn_register");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        click(login, "fensatia_tv_agreement");
        DialogFragment agreement = dialog(activity, "agreementDialog");
        assertTrue(agreement.getDialog().isShowing());
        click(agreement, "fensatia_agreement_iv_back");
        assertNull(dialog(activity, "agreementDialog"));

        register(login, "player01", "short");
        // The client checks nothing beyond empty fields, so this toast is the server's refusal
        // msg.
        awaitToast("密码至少6位");
        register(login, "player01", "secret01");
        assertGameLoggedIn("player01");
        // Only registration reports 39, and the listener set in start collects it.
        assertTrue(results.contains(39));
    }

    @Test
    public void accountTabLogsInWithPassword() throws Exception {
        start();
        bridge.showLogin();
        DialogFragment first = dialog(activity, "loginDialog");
        click(first, "fensatia_rb_account_login");
        register(first, "player02", "secret02");
        assertGameLoggedIn("player02");

        // After a login, the account tab opened from the switch dialog shows the login form
        // instead of registration and holds exactly one form.
        DialogFragment login = accountTab();
        assertTrue(((RadioButton) view(login, "fensatia_rb_account_login")).isChecked());
        assertEquals(1, ((LinearLayout) view(login, "fensatia_ll_login_control")).getChildCount());
        type(login, "fensatia_et_account", "player02");
        click(login, "fensatia_btn_account_login");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "fensatia_et_password", "wrong-pwd");
        click(login, "fensatia_btn_account_login");
        // The server refuses the wrong password, and the dialog stays open.
        awaitToast("账号或密码错误");
        type(login, "fensatia_et_password", "secret02");
        click(login, "fensatia_btn_account_login");
        assertGameLoggedIn("player02");
        assertNull(dialog(activity, "loginDialog"));
    }

    @Test
    public void helpResetsPasswordAndShowsQQ() throws Exception {
        start();
        bridge.showLogin();
        // Phone login saves the server's name, which here is the number itself, so the later
        // account login uses the number.
        phoneLogin(dialog(activity, "loginDialog"), PHONE);

        DialogFragment login = accountTab();
        click(login, "fensatia_iv_help");
        DialogFragment help = dialog(activity, "helpDialog");
        // Both contact buttons show an alert whose text ends with the same contact line.
        for (String id : new String[]{"fensatia_iv_service", "fensatia_iv_make_phone"}) {
            click(help, id);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("QQ：800012345"));
        }
        click(help, "fensatia_iv_modify");
        DialogFragment modify = dialog(activity, "modifyDialog");
        // Like the login forms, the modify form checks number, code and new password in that order
        // and toasts at the first empty one.
        click(modify, "fensatia_btn_modify_phone_getcode");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(modify, "fensatia_et_modify_phone_number", PHONE);
        click(modify, "fensatia_btn_modify_login");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        Button getCode = view(modify, "fensatia_btn_modify_phone_getcode");
        // Clicked without idling and then awaited, because the countdown starts only after the
        // server's reply.
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        type(modify, "fensatia_et_modify_phone_code", server.lastCode(PHONE));
        click(modify, "fensatia_btn_modify_login");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(modify, "fensatia_et_modify_pwd", "newpass1");
        click(modify, "fensatia_btn_modify_login");
        awaitToast("密码修改成功");
        assertNull(dialog(activity, "modifyDialog"));
        // Going back from the help dialog returns to the account tab, whose fields are still
        // reached through login.
        click(help, "fensatia_iv_back");

        // The phone account now logs in from the account tab with the new password.
        type(login, "fensatia_et_account", PHONE);
        type(login, "fensatia_et_password", "newpass1");
        click(login, "fensatia_btn_account_login");
        assertGameLoggedIn(PHONE);
    }

    @Test
    public void loginDialogRefusalReopenAndTabs() throws Exception {
        start();
        bridge.showLogin();
        DialogFragment login = dialog(activity, "loginDialog");
        // With ten digits the server refuses the request, so the countdown never starts and the
        // button stays enabled.
        type(login, "fensatia_et_phone_number", "1380013800");
        click(login, "fensatia_btn_phone_getcode");
        awaitToast("请输入11位手机号");
        assertTrue(view(login, "fensatia_btn_phone_getcode").isEnabled());
        // closed by the user, the first-login dialog comes back on the game's next showLogin
        login.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        bridge.showLogin();
        login = dialog(activity, "loginDialog");
        assertTrue(login.getDialog().isShowing());
        phoneLogin(login, PHONE);
        // the phone tab opened from the switch dialog swaps to the account login form, one form
        bridge.logout();
        bridge.showLogin();
        click(dialog(activity, "switchLoginDialog"), "fensatia_btn_switch_phone_login");
        login = dialog(activity, "loginDialog");
        // Opened from the switch dialog, the account tab is labelled for login instead of
        // registration.
        assertEquals("帐号登录", ((RadioButton) view(login, "fensatia_rb_account_login")).getText().toString());
        click(login, "fensatia_rb_account_login");
        LinearLayout forms = view(login, "fensatia_ll_login_control");
        // Switching tabs replaces the form instead of adding one, leaving a single
        // BzAccountLoginView.
        assertEquals(1, forms.getChildCount());
        assertTrue(forms.getChildAt(0) instanceof BzAccountLoginView);
    }

    @Test
    public void loadingDialogShowsMessageAndCancels() {
        launch(true);
        Dialog loading = BzLoadingDialog.showDialogForLoading(activity, "登录中...", true);
        assertTrue(loading.isShowing());
        TextView msg = loading.findViewById(BzUtils.addRInfo("id", "fensatia_tv_loadview_msg"));
        assertEquals("登录中...", msg.getText().toString());
        // Takes no argument and closes the dialog that showDialogForLoading returned above.
        BzLoadingDialog.cancelDialogForLoading();
        assertFalse(loading.isShowing());
    }
}
