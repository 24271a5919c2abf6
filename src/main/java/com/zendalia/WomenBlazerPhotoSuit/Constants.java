package com.zendalia.WomenBlazerPhotoSuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared between the screens: the screen size stored by SplashActivity and the photo that
 * StartActivity decodes for MainActivity.
 */
public class Constants {
    public static int width;
    public static int height;
    public static Bitmap user_image;

    /**
     * True only when there is an active network and it is connected; a null active network counts
     * as offline, which hides the home banner.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
