// Stand-in for the Shengshi sign-in and billing SDK: no account server, no payment; it logs each call.
package com.sgame.unitesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import java.util.Arrays;
import java.util.UUID;

/**
 * Imitates the SDK's static entry points: init stores the single callback that showLoginView and
 * logout later invoke, so init must run first. The login dialog reports a uid derived from the
 * typed name, so the same name always gives the same uid, with a fresh random token. Payment, role
 * data and lifecycle calls only log their arguments.
 */
public class SGameUniteSDK {
    private static SDKInterface.SDKCallback callback;

    private static void log(String call, Object... args) {
        Log.d("SGameUniteSDK", call + " " + Arrays.toString(args));
    }

    public static void init(Activity activity, String appID, String appKey, SDKInterface.SDKCallback cb) {
        callback = cb;
        log("init", appID);
    }

    public static void showLoginView(Activity activity) {
        EditText account = new EditText(activity);
        new AlertDialog.Builder(activity).setView(account)
                .setPositiveButton("Login", (dialog, which) -> {
                    String name = account.getText().toString();
                    callback.loginFinish(UUID.nameUUIDFromBytes(name.getBytes()).toString(),
                            UUID.randomUUID().toString(), name);
                }).show();
    }

    public static void logout() {
        callback.logout();
    }

    public static void showPayment(Activity activity, int price, int rate, String productName, String uid, String roleId,
                                   String serverId, String roleLevel, String vipLevel, String orderId, String extra) {
        log("showPayment", price, rate, productName, uid, roleId, serverId, roleLevel, vipLevel, orderId, extra);
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String serverId,
                                   String serverName, String createTime) {
        log("setRoleData", roleId, roleName, roleLevel, serverId, serverName, createTime);
    }

    public static void onExit(Activity activity, SDKInterface.SDKExitCallback cb) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> cb.onExit(true))
                .setNegativeButton("Continue", (dialog, which) -> cb.onExit(false)).show();
    }

    public static void onResume(Activity activity) { log("onResume"); }
    public static void onPause(Activity activity) { log("onPause"); }
    public static void onCreate(Activity activity) { log("onCreate"); }
    public static void onStart(Activity activity) { log("onStart"); }
    public static void onRestart(Activity activity) { log("onRestart"); }
    public static void onStop(Activity activity) { log("onStop"); }
    public static void onDestroy(Activity activity) { log("onDestroy"); }
    public static void onNewIntent(Activity activity, Intent intent) { log("onNewIntent"); }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult"); }
}
