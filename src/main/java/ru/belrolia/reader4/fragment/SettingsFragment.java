/*
 * Settings screen for the reader app. Four lists of SettingsItem rows are built from stored
 * preference values, handshake data and cache sizes, then one of them is shown in a single
 * RecyclerView adapter. Other screens put a freshly built custom view into a FrameLayout instead.
 * showScreen is the one switch that maps a screen id to a list or view, a settings-bar title and
 * an optional analytics event. EventBus events from other parts of the app ask it to change
 * screens or rebuild lists. The current screen id is saved and restored across recreation, and
 * launch arguments can force the font or feedback screen first.
 */
package ru.belrolia.reader4.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SettingsItem;
import com.PersonalOfficeView;
import com.FontSizeView;
import com.FeedbackView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.TermsView;
import com.SettingsAdapter;
import com.LayoutResources;
import com.ResourceIds2;
import com.AboutView;
import com.AuthStore;
import com.HandshakeManager;
import de.greenrobot.event.EventBus;
import com.AppLauncher;
import com.CustomTabLauncher;
import com.DateFormatter;
import com.Analytics;
import com.AnalyticsEvent;
import com.FileSizeFormatter;
import com.ThemeColors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.SubscriptionStateUpdatedEvent;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.event.settings.DoShowAnotherSettingsScreen;
import ru.belrolia.reader4.event.settings.DoUpdateAllData;
import ru.belrolia.reader4.event.settings.DoUpdateDataManagement;
import ru.belrolia.reader4.event.settings.DoUpdateNotifications;
import ru.belrolia.reader4.event.settings.UpdateSettingsBar;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class SettingsFragment extends ActiveTrackingFragment
{
    public static final Companion Companion = new Companion(null);

    public static final int MAX_SCREEN_COUNT = 8;

    /**
     * Screen ids come from DoShowAnotherSettingsScreen events and from saved instance state, so
     * their values must stay stable. They are not contiguous and 10 is unassigned, so an id such
     * as 10 reaches the default branch of showScreen.
     */
    private static final int SCREEN_MAIN = 0;
    private static final int SCREEN_FEED = 1;
    private static final int SCREEN_FONT = 2;
    private static final int SCREEN_NOTIFICATION = 3;
    private static final int SCREEN_STORAGE = 4;
    private static final int SCREEN_ABOUT = 7;
    private static final int SCREEN_RIA = 6;
    private static final int SCREEN_IMPRESSUM = 11;
    private static final int SCREEN_TERMS_PDA = 8;
    private static final int SCREEN_FEEDBACK = 9;
    private static final int SCREEN_TERMS = 5;
    private static final int SCREEN_PERSONAL_OFFICE = 12;
    private static final int SCREEN_GDPR_FEEDBACK = 13;
    private static final int SCREEN_GDPR_COOKIE = 14;
    private static final int SCREEN_GDPR_PRIVACY = 15;

    /**
     * Holds the full-page views (font size, about, terms, feedback, personal office); it is hidden
     * and emptied only on the main-screen path of showScreen.
     */
    public FrameLayout contentContainer;
    public RecyclerView recyclerView;
    /**
     * One adapter is shared by the main, feed, notification and storage screens; showScreen swaps
     * its data with setData rather than creating new adapters.
     */
    public SettingsAdapter adapter;

    /**
     * Each list is filled by its build method and cleared before every rebuild, so the adapter
     * sees the updated rows when setData is next called.
     */
    public ArrayList<SettingsItem> generalItems;
    public ArrayList<SettingsItem> feedItems;
    public ArrayList<SettingsItem> notificationItems;
    public ArrayList<SettingsItem> storageItems;

    /**
     * The id last passed to showScreen, stored even for ids that only launch something external or
     * return early; onSaveInstanceState persists it.
     */
    public int currentScreen;
    /**
     * Set only when launch arguments forced the first screen; canShowScreen then lets a sub-screen
     * stay open instead of returning to the main list.
     */
    public boolean openedFromArguments;
    public boolean navigationLocked;
    /**
     * Set when a subscription change arrives while the fragment is inactive, so onResume can run
     * the full refresh it missed.
     */
    public boolean updateOnResume;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // re-created view from failing here; the matching unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(LayoutResources.fragment_settings, container, false);

        contentContainer = view.findViewById(ResourceIds2.fragment_setting_content_container);
        if (contentContainer != null)
        {
            contentContainer.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(ResourceIds2.fragment_setting_list);
        if (recyclerView != null)
        {
            // Tells the RecyclerView that its own size does not depend on adapter contents, so
            // data swaps in showScreen need no relayout of the list itself.
            recyclerView.setHasFixedSize(true);
        }
        if (recyclerView != null)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }

        generalItems = new ArrayList<>();
        feedItems = new ArrayList<>();
        notificationItems = new ArrayList<>();
        storageItems = new ArrayList<>();

        // Feed items must be built before general items, because buildGeneralItems adds the
        // sections entry only when feedItems is non-empty.
        buildFeedItems(feedItems);
        buildGeneralItems(generalItems);
        buildNotificationItems(notificationItems);
        buildStorageItems(storageItems);

        // The adapter gets no data here; the deferred showScreen call below supplies the first
        // list.
        adapter = new SettingsAdapter(getActivity());
        currentScreen = SCREEN_MAIN;

        if (recyclerView != null)
        {
            recyclerView.setAdapter(adapter);
        }

        boolean openedFromArgs = false;
        // Arguments take precedence over saved state, and the font flag wins over the feedback
        // flag when both are true.
        if (getArguments() != null && getArguments().getBoolean("OPEN_FONTS_SETTINGS"))
        {
            currentScreen = SCREEN_FONT;
            openedFromArguments = true;
            openedFromArgs = true;
        }

        if (!openedFromArgs && getArguments() != null && getArguments().getBoolean("OPEN_FEEDBACK_SETTINGS"))
        {
            currentScreen = SCREEN_FEEDBACK;
            openedFromArguments = true;
            openedFromArgs = true;
        }

        // On recreation without forcing arguments, the saved id is restored, defaulting to the
        // main screen when the key is absent.
        if (!openedFromArgs && savedInstanceState != null)
        {
            currentScreen = savedInstanceState.getInt("current_screen", SCREEN_MAIN);
        }

        // Deferred to the view's message queue so it runs after onCreateView returns and the view
        // is attached; currentScreen is read when the lambda runs, with tracking enabled.
        view.post(() -> showScreen(currentScreen, true));
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering when the view is destroyed stops the handlers below from touching views
        // and lists that belong to the discarded layout.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the thread that posted the event, so showScreen runs on that thread; events
     * arriving while the fragment is inactive are dropped.
     */
    public void onEvent(@NotNull DoShowAnotherSettingsScreen event)
    {
        if (!isFragmentActive())
        {
            return;
        }
        showScreen(event.getTypeScreenSettings(), true);
    }

    /**
     * Recomputes cache and article sizes and redisplays the storage list without sending a
     * screen-view event.
     */
    public void onEventMainThread(DoUpdateDataManagement event)
    {
        if (!isFragmentActive())
        {
            return;
        }
        storageItems.clear();
        buildStorageItems(storageItems);
        showScreen(SCREEN_STORAGE, false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared before posting so that several missed subscription events lead to a
        // single full refresh.
        if (updateOnResume)
        {
            updateOnResume = false;
            new DoUpdateAllData().post();
        }
        // The theme is reapplied on every resume, so a theme change made while away is shown
        // without waiting for DoResetStyle.
        applyTheme();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView under the same key unless launch arguments force a screen.
        outState.putInt("current_screen", currentScreen);
    }

    /**
     * Builds one row and appends it, so the order of calls in the build methods is the order rows
     * appear on screen. Null strings are passed through as they are.
     */
    public void addItem(ArrayList<SettingsItem> list, int type, String key, String action, String title, String description,
                        String value, boolean checked)
    {
        SettingsItem item = new SettingsItem(type);
        item.setKey(key);
        item.setAction(action);
        item.setTitle(title);
        item.setDescription(description);
        item.setValue(value);
        item.setChecked(checked);
        list.add(item);
    }

    /**
     * A divider row carries only its type; every string is null and it is unchecked.
     */
    public void addDivider(ArrayList<SettingsItem> list, int type)
    {
        addItem(list, type, null, null, null, null, null, false);
    }

    public void buildGeneralItems(ArrayList<SettingsItem> list)
    {
        Resources res = ReaderApp.getInstance().getResources();
        // getEmail must not return null, since length() is called on it. An empty string selects
        // the logged-out description; otherwise the result is the logged-in text, a space and the
        // address.
        String email = AuthStore.getEmail();
        String description;
        if (email.length() == 0)
        {
            description = res.getString(R.string.settings_personal_office_desc);
        }
        else
        {
            description = res.getString(R.string.settings_personal_office_desc_logged) + " " + email;
        }
        // The personal office row uses its title as the key, unlike most rows here, which have a
        // null key.
        addItem(list, 2, res.getString(R.string.settings_personal_office_title), null, res.getString(R.string.settings_personal_office_title), description, null, false);
        addDivider(list, 6);

        if (feedItems != null && !feedItems.isEmpty())
        {
            addItem(list, 2, null, "SHOW_FEED", res.getString(R.string.settings_sections_title), res.getString(R.string.setting_name_rubric_desc), null, false);
            addDivider(list, 5);
        }

        // Stored as an int, so the row is checked only when the value is exactly 1; any other
        // value, including the default 0, shows it unchecked.
        int enabledOrderedMain = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_ordered_main_enabled), res.getString(R.string.setting_name_ordered_main_enabled_desc), null, enabledOrderedMain == 1);
        addDivider(list, 5);

        String textSize = res.getString(R.string.settings_text_size_title);
        addItem(list, 2, textSize, null, textSize, null, null, false);
        addDivider(list, 5);

        addItem(list, 2, null, null, res.getString(R.string.settings_notifications_title), null, null, false);
        addDivider(list, 6);

        boolean unreadEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_unread_news), null, null, unreadEnabled);
        addDivider(list, 6);

        // The same settings_theme int drives applyTheme; only the value 1 checks this row.
        int themeValue = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        addItem(list, 0, null, null, res.getString(R.string.settings_black_theme), null, null, themeValue == 1);
        addDivider(list, 5);

        boolean imageSaturationEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_saturation), res.getString(R.string.setting_name_saturation_desc), null, imageSaturationEnabled);
        addDivider(list, 5);

        // Image loading and auto update default to enabled when unset, while the other boolean
        // rows here default to disabled.
        boolean loadingImageEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_load_images), res.getString(R.string.setting_name_load_images_desc), null, loadingImageEnabled);
        addDivider(list, 6);

        boolean autoUpdateEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_update_mode), res.getString(R.string.setting_name_update_mode_desc), null, autoUpdateEnabled);
        addDivider(list, 5);

        addItem(list, 2, null, null, res.getString(R.string.settings_storage_title), res.getString(R.string.settings_storage_title_desc), null, false);
        addDivider(list, 5);

        boolean confirmedExit = ApiEngineHelper.getInstance().getBooleanValue("settings_confirmed_exit", false);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_validation_exit), null, null, confirmedExit);
        addDivider(list, 6);

        addItem(list, 2, null, null, res.getString(R.string.setting_feedback), null, null, false);
        addDivider(list, 5);

        // Each of these rows appears only when the handshake returns a non-empty URL for its
        // source id, so the main list can have zero to three of them.
        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(380)))
        {
            addItem(list, 2, null, null, res.getString(R.string.settings_privacy_title), null, null, false);
        }

        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(390)))
        {
            addItem(list, 2, null, null, res.getString(R.string.gdpr_cookie_policy), null, null, false);
        }

        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(400)))
        {
            addItem(list, 2, null, null, res.getString(R.string.gdpr_feedback), null, null, false);
        }

        // One extra divider closes the group when at least one of the three rows was added,
        // followed by the divider that is always added below.
        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(380))
            || !TextUtils.isEmpty(HandshakeManager.getSourceUrl(390))
            || !TextUtils.isEmpty(HandshakeManager.getSourceUrl(400)))
        {
            addDivider(list, 5);
        }

        addDivider(list, 5);

        addItem(list, 2, null, null, res.getString(R.string.settings_agreement_title), null, null, false);
        addDivider(list, 5);

        addItem(list, 2, null, null, res.getString(R.string.setting_ria_install), null, null, false);
        addDivider(list, 5);

        // The version string goes into the value slot of the about row rather than its
        // description.
        String version = ApiEngineHelper.getInstance().getAppVersionName();
        addItem(list, 2, null, null, res.getString(R.string.settings_about_title), null, version, false);
        addDivider(list, 5);
    }

    public void buildStorageItems(ArrayList<SettingsItem> list)
    {
        Resources res = ReaderApp.getInstance().getResources();

        // The disk cache size comes already formatted as text, while the article size is a long
        // that FileSizeFormatter.format turns into text with a false flag.
        addItem(list, 2, null, null, res.getString(R.string.setting_name_clear_cache),
                null, ImageLoaderHelper.getInstance().getHumanSizeDiskCache(), false);
        addDivider(list, 5);

        // Article size is measured each time this list is built, so a rebuild is the only way the
        // displayed number changes.
        long articlesSize = ApiEngineHelper.getInstance().getArticlesSize(ReaderApp.getInstance());
        addItem(list, 2, null, null, res.getString(R.string.setting_name_clear_article_cache),
                res.getString(R.string.setting_name_clear_article_cache_desc), FileSizeFormatter.format(articlesSize, false), false);
        addDivider(list, 5);

        addItem(list, 2, null, null, res.getString(R.string.setting_name_reset),
                null, null, false);
        addDivider(list, 5);
    }

    public void buildNotificationItems(ArrayList<SettingsItem> list)
    {
        Resources res = ReaderApp.getInstance().getResources();

        int baseNotifTitle = R.string.settings_notifications_title;
        // The push setting from core preferences is the default for all four switches below, so
        // when none is stored they all match it.
        boolean notificationsDefault = GlobalInjectionsKt.corePrefs().isPushNotificationsEnabled();
        boolean notificationsEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_notification", notificationsDefault);
        addItem(list, 0, null, null, res.getString(baseNotifTitle), null, null, notificationsEnabled);
        addDivider(list, 6);

        boolean notifVibrationEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_notification_vibr", notificationsDefault);
        addItem(list, 0, null, null, res.getString(R.string.settings_notifications_vibration), null, null, notifVibrationEnabled);
        addDivider(list, 5);

        boolean notifSoundEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_notification_sound", notificationsDefault);
        addItem(list, 0, null, null, res.getString(R.string.settings_notifications_sound), null, null, notifSoundEnabled);
        addDivider(list, 5);

        boolean notifLedEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_notification_led", notificationsDefault);
        addItem(list, 0, null, null, res.getString(R.string.setting_name_notification_led), res.getString(R.string.setting_name_notification_led_desc), null, notifLedEnabled);
        addDivider(list, 6);

        // A type 4 row with no stored value; the two time rows after it show the stored start and
        // stop values.
        addItem(list, 4, null, null, res.getString(R.string.settings_notifications_silent_mode), null, null, false);
        addDivider(list, 5);

        // The stored value is a long that defaults to 0 when unset; DateFormatter.getCalendar
        // receives it with a second argument of 22 here and 8 for the stop time, and format turns
        // the calendar into the displayed text.
        long startMillis = ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_start", 0L);
        GregorianCalendar startTime = DateFormatter.getInstance().getCalendar(startMillis, 22);
        addItem(list, 2, null, null, res.getString(R.string.setting_name_notification_silent_start_mode), null, DateFormatter.getInstance().format(startTime), false);
        addDivider(list, 5);

        long stopMillis = ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_stop", 0L);
        GregorianCalendar stopTime = DateFormatter.getInstance().getCalendar(stopMillis, 8);
        addItem(list, 2, null, null, res.getString(R.string.setting_name_notification_silent_end_mode), null, DateFormatter.getInstance().format(stopTime), false);
        addDivider(list, 5);
    }

    public void buildFeedItems(ArrayList<SettingsItem> list)
    {
        // Only feeds that can be customized are listed; an empty result leaves the list empty,
        // which hides the sections row in the main list.
        ArrayList<Feed> feeds = HandshakeManager.getAllCustomizableFeeds();
        if (!feeds.isEmpty())
        {
            for (Feed feed : feeds)
            {
                // Entries with no feed object, id or title are skipped, so they get no preference
                // key and no row.
                if (feed == null || TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle()))
                {
                    continue;
                }

                // Each row is keyed by its feed id, so two feeds with the same id would read and
                // show the same stored state.
                String key = "settings_feed_enabled_" + feed.getId();
                int feedState = ApiEngineHelper.getInstance().getIntValue(key, 0);
                // 0 means not set yet (feed default applies), 2 means switched off
                boolean enabled = feedState != 0 ? (2 != feedState) : !feed.isOptional();
                addItem(list, 0, key, "SHOW_FEED", feed.getTitle(), null, null, enabled);
                addDivider(list, 5);
            }
        }
    }

    /**
     * Returns false when navigation is locked. On a sub-screen reached from the main list it also
     * returns to the main list, without tracking, and returns false. Example: currentScreen 3 and
     * not opened from arguments shows screen 0 and returns false. A screen forced by arguments
     * returns true.
     */
    public boolean canShowScreen()
    {
        if (navigationLocked)
        {
            return false;
        }
        if (!openedFromArguments && currentScreen != SCREEN_MAIN)
        {
            showScreen(SCREEN_MAIN, false);
            return false;
        }
        return true;
    }

    public void showScreen(int screenType, boolean trackScreen)
    {
        // Assigned before the switch, so even ids that return early or only launch another app
        // become the current screen and are saved.
        currentScreen = screenType;

        switch (screenType)
        {
            default:
            // Unknown ids fall through to the main screen, which rebuilds the general list so the
            // login state and stored values are current, while currentScreen keeps the unknown id.
            case SCREEN_MAIN:
            {
                // The main screen is the only branch that removes views from the container; other
                // branches add a new view each time they are shown.
                contentContainer.removeAllViews();
                contentContainer.setVisibility(View.GONE);
                generalItems.clear();
                buildGeneralItems(generalItems);
                adapter.setData(generalItems);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_title));
                // Screen views are tracked only when the caller asks; rebuild handlers pass false
                // so a refresh is not counted as a visit.
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_FEED:
            {
                updateSettingsBar(screenType, getResources().getString(R.string.settings_sections_title));
                // The feed, notification and storage branches only swap adapter data and leave the
                // container as it is.
                adapter.setData(feedItems);
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::Feeds")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_FONT:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_text_size_title));
                // A new FontSizeView is built for each visit instead of reusing an earlier one.
                contentContainer.addView(new FontSizeView(getContext()));
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::FontSize")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_NOTIFICATION:
            {
                updateSettingsBar(screenType, getResources().getString(R.string.settings_notifications_title));
                adapter.setData(notificationItems);
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::Notification")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_STORAGE:
            {
                updateSettingsBar(screenType, getResources().getString(R.string.settings_storage_title));
                adapter.setData(storageItems);
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::Data")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_ABOUT:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_about_title));
                contentContainer.addView(new AboutView(getContext()));
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::About")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_TERMS:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_agreement_title));
                TermsView termsView = new TermsView(getContext());
                // TermsView loads its content from the source id given here; the same class serves
                // the terms, privacy, impressum and cookie and feedback fallback screens with
                // different ids.
                termsView.setSource(80);
                contentContainer.addView(termsView);
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::Terms")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            case SCREEN_FEEDBACK:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.setting_feedback));
                contentContainer.addView(new FeedbackView(getContext()));
                if (trackScreen)
                {
                    AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreenName("Settings::Feedback")
                            .build();
                    Analytics.Companion.getDefault()
                            .track(ReaderApp.getInstance(), "ScreenView", event);
                }
                break;
            }
            // Not tracked, like the impressum, personal office and cookie or feedback branches.
            case SCREEN_TERMS_PDA:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_privacy_title));
                TermsView termsView = new TermsView(getContext());
                termsView.setSource(90);
                contentContainer.addView(termsView);
                break;
            }
            // Starts another app by package name and changes nothing in this fragment; without a
            // context nothing happens, but currentScreen still holds this id.
            case SCREEN_RIA:
            {
                Context ctx = getContext();
                if (ctx != null)
                {
                    AppLauncher.INSTANCE.launchApp(ctx, "ru.ria.ria");
                }
                break;
            }
            case SCREEN_IMPRESSUM:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_impressum_title));
                TermsView termsView = new TermsView(getContext());
                termsView.setSource(170);
                contentContainer.addView(termsView);
                break;
            }
            case SCREEN_PERSONAL_OFFICE:
            {
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_personal_office_title));
                // The view gets both the context and the hosting activity.
                PersonalOfficeView view = new PersonalOfficeView(getContext(), getActivity());
                contentContainer.addView(view);
                break;
            }
            case SCREEN_GDPR_FEEDBACK:
            {
                // An empty URL returns before the settings bar or container is touched, so the bar
                // keeps the previous title.
                String url = HandshakeManager.getSourceUrl(400);
                if (url.length() == 0)
                {
                    return;
                }
                try
                {
                    // The page opens in a custom tab first; any exception, for example from a
                    // launch failure, falls back to showing the same source inside a TermsView in
                    // the container.
                    CustomTabLauncher launcher = new CustomTabLauncher.Builder().build();
                    launcher.launchUrl(contentContainer.getContext(), Uri.parse(url));
                }
                catch (Exception e)
                {
                    contentContainer.setVisibility(View.VISIBLE);
                    updateSettingsBar(screenType, getResources().getString(R.string.gdpr_feedback));
                    TermsView termsView = new TermsView(getContext());
                    termsView.setSource(400);
                    contentContainer.addView(termsView);
                }
                break;
            }
            case SCREEN_GDPR_COOKIE:
            {
                // Follows the same custom-tab-then-TermsView pattern as the branch above, with its
                // own source id and title.
                String url = HandshakeManager.getSourceUrl(390);
                if (url.length() == 0)
                {
                    return;
                }
                try
                {
                    CustomTabLauncher launcher = new CustomTabLauncher.Builder().build();
                    launcher.launchUrl(contentContainer.getContext(), Uri.parse(url));
                }
                catch (Exception e)
                {
                    contentContainer.setVisibility(View.VISIBLE);
                    updateSettingsBar(screenType, getResources().getString(R.string.gdpr_cookie_policy));
                    TermsView termsView = new TermsView(getContext());
                    termsView.setSource(390);
                    contentContainer.addView(termsView);
                }
                break;
            }
            case SCREEN_GDPR_PRIVACY:
            {
                HandshakeManager.getSourceUrl(380);
                contentContainer.setVisibility(View.VISIBLE);
                updateSettingsBar(screenType, getResources().getString(R.string.settings_privacy_title));
                TermsView termsView = new TermsView(getContext());
                termsView.setSource(90);
                contentContainer.addView(termsView);
                break;
            }
        }
    }

    /**
     * While locked, canShowScreen returns false without changing the screen.
     */
    public void setNavigationLocked(boolean locked)
    {
        this.navigationLocked = locked;
    }

    /**
     * Needs recyclerView and adapter to be set, which holds only after onCreateView; the theme int
     * is read fresh on each call.
     */
    private void applyTheme()
    {
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        recyclerView.setBackgroundColor(ThemeColors.getBackgroundColor(getContext(), theme));
        adapter.applyTheme(theme);
    }

    /**
     * The title is not set here but posted as an event together with the screen id for whichever
     * subscriber draws the settings bar.
     */
    public void updateSettingsBar(int screenType, String title)
    {
        new UpdateSettingsBar(screenType, title).post();
    }

    /**
     * Rebuilds the notification list from stored values and shows it without tracking.
     */
    public void onEventMainThread(DoUpdateNotifications event)
    {
        if (!isFragmentActive())
        {
            return;
        }
        notificationItems.clear();
        buildNotificationItems(notificationItems);
        showScreen(SCREEN_NOTIFICATION, false);
    }

    public void onEventMainThread(DoUpdateAllData event)
    {
        if (!isFragmentActive())
        {
            return;
        }
        // All four lists are rebuilt in the same order as in onCreateView, feeds first, so the
        // sections row in the main list matches the new feed list.
        generalItems.clear();
        feedItems.clear();
        notificationItems.clear();
        storageItems.clear();
        buildFeedItems(feedItems);
        buildGeneralItems(generalItems);
        buildNotificationItems(notificationItems);
        buildStorageItems(storageItems);

        // Unlike the other rebuild handlers this one tracks the main screen view, then posts
        // DoResetStyle, which reaches this fragment's own handler as well.
        showScreen(SCREEN_MAIN, true);
        new DoResetStyle().post();
    }

    public void onEventMainThread(SubscriptionStateUpdatedEvent event)
    {
        // While inactive the refresh is only recorded, and onResume runs it later.
        if (!isFragmentActive())
        {
            updateOnResume = true;
        }
        else
        {
            // Calls the handler directly instead of posting, so the rebuild happens right away and
            // other DoUpdateAllData subscribers are not notified.
            onEventMainThread(new DoUpdateAllData());
        }
    }

    public void onEventMainThread(DoResetStyle event)
    {
        // The adapter check covers events that arrive before onCreateView has created it.
        if (!isFragmentActive() || adapter == null)
        {
            return;
        }
        applyTheme();
    }

    public static final class Companion
    {
        /**
         * Both constructors create an empty object; the marker argument is ignored and the call is
         * handed to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        public Companion()
        {
        }
    }
}
