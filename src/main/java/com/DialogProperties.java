/*
 * Immutable set of dialog window options: back-press and outside-click dismissal, secure flag
 * policy, platform default width, system-window fitting and a title. The constructors that take an
 * int mask and a DefaultConstructorMarker follow the Kotlin default-argument pattern. Each set bit
 * swaps the matching argument for its default before the call is passed to the full six-argument
 * constructor.
 */
package com;

import androidx.compose.ui.window.SecureFlagPolicy;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DialogProperties {
    public final boolean decorFitsSystemWindows;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final SecureFlagPolicy securePolicy;
    public final boolean usePlatformDefaultWidth;
    public final String title;

    public DialogProperties(boolean dismissOnBackPress, 
             boolean dismissOnClickOutside, 
             SecureFlagPolicy secureFlagPolicy, 
             boolean usePlatformDefaultWidth,
             boolean decorFitsSystemWindows,
             String title) {
        this.dismissOnBackPress = dismissOnBackPress;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.securePolicy = secureFlagPolicy;
        this.usePlatformDefaultWidth = usePlatformDefaultWidth;
        this.decorFitsSystemWindows = decorFitsSystemWindows;
        this.title = title;
    }

    /**
     * Compares the five option fields and leaves title out, so two instances that differ only in
     * title are equal. hashCode uses the same five fields, which keeps the two consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogProperties)) {
            return false;
        }
        DialogProperties dialogProperties = (DialogProperties) obj;
        if (this.dismissOnBackPress != dialogProperties.dismissOnBackPress) {
            return false;
        }
        if (this.dismissOnClickOutside != dialogProperties.dismissOnClickOutside) {
            return false;
        }
        if (this.securePolicy != dialogProperties.securePolicy) {
            return false;
        }
        if (this.usePlatformDefaultWidth != dialogProperties.usePlatformDefaultWidth) {
            return false;
        }
        return this.decorFitsSystemWindows == dialogProperties.decorFitsSystemWindows;
    }

    public int hashCode() {
        // Standard 31-multiplier chain over the five fields in declaration order. A null
        // securePolicy throws here, and title never takes part.
        return (((((((Boolean.hashCode(this.dismissOnBackPress) * 31) + Boolean.hashCode(this.dismissOnClickOutside)) * 31) + this.securePolicy.hashCode()) * 31) + Boolean.hashCode(this.usePlatformDefaultWidth)) * 31) + Boolean.hashCode(this.decorFitsSystemWindows);
    }


    public final boolean getDecorFitsSystemWindows() {
        return this.decorFitsSystemWindows;
    }

    public final boolean getDismissOnBackPress() {
        return this.dismissOnBackPress;
    }

    public final boolean getDismissOnClickOutside() {
        return this.dismissOnClickOutside;
    }

    public final SecureFlagPolicy getSecurePolicy() {
        return this.securePolicy;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getUsePlatformDefaultWidth() {
        return this.usePlatformDefaultWidth;
    }

    /**
     * Bit 1 defaults dismissOnBackPress, 2 dismissOnClickOutside, 8 usePlatformDefaultWidth and 16
     * decorFitsSystemWindows, each to true. Bit 4 sets securePolicy to Inherit, and bit 32 sets
     * title to "". For example, mask 40 (8 + 32) keeps both dismiss flags, the policy and
     * decorFitsSystemWindows as passed, but forces usePlatformDefaultWidth to true and title to
     * "".
     */
    public DialogProperties(boolean dismissOnBackPress, boolean dismissOnClickOutside, SecureFlagPolicy secureFlagPolicy, boolean usePlatformDefaultWidth, boolean decorFitsSystemWindows, String title, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : dismissOnBackPress, (mask & 2) != 0 ? true : dismissOnClickOutside, (mask & 4) != 0 ? SecureFlagPolicy.Inherit : secureFlagPolicy, (mask & 8) != 0 ? true : usePlatformDefaultWidth, (mask & 16) != 0 ? true : decorFitsSystemWindows, (mask & 32) != 0 ? "" : title);
    }

    /**
     * Three-flag variant in which bits 1, 2 and 4 default the two dismiss flags and
     * usePlatformDefaultWidth to true.
     */
    public DialogProperties(boolean dismissOnBackPress, boolean dismissOnClickOutside, boolean usePlatformDefaultWidth, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : dismissOnBackPress, (mask & 2) != 0 ? true : dismissOnClickOutside, (mask & 4) != 0 ? true : usePlatformDefaultWidth);
    }

    public DialogProperties(boolean dismissOnBackPress, boolean dismissOnClickOutside, boolean usePlatformDefaultWidth) {
        // Mask 32 turns the null title into "", so this path never stores a null title. The policy
        // is Inherit and decorFitsSystemWindows is true.
        this(dismissOnBackPress, dismissOnClickOutside, SecureFlagPolicy.Inherit, usePlatformDefaultWidth, true, null, 32, null);
    }

}
