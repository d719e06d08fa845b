/*
 * Decides whether the secure flag is set, resolving Inherit from the parent's setting.
 */
package com;

import androidx.compose.ui.window.SecureFlagPolicy;

import kotlin.NoWhenBranchMatchedException;

public abstract class SecureFlagUtils {
    /**
     * SecureOff and SecureOn ignore parentSecure; only Inherit returns it. Any other value throws.
     */
    public static final boolean shouldSecureFlag(SecureFlagPolicy secureFlagPolicy, boolean parentSecure) {
        switch (secureFlagPolicy) {
            case SecureOff:
                return false;
            case SecureOn:
                return true;
            case Inherit:
                return parentSecure;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
