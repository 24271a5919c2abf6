/*
 * Drives StartActivity's frame grid under Robolectric. A tap opens an image document picker when
 * READ_MEDIA_IMAGES is held; otherwise it asks for the permission and opens the picker only on a
 * grant. A faked content resolver serves a bundled PNG as the picked photo, so the test can check
 * the editor intent and the shared Constants.user_image.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.WomenBlazerPhotoSuit.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A tapped frame goes through the permission to the picker, and the photo to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {
    /**
     * JUnit builds a new PickTest for each test, so each test gets a fresh activity. setup() lays
     * out the grid, so its view holders exist.
     */
    private final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

    private void tapFrame(int position) {
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this relies on positions 0 and 1 being laid out after setup.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedPhotoIsDecodedAndHandedToTheEditorWithTheFrame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tapFrame(1);
        Intent picker = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        Uri photo = Uri.parse("content://media/photo/1");
        // Each open of the uri gets a new stream of a real PNG asset, so decoding has valid bytes.
        // The IOException is wrapped because the supplier cannot throw checked exceptions.
        shadowOf(start.getContentResolver()).registerInputStreamSupplier(photo, () -> {
            try {
                return start.getAssets().open("frames/frame1.png");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Cleared first so the later non-null check proves this result set it, not an earlier test
        // that shares the static.
        Constants.user_image = null;
        shadowOf(start).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // Tapping position 1 is expected to give frame2, so frame names count from one while grid
        // positions count from zero.
        assertEquals("frames/frame2.png", editor.getStringExtra("path"));
        assertNotNull(Constants.user_image);
    }

    @Test
    public void withoutPermissionTheTapAsksAndOnlyAGrantOpensThePicker() {
        tapFrame(0);
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // Cleared so the null check after the denial sees only what that result started.
        shadowOf(start).clearNextStartedActivities();
        start.onRequestPermissionsResult(333, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(start).getNextStartedActivity());
        start.onRequestPermissionsResult(333, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(start).getNextStartedActivity().getAction());
    }
}
