/*
 * Tests that drive ShengshiChannelAPI against SGameUniteSDK and check two things: the code and
 * JSON the IDispatcherCb receives, and the SDK's log lines read back from ShadowLog. JUnit builds
 * a new instance per test, so each test starts with a fresh activity, an API from
 * ShengshiExample.join and code reset to -1. Login and exit steps open dialogs, and
 * ShengshiExample.press finishes them, so a test must start the step before pressing.
 */
package prj.chameleon.shengshi;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static prj.chameleon.shengshi.ShengshiExample.press;

import android.app.Activity;

import com.sgame.unitesdk.SGameUniteSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;
import java.util.stream.Collectors;

import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class ShengshiChannelAPITest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShengshiChannelAPI api = ShengshiExample.join();
    /**
     * -1 marks "callback not called yet", so a later assertion of 0 or 22 proves that the step
     * reported a result.
     */
    private int code = -1;
    private JSONObject data;
    private int accountLogouts;
    private final IDispatcherCb cb = (code, data) -> {
        this.code = code;
        this.data = data;
    };

    /**
     * SGameUniteSDK logs each call as its name, a space and Arrays.toString of its arguments, so
     * "init" with "app-1" reads back as "init [app-1]". Messages are joined with "; ".
     */
    private static String sdk() {
        return ShadowLog.getLogsForTag("SGameUniteSDK").stream().map(item -> item.msg).collect(Collectors.joining("; "));
    }

    /**
     * The login dialog's positive button calls loginFinish with the name-based UUID of the typed
     * account. Computing the same UUID from "player1" gives the uid the test should see. The init
     * callback is a no-op so that cb only receives the login result.
     */
    private String login() {
        api.init(activity, false, (code, data) -> {});
        api.login(activity, cb, () -> accountLogouts++);
        press("player1", BUTTON_POSITIVE);
        return UUID.nameUUIDFromBytes("player1".getBytes()).toString();
    }

    private void upload(String json) throws Exception {
        api.uploadUserData(activity, new JSONObject(json));
    }

    @Test
    public void initSucceedsWithTheAppId() {
        api.init(activity, false, cb);
        assertEquals(0, code);
        assertEquals("init [app-1]", sdk());
    }

    @Test
    public void loginReportsTheAccountWithTheSdkUid() throws Exception {
        String uid = login();
        assertEquals(0, code);
        assertEquals("player1", data.getString("name"));
        assertEquals(uid, data.getString("uid"));
        assertEquals("shengshi", data.getString("channel"));
    }

    @Test
    public void sdkLogoutReachesTheListenerOutsideAGameLogout() {
        login();
        SGameUniteSDK.logout();
        assertEquals(1, accountLogouts);
        api.logout(activity, cb);
        assertEquals(22, code);
        assertEquals(1, accountLogouts);
        login();
        SGameUniteSDK.logout();
        assertEquals(2, accountLogouts);
    }

    @Test
    public void buyHandsTheSdkTheOrderAndTheLastRoleLevels() throws Exception {
        String uid = login();
        upload("{action:1,roleLevel:12,vipLevel:3}");
        upload("{action:2,roleLevel:99,vipLevel:9}");
        // Resetting code and clearing the log leaves only buy's own result and log line to
        // compare.
        code = -1;
        ShadowLog.clear();
        api.buy(activity, "order-1", "r1", "Hero", "s1", "Gems", "gem60", "", 1, 600, "", cb);
        assertEquals(0, code);
        // Per showPayment's argument order this expects price 600, rate 10, the product name, the
        // login uid, role and server, levels 12 and 3 from the action-1 upload (not 99 and 9), and
        // the order id as both orderId and extra.
        assertEquals("showPayment [600, 10, Gems, " + uid + ", r1, s1, 12, 3, order-1, order-1]", sdk());
    }

    @Test
    public void uploadUserDataHandsTheRoleOnActions1And3() throws Exception {
        upload("{action:1,roleID:r1,roleName:Hero,roleLevel:12,serverID:s1,serverName:East,role_create_time:9}");
        upload("{action:2,roleID:r1,roleLevel:13}");
        upload("{action:3,roleID:r2}");
        // Action 2 produces no setRoleData call. Action 3, with only roleID present, sends empty
        // strings for missing text and "0" for missing level and create time.
        assertEquals("setRoleData [r1, Hero, 12, s1, East, 9]; setRoleData [r2, , 0, , , 0]", sdk());
    }

    @Test
    public void exitReportsTheChoiceInItsContent() throws Exception {
        api.exit(activity, cb);
        press(null, BUTTON_POSITIVE);
        // Both choices expect code 25; content is 32 when the player exits and 33 when they
        // continue.
        assertEquals("25 32", code + " " + data.getInt("content"));
        api.exit(activity, cb);
        press(null, BUTTON_NEGATIVE);
        assertEquals("25 33", code + " " + data.getInt("content"));
    }

    @Test
    public void lifecycleHooksReachTheSdk() {
        api.onCreate(activity);
        api.onStart(activity);
        api.onRestart(activity);
        api.onResume(activity, cb);
        api.onPause(activity);
        api.onStop(activity);
        api.onDestroy(activity);
        api.onNewIntent(activity, null);
        api.onActivityResult(activity, 1, 2, null);
        // Each hook logs with no arguments, so every entry reads "[]", and the order must match
        // the call order.
        assertEquals("onCreate []; onStart []; onRestart []; onResume []; onPause []; onStop []; onDestroy []; "
                + "onNewIntent []; onActivityResult []", sdk());
    }
}
