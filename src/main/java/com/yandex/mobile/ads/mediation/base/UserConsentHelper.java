/*
 * Forwards the request's consent flag to UserPrivacy, and makes no call at all when the flag is
 * absent.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;
import com.UserPrivacy;

public final class UserConsentHelper {

    public static void applyUserConsent(@NonNull AdRequestParams params) {
        Boolean userConsent = params.getUserConsent();
        if (userConsent != null) {
            UserPrivacy.setUserConsent(userConsent);
        }
    }

}
