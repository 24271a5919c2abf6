/*
 * Robolectric tests of MainActivity. open sets the static photo and then builds the editor on the
 * frame1 asset; tap presses the buttons by position under the picture. The tests check the photo
 * and frame order, run StickerActivity and TextActivity by hand and feed their results back. They
 * also check that a save is shared through the provider and shows up first in CreationsActivity.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.WomenBlazerPhotoSuit.activity.CreationsActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.ShareActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.StickerActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The editor shows the photo under the frame, takes stickers and texts, saves and shares. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private MainActivity open(Bitmap photo) {
        // Set before building, since onCreate reads it.
        Constants.user_image = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("path", "frames/frame1.png");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The Sticker, Text and Save buttons, in the row under the picture. */
    private static void tap(MainActivity main, int button) {
        // The button row is the second child of the container's parent, with indices 0, 1 and 2
        // for Sticker, Text and Save; changing the layout order breaks this.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.container).getParent();
        ((ViewGroup) root.getChildAt(1)).getChildAt(button).performClick();
    }

    private static Bitmap bitmap(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    @Test
    public void showsThePhotoUnderTheFrameOrTheFrameAlone() {
        MainActivity main = open(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        FrameLayout container = main.findViewById(R.id.container);
        ImageView photo = main.findViewById(R.id.photo);
        ImageView frame = main.findViewById(R.id.frame);
        assertNotNull(bitmap(photo));
        assertNotNull(bitmap(frame));
        // A higher child index draws later, so the frame covers the photo.
        assertTrue(container.indexOfChild(frame) > container.indexOfChild(photo));

        MainActivity frameOnly = open(null);
        // With a null photo the image view carries no bitmap, while the frame still loads.
        assertNull(bitmap(frameOnly.findViewById(R.id.photo)));
        assertNotNull(bitmap(frameOnly.findViewById(R.id.frame)));
    }

    @Test
    public void addsThePickedStickerAndTheStyledText() {
        MainActivity main = open(null);
        FrameLayout container = main.findViewById(R.id.container);

        tap(main, 0);
        // The intent launched for a result is recovered and used to build the child screen, since
        // Robolectric does not start it on its own.
        Intent forSticker = shadowOf(main).getNextStartedActivityForResult().intent;
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, forSticker).setup().get();
        ((RecyclerView) stickers.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the child's result code and intent to the editor's onActivityResult.
        shadowOf(main).receiveResult(forSticker, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        // The sticker is appended last, above everything else.
        assertNotNull(bitmap(container.getChildAt(container.getChildCount() - 1)));

        tap(main, 1);
        Intent forText = shadowOf(main).getNextStartedActivityForResult().intent;
        TextActivity text = Robolectric.buildActivity(TextActivity.class, forText).setup().get();
        // TextActivity's static edittext and textview are set directly, then done returns the
        // result.
        TextActivity.edittext.setText("Hello");
        TextActivity.textview.setTextColor(0xFFC32424);
        text.done(null);
        shadowOf(main).receiveResult(forText, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        TextView added = (TextView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("Hello", added.getText().toString());
        // The colour set on the preview must carry over to the added text.
        assertEquals(0xFFC32424, added.getCurrentTextColor());
    }

    @Test
    public void saveWritesACreationAndSharesItThroughTheProvider() throws Exception {
        // Prepares the creations folder before saving.
        TestStorage.creationsDir();
        MainActivity main = open(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        tap(main, 2);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("uripath"));
        assertEquals(main.getPackageName() + ".provider", uri.getAuthority());

        CreationsActivity creations = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved file's name is the URI's last segment, and it must be the newest creation.
        assertTrue(creations.iurl.get(0).endsWith(uri.getLastPathSegment()));
    }
}
