/*
 * Contract exposing a background callback, two Compose text-style states, an active flag and
 * release.
 */
package com;
import androidx.compose.runtime.MutableState;

public interface ArticleViewCallbacks {
    Callback2 getBackground();

    MutableState getPrimaryTextStyle();

    MutableState getSecondaryTextStyle();

    boolean isActive();

    void release();
}
