/*
 * Looks up the radio player's play, pause and stop icons as drawables from resources for a given
 * context.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public abstract class RadioPlayerIcons {
    public static final Drawable getPlayIcon(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ResourceUtils.getDrawable(context, ButtonDrawableRes.ic_radio_sp21_player_play);
    }

    public static final Drawable getPlayPauseIcon(Context context, boolean showStop) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The flag picks the stop icon when true and the pause icon when false, so callers choose
        // which action the toggle button offers.
        return ResourceUtils.getDrawable(context, showStop ? ButtonDrawableRes.ic_radio_sp21_player_stop : ButtonDrawableRes.ic_radio_sp21_player_pause);
    }
}
