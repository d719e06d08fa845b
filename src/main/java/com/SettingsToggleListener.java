/*
 * Turns a change of a settings switch into a stored preference and, for some settings, a follow-up
 * event. The row's TypedItem must be given through setItem before any callback, and it is updated
 * first. The setting is then chosen by item id for feed visibility, or else by comparing the
 * subtitle, ignoring case, with localized setting names. Values go to ApiEngineHelper as a put
 * followed by the matching commit, and style, main-screen or feed-list resets are posted as
 * events, some of them after a delay. The localized names are read once, when the class is loaded.
 */
package com;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.DoResetFeedsLists;
import ru.belrolia.reader4.event.settings.DoResetMain;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader5.util.OrientationChecker;

public class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    private static final String blackSchemeKey;
    private static final String enableTurnKey;
    private static final String ledKey;
    private static final String loadImagesKey;
    private static final String notificationsTitleKey;
    private static final String orderedMainKey;
    private static final String saturationKey;
    private static final String soundKey;
    private static final String unreadNewsKey;
    private static final String updateModeKey;
    private static final String validationExitKey;
    private static final String vibrationKey;
    /**
     * The item of the row, replaced on each rebind. It is null until setItem is called, and
     * onCheckedChanged uses it without a null check.
     */
    private TypedItem item;

    static {
        // These names are read through ReaderApp.getInstance2 during class initialization, so the
        // application instance must be available the first time this class is used.
        blackSchemeKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_black_scheme);
        orderedMainKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_ordered_main_enabled);
        validationExitKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_validation_exit);
        unreadNewsKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_unread_news);
        enableTurnKey = ReaderApp.getInstance2().getResources().getString(R.string.settings_enable_turn);
        loadImagesKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_load_images);
        updateModeKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_update_mode);
        saturationKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_saturation);
        notificationsTitleKey = ReaderApp.getInstance2().getResources().getString(R.string.settings_notifications_title);
        vibrationKey = ReaderApp.getInstance2().getResources().getString(R.string.settings_notifications_vibration);
        soundKey = ReaderApp.getInstance2().getResources().getString(R.string.settings_notifications_sound);
        ledKey = ReaderApp.getInstance2().getResources().getString(R.string.setting_name_notification_led);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Returns early when the switch already matches the item, as happens with the setChecked
        // done on a rebind; this also stops the same change from being stored twice.
        if (this.item.isSelected() == isChecked) {
            return;
        }
        this.item.setSelected(isChecked);
        // Feed rows are found by the id SHOW_FEED and stored under their title. A feed row with an
        // empty title falls through to the subtitle checks. A shown feed stores 1 and a hidden one
        // stores 2, unlike the 1/0 used for the theme flags.
        if ("SHOW_FEED".equalsIgnoreCase(this.item.getId()) && !TextUtils.isEmpty(this.item.getTitle())) {
            ApiEngineHelper.getInstance().putIntValue(this.item.getTitle(), this.item.isSelected() ? 1 : 2);
            ApiEngineHelper.getInstance().commitIntDutyValues();
            new DoResetFeedsLists().post();
            return;
        }
        if (ReaderApp.getInstance2().getResources().getString(R.string.setting_name_black_scheme).equalsIgnoreCase(this.item.getSubtitle())) {
            // The theme is stored as an int, 1 for the dark scheme and 0 otherwise, and a style
            // reset is posted 500 ms later.
            ApiEngineHelper.getInstance().putIntValue("settings_theme", this.item.isSelected() ? 1 : 0);
            ApiEngineHelper.getInstance().commitIntDutyValues();
            new DoResetStyle().postDelayed(500L);
        } else if (orderedMainKey.equalsIgnoreCase(this.item.getSubtitle())) {
            ApiEngineHelper.getInstance().putIntValue("settings_ordered_main", this.item.isSelected() ? 1 : 0);
            ApiEngineHelper.getInstance().commitIntDutyValues();
            // The main-screen order uses the same 1/0 encoding, and its reset is posted after 300
            // ms.
            new DoResetMain().postDelayed(300L);
        } else {
            if (ReaderApp.getInstance2().getResources().getString(R.string.setting_name_saturation).equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_image_saturation", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                // The loader is paused, then both its disk and memory caches are emptied, both
                // through the loader and through the cache objects it returns. Loading is resumed
                // before the style reset is posted.
                ImageLoader.getInstance().pause();
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().getDiskCache().clear();
                ImageLoader.getInstance().getMemoryCache().clear();
                ImageLoader.getInstance().resume();
                new DoResetStyle().postDelayed(500L);
                return;
            }
            if (ReaderApp.getInstance2().getResources().getString(R.string.setting_name_load_images).equalsIgnoreCase(this.item.getSubtitle())) {
                // From here on each setting is a plain boolean: it is stored and committed, and
                // nothing more happens.
                ApiEngineHelper.getInstance().putBooleanValue("settings_loading_image", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            }
            if (ReaderApp.getInstance2().getResources().getString(R.string.setting_name_update_mode).equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_auto_update", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            }
            if (ReaderApp.getInstance2().getResources().getString(R.string.settings_notifications_title).equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_notification", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            } else if (vibrationKey.equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_notification_vibr", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            } else if (soundKey.equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_notification_sound", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            } else if (ledKey.equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_notification_led", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            } else if (validationExitKey.equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_confirmed_exit", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            } else if (unreadNewsKey.equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_unread_allowed", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                return;
            } else if (enableTurnKey.equalsIgnoreCase(this.item.getSubtitle())) {
                ApiEngineHelper.getInstance().putBooleanValue("settings_enable_turn", this.item.isSelected());
                ApiEngineHelper.getInstance().commitBooleanDutyValues();
                // The orientation lock is checked again at once. The switch's context must be a
                // ContextWrapper whose base context is an Activity, or the casts throw
                // ClassCastException.
                OrientationChecker.INSTANCE.lockIfNeed((Activity) ((ContextWrapper) compoundButton.getContext()).getBaseContext());
                return;
            } else {
                // A subtitle that matches no known setting only changes the item's selected state.
                return;
            }
        }
    }

    /**
     * SettingsBooleanViewHolder.bind calls this whenever its item changes, before it sets the
     * switch state.
     */
    public void setItem(TypedItem typedItem) {
        this.item = typedItem;
    }
}
