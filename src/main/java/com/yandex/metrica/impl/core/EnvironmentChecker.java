/*
 * Reports whether the current user is unlocked, defaulting to true whenever the answer cannot be
 * read.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.NonNull3;

public class EnvironmentChecker {

    public boolean isUserUnlocked(@NonNull3 final Context context) {
        boolean result = true;
        // Below API 24, UserManager has no isUserUnlocked, so the result stays true.
        if (Build.VERSION.SDK_INT >= 24) {
            final UserManager userManager = context.getSystemService(UserManager.class);
            // A null UserManager or any Throwable from isUserUnlocked falls back to TRUE through
            // mapSafelyOrDefault.
            result = StringUtils.mapSafelyOrDefault(
                    new ThrowingFunction<UserManager, Boolean>() {
                        @Override
                        public Boolean apply(@NonNull3 UserManager userManager) throws Throwable {
                            return userManager.isUserUnlocked();
                        }
                    },
                    userManager,
                    "detect unlocked user state",
                    "User manager",
                    Boolean.TRUE
                );
        }
        return result;
    }
}
