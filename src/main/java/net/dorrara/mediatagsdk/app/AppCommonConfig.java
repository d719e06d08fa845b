/*
 * Holds, as a single shared instance, the identifiers and settings sent with each request. Ids
 * given to setCid, setUid, setTms and setHid are stored already URL-encoded. The three advertising
 * ids are stored raw, written from background work such as GetInfoWorker, and joined only when
 * getDvi is called. The device getters read Build fields on each call and URL-encode them, falling
 * back to the raw text if encoding throws.
 */
package net.dorrara.mediatagsdk.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AppCommonConfig implements AppConfig {

    /**
     * Created on the first instance() call and kept in this static field from then on, so every
     * caller sees the same ids and settings.
     */
    private static AppCommonConfig INSTANCE = null;

    public static AppCommonConfig instance() {
        if (INSTANCE == null) {
            INSTANCE = new AppCommonConfig();
        }
        return INSTANCE;
    }

    /**
     * Null until set; GetInfoWorker stores an empty string here and in the two fields below when
     * tracking is limited or the lookup fails.
     */
    private String GAID = null;
    private String AppSetID = null;
    private String OAID = null;
    private String cid;
    private String uid;
    private String tms;
    private String hid;
    private int uidc;

    /**
     * Used until setHeartbeatInterval is called, and restored whenever that setter gets a value
     * outside 1 to 299.
     */
    private int heartBeatInterval = 30;

    private String rootUrl;


    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public void setCid(String cid) {
        try {
            // Stored URL-encoded in UTF-8, so getCid returns the encoded form; for example "a b&c"
            // becomes "a+b%26c". Null stays null, and an encoding error sets the field to null
            // rather than keeping the old value.
            this.cid = cid == null ? null : URLEncoder.encode(cid, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.cid = null;
        }
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        try {
            // Same encoding rule as setCid, so getUid returns the encoded text or null.
            this.uid = uid == null ? null : URLEncoder.encode(uid, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.uid = null;
        }
    }

    @Override
    public String getTms() {
        return tms;
    }

    @Override
    public void setTms(String tms) {
        try {
            // Same encoding rule as setCid; an encoding error clears tms to null.
            this.tms = tms == null ? null : URLEncoder.encode(tms, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.tms = null;
        }
    }

    @Override
    public int getUidc() {
        return uidc;
    }

    @Override
    public void setUidc(int uidc) {
        this.uidc = uidc;
    }

    @Override
    public String getHid() {
        return hid;
    }

    @Override
    public void setHid(String hid) {
        try {
            // Same encoding rule as setCid; an encoding error clears hid to null.
            this.hid = hid == null ? null : URLEncoder.encode(hid, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.hid = null;
        }
    }

    @Override
    public String getDvi() {
        // Starts with three empty fields, then GAID, AppSetID and OAID, each closed by a
        // semicolon. A null id leaves its field empty, so with only GAID "g" set the result is
        // ";;;g;;;".
        StringBuilder dvi = new StringBuilder();
        dvi.append(";;;");
        if (GAID != null) {
            dvi.append(GAID);
        }
        dvi.append(";");
        if (AppSetID != null) {
            dvi.append(AppSetID);
        }
        dvi.append(";");
        if (OAID != null) {
            dvi.append(OAID);
        }
        dvi.append(";");
        return dvi.toString();
    }

    @Override
    public String getGAID() {
        return GAID;
    }

    @Override
    public void setGAID(String GAID) {
        this.GAID = GAID;
    }

    @Override
    public String getAppSetID() {
        return AppSetID;
    }

    @Override
    public void setAppSetID(String appSetID) {
        AppSetID = appSetID;
    }

    @Override
    public String getOAID() {
        return OAID;
    }

    @Override
    public void setOAID(String OAID) {
        this.OAID = OAID;
    }

    @Override
    public int getHeartbeatInterval() {
        return heartBeatInterval;
    }

    @Override
    public void setHeartbeatInterval(int heartbeatInterval) {
        // Keeps only 1 to 299 inclusive; for example 120 is stored as is, while 0, negatives and
        // 300 all reset the interval to 30.
        if (heartbeatInterval > 0 && heartbeatInterval < 300){
            this.heartBeatInterval = heartbeatInterval;
        }  else {
            this.heartBeatInterval = 30;
        }
    }

    @Override
    public String getRootUrl() {
        return rootUrl;
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // A null argument selects the built-in default endpoint instead of clearing the field.
        if (rootUrl != null){
            this.rootUrl = rootUrl;
        } else {
            this.rootUrl = "https://tns-counter.ru/e/msdkev&";
        }
    }

    @Override
    public String deviceBrand() {
        try {
            // Upper-cased before encoding, so the brand reads the same whatever case the device
            // reports.
            return URLEncoder.encode(Build.MANUFACTURER.toUpperCase(), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return Build.MANUFACTURER.toUpperCase();
        }
    }

    @Override
    public String deviceModel() {
        try {
            return URLEncoder.encode(Build.MODEL, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return Build.MODEL;
        }
    }

    @Override
    public String deviceOS(Context context) {
        StringBuilder deviceOSBuilder = new StringBuilder("Android");
        // Masking uiMode leaves only the UI mode type, so only a television device adds "TV"; a
        // null context skips the check and reports plain Android.
        if (context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            deviceOSBuilder.append("TV");
        }
        try {
            // Encoded as one value, so "Android 13" becomes "Android+13" and a TV device gives
            // "AndroidTV+13".
            return URLEncoder.encode(deviceOSBuilder+ " " + Build.VERSION.RELEASE, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return deviceOSBuilder+ " " + Build.VERSION.RELEASE;
        }
    }
}
