package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zendalia.WomenBlazerPhotoSuit.Constants;
import com.zendalia.WomenBlazerPhotoSuit.R;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Entry screen: starts the ad SDK, records the screen size, then moves on to StartActivity once
 * the interstitial finishes or fails.
 */
public class SplashActivity extends AppCompatActivity {
    private StartAppAd startAppAd; // StartApp Interstitial Ad instance
    private static final String TAG = "SplashActivity";

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Initialize StartApp SDK
        StartAppSDK.initParams(this, getString(R.string.startapp_app_id))
                .setReturnAdsEnabled(false) // Disable return ads
                .setCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Callback when SDK is initialized
                        Log.d(TAG, "StartApp SDK initialized and ready to request ads.");

                    }
                })
                .init();

        startAppAd = new StartAppAd(this); // Initialize StartApp Ad instance

        loadStartAppInterstitialAd();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Other screens read the screen size from Constants, so it is stored here before the app
        // moves on.
        Constants.width = displayMetrics.widthPixels;
        Constants.height = displayMetrics.heightPixels;
    }

    // Load StartApp Interstitial Ad
    private void loadStartAppInterstitialAd() {
        // onCreate has already created the instance; this guard only matters if the method is
        // called from elsewhere.
        if (startAppAd == null) {
            startAppAd = new StartAppAd(this); // Initialize Ad instance
        }
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() { // Load the ad
            @Override
            public void onReceiveAd(Ad ad) {
                // Ad successfully loaded, show it immediately
                showStartAppInterstitialAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Ad failed to load, navigate directly to StartActivity
                Log.d("StartAppAd", "Failed to load: " + (ad != null ? ad.getErrorMessage() : "Unknown error"));
                // Each path that ends the ad calls navigateToStartActivity, so the splash never
                // waits on an ad that failed.
                navigateToStartActivity();
            }
        });
    }

    // Display StartApp Interstitial Ad
    private void showStartAppInterstitialAd() {
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adDisplayed(Ad ad) {
                    // Interstitial ad displayed
                    Log.d("StartAppAd", "Ad displayed");
                }

                @Override
                public void adHidden(Ad ad) {
                    // Ad hidden, navigate to the next activity
                    Log.d("StartAppAd", "Ad hidden");
                    // Moves on only after the ad is dismissed, so the next screen does not open
                    // behind it.
                    navigateToStartActivity();
                }

                @Override
                public void adClicked(Ad ad) {
                    // Interstitial ad clicked
                    Log.d("StartAppAd", "Ad clicked");
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // Ad not displayed, navigate directly to StartActivity
                    Log.d("StartAppAd", "Ad not displayed: " + (ad != null ? ad.getErrorMessage() : "Unknown error"));
                    navigateToStartActivity();
                }
            });
        } else {
            // If ad is not ready, navigate directly to the next activity
            Log.d("StartAppAd", "Ad not ready, navigating directly");
            navigateToStartActivity();
        }
    }

    // Navigate to StartActivity
    private void navigateToStartActivity() {
        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.go2, R.anim.go1);
        // finish removes the splash from the back stack, so pressing Back in StartActivity does
        // not return here.
        finish();
    }
}
