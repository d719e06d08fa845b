/*
 * Exposes five theme drawables through a singleton whose static initializer copies them once from
 * ThemeSource.INSTANCE; each getter returns the reference captured then, not a fresh lookup.
 */
package com;

public final class ThemeDrawables {
    public static final ThemeDrawables INSTANCE;
    public static final ThemeDrawable accentDrawable;
    public static final ThemeDrawable backgroundDrawable;
    public static final ThemeDrawable primaryDrawable;
    public static final ThemeDrawable secondaryDrawable;
    public static final ThemeDrawable tertiaryDrawable;

    static {
        ThemeDrawables themeDrawables = new ThemeDrawables();
        INSTANCE = themeDrawables;
        // ThemeSource.INSTANCE must already hold its drawables when this class initializes, since
        // each field is read from it exactly once here.
        ThemeSource themeSource = ThemeSource.INSTANCE;
        primaryDrawable = themeSource.getPrimaryDrawable();
        secondaryDrawable = themeSource.getSecondaryDrawable();
        tertiaryDrawable = themeSource.getTertiaryDrawable();
        accentDrawable = themeSource.getAccentDrawable();
        backgroundDrawable = themeSource.getBackgroundDrawable();
    }

    public final ThemeDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public final ThemeDrawable getPrimaryDrawable() {
        return primaryDrawable;
    }

    public final ThemeDrawable getAccentDrawable() {
        return accentDrawable;
    }

    public final ThemeDrawable getTertiaryDrawable() {
        return tertiaryDrawable;
    }

    public final ThemeDrawable getSecondaryDrawable() {
        return secondaryDrawable;
    }
}
