/*
 * Copies request targeting from AdRequestParams into myTarget CustomParams. A non-numeric age, or
 * a failure while setting the gender, is skipped silently. The fixed "mediation" custom parameter
 * is always set. Context tags are added only when the request holds a valid string list.
 */
package com.yandex.mobile.ads.mediation.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.my.target.common.CustomParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TargetingConfigurator {

    /**
     * Keys are matched exactly and case-sensitively, so "Male" or any other text looks up null.
     */
    private static final Map<String, Integer> genderCodes = new HashMap<String, Integer>() {{
        put("female", 2);
        put("male", 1);
    }};

    @NonNull
    private final AdRequestParams params;

    public TargetingConfigurator(@NonNull AdRequestParams params) {
        this.params = params;
    }

    /**
     * A null target is ignored, so no parameters are read.
     */
    public final void applyTargeting(@Nullable CustomParams targeting) {
        if (targeting == null) {
            return;
        }
        String age = params.getAge();
        if (!TextUtils.isEmpty(age)) {
            try {
                // An age of "30" sets 30, while "thirty" throws and is ignored.
                targeting.setAge(Integer.valueOf(age));
            } catch (Exception ignored) {
                // pass
            }
        }

        String gender = params.getGender();
        if (!TextUtils.isEmpty(gender)) {
            try {
                targeting.setGender(genderCodes.get(gender));
            } catch (Exception ignored) {
                // pass
            }
        }

        targeting.setCustomParam("mediation", "3");

        List<String> contextTags = params.getContextTags();
        if (contextTags != null) {
            // Tags are joined with commas, so ["news","sport"] gives "news,sport", and an empty
            // list gives an empty string.
            targeting.setCustomParam("keywords", TextUtils.join(",", contextTags));
        }
    }

}
