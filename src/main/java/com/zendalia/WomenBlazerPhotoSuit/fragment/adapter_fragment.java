/*
 * Supplies TextActivity's tab pages: position 0 is a new FontFragment and every other position a
 * new ColorFragment, with the page count set by the caller.
 */
package com.zendalia.WomenBlazerPhotoSuit.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The pages under TextActivity's tabs: the font page first, then the colour page. */
public class adapter_fragment extends FragmentPagerAdapter {
    private final int count;

    public adapter_fragment(FragmentManager fm, int count) {
        // Only the page on screen is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position past 0 gives a colour page, so a count above 2 repeats it.
        return position == 0 ? new FontFragment() : new ColorFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
