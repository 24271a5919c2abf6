/*
 * Checks the exit dialog and its promoted apps. answer opens the home screen, presses back, and
 * runs the ExitActivity launched for a result. It then presses one button, feeds the result back
 * and reports whether the home screen finishes. The other test matches the icon grid against the
 * promoteicons assets and follows a tap to a market link.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.zendalia.WomenBlazerPhotoSuit.activity.ExitActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on the home screen asks through ExitActivity whether to leave. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private static boolean answer(int button) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Clears activities started during setup, so the next one read is the one back causes.
        shadowOf(start).clearNextStartedActivities();
        start.onBackPressed();
        Intent ask = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), ask.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, ask).setup().get();
        exit.findViewById(button).performClick();
        // Either button closes the dialog; only the returned result decides whether the home
        // screen finishes.
        assertTrue(exit.isFinishing());
        shadowOf(start).receiveResult(ask, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        return start.isFinishing();
    }

    @Test
    public void yesClosesTheAppAndNoReturnsToIt() {
        assertTrue(answer(R.id.yes));
        assertFalse(answer(R.id.no));
    }

    @Test
    public void promotedIconsOpenTheirStorePages() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView icons = exit.findViewById(R.id.moreApps);
        String[] names = exit.getAssets().list("promoteicons");
        assertEquals(names.length, icons.getAdapter().getCount());
        // A fresh cell from getView is clicked directly; its listener opens the market link for
        // the icon's name without its extension.
        icons.getAdapter().getView(0, null, icons).performClick();
        String name = (String) icons.getAdapter().getItem(0);
        assertEquals("market://details?id=" + name.substring(0, name.lastIndexOf('.')),
                shadowOf(exit).getNextStartedActivity().getDataString());
    }
}
