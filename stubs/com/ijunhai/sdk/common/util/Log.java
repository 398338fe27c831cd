// Stand-in for the channel SDK's log helper: writes to android.util.Log.
package com.ijunhai.sdk.common.util;

public class Log {
    public static void d(String msg) {
        android.util.Log.d("ChannelAPI", msg);
    }
}
