/*
 * Maps a boolean to a Compose ToggleableState: true gives On and false gives Off.
 */
package com;

import androidx.compose.ui.state.ToggleableState;

public abstract class ToggleableStateMapper {
    public static final ToggleableState toToggleableState(boolean value) {
        return value ? ToggleableState.On : ToggleableState.Off;
    }
}
