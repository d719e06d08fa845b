/*
 * Declares core app settings: dark mode, auto-update with a separate metered-network flag, image
 * loading, push notifications, font scale and audio playback speed. It also offers generic String,
 * boolean and long accessors for any key. The audio speed can be read once or observed as a Kotlin
 * Flow.
 */
package ru.belrolia.riadata.settings.di.internal;

import android.view.View;

import kotlinx.coroutines.flow.Flow;

import ru.belrolia.riadata.settings.consts.RiaFontSize;

public interface RiaCorePrefs {
    void applyScaledFont(View view, int size);

    Flow<Float> audioPlaybackSpeedFlow();

    float getAudioPlaybackSpeed();

    boolean getBooleanValueForSomeKey(String key);

    boolean getLoadingImageDisabledDlgShownFlag();

    long getLongValueForSomeKey(String key);

    boolean getNotificationPermissionRequestedFlag();

    float getRiaFont();

    RiaFontSize getRiaFontSize();

    /**
     * This overload takes only the size, and the next one also takes an explicit scale factor.
     */
    float getScaledFontSize(int size);

    float getScaledFontSize(int size, float scale);

    boolean getUsingViewedArticlesMode();

    String getValueForSomeKey(String key);

    boolean isAutoUpdate();

    boolean isDarkMode();

    boolean isLoadingImage();

    boolean isMeteredAutoUpdate();

    boolean isPushNotificationsEnabled();

    void setAudioPlaybackSpeed(float speed);

    void setAutoUpdate(boolean enabled);

    void setBooleanValueForSomeKey(String key, boolean value);

    void setDarkMode(boolean enabled);

    void setLoadingImage(boolean enabled);

    /**
     * Unlike setNotificationPermissionRequestedFlag, this setter takes no boolean, so callers
     * cannot clear this flag through this interface.
     */
    void setLoadingImageDisabledDlgShownFlag();

    void setLongValueForSomeKey(String key, long value);

    void setMeteredAutoUpdate(boolean enabled);

    void setNotificationPermissionRequestedFlag(boolean requested);

    void setPushNotificationsEnabled(boolean enabled);

    void setRiaFont(float fontSize);

    void setUsingViewedArticlesMode(boolean enabled);

    void setValueForSomeKey(String key, String value);
}
