// Stand-in for the StartApp ad SDK, which is not served: there is no ad network here.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that stays empty, and so takes no room: loadAd() has no network to ask. */
public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the real banner, which requests an ad.
     */
    public void loadAd() {
    }
}
