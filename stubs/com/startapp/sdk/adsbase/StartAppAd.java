// Stand-in for the StartApp ad SDK, which is not served: there is no ad network here.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** An interstitial that never loads: every request fails on the main thread after the call. */
public class StartAppAd {
    public enum AdMode { AUTOMATIC }

    private static final Ad NO_AD = new Ad("No ad network (stand-in SDK)");

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(NO_AD));
    }

    /**
     * This is fixed at false here; the real SDK returns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(NO_AD);
    }
}
