/*
 * Wraps a WebView settings boundary object and passes force-dark mode values to it.
 */
package com;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class WebSettingsForceDarkAdapter {
    public final WebSettingsBoundaryInterface settings;

    public WebSettingsForceDarkAdapter(WebSettingsBoundaryInterface webSettingsBoundaryInterface) {
        this.settings = webSettingsBoundaryInterface;
    }

    /**
     * The int is passed unchanged, with no range check here.
     */
    public void setForceDark(int forceDark) {
        this.settings.setForceDark(forceDark);
    }
}
