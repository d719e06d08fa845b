package ru.belrolia.riadata.settings.di.internal;

/**
 * The main feed's sort mode (and the feed id it selects) and the sort tutorial's flag.
 */
public interface RiaFeedPrefs {
    String getMainFeedId();

    int getMenuMode();

    void setMenuMode(int value);

    String getShowFeedSortTutorial();

    void setShowFeedSortTutorial(String value);
}
