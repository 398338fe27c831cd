// Stand-in for the Shengshi SDK's callback types.
package com.sgame.unitesdk;

public interface SDKInterface {
    interface SDKCallback {
        void loginFinish(String uid, String token, String account);

        void logout();
    }

    interface SDKExitCallback {
        void onExit(boolean isExit);
    }
}
