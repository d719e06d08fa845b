/*
 * Derives one device id per process from the platform ANDROID_ID and caches it in a static field,
 * behind a synchronized method, so later calls return the same string.
 */
package ru.belrolia.reader4.relap.util;

import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import ru.belrolia.reader4.ReaderApp;

public class RelapUtilsApi {

    private static String sGeneratedDeviceId;

    public static synchronized String generateDeviceId() {
        if (sGeneratedDeviceId == null) {
            // Set before the lookup so that a failed encoding still leaves a non-null cached
            // value, and the lookup is not attempted again.
            sGeneratedDeviceId = "";
            String androidDevId = Settings.Secure.getString(ReaderApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // nameUUIDFromBytes builds a name-based UUID, so the same ANDROID_ID always yields
                // the same id string.
                sGeneratedDeviceId = UUID.nameUUIDFromBytes(androidDevId.getBytes("utf8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sGeneratedDeviceId;
    }

}
