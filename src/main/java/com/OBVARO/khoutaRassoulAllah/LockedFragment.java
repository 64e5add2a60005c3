package com.OBVARO.khoutaRassoulAllah;

/**
 * Shown in trial for a LOCKED place: its "title" argument and that it is locked in the trial
 * version.
 */
public class LockedFragment extends About {

    @Override
    String title() {
        return getArguments().getString("title");
    }

    @Override
    String text() {
        return getString(R.string.locked);
    }
}
