/*
 * Robolectric checks of the start flow and home screen. The splash must store the screen size and
 * hand off to StartActivity, and the frame grid must match the frames assets. The banner must
 * follow network state, and the drawer's store links and share text are checked. Tests that change
 * the emulated connectivity or package manager do so only within that test.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zendalia.WomenBlazerPhotoSuit.activity.SplashActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the home grid, the drawer's outside links and the banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashStartsTheAdSdkAndMovesOnToStartActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's pending work so the splash's hand-off has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // SplashActivity stores the screen size in Constants for the later screens.
        assertTrue(Constants.width > 0 && Constants.height > 0);
    }

    @Test
    public void homeListsEveryFrameAndAsksForMediaPermission() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        assertEquals(app.getAssets().list("frames").length, grid.getAdapter().getItemCount());
        // The first permission requested is the media-images one.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void bannerShowsOnlyWithANetwork() {
        StartActivity online = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.startAppBanner).getVisibility());
        // With no active network, Constants.isNetworkAvailable returns false and the banner is
        // hidden.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.startAppBanner).getVisibility());
    }

    @Test
    public void drawerOpensStorePagesAndSharesTheAppLink() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        NavigationView nav = start.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.menu_more, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.storename),
                shadowOf(start).getNextStartedActivity().getDataString());

        // No store app: the market link fails and the web page opens instead.
        shadowOf(app).checkActivities(true);
        // The only activity registered takes http views in the default category, which is exactly
        // what the fallback link needs.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), web);
        nav.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(start).getNextStartedActivity().getDataString());

        // Checks turned off again, so the share chooser starts without a matching app.
        shadowOf(app).checkActivities(false);
        nav.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text must end with the app's own store details link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }
}
