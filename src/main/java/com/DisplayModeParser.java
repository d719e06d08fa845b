package com;

import android.os.Bundle;

public final class DisplayModeParser {

    /**
     * Deserializes a DisplayMode from a {@link Bundle}. Any id other than the trusted
     * display mode id gives a DefaultDisplayMode.
     */
    @NonNull3
    public static DisplayMode fromBundle(@NonNull3 Bundle bundle) {
        // A Bundle without this key reads as 0, so it also falls to the default branch and gets a
        // new DefaultDisplayMode.
        switch (bundle.getInt("androidx.browser.trusted.displaymode.KEY_ID")) {
            case 1:
                return DisplayMode.TrustedDisplayMode.fromBundle(bundle);
            default:
                return new DisplayMode.DefaultDisplayMode();
        }
    }
}
