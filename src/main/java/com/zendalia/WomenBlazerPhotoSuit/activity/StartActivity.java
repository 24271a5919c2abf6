/*
 * Home screen that shows every file in the "frames" asset folder in a two-column grid, with a
 * navigation drawer for creations, more apps, rating and sharing. Tapping a frame stores its asset
 * path, checks the version-dependent storage or media permission, then opens the system document
 * picker. The picked photo is decoded with down-sampling into the shared Constants.user_image, and
 * MainActivity is started with the frame path. A tap or drawer choice that had to wait for
 * permission is resumed through pendingAction in onRequestPermissionsResult. Back opens
 * ExitActivity, whose result can close this screen, and StartApp banner and interstitial ads load
 * only when the network is available.
 */
package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zendalia.WomenBlazerPhotoSuit.Constants;
import com.zendalia.WomenBlazerPhotoSuit.MainActivity;
import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.adapter.ImagesAdapter;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Handles both drawer selections and grid taps, so both routes into the rest of the app start
 * here.
 */
public class StartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ImagesAdapter.ImageClick {
    private ImageView navigation_icon;
    private DrawerLayout drawer;
    private RecyclerView recyclerview;
    /**
     * One request code serves both permission branches; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int RequestPermissionCode = 333;
    // 1 = open gallery, 2 = open creations, once permission is granted
    private int pendingAction;
    /**
     * Asset path of the last tapped frame, such as "frames/<name>". It is set before the picker
     * opens and read only when the picker returns, so it must hold until onActivityResult.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tabs);


        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // The banner is hidden and never asked to load while offline.
        if (!Constants.isNetworkAvailable(StartActivity.this)) {
            startAppBanner.setVisibility(View.GONE);
        } else {
            startAppBanner.setVisibility(View.VISIBLE);
            startAppBanner.loadAd();
        }
        // pendingAction is still 0 at this point, so granting this launch request opens nothing.
        // When permission is already held, this call loads the interstitial instead.
        requestPermission();
        recyclerview = findViewById(R.id.recyclerview);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawer = findViewById(R.id.drawer_layout);
        navigation_icon = findViewById(R.id.navigation_icon);
        navigation_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });

       // Paths are relative to the assets root; the adapter shows them and reports taps back
       // through onImageClick.
       ArrayList<String> pathList = addAssetsImages(this, "frames");

        System.out.println("vdhjscvfvfd   " + pathList.size());


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gridLayoutManager);

        ImagesAdapter imagesAdapter = new ImagesAdapter(this, this, pathList);
        recyclerview.setAdapter(imagesAdapter);
    }

    /**
     * Created at construction with this activity as context; the load and show helpers below share
     * this one instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * On API 33 and above only READ_MEDIA_IMAGES is tested; below that both storage permissions
     * must be granted. This is the same set that requestPermission asks for.
     */
    public boolean checkPermission() {
        int result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above
            result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below Android 13
            int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            return writePermission == PackageManager.PERMISSION_GRANTED
                    && readPermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks only for what checkPermission would find missing; when nothing is missing and the
     * device is online it loads an interstitial instead. The request is asynchronous, so the
     * outcome arrives only in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) and above
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        RequestPermissionCode
                );
            } else {
                if (Constants.isNetworkAvailable(StartActivity.this)) {
                    loadStartAppInterstitialAd();
                }

            }
        } else {
            // Android 12 and below
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        RequestPermissionCode
                );
            } else {
                if (Constants.isNetworkAvailable(StartActivity.this)) {
                    loadStartAppInterstitialAd();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denial does nothing and leaves pendingAction set, so the next tap or drawer choice
        // requests permission again.
        if (requestCode == RequestPermissionCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (API 33) and above
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 1 resumes a frame tap by opening the picker and 2 opens CreationsActivity;
                    // the initial value 0 matches no case.
                    switch (pendingAction) {
                        case 1:
                            goToGallery();
                            break;
                        case 2:
                            startActivity(new Intent(StartActivity.this, CreationsActivity.class));
                            overridePendingTransition(R.anim.go2, R.anim.go1);
                            break;
                    }
                }
            } else {
                // Android 12 and below
                if (grantResults.length > 0) {
                    // The indexes follow the order of the request array in requestPermission,
                    // write first and read second, and both must be granted.
                    boolean storagePermission = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean readPermission = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                    if (storagePermission && readPermission) {
                        switch (pendingAction) {
                            case 1:
                                goToGallery();
                                break;
                            case 2:
                                startActivity(new Intent(StartActivity.this, CreationsActivity.class));
                                overridePendingTransition(R.anim.go2, R.anim.go1);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefixes each name in the asset folder with the folder, so entries a.png and b.png in
     * "frames" give "frames/a.png" and "frames/b.png". If listing throws IOException, the trace is
     * printed and an empty list is returned, leaving the grid empty instead of crashing.
     */
    public ArrayList<String> addAssetsImages(Context context, String folderName) {
        ArrayList<String> pathList = new ArrayList<>();
        try {
            for (String file_name : getAssets().list(folderName)) {
                pathList.add(folderName + File.separator + file_name);
                System.out.println("pathList item" + folderName + File.separator + file_name);
                Log.e("pathList item", folderName + File.separator + file_name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The drawer closes without animation before the action starts. Unknown item ids match no
        // case, and the selection is still reported as handled.
        drawer.closeDrawer(Gravity.LEFT, false);
        switch (menuItem.getItemId()) {

            case R.id.menu_Creations:
                goToCreations();
                break;
            case R.id.menu_more:
                more();
                break;
            case R.id.menu_rate:
                rate();
                break;
            case R.id.menu_share:
                share();
                break;
        }

        return true;
    }

    /**
     * Sends plain text with the app name as subject and a store link built from this package name.
     * It goes through a chooser, so the user picks the target app.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    private void rate() {
        String appPackageName = getPackageName();
        // The market scheme opens the store app; if nothing handles it, ActivityNotFoundException
        // triggers the web address for the same page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void more() {
        // The store developer page is looked up by the storename string resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.storename))));
    }

    @Override
    public void onImageClick(String path) {
        this.imagePath = path;
        System.out.println("vdhjscvfvfd     2222222222    "+path);

        // Marks the tap as pending so a later permission grant can resume it.
        pendingAction = 1;
        if (checkPermission()) {
            goToGallery();
        } else {
            requestPermission();
        }
    }

    /**
     * Follows the same pattern as onImageClick, with pendingAction 2.
     */
    public void goToCreations() {
        pendingAction = 2;
        if (checkPermission()) {
            startActivity(new Intent(StartActivity.this, CreationsActivity.class));
            overridePendingTransition(R.anim.go2, R.anim.go1);
        } else {
            requestPermission();
        }
    }

    private void goToGallery() {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, which
        // getBitmap needs. Request code 100 routes the pick back to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing URI leaves Constants.user_image unchanged and starts
        // nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq    aaaaaaaaaaa ");
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     ");
            try {
                // The bitmap is handed over through the static Constants.user_image, not the
                // intent. getBitmap returns null when decoding fails, and MainActivity is still
                // started.
                Constants.user_image = getBitmap(data.getData());

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("path",imagePath);
                startActivity(intent);
                overridePendingTransition(R.anim.go2, R.anim.go1);
            } catch (Exception e) {
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     222222222222222     "+e);
                e.printStackTrace();
            }
        }
        // Code 201 comes from ExitActivity, started in onBackPressed. Only RESULT_OK with a
        // "finish" extra of true closes this screen.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            boolean finish = data.getBooleanExtra("finish", false);
            System.out.println("vsdjkds    " + finish);
            if (finish) {
                finish();
            }
        }

    }

    /**
     * Makes two passes over the same URI: the first reads only the image bounds, and the second
     * decodes using the sample size derived from them. The stream is reopened because the first
     * pass consumes it. Any failure, such as an unreadable URI, returns null.
     */
    private Bitmap getBitmap(Uri uri) {
        Bitmap bitmap;
        try{

            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inJustDecodeBounds=true;
            InputStream stream=getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(stream,null,options);
            stream.close();
            options.inSampleSize=calculateImageSize(options,Constants.height);
            options.inJustDecodeBounds=false;
            stream=getContentResolver().openInputStream(uri);
            bitmap=BitmapFactory.decodeStream(stream,null,options);
            stream.close();
            return bitmap;
        }catch (Exception e){
            System.out.println("LL.."+e);
            return null;
        }
    }
    /**
     * Divides the longer side by the target and rounds. A 4000x3000 image with a target of 1000
     * gives round(4.0) = 4, so about 1000x750 pixels are decoded. Sides below half the target
     * round to 0, which the decoder treats as 1, meaning no down-sampling.
     */
    private int calculateImageSize(BitmapFactory.Options options, int height) {
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        int result;
        if (actualWidth >= actualHeight)
            result = Math.round((float) actualWidth / height);
        else
            result = Math.round((float) actualHeight / height);
        return result;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly; ExitActivity decides
        // through the 201 result.
        Intent intent = new Intent(StartActivity.this, ExitActivity.class);
        startActivityForResult(intent, 201);
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    private void loadStartAppInterstitialAd() {
        // AUTOMATIC mode lets the SDK choose the format. The ad is shown as soon as it arrives,
        // and a failed load is only logged.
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
        // isReady keeps showAd from running before a load has completed; the display listener only
        // logs events.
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
