/*
 * Shared helpers and a demo run for the Shengshi channel. join gives the configured API that the
 * tests expect, and press completes whichever SDK dialog was shown last. run walks the whole flow
 * once with printing callbacks and makes no assertions; it echoes log lines to standard output for
 * reading by hand.
 */
package prj.chameleon.shengshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class ShengshiExample {

    /**
     * The tests rely on these values: "shengshi" comes back as the login channel and "app-1"
     * appears in the init log.
     */
    static ShengshiChannelAPI join() {
        ShengshiChannelAPI api = new ShengshiChannelAPI();
        api.initCfg("shengshi", "app-1", "key-1");
        return api;
    }

    /** Types the account, if any, into the SDK's dialog and presses a button. */
    static void press(String account, int button) {
        // Picks the most recently shown dialog, so it must be called right after the step that
        // opened it. The EditText cast holds only for the login dialog, which is why exit presses
        // pass null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (account != null)
            ((EditText) Shadows.shadowOf(dialog).getView()).setText(account);
        dialog.getButton(button).performClick();
        // Runs work queued on the main looper, so the button's listener has finished before the
        // caller checks results.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Prints the step name, code and JSON for each result, so the output of run shows every step's
     * outcome in order.
     */
    private static IDispatcherCb print(String job) {
        return (code, data) -> System.out.println(job + " " + code + " " + data);
    }

    @Test
    public void run() throws Exception {
        // Sends log output, including SGameUniteSDK's call log, to standard output so it appears
        // next to the printed callback results.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShengshiChannelAPI api = join();
        api.onCreate(activity);
        api.onStart(activity);
        api.onResume(activity, print("onResume"));
        api.init(activity, false, print("init"));
        api.login(activity, print("login"), () -> System.out.println("account logout"));
        press("player1", DialogInterface.BUTTON_POSITIVE);
        // org.json accepts these unquoted keys and values; action 1 sends the role data and levels
        // that the buy then uses.
        api.uploadUserData(activity, new JSONObject("{action:1,roleID:r1,roleName:Hero,roleLevel:12,vipLevel:3,"
                + "serverID:s1,serverName:East,role_create_time:1700000000}"));
        api.buy(activity, "order-1", "r1", "Hero", "s1", "Gems", "gem60", "", 1, 600, "", print("buy"));
        api.logout(activity, print("logout"));
        api.exit(activity, print("exit"));
        press(null, DialogInterface.BUTTON_POSITIVE);
    }
}
