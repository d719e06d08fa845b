package net.dorrara.mediatagsdk.app;

import android.content.Context;

/**
 * Measurement settings and device identifiers that every request carries.
 */
public interface AppConfig {
    String getCid();

    void setCid(String cid);

    String getUid();

    void setUid(String uid);

    String getTms();

    void setTms(String tms);

    int getUidc();

    void setUidc(int uidc);

    String getHid();

    void setHid(String hid);

    String getDvi();

    String getGAID();

    void setGAID(String GAID);

    String getAppSetID();

    void setAppSetID(String appSetID);

    String getOAID();

    void setOAID(String OAID);

    int getHeartbeatInterval();

    void setHeartbeatInterval(int heartbeatInterval);

    String getRootUrl();

    void setRootUrl(String rootUrl);

    String deviceBrand();

    String deviceModel();

    String deviceOS(Context context);
}
