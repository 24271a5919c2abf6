/*
 * Robolectric tests for the saved-pictures screen and the share screen. Before each test, two
 * small JPEGs are written into the creations folder with distinct modification times. One test
 * reaches CreationsActivity from the home drawer, checks newest-first order and follows a tap to
 * ShareActivity's content URI. Another turns the folder into a plain file and expects an empty
 * list. The last drives each share button against a package manager the test fills in, while a
 * shadow records any URI grants.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zendalia.WomenBlazerPhotoSuit.activity.CreationsActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.ShareActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** My creations, newest first, and the share screen's targets. */
@RunWith(RobolectricTestRunner.class)
public class CreationsAndShareTest {
    /**
     * Written fresh before each test.
     */
    private File older;
    private File newer;

    @Before
    public void saveTwoCreations() throws Exception {
        File dir = TestStorage.creationsDir();
        older = new File(dir, "100.jpg");
        newer = new File(dir, "200.jpg");
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Times are in milliseconds; the newer file gets the later time, so the expected order
        // does not depend on how fast the files were written.
        older.setLastModified(100_000);
        newer.setLastModified(200_000);
    }

    @Test
    public void drawerOpensCreationsNewestFirstAndATapSharesThroughTheProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((NavigationView) start.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_Creations, 0);
        // The drawer's started intent is captured rather than run, then used to build
        // CreationsActivity by hand below.
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(CreationsActivity.class.getName(), opened.getComponent().getClassName());

        CreationsActivity creations = Robolectric.buildActivity(CreationsActivity.class, opened).setup().get();
        // Runs work queued on the main looper so the listing is filled before iurl is read.
        shadowOf(Looper.getMainLooper()).idle();
        // iurl holds absolute paths, the later-modified file first.
        assertEquals(newer.getAbsolutePath(), creations.iurl.get(0));
        assertEquals(older.getAbsolutePath(), creations.iurl.get(1));
        ((RecyclerView) creations.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Uri uri = Uri.parse(shadowOf(creations).getNextStartedActivity().getStringExtra("uripath"));
        assertEquals("content", uri.getScheme());
        assertEquals(creations.getPackageName() + ".provider", uri.getAuthority());
        // The provider maps the file to a path of its own, so only the file name is compared.
        assertTrue(uri.getPath().endsWith(newer.getName()));
    }

    @Test
    public void creationsOpenEmptyWhenTheFolderCannotBeListed() throws Exception {
        File dir = TestStorage.creationsDir();
        // With the folder replaced by an ordinary file of the same name, listing fails; the screen
        // must still open and show nothing.
        older.delete();
        newer.delete();
        dir.delete();
        dir.createNewFile();
        CreationsActivity creations = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(creations.iurl.isEmpty());
    }

    /** Records the packages the app grants access to a URI. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class GrantRecorder extends ShadowContextImpl {
        /**
         * Static, so it outlives each test and is cleared by the test that reads it.
         */
        static final List<String> granted = new ArrayList<>();

        @Implementation
        protected void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            granted.add(toPackage);
        }
    }

    @Test
    @Config(shadows = GrantRecorder.class)
    public void shareShowsTheImageAndSendsItToInstalledAppsOnly() throws Exception {
        GrantRecorder.granted.clear();
        // Same authority that MainActivity.save builds: the package name plus .provider.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zendalia.WomenBlazerPhotoSuit.provider", newer);
        Intent intent = new Intent().putExtra("uripath", uri.toString());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // ShareActivity shows the picture in the view with id pager, which must be an ImageView
        // holding a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.pager)).getDrawable()).getBitmap());

        share.findViewById(R.id.twitter_layout).performClick();
        // With no app of that package installed, the button only shows a toast and starts nothing.
        assertEquals("Twitter is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package is registered, the button sends ACTION_SEND aimed at it, with the image
        // URI as EXTRA_STREAM.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp_layout).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // A made-up mail app that accepts ACTION_SEND of any type, so the mail button has
        // something to resolve.
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Send");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND, "*/*");
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(mailApp, sends);
        share.findViewById(R.id.mail_layout).performClick();
        Intent mail = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser path must grant access through the intent alone; an empty record shows no
        // grantUriPermission call was made.
        assertTrue("only the chosen app may read the image, through the intent", GrantRecorder.granted.isEmpty());
        share.findViewById(R.id.more_layout).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        share.onBackPressed();
        // Back finishes the share screen.
        assertTrue(share.isFinishing());
    }
}
