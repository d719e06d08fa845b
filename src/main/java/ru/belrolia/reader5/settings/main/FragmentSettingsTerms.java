/*
 * Web view settings page that supplies 80 as its typeUrlSource code.
 */
package ru.belrolia.reader5.settings.main;

public final class FragmentSettingsTerms extends FragmentSettingsWebViewBase {

    @Override
    public int typeUrlSource() { return 80; }

}
