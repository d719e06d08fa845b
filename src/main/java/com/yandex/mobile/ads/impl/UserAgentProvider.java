/*
 * Builds the SDK user agent from the SdkVersionInfo version; a version of "2.1" yields
 * "com.yandex.mobile.metrica.ads.sdk/2.1.9999".
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

class UserAgentProvider
{

    @NonNull
    private final SdkVersionInfo appInfo;

    public UserAgentProvider()
    {
        this.appInfo = new SdkVersionInfo();
    }

    public String getUserAgent()
    {
        return "com.yandex.mobile.metrica.ads.sdk/" + appInfo.getVersion() + ".9999";
    }
}
