/*
 * Hosts the H5 game in a full-screen X5 WebView and connects it to the Bz SDK. Start-up checks the
 * phone-state and storage permissions, initializes the SDK once they are held, and loads the
 * SDK-supplied game URL when init reports success. Page script calls the JSHook methods to log in,
 * pay, report role data and log out. SDK results go back to the page by running bzSdk.jsLogin and
 * bzSdk.jsPay in it. Lifecycle, permission, intent and configuration callbacks are all forwarded
 * to BzAPI, and the back key goes through the SDK exit flow.
 */
package com.fensatia.game.h5sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.fensatia.game.h5sdk.R;
import com.fensatia.game.h5sdk.Utils.FensatiaUtils;
import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.BzAPI;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzInitAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.PermissionsUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private WebView mWebView;
    /**
     * Kept because the permission callback runs after onCreate has returned and still needs the
     * original bundle to pass to initSDK.
     */
    private Bundle mSavedInstanceState;
    /**
     * Checked as a set: if any one of these is missing, all of them are requested and SDK init
     * waits for the grant.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes before
        // the setContentView call in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // When permissions are missing, initSDK runs only from passPermissons; if they are
        // refused, the SDK is never initialized and no game URL is loaded.
        if(PermissionsUtils.getInstance().lacksPermissions(this,permissions)) {
            Log.e("fensatia","fensatia sdk 进行权限申请");
            PermissionsUtils.getInstance().requestPermission(this, permissions, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    Log.d("fensatia","fensatia sdk passPermissons success");
                    initSDK(mSavedInstanceState);
                }

                @Override
                public void forbitPermissons() {
                    Log.d("fensatia","fensatia sdk forbitPermissons fail");
                }
            });

        }else{
            Log.e("fensatia","fensatia sdk 权限已全部申请");
            initSDK(savedInstanceState);
        }
        // mWebView is assigned only here, after initSDK has been started; the init, login and pay
        // callbacks all load URLs into it.
        initView();
    }

    /**
     * Clears the WebView cache, including disk files, and removes every stored cookie; it is
     * called from onDestroy.
     */
    private void clearCookies() {
        mWebView.clearCache(true);
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    private void initSDK(Bundle savedInstanceState) {
        BzAPI.getInstance().initSDK(this, savedInstanceState, new BzInitListener() {
            @Override
            public void onInitResult(int code) {
                Log.d("fensatia","init success");
                // 1: 初始化成功
                if (code == 1) {
                    // Nothing is loaded if the SDK supplies a null or empty H5 URL, because
                    // TextUtils.isEmpty treats null as empty.
                    if(!TextUtils.isEmpty(BzBaseInfo.gData.getH5_url())){
                        mWebView.loadUrl(BzBaseInfo.gData.getH5_url());
                        Log.d("jxp_h5url",BzBaseInfo.gData.getH5_url());
                    }
                }
            }

            @Override
            public void onLoginResult(int code, BzToken bzToken) {
                // 4: 登录成功
                if (code == 4) {
                    uploadLogin(bzToken);
                }
            }

            // Every pay result code, success or not, is passed on to the page, which decides what
            // each code means.
            @Override
            public void onPayResult(int code) {
                uploadPay(code);
            }

            @Override
            public void onLogoutResult(int code) {
                // 8: 登出成功
                if (code == 8) {
                    Log.d("fensatia","logout fensatia sdk ");
                }
            }
            @Override
            public void onRealNameResult(BzRealNameInfo realName) {
            }
            // Shows the exit prompt. The positive button only dismisses it, and because the dialog
            // is cancelable, the back key also dismisses it and keeps the game running.
            @Override
            public void onExitSDK(int code) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("退出游戏"); //设置标题
                builder.setMessage("是否退出游戏"); //设置内容
                builder.setCancelable(true);
                builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish closes the activity, and System.exit(0) then ends the whole
                        // process.
                        finish();
                        System.exit(0);
                    }
                });
                builder.show(); //显示
            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_main);
        mWebView =  findViewById(R.id.fensatia_wv_game);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true); //启用js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存
        mWebView.getSettings().setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(true);

        //调整为自适应手机屏幕的大小
        mWebView.getSettings().setUseWideViewPort(true);
        // Text zoom is pinned at 100 percent so that the system font-size setting does not rescale
        // the game's text.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Exposes JSHook to page script under the name bz_android, so the game calls, for example,
        // bz_android.showLogin().
        mWebView.addJavascriptInterface(new JSHook(),"bz_android");
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Sends a typed crash log through BzInitAPI. Both callbacks are empty, so the outcome is
     * neither retried nor reported.
     */
    private void log(String type,String content){
        BzInitAPI.crashLog(this, type, content, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * JSONObject.quote turns the JSON text into a quoted, escaped JavaScript string literal, so
     * bzSdk.jsLogin receives a string to parse rather than an object; for example, {"uid":7}
     * becomes "{\"uid\":7}".
     */
    private void uploadLogin(BzToken bzToken) {
        String json = FensatiaUtils.getThirdLoginParam(bzToken.getUid(),bzToken.getUname(),bzToken.getAccess_token());
        Log.d("fensatia", "login json ready");
        mWebView.loadUrl("javascript:bzSdk.jsLogin(" + JSONObject.quote(json) + ")");
    }
    /**
     * The code is wrapped in single quotes so the page receives it as text: code 2 runs
     * javascript:bzSdk.jsPay('2').
     */
    private void uploadPay(int code) {
        Log.d("fensatia", "code: " + code);
        mWebView.loadUrl("javascript:bzSdk.jsPay('" + code+"')");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BzAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Methods marked with JavascriptInterface are the ones the page calls through bz_android. Each
     * one parses the page's JSON or arguments and hands the result to BzAPI.
     */
    public class JSHook {
        @JavascriptInterface
        public void showLogin(){
            Log.d("fensatia", "Login fensatia sdk ");
            BzAPI.getInstance().login(MainActivity.this);
        }
        @JavascriptInterface
        public void doGenOrder(String json) {
            Log.d("fensatia", "order json: " + json);
            BzPayParams params = new BzPayParams();
            try {
                JSONObject jo = new JSONObject(json);
                params.setPrice(Float.parseFloat(jo.getString("pay_money"))); //支付金额
                params.setRoleId(jo.getString("role_id"));
                params.setRoleName(jo.getString("role_name"));
                params.setRoleLevel(jo.getInt("level")); //角色等级
                params.setServerId(jo.getString("cp_server_id")); //所在区服
                params.setServerName(jo.getString("cp_server_name")); //区服名称
                params.setProductId(jo.getString("product_id")); //游戏商品id
                params.setProductName(jo.getString("product_name")); //商品名称
                params.setProductDesc(jo.getString("product_desc")); //商品描述
                params.setOrderID(jo.getString("cp_order_id")); //cp订单号
                params.setVip(jo.getString("vip_lv")); //vip等级
                params.setExtension(jo.getString("ext")); //cp透传参数
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            Log.d("fensatia", "params: " + params.toString());
            BzAPI.getInstance().pay(MainActivity.this, params);
        }
        @JavascriptInterface
        public void doReportLog(String json) {
            Log.d("fensatia", "extraData json: " + json);
            BzUserExtraData extraData = new BzUserExtraData();
            try {
                JSONObject jo = new JSONObject(json);
                extraData.setDataType(jo.getString("rtype")); // 数据类型
                extraData.setServerID(Integer.parseInt(jo.getString("cp_server_id"))); // 区服id
                extraData.setServerName(jo.getString("cp_server_name")); // 区服名称
                extraData.setRoleID(jo.getString("role_id")); // 用户游戏中的角色id
                extraData.setRoleName(jo.getString("role_name")); // 用户游戏中的角色名称
                extraData.setRoleLevel(jo.getString("level")); // 用户游戏中的角色等级
                extraData.setMoneyNum(jo.getInt("gold")); // 游戏币数量
                extraData.setRoleCreateTime(jo.getString("create_ts")); // 角色创建时间
                extraData.setVip(jo.getString("vip_lv")); // 游戏内Vip等级
                extraData.setRoleGender(jo.getInt("gender")); // 角色性别
                extraData.setPower(jo.getString("power")); // 角色战斗力
                extraData.setPartyID(jo.getString("part_id")); // 工会id
                extraData.setPartyName(jo.getString("part_name")); // 工会名称（帮派名称）
                extraData.setPartyMasterID(jo.getString("part_leader_id")); // 会长id（帮主id）
                extraData.setPartyMasterName(jo.getString("part_leader_name")); // 会长名称（帮主名称）
                extraData.setProfessionID(jo.getString("profession_id")); // 职业id
                extraData.setProfessionName(jo.getString("profession_name")); // 职业名称
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            BzAPI.getInstance().submitExtendData(extraData);
        }
        @JavascriptInterface
        public void logout(){
            Log.d("fensatia", "logout fensatia sdk ");
            BzAPI.getInstance().logout(MainActivity.this);
        }

        /**
         * Only logs the message; nothing is shown to the user.
         */
        @JavascriptInterface
        public void javaAlert(String message) {
            Log.d("fensatia", "javaAlert json: " + message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BzAPI.getInstance().onRequestPermissionResult(this,requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BzAPI.getInstance().onConfigurationChanged(newConfig);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BzAPI.getInstance().onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BzAPI.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BzAPI.getInstance().exit(this);
        }
        return false;
    }

    @Override
    protected void onStart() {
        // Each lifecycle callback runs super first and then forwards the same event to BzAPI, so
        // BzAPI sees the same start, pause, resume, stop and destroy sequence as the activity.
        super.onStart();
        BzAPI.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BzAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BzAPI.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BzAPI.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BzAPI.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BzAPI.getInstance().onDestroy(this);
        // Cookies and cache are cleared only after the SDK's own teardown has run.
        clearCookies();
    }

    @Override
    public void onBackPressed() {
        BzAPI.getInstance().exit(this);
        BzAPI.getInstance().onBackPressed();
    }
}
