package ru.belrolia.riadata.settings.di.internal;

/**
 * What the rate-the-app prompt remembers: the session count, whether the prompt is due, whether
 * the user declined it for good, the app version last seen and whether the second dialog was
 * shown.
 */
public interface RiaRatingPrefs {
    int getAppSessionCount();

    void setAppSessionCount(int value);

    boolean getNeedToShowRating();

    void setNeedToShowRating(boolean value);

    boolean getDontShowRating();

    void setDontShowRating(boolean value);

    int getAppLastVersionSaved();

    void setAppLastVersionSaved(int version);

    boolean getDlg2Shown();

    void setDlg2Shown(boolean value);
}
