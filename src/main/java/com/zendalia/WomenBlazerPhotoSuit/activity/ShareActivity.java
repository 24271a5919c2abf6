/*
 * Shows an image given as a content URI string and sends it to an app the user picks. onCreate
 * reads the "uripath" extra into mainimageuri, decodes it for the preview and pads the root view
 * for system bars. It also shows a banner when online and starts loading an interstitial that is
 * shown as soon as it arrives. Each share button stores a code in click and calls ShareBitmap,
 * which branches on that code. The branch is a package-targeted ACTION_SEND intent, a chooser, or
 * a toast when the target package is missing. Back finishes the activity with a slide transition.
 */
package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zendalia.WomenBlazerPhotoSuit.Constants;
import com.zendalia.WomenBlazerPhotoSuit.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.IOException;

public class ShareActivity extends Activity {
    /**
     * Decoded preview; it stays null if decoding threw, and the ImageView then gets no image.
     */
    private Bitmap photoshare;
    LinearLayout bottom;
    /**
     * Target code read by ShareBitmap: 1, 2, 3 and 7 are package-targeted sends, 4 is the generic
     * chooser and 5 is the mail chooser; any other value does nothing.
     */
    int click;
    /**
     * Built from the "uripath" extra and attached as EXTRA_STREAM by the share branches.
     */
    Uri mainimageuri;
    ImageView preview;
    /**
     * Created at field initialisation with this activity as context, before onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        // Pad the layout for system bars and display cutout
        applyDisplaylayouts();
        // Load Banner Ad
        Banner banner = findViewById(R.id.startAppBanner);
        // Same rule as the creations grid: the banner is hidden offline and only loads when a
        // network is available.
        if (!Constants.isNetworkAvailable(this)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.loadAd();
        }
        loadStartAppInterstitialAd();
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
        bottom = findViewById(R.id.booooooootom);
        // CreationsActivity supplies this as the string form of a FileProvider URI.
        mainimageuri = Uri.parse(getIntent().getStringExtra("uripath"));
        preview = findViewById(R.id.pager);
        try {
            // Decodes the full bitmap through the content resolver on the UI thread; an
            // IOException is printed and leaves photoshare null.
            photoshare = MediaStore.Images.Media.getBitmap(getContentResolver(), mainimageuri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        preview.setImageBitmap(photoshare);
        LinearLayout twitterLayout = findViewById(R.id.twitter_layout);
        LinearLayout instagramLayout = findViewById(R.id.instagram_layout);
        LinearLayout whatsappLayout = findViewById(R.id.whatsapp_layout);
        LinearLayout mailLayout = findViewById(R.id.mail_layout);
        LinearLayout facebookLayout = findViewById(R.id.facebook_layout);
        LinearLayout moreLayout = findViewById(R.id.more_layout);

        // All six layouts share one Animation instance, so they bounce together.
        twitterLayout.startAnimation(loadAnimation);
        instagramLayout.startAnimation(loadAnimation);
        whatsappLayout.startAnimation(loadAnimation);
        mailLayout.startAnimation(loadAnimation);
        facebookLayout.startAnimation(loadAnimation);
        moreLayout.startAnimation(loadAnimation);

        twitterLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click = 1;
                ShareBitmap();
            }
        });

        instagramLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click = 2;
                ShareBitmap();
            }
        });
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click = 3;
                ShareBitmap();
            }
        });

        mailLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click = 5;
                ShareBitmap();
            }
        });

        facebookLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click = 7;
                ShareBitmap();
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                click = 4;
                ShareBitmap();
            }
        });
    }

    private void applyDisplaylayouts() {
        // Pads the root view by the combined system bar and cutout insets so content is not drawn
        // under them; returning CONSUMED stops the insets from being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_share), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Back does not call super; passActivity finishes the activity itself so that the go3/go4
     * transition follows.
     */
    public void onBackPressed() {
        passActivity();
    }

    /**
     * Generic send with the caller's MIME type and text; no package is set, so the chooser offers
     * every app that accepts the intent.
     */
    public void share(String type, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    /**
     * Reports whether a package is installed by asking for its info; a NameNotFoundException means
     * it is absent.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Dispatches on click, which the button listeners set just before calling. For a targeted
     * branch the install check runs first, so a missing app gets a named toast instead of a failed
     * start. An exception while starting still shows a short generic toast.
     */
    public void ShareBitmap() {
        if (click == 1) {
            if (appInstalledOrNot("com.twitter.android")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    intent.setType("image/*");
                    intent.setPackage("com.twitter.android");
                    // This branch wraps its targeted intent in a chooser; the other targeted
                    // branches start their intent directly.
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        } else if (click == 2) {
            if (appInstalledOrNot("com.instagram.android")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        } else if (click == 3) {
            if (appInstalledOrNot("com.whatsapp")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    intent.setType("image/*");
                    // WhatsApp and mail get an explicit read grant on the intent; the other
                    // targets rely on the one the platform adds for a sent stream.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        } else if (click == 4) {
            // The empty string is still sent as EXTRA_TEXT.
            share("image/*", "");
        } else if (click == 5) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // Only the app chosen below gets read access, through the intent's grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A null URI sends the chooser with no attachment instead of a null stream extra.
                if (mainimageuri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                }
                startActivity(Intent.createChooser(intent, "Sending email..."));
            } catch (Throwable th) {
                // Throwable is caught here, so even errors end in this toast, with their text
                // appended.
                Toast.makeText(getApplicationContext(), "Request failed try again: " + th.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (click == 7) {
            if (appInstalledOrNot("com.facebook.katana")) {
                try {
                    // A second lookup of the same package; a NameNotFoundException here, or a
                    // failure to start, lands in the catch with the "not updated" message.
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    intent.setType("image/*");
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes first and then overrides the transition, so the animation applies to leaving this
     * activity.
     */
    private void passActivity() {
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }


    private void loadStartAppInterstitialAd() {
        // AUTOMATIC lets the library pick the ad format. On success the ad is shown at once, so it
        // appears shortly after this screen opens. On failure only a log line is written and the
        // screen carries on.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                showStartAppInterstitialAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Handle failure to load ad
                Log.d("StartAppAd", "Failed to load interstitial: " + (ad != null ? ad.getErrorMessage() : "Unknown error"));
            }
        });
    }

    private void showStartAppInterstitialAd() {
        // Showing needs a loaded ad; when isReady is false only a log entry is written. The
        // display callbacks only log and leave the screen's state unchanged.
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
