package com;

import androidx.compose.ui.state.ToggleableState;

public abstract class ToggleableStateMapper {
    /**
     * Only two states are produced; the indeterminate state is never returned.
     */
    public static final ToggleableState toToggleableState(boolean z) {
        return z ? ToggleableState.On : ToggleableState.Off;
    }
}
