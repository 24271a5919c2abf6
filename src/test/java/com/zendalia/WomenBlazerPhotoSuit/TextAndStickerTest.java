/*
 * Builds StickerActivity and TextActivity under Robolectric and checks them through their views
 * and results. The sticker grid is compared with the asset list under sticker, and a tapped cell
 * must come back as the path extra. TextActivity's input and preview are reached through its
 * static fields. Its font and colour pages are found among the attached fragments by class, and
 * taps on them are simulated with performItemClick.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zendalia.WomenBlazerPhotoSuit.activity.StickerActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.TextActivity;
import com.zendalia.WomenBlazerPhotoSuit.fragment.ColorFragment;
import com.zendalia.WomenBlazerPhotoSuit.fragment.FontFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sticker picker and the text screen with its font and colour pages. */
@RunWith(RobolectricTestRunner.class)
public class TextAndStickerTest {

    @Test
    public void stickerPickerReturnsTheTappedStickerAndBackCloses() throws Exception {
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        TextView title = picker.findViewById(R.id.title);
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        String[] stickers = picker.getAssets().list("sticker");
        // One cell is expected per file in assets/sticker.
        assertEquals(stickers.length, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Cell 2 must return "sticker/" plus stickers[2], so the adapter keeps AssetManager.list
        // order; a file a.png there would come back as sticker/a.png.
        assertEquals("sticker/" + stickers[2], shadowOf(picker).getResultIntent().getStringExtra("path"));

        // A second activity is built because the first is already finishing. Its back control is
        // taken as the first child of the title's parent.
        StickerActivity closed = Robolectric.buildActivity(StickerActivity.class).setup().get();
        ((ViewGroup) closed.findViewById(R.id.title).getParent()).getChildAt(0).performClick();
        assertTrue(closed.isFinishing());
    }

    /**
     * Scans the attached fragments and casts the first match's root view to GridView. If no page
     * of that class has been attached, it throws an AssertionError naming the class.
     */
    private static GridView page(TextActivity text, Class<? extends Fragment> kind) {
        for (Fragment fragment : text.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return (GridView) fragment.getView();
            }
        }
        throw new AssertionError("no page " + kind);
    }

    @Test
    public void previewMirrorsTheTextAndTakesTheTappedFontAndColour() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        TextActivity.edittext.setText("Hello");
        assertEquals("Hello", TextActivity.textview.getText().toString());

        TabLayout tabs = text.findViewById(R.id.tabLayout1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Font", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(text.getString(R.string.color), ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        Typeface before = TextActivity.textview.getTypeface();
        // No view is passed, only position 1, so the font page's click handling must work from the
        // position alone.
        page(text, FontFragment.class).performItemClick(null, 1, 1);
        assertNotEquals(before, TextActivity.textview.getTypeface());
        page(text, ColorFragment.class).performItemClick(null, 2, 2);
        // Each colours entry is parsed with Color.parseColor, so an entry "#FF0000" at index 2
        // would make the preview colour 0xFFFF0000.
        assertEquals(Color.parseColor(text.getResources().getStringArray(R.array.colors)[2]), TextActivity.textview.getCurrentTextColor());
    }

    /**
     * The done control is taken as the third child of layout_text.
     */
    private static void tapDone(TextActivity text) {
        ((ViewGroup) text.findViewById(R.id.layout_text)).getChildAt(2).performClick();
    }

    @Test
    public void doneNeedsText() {
        TextActivity empty = Robolectric.buildActivity(TextActivity.class).setup().get();
        tapDone(empty);
        assertEquals("please enter ", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        TextActivity typed = Robolectric.buildActivity(TextActivity.class).setup().get();
        // Set only after typed is built, since the static field is expected to hold the newest
        // activity's input.
        TextActivity.edittext.setText("Hi");
        tapDone(typed);
        assertTrue(typed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(typed).getResultCode());
    }
}
