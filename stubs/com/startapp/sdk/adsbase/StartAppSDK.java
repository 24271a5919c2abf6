// Stand-in for the StartApp ad SDK, which is not served: there is no ad network here.
package com.startapp.sdk.adsbase;

import android.content.Context;

/** Holds the start-up settings; init() only runs the callback, as there is nothing to connect to. */
public class StartAppSDK {
    private Runnable callback;

    public static StartAppSDK initParams(Context context, String appId) {
        return new StartAppSDK();
    }

    public StartAppSDK setReturnAdsEnabled(boolean enabled) {
        return this;
    }

    public StartAppSDK setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    public void init() {
        if (callback != null) {
            callback.run();
        }
    }
}
