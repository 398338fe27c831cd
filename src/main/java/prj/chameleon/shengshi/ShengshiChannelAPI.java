/*
 * Connects the channel API to SGameUniteSDK. init registers one SDK callback that turns a finished
 * login into a login response for the dispatcher and routes an SDK logout either to a pending
 * logout request or to the account listener. login and logout only store their dispatcher
 * callbacks in fields and open the SDK flow, so their results arrive through the callback
 * registered in init. uploadUserData caches the role and VIP level that buy later hands to the
 * payment screen; exit and the lifecycle hooks forward to the SDK.
 */
package prj.chameleon.shengshi;

import android.app.Activity;
import android.content.Intent;

import com.ijunhai.sdk.common.util.Log;
import com.sgame.unitesdk.SDKInterface;
import com.sgame.unitesdk.SGameUniteSDK;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class ShengshiChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    /**
     * Set by login and read by every later loginFinish; it is never cleared, so each SDK login
     * reports to the most recently stored callback.
     */
    private IDispatcherCb loginCb;
    private IDispatcherCb logoutCb;
    /**
     * roleLevel and vipLevel stay empty strings until uploadUserData sees action 1 or 3, and buy
     * sends them as they are at that moment.
     */
    private String roleLevel = "";
    private String vipLevel = "";

    @Override
    public void init(Activity activity, boolean isDebug, final IDispatcherCb cb){
        Log.d("Shengshi init");
        SGameUniteSDK.init(activity, config.appID, config.appKey, new SDKInterface.SDKCallback() {
            @Override
            public void loginFinish(String uid,String token, String account) {
                Log.d("Shengshi onLoginFinish, account = " + account
                + ", token = " + token + "uid = " + uid);
                // A new UserInfo is built on each login; the SDK token becomes sessionID and the
                // account becomes name, and buy later reads uid from it.
                userInfo = new UserInfo();
                userInfo.uid = uid;
                userInfo.name = account;
                userInfo.sessionID = token;

                final JSONObject jsonData = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                loginCb.onFinished(0, jsonData);

                Log.d("userInfo = " + userInfo);

            }

            @Override
            public void logout() {
                Log.d("Shengshi onLogout");
                // logoutCb holds the callback of a pending logout() until the SDK reports it; any
                // other SDK logout goes to accountActionListener.
                if (logoutCb != null) {
                    logoutCb.onFinished(22, null);
                    logoutCb = null;
                } else if (accountActionListener != null)
                    accountActionListener.onAccountLogout();
            }
        });
        cb.onFinished(0, null);
    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("Shengshi login");
        loginCb = cb;
        // loginCb is stored before the login view opens so that loginFinish has a callback to
        // complete.
        super.login(activity, cb, accountActionListener);
        SGameUniteSDK.showLoginView(activity);


    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("Shengshi logout");
        // Storing logoutCb before the SDK logout makes the SDK logout callback complete this
        // request instead of notifying the account listener.
        logoutCb = cb;
        SGameUniteSDK.logout();
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {

    }

    @Override
    public void buy(Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, final IDispatcherCb cb) {

        Log.d("Shengshi buy");
        // Requires a prior login because userInfo.uid is read here; orderId fills two arguments.
        SGameUniteSDK.showPayment( activity,  realPayMoney, 10, productName,  userInfo.uid,  roleId,  serverId,  roleLevel,
                 vipLevel,  orderId,  orderId);

        // Code 0 is reported as soon as the payment screen is requested, not when payment
        // finishes.
        cb.onFinished(0, null);
    }

    @Override
    public void uploadUserData(Activity context, JSONObject jsonObject) {
        super.uploadUserData(context, jsonObject);
        // Only actions 1 and 3 are handled; any other action, or a missing one (optInt gives 0),
        // changes nothing.
        switch (jsonObject.optInt("action")){
            case 1:
            case 3:
                // Missing numeric fields become "0"; for example
                // {"action":3,"roleLevel":12,"vipLevel":2} sets roleLevel to "12" and vipLevel to
                // "2".
                roleLevel = ""+jsonObject.optInt("roleLevel");
                vipLevel = ""+jsonObject.optInt("vipLevel");
                SGameUniteSDK.setRoleData(context,jsonObject.optString("roleID"),jsonObject.optString("roleName"),
                        ""+jsonObject.optInt("roleLevel"),jsonObject.optString("serverID"), jsonObject.optString("serverName"),
                        ""+jsonObject.optLong("role_create_time"));
                break;
            default: break;
        }

    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        Log.d("Shengshi exit");

        SGameUniteSDK.onExit(activity,new SDKInterface.SDKExitCallback() {

            @Override
            public void onExit(boolean isExit) {
                // Both outcomes report code 25 and differ only in msg and content (32 to quit, 33
                // to continue); if building the JSON throws, the callback is not called.
                try {
                    JSONObject cbJSon = new JSONObject();
                    if (isExit) {

                        cbJSon.put("msg", "退出游戏");
                        cbJSon.put("content", 32);
                        cbJSon.put("extra", "");
                        cb.onFinished(25, cbJSon);
                    }else{
                        cbJSon.put("msg", "继续游戏");
                        cbJSon.put("content", 33);
                        cbJSon.put("extra", "");
                        cb.onFinished(25, cbJSon);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * This and each following lifecycle hook runs the base class handling before forwarding the
     * same call to the SDK.
     */
    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        Log.d("Shengshi onResume");
        super.onResume(activity, cb);
        SGameUniteSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("Shengshi onPause");
        super.onPause(activity);
        SGameUniteSDK.onPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        Log.d("Shengshi onCreate");
        SGameUniteSDK.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.d("Shengshi onStart");
        SGameUniteSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.d("Shengshi onRestart");
        SGameUniteSDK.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.d("Shengshi onStop");
        SGameUniteSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.d("Shengshi onDestroy");
        SGameUniteSDK.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Log.d("Shengshi onNewIntent");
        SGameUniteSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.d("Shengshi onActivityResult");
        SGameUniteSDK.onActivityResult(activity, requestCode, resultCode, data);
    }
}
