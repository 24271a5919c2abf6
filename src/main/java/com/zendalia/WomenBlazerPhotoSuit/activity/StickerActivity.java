/*
 * Sticker picker that lists every file in the "sticker" asset folder in a three-column grid and
 * returns the tapped path to the activity that started it. A tap arrives through StickersAdapter's
 * callback, puts the path under "path" with RESULT_OK, and finishes with the exit animation. A
 * StartApp banner loads when online, and an interstitial load starts on each creation and is shown
 * as soon as it is received.
 */
package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.WomenBlazerPhotoSuit.Constants;
import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.adapter.StickersAdapter;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity implements StickersAdapter.StickerClick {


    private RecyclerView recyclerview;
    private ArrayList<String> stickers;
    private Typeface typeface;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow( ).addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        if (!Constants.isNetworkAvailable(StickerActivity.this)) {
            startAppBanner.setVisibility(View.GONE);
        } else {
            startAppBanner.setVisibility(View.VISIBLE);
            startAppBanner.loadAd();
        }

        // Unlike the banner, this interstitial load is not gated on network availability.
        loadStartAppInterstitialAd();

        // Entries become "sticker/<name>" paths; an unreadable folder yields an empty grid.
        stickers=addAssetsImages(this,"sticker");
        // The title uses the aqua.otf font from assets, the same one TextActivity uses for its
        // tabs.
        typeface = Typeface.createFromAsset(getAssets(), "aqua.otf");
        title=findViewById(R.id.title);
        title.setTypeface(typeface);
        recyclerview = findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        StickersAdapter stickersAdapter=new StickersAdapter(this,stickers);
        recyclerview.setAdapter(stickersAdapter);
    }

    /**
     * Works like StartActivity.addAssetsImages: each name is prefixed with the folder, and an
     * IOException from listing leaves the list empty.
     */
    public ArrayList<String> addAssetsImages(Context context, String folderName) {
        ArrayList<String> pathList = new ArrayList<>();
        try {
            for (String fileName : getAssets().list(folderName)) {
                pathList.add(folderName + File.separator + fileName);
                System.out.println("pathList item" + folderName + File.separator + fileName);
                Log.e("pathList item", folderName + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * Takes a View so it can serve as a click handler from the layout. It sets no result, so the
     * caller receives RESULT_CANCELED.
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    public void onStickerClick(String path) {
        // The caller reads the chosen asset path from the "path" extra of this result intent.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        intent.putExtra("path", path);
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    /**
     * Created at construction with this activity as context and shared by the load and show
     * helpers.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onBackPressed() {
        // The default back finishes with no result; only the exit animation is added.
        super.onBackPressed();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    /**
     * Shows the interstitial immediately on receipt; failures are only logged.
     */
    private void loadStartAppInterstitialAd() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {

                showStartAppInterstitialAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.d("StartAppAd", "Failed to load interstitial: " + (ad != null ? ad.getErrorMessage() : "Unknown error"));
            }
        });
    }

    private void showStartAppInterstitialAd() {
        // isReady keeps showAd from running before a load has finished.
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adDisplayed(Ad ad) {
                    Log.d("StartAppAd", "Interstitial Ad displayed");
                }

                @Override
                public void adHidden(Ad ad) {
                    Log.d("StartAppAd", "Interstitial Ad hidden");
                }

                @Override
                public void adClicked(Ad ad) {
                    Log.d("StartAppAd", "Interstitial Ad clicked");
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    Log.d("StartAppAd", "Interstitial Ad not displayed: " + (ad != null ? ad.getErrorMessage() : "Unknown error"));
                }
            });
        } else {
            Log.d("StartAppAd", "Interstitial Ad not ready");
        }
    }
}
