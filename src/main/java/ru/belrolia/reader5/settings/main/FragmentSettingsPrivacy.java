/*
 * Web view settings page that supplies 90 as its typeUrlSource code.
 */
package ru.belrolia.reader5.settings.main;

public final class FragmentSettingsPrivacy extends FragmentSettingsWebViewBase {

    @Override
    public int typeUrlSource() { return 90; }

}
