/*
 * Wraps the Jinke channel SDK behind the game SDK. initSDK keeps the Activity for later restarts
 * and registers Jinke listeners for login, payment and real-name checks, each of which translates
 * Jinke results into BzSDK result codes and callbacks. It also forwards the host Activity's
 * lifecycle events to Initialization through a BzActivityCallback. The listeners must be in place
 * before login, pay or realNameRegister are called, since those methods only start Jinke flows
 * whose outcomes arrive through the listeners. pay, submitExtraData and the login handler turn
 * game data into the argument lists or JSON strings that Jinke expects.
 */
package com.fensatia.gamesdk.jinke;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fensatia.game.sdk.BzActivityCallback;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.jkjoy.Initialization;
import com.jkjoy.LoginListener;
import com.jkjoy.PayListener;
import com.jkjoy.listener.IsVerificationResultListener;
import com.jkjoy.listener.VerificationResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class JinkeSDK {

    private static JinkeSDK instance;

    private static String appSecret;
    /**
     * Set by initSDK and read only by reload, which needs initSDK to have run first or this field
     * is null.
     */
    private Activity mActivity;

    public static JinkeSDK getInstance() {
        if (instance == null) {
            instance = new JinkeSDK();

        }
        return instance;
    }




    /**
     * JinkeUser's Activity constructor calls this; the Activity is stored first, then every Jinke
     * listener is installed.
     */
    public void initSDK(Activity activity) {
        mActivity = activity;
        getParams();
        init(activity);
    }

    private void getParams() {

    }


    private void init(Activity activity) {

        Initialization.setLoginListener(new LoginListener(){
            /**
             * 切换账号以及登录
             *
             * @param mode        登录账号标识 如（金科账号，微信账号，华为账号。。。）
             * @param accountName 用户账号
             * @param accountType 账号类型
             * @param openId      openid
             * @param accessToken 用户token
             */
          @Override
          public void onLoginSuccess(String mode, String accountName, int accountType, String openId, String accessToken){

            // The access token is not logged here, but it is still included in the JSON handed to
            // BzSDK.
            Log.i("fensatia", "mode：" + mode + " -- accountName：" + accountName + " -- accountType：" + accountType + " -- openId：" + openId);

            // The JSON login result is delivered to BzSDK before result code 4 announces the
            // success.
            String message = encodeLoginResult(mode, accountName, accountType, openId, accessToken);
            BzSDK.getInstance().onLoginResult(message);
            BzSDK.getInstance().onResult(4,"login success");
          }

            @Override
            public void onLogoutSuccess(){
                // Code 8 reports the logout, and the Jinke login page is then shown again so the
                // player can sign back in.
                BzSDK.getInstance().onResult(8,"logout success");
                Log.i("baizeonLogoutSuccess", "onLogoutSuccess ");
                Initialization.showLogin(BzSDK.getInstance().getContext());//注销显示登录页
            }




            /**
             * 登录异常
             */
            @Override
            public void onError(int code, String message) {
                Log.i("fensatia", "code:" + code + " -- message:" + message);
                // Every login error maps to code 5; the Jinke code and message reach only the log.
                BzSDK.getInstance().onResult(5,"login fail");
            }

        });//金科账号登录回调函数

        Initialization.setPayListener(new PayListener() {
            /**
             * 【充值成功】
             * 通知游戏玩家充值成功
             * @param code 状态码
             * @param message 返回消息
             */
            @Override
            public void onSuccess(int code, String message) {
                Log.d("fensatia", "code : " + code + " -- GameActivity--onPaySuccess message : " + message);
                // Code 10 is the payment-success result that the GDT and Gism listeners in this
                // program react to.
                BzSDK.getInstance().onResult(10,"pay success");

            }

            /**
             * 【充值失败】
             * 通知游戏玩家充值失败
             */
            @Override
            public void onFail(int code, String message) {
                Log.d("fensatia", "code : " + code + " -- GameActivity--onPayFail message : " + message);
                // Failures map to code 11.
                BzSDK.getInstance().onResult(11,"pay fail");
            }

            /**
             * 【充值取消】
             * 通知游戏玩家充值取消充值
             */
            @Override
            public void onCancel(int code, String message) {
                Log.d("fensatia", "code : " + code + " -- GameActivity--onPayCancel message : " + message);
                // A cancel is reported with the same code 11 and message as a failure, so
                // listeners cannot tell the two apart.
                BzSDK.getInstance().onResult(11,"pay fail");

            }

            /**
             * 【充值正在处理】
             * 充值结果暂时未知，只记录日志
             */
            @Override
            public void onProcessing(int code, String message) {
                // No result is sent to BzSDK for this state.
                Log.d("fensatia", "code : " + code + " -- GameActivity--onPayProcessing message : " + message);

            }
        });//金科充值回调函数

        Initialization.setIsVerificationResultListener(new IsVerificationResultListener() {
            @Override
            public void onSuccess(String response) {
                Log.i("fensatia IsVerificationResultListener", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean and getInt throw JSONException when a key is missing or has the
                    // wrong type; the catch only prints it, so no result reaches BzSDK.
                    boolean verified = jsonObject.getBoolean("verified");//实名制状态，实名则为true
                    boolean verification_open =jsonObject.getBoolean("verification_open");//实名制控制的开关
                    if (verified) {

                        // Age is read only for verified players; unverified players are sent to
                        // Jinke's verification screen instead, and its outcome arrives through the
                        // listener set below.
                        int age = jsonObject.getInt("age");//玩家年龄
                        BzRealNameInfo realNameInfo = new BzRealNameInfo();
                        realNameInfo.setAge(age);
                        realNameInfo.setRealName(verified);

                        //给SDK回调实名结果
                        BzSDK.getInstance().onRealNameResult(realNameInfo);
                        // Code 27 follows the real-name info both here, for players who were
                        // already verified, and in the second listener, for players who have just
                        // verified.
                        BzSDK.getInstance().onResult(27, "reg success");

                        Log.i("fensatia IsVerificationResultListener","实名认证成功");

                    }else {
                        Log.i("fensatia IsVerificationResultListener","金科认证窗口调起");
                        Initialization.startVerifyActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String msg, int code) {
                Log.d("fensatia", "code : " + code + " -- GameActivity--onIsVerificationResultFail message : " + msg);
            }
        });//金科实名认证状态监听器


        Initialization.setVerificationResultListener(new VerificationResultListener() {
            @Override
            public void onSuccess(String response) {
                Log.i("fensatia setVerificationResultListener", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing message or age key throws JSONException and skips both callbacks.
                    String message = jsonObject.getString("message");//实名后的回调消息
                    int age = jsonObject.getInt("age");//玩家年龄
                    BzRealNameInfo realNameInfo = new BzRealNameInfo();
                    realNameInfo.setAge(age);
                    // Only the exact string success marks the player as real-named; any other
                    // message still sends code 27, with realName false.
                    if ("success".equals(message)) {
                        realNameInfo.setRealName(true);
                    } else {
                        realNameInfo.setRealName(false);
                    }

                    //给SDK回调实名结果
                    BzSDK.getInstance().onRealNameResult(realNameInfo);
                    BzSDK.getInstance().onResult(27, "reg success");

                    Log.i("fensatia setVerificationResultListener","实名认证成功");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure the player is prompted to verify and the verification screen is
                // reopened, each time this callback fires.
                Toast.makeText(BzSDK.getInstance().getContext(), "请您先进行实名认证", Toast.LENGTH_SHORT).show();
                Initialization.startVerifyActivity();
            }
        });//金科实名认证控制器

        // Lifecycle calls are forwarded to Jinke, except onStart, onBackPressed, onNewIntent,
        // onConfigurationChanged, onSaveInstanceState and onWindowFocusChanged, which are left
        // empty.
        BzSDK.getInstance().setActivityCallback(new BzActivityCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
                Initialization.onActivityResume();

            }

            @Override
            public void onPause() {
                Initialization.onActivityPause();

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                // Uses BzSDK's context rather than the Activity passed to initSDK.
                Initialization.onActivityCreate(BzSDK.getInstance().getContext());

            }

            @Override
            public void onDestroy() {
                Initialization.onActivityDestroy();

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onRestart() {
                Initialization.onActivityRestart();

            }

            @Override
            public void onStop() {
                Initialization.onActivityStop();

            }

            @Override
            public void onNewIntent(Intent newIntent) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Activity results and permission answers are passed through so that Jinke's own
                // screens and requests can complete.
                Initialization.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                Initialization.onRequestPermissionsResult(requestCode, permissions, grantResults);

            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
    }


    /**
     * A null order ID would fail in the Log.i call before any purchase starts.
     */
    public void pay(BzPayParams data) {
        Log.i("Jinke OrderID：", data.getOrderID());/*用户服务器端预充值返回的订单数据，如订单号，订单金额*/
        // The price is converted to cents, so 6.0 becomes 600.
        int amount = Math.round(data.getPrice()*100);
        Log.i("Jinke amount：", amount+"");
        // getServerId and getVip must be numeric strings, or Integer.parseInt throws
        // NumberFormatException.
        Initialization.launchPurchase( data.getProductId(), data.getOrderID(), "", amount, "CNY", Integer.parseInt(data.getServerId()), data.getRoleId(), data.getRoleName(), 0, data.getRoleLevel(), Integer.parseInt(data.getVip()), data.getProductName());//充值需要后台预订单，调用此接口
    }

    public void login() {
        // Opens Jinke's login page; the outcome arrives through the login listener set in init.
        Initialization.showLogin(BzSDK.getInstance().getContext());//账号登录
    }
    /**
     * Builds the JSON passed to BzSDK.onLoginResult and adds event_time_client as whole seconds,
     * using integer division, so 12345678 ms becomes 12345.
     */
    private String encodeLoginResult(String mode, String accountName, int accountType, String openId, String accessToken){
      JSONObject ext = new JSONObject();
      try {
        ext.put("mode", mode);
        ext.put("accountName", accountName);
        ext.put("accountType", accountType);
        ext.put("openId", openId);
        ext.put("accessToken", accessToken);
        ext.put("event_time_client", System.currentTimeMillis()/1000);
        Log.i("fensatia event_time_client", System.currentTimeMillis()/1000+"");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return ext.toString();
    }

    public void logout() {
        // The logout result arrives through onLogoutSuccess, which also reopens the login page.
        Initialization.logout();//注销
    }

    // 关于实名认证的SDK调取说明： 如果打开了SDK内置的实名认证模块，用户进入游戏后，
    // 游戏需要调用如下代码，来判断当前玩家是否已经完成了实名认证。
    // 该方法会根据检测结果在回调中告诉游戏玩家：是否已实名、玩家的年龄等信息。

    public void realNameRegister() {
        // The answer arrives through the IsVerificationResultListener set in init.
        Initialization.isRealNameVerification();//判断实名验证状态
    }


    public void submitExtraData(BzUserExtraData extraData) {



        // The same role JSON is built for every data type, including types that send no event.
        String message = submitExtraDataJson(extraData.getRoleID(), extraData.getRoleName(), extraData.getRoleLevel(), extraData.getServerID(), extraData.getServerName());
        // getDataType must not be null, because equals is called on it directly; types other than
        // lvup, login and create send nothing.
        if (extraData.getDataType().equals("lvup")) {

            Initialization.customizeEvent("lvup", message);//提交升级
        } else if (extraData.getDataType().equals("login")) {

            Initialization.customizeEvent("login", message);
        } else if (extraData.getDataType().equals("create")) {
            // Creating a role also raises code 39 before the Jinke event, and the GDT and Gism
            // listeners report that code as a registration.
            BzSDK.getInstance().onResult(39,"register success");

            Initialization.customizeEvent("create", message);

        }
    }



    /**
     * 游戏服务器登陆传入角色信息
     *
     * @param roleID      角色ID
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     * @param serverID    入参为int 型，不能传String类型的value ,服务器ID
     * @param serverName  服务器名称
     */

    private String submitExtraDataJson(String roleID, String roleName, String roleLevel, int serverID, String serverName) {
        // serverID is stored as an int, matching its parameter type, while roleLevel stays a
        // string.
        JSONObject ext = new JSONObject();
        try {
            ext.put("roleID", roleID);
            ext.put("roleName", roleName);
            ext.put("roleLevel", roleLevel);
            ext.put("serverID", serverID);
            ext.put("serverName", serverName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext.toString();
    }



    /**
     * 通过闹钟在一秒后重新启动应用，并结束当前进程
     */
    public void reload(){

        Log.i("baizereload", "11111111111111111");
        Log.i("baizereload", mActivity.getApplication().getPackageName());


        // The launch intent of this app's own package is wrapped in a PendingIntent and scheduled
        // one second ahead on the wall clock.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getApplication().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(mActivity, 0, intent, 0);
        AlarmManager mgr = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm does not wake the device, so a sleeping device restarts the app only once
        // it wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        // The process exits only after the alarm is set; reversing the two steps would end the
        // process before the restart is scheduled.
        System.exit(0);

    }


}
