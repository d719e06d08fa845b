/*
 * Reads the optional "installedPackages" array of an ad unit into InstalledPackage entries, each
 * with a required name and a version range. A missing array yields an empty list, while a missing
 * name aborts the whole parse.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InstalledPackagesParser {

    @NonNull
    private final InstalledPackageValidator validator;

    public InstalledPackagesParser() {
        this.validator = new InstalledPackageValidator();
    }

    @NonNull
    public List<InstalledPackage> parseInstalledPackages(
            @NonNull JSONObject adUnitJson
    ) throws JSONException, TaskException {
        final List<InstalledPackage> installedPackages = new ArrayList<>();
        final JSONArray installedPackagesArray = adUnitJson.optJSONArray("installedPackages");
        if (installedPackagesArray != null) {
            for (int i = 0; i < installedPackagesArray.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object.
                final JSONObject installedPackageObject = installedPackagesArray.getJSONObject(i);

                // A single nameless entry fails the entire list rather than being skipped.
                if (!JsonAttributeChecker.hasAttribute(installedPackageObject, "name")) {
                    throw new TaskException("Native Ad json has not required attributes");
                }

                final String name =
                        JsonUtils.getString(installedPackageObject, "name");

                // A missing or negative minimum becomes 0, so the lower bound is never negative.
                int minVersion = installedPackageObject.optInt("minVersion", 0);
                if (minVersion < 0) {
                    minVersion = 0;
                }

                int maxVersion = installedPackageObject.optInt("maxVersion", Integer.MAX_VALUE);
                // A missing or negative maximum means no upper bound. For example,
                // {"minVersion":-3,"maxVersion":-1} gives the range 0 to Integer.MAX_VALUE.
                if (maxVersion < 0) {
                    maxVersion = Integer.MAX_VALUE;
                }

                final InstalledPackage installedPackage = new InstalledPackage(name, minVersion, maxVersion);
                installedPackages.add(installedPackage);
            }
        }
        return installedPackages;
    }
}
