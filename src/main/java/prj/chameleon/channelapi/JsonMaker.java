/*
 * Builds the login-result JSON from uid, name, session, channel, guest flag and extra; Map.of
 * throws NullPointerException if any argument is null.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

import java.util.Map;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String session, String channel, boolean guest, String extra) {
        return new JSONObject(Map.of("uid", uid, "name", name, "session", session, "channel", channel, "guest", guest, "extra", extra));
    }
}
