/*
 * Builds the settings screens and switches between them inside one fragment. A RecyclerView shows
 * one of four prebuilt item lists (main, feeds, notifications, storage), and the other screens are
 * single views added to a FrameLayout that is made visible over the list. showScreen takes an
 * integer screen id, records it in currentScreen, posts UpdateSettingsBar with a title and, when
 * isFresh is true, logs a ScreenView analytics event. EventBus events drive navigation and list
 * rebuilds, and events that arrive while the fragment is inactive are dropped. The one exception
 * is a subscription change, which is deferred to onResume. The lists must be built in onCreateView
 * before the first showScreen, with the feeds first because the main list checks them.
 */
package com

import android.os.Bundle
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.event.SubscriptionStateUpdatedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.event.settings.DoShowAnotherSettingsScreen
import ru.belrolia.reader4.event.settings.DoUpdateAllData
import ru.belrolia.reader4.event.settings.DoUpdateDataManagement
import ru.belrolia.reader4.event.settings.DoUpdateNotifications
import ru.belrolia.reader4.event.settings.UpdateSettingsBar
import ru.belrolia.reader4.ui.view.AboutView
import ru.belrolia.reader4.ui.view.FeedbackView
import ru.belrolia.reader4.ui.view.PersonalOfficeView
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper

/**
 * Экран настроек приложения.
 * Отображает список пунктов настроек с различными типами элементов управления:
 * переключатели, переходы на подэкраны и действия.
 */
class SettingsFragment : BaseFragment() {

    /** Список пунктов главного экрана настроек */
    private var mainItems: java.util.ArrayList<PlaceholderItem>? = null

    /** Список пунктов раздела источников/лент */
    private var feedItems: java.util.ArrayList<PlaceholderItem>? = null

    /** Список пунктов раздела уведомлений */
    private var notificationItems: java.util.ArrayList<PlaceholderItem>? = null

    /** Список пунктов раздела хранилища */
    private var storageItems: java.util.ArrayList<PlaceholderItem>? = null

    /** Основной контейнер для отображения RecyclerView с пунктами настроек */
    private var recyclerView: RecyclerView? = null

    /** Контейнер для отображения вложенных экранов (шрифты, информация, условия использования и т.д.) */
    private var contentContainer: FrameLayout? = null

    /** Адаптер списка настроек, отображающий пункты в RecyclerView */
    private var adapter: SettingsAdapter? = null

    /** Идентификатор текущего активного экрана настроек */
    private var currentScreen: Int = 0

    /** Флаг блокировки обработки нажатия "Назад" */
    private var backBlocked = false

    /** Флаг, указывающий, что экран был открыт с аргументами */
    private var openedWithArgs = false

    /** Флаг, указывающий на отложенное обновление — данные подписки изменились при неактивном фрагменте */
    private var pendingDataUpdate = false

    /** View для выбора выпуска, сохраняемое для обновления выбранного выпуска */
    private var editionView: EditionChooserView? = null

    /**
     * The saved screen id is written in onSaveInstanceState and read back in onCreateView only
     * when no open-screen argument is present.
     */
    companion object {
        /** Ключ для сохранения текущего экрана настроек в Bundle */
        private const val CURRENT_SCREEN_KEY = "current_screen"
    }

    /**
     * Добавляет пункт настройки в список.
     *
     * @param header тип пункта
     * @param state состояние (для переключателей - включен/выключен)
     */
    private fun addItem(list: java.util.ArrayList<PlaceholderItem>, header: Int, title: String?, id: String?, desc: String?, value: String?, additional: String?, state: Boolean = false) {
        // The parameter names don't match the target fields: desc becomes subtitle, value becomes
        // url and additional becomes description. Callers therefore pass the visible setting name
        // as desc.
        val placeholderItem = TypedItem(header)
        placeholderItem.title = title
        placeholderItem.id = id
        placeholderItem.subtitle = desc
        placeholderItem.url = value
        placeholderItem.description = additional
        // The selected flag carries a switch's on/off state; rows that are not switches keep the
        // default false.
        placeholderItem.setSelected(state)
        list.add(placeholderItem)
    }

    /** Создаёт пустую строку-разделитель между пунктами настроек */
    private fun addSpacer(list: java.util.ArrayList<PlaceholderItem>, itemType: Int) {
        // A spacer is an ordinary item with every text field null, so only the item type tells it
        // apart from a setting row.
        addItem(list, itemType, null, null, null, null, null, false)
    }

    /**
     * Appends to the list without clearing it, so callers clear mainItems first. It reads
     * feedItems, so buildFeedItems must have run before it or the feeds row is left out.
     */
    private fun buildMainItems(list: java.util.ArrayList<PlaceholderItem>) {
        val resources = ReaderApp.getInstance().resources

        val profileName = AppSettings.getProfileDisplayName()
        // With an empty profile name the plain description is shown; with a profile name P the
        // text is the logged-in description, then a space, then P.
        val personalOfficeDescription = if (profileName.isEmpty())
            resources.getString(R.string.settings_personal_office_desc)
        else
            resources.getString(R.string.settings_personal_office_desc_logged) + " " + profileName

        // Кабинет
        addItem(list, 2, resources.getString(R.string.settings_personal_office_title), null,
                resources.getString(R.string.settings_personal_office_title),
                personalOfficeDescription, null)
        addSpacer(list, 6)

        // Источники
        if (feedItems != null && !feedItems!!.isEmpty()) {
            // The feeds row appears only when buildFeedItems produced at least one entry; its id
            // "SHOW_FEED" is the same id that each feed row carries.
            addItem(list, 2, null, "SHOW_FEED",
                    resources.getString(R.string.settings_sections_title),
                    resources.getString(R.string.setting_name_rubric_desc), null)
            addSpacer(list, 5)
        }

        // The launch mode is stored as an int, and the switch is on only when the value is exactly
        // 1. The default 0, or any other value such as 2, shows it off.
        val typeLaunch = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0)
        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_ordered_main_enabled),
                resources.getString(R.string.setting_name_ordered_main_enabled_desc),
                null, typeLaunch == 1)
        addSpacer(list, 5)

        val textSizeTitle = resources.getString(R.string.settings_text_size_title)

        addItem(list, 2, textSizeTitle, null, textSizeTitle, null, null)
        addSpacer(list, 5)

        addItem(list, 2, null, null, resources.getString(R.string.settings_notifications_title), null, null)
        addSpacer(list, 6)

        // API Engine Handler Allow Unread
        val isAllowed = ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false)
        // The unread-news switch defaults to off when the setting was never saved.
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_unread_news), null, null, isAllowed)
        addSpacer(list, 6)

        // API Engine Handler Theme
        val colorText = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        // The theme is stored as an int, and only 1 turns this switch on. applyTheme reads the
        // same key to colour the list.
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_black_scheme), null, null, colorText == 1)
        addSpacer(list, 5)

        val isImageSaturation = ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_saturation),
                resources.getString(R.string.setting_name_saturation_desc), null, isImageSaturation)
        addSpacer(list, 5)

        // API Engine Handler Load Image
        var loadingImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true)
        // Image loading defaults to on when the setting is missing.
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_load_images),
                resources.getString(R.string.setting_name_load_images_desc), null, loadingImage)
        addSpacer(list, 6)

        // API Engine Handler Auto Update
        val autoUpdate = ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true)
        // Auto update also defaults to on.
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_update_mode),
                resources.getString(R.string.setting_name_update_mode_desc), null, autoUpdate)
        addSpacer(list, 5)
        addItem(list, 2, null, null, resources.getString(R.string.settings_storage_title), resources.getString(R.string.settings_storage_title_desc), null)
        addSpacer(list, 5)

        // API Engine Handler Exit
        val exitValidation = ApiEngineHelper.getInstance().getBooleanValue("settings_confirmed_exit", false)
        // The exit confirmation switch defaults to off.
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_validation_exit), null, null, exitValidation)
        addSpacer(list, 6)

        addItem(list, 2, null, null, resources.getString(R.string.setting_feedback), null, null)
        addSpacer(list, 5)

        // GDPR Privacy Policy (Politique de Confidentialité)
        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(380))) {
            // Each of the three policy rows appears only when the handshake returns a non-empty
            // URL for its source number.
            addItem(list, 2, null, null, resources.getString(R.string.settings_privacy_title), null, null)
        }

        // GDPR Cookie Policy (Politique de Cookies)
        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(390))) {
            addItem(list, 2, null, null, resources.getString(R.string.gdpr_cookie_policy), null, null)
        }

        // GDPR Feedback/Validation (Feedback Politique de Données)
        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(400))) {
            addItem(list, 2, null, null, resources.getString(R.string.gdpr_feedback), null, null)
        }

        // One extra spacer follows the policy group when any of its rows is present. Together with
        // the unconditional spacer below, that gives two spacers when the group is present and one
        // when it is absent.
        if (!TextUtils.isEmpty(HandshakeManager.getSourceUrl(380)) || !TextUtils.isEmpty(HandshakeManager.getSourceUrl(390)) || !TextUtils.isEmpty(HandshakeManager.getSourceUrl(400))) {
            addSpacer(list, 5)
        }

        addSpacer(list, 5)
        addItem(list, 2, null, null, resources.getString(R.string.settings_agreement_title), null, null)
        addSpacer(list, 5)
        addItem(list, 2, null, null, resources.getString(R.string.setting_ria_install), null, null)
        addSpacer(list, 5)
        val versionString = ApiEngineHelper.getInstance().appVersionName
        // The version name goes into the description field, shown beside the about row.
        addItem(list, 2, null, null, resources.getString(R.string.settings_about_title), null, versionString)
        addSpacer(list, 5)
    }

    /**
     * Sizes are measured when the list is built, so the rows show stale numbers until
     * DoUpdateDataManagement or DoUpdateAllData rebuilds them.
     */
    private fun buildStorageItems(list: java.util.ArrayList<PlaceholderItem>) {
        val resources = ReaderApp.getInstance().resources
        val sizeOfImagesInBytes = ImageLoaderHelper.getInstance().humanSizeDiskCache

        // The image cache size arrives already formatted and is placed in the description field.
        addItem(list, 2, null, null, resources.getString(R.string.setting_name_clear_cache), null, sizeOfImagesInBytes)
        addSpacer(list, 5)

        var sizeOfClosedNewsInBytes = ApiEngineHelper.getInstance().getArticlesSize(ReaderApp.getInstance())
        // The stored article size is turned into display text by FileSizeFormatter.formatSize
        // before it is shown.
        val size = FileSizeFormatter.formatSize(sizeOfClosedNewsInBytes, false)

        addItem(list, 2, null, null, resources.getString(R.string.setting_name_clear_article_cache), resources.getString(R.string.setting_name_clear_article_cache_desc), size)
        addSpacer(list, 5)

        addItem(list, 2, null, null, resources.getString(R.string.setting_name_reset), null, null)
        addSpacer(list, 5)
    }

    /**
     * All notification switches default to on when their settings are missing.
     */
    private fun buildNotificationItems(list: java.util.ArrayList<PlaceholderItem>) {
        val resources = ReaderApp.getInstance().resources

        val isEnabled = ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true)
        addItem(list, 0, null, null, resources.getString(R.string.settings_notifications_title), null, null, isEnabled)
        addSpacer(list, 6)

        val isVibration = ApiEngineHelper.getInstance().getBooleanValue("settings_notification_vibr", true)
        addItem(list, 0, null, null, resources.getString(R.string.settings_notifications_vibration), null, null, isVibration)
        addSpacer(list, 5)

        val isSound = ApiEngineHelper.getInstance().getBooleanValue("settings_notification_sound", true)
        addItem(list, 0, null, null, resources.getString(R.string.settings_notifications_sound), null, null, isSound)
        addSpacer(list, 5)

        val isLed = ApiEngineHelper.getInstance().getBooleanValue("settings_notification_led", true)
        addItem(list, 0, null, null, resources.getString(R.string.setting_name_notification_led), resources.getString(R.string.setting_name_notification_led_desc), null, isLed)
        addSpacer(list, 6)

        // This row has no stored state and always passes false.
        addItem(list, 4, null, null, resources.getString(R.string.settings_notifications_silent_mode), null, null, false)
        addSpacer(list, 5)

        val startDefault = 0L
        // With no saved start time the value is 0L. The value and the hour argument 22 go to
        // getCalendarAtHour, and the formatted time is shown in the row's description.
        val start = ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_start", startDefault)
        val startCalendar = DateFormatter.getInstance().getCalendarAtHour(start, 22)
        val startFormattedTime = DateFormatter.getInstance().formatTime(startCalendar)

        addItem(list, 2, null, null, resources.getString(R.string.setting_name_notification_silent_start_mode), null, startFormattedTime, false)
        addSpacer(list, 5)

        val endDefault = 0L
        val end = ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_stop", endDefault)
        // The end time follows the same path as the start time, with 8 as the hour argument.
        val endCalendar = DateFormatter.getInstance().getCalendarAtHour(end, 8)
        val endFormattedTime = DateFormatter.getInstance().formatTime(endCalendar)

        addItem(list, 2, null, null, resources.getString(R.string.setting_name_notification_silent_end_mode), null, endFormattedTime, false)
        addSpacer(list, 5)
    }

    private fun buildFeedItems(list: java.util.ArrayList<PlaceholderItem>) {
        val feeds = HandshakeManager.getAllCustomizableFeeds()
        // With no customizable feeds the list stays empty, and buildMainItems then omits the feeds
        // row.
        if (feeds.isEmpty()) return

        for (feed in feeds) {
            // Feeds with no id or no title are skipped, so they get no row and no stored key.
            if (feed == null || TextUtils.isEmpty(feed.id) || TextUtils.isEmpty(feed.title)) continue

            val title = feed.title
            // The per-feed key doubles as the row's title field, the feed's visible title goes
            // into the subtitle field, and every feed row shares the id "SHOW_FEED".
            val id = "settings_feed_enabled_" + feed.id

            // 0 — значение не менялось: состояние зависит от того, опциональна ли лента; 2 — выключена
            val result = ApiEngineHelper.getInstance().getIntValue(id, 0)
            // For example, a stored 0 on an optional feed shows off, and on a non-optional feed
            // shows on. A stored 2 always shows off, and 1 or any other non-zero value shows on.
            val isOpen = if (result == 0) !feed.isOptional else 2 != result

            addItem(list, 0, id, "SHOW_FEED", title, null, null, isOpen)
            addSpacer(list, 5)
        }
    }

    /**
     * currentScreen is set before the branch, even for screens that show nothing (6) or return
     * early (13, 14). A later back press therefore still sees a non-zero screen and returns to the
     * main list. List screens swap the adapter data, while content screens add a view to
     * contentContainer; only screen 0 and the fallback branch clear that container.
     */
    private fun showScreen(screen: Int, isFresh: Boolean) {
        currentScreen = screen

        when (screen) {
            // Главный экран
            0 -> {
                // Dropping the sub-screen views and hiding the container uncovers the RecyclerView
                // again.
                contentContainer!!.removeAllViews()
                contentContainer!!.visibility = View.GONE
                // The main list is rebuilt on every visit so its switches and descriptions reflect
                // changes made on sub-screens.
                mainItems!!.clear()
                buildMainItems(mainItems!!)
                adapter!!.setData(mainItems!!)
                updateSettingsBar(screen, resources.getString(R.string.settings_title))

                // Back navigation and refresh handlers pass false, so returning to a screen does
                // not log a second ScreenView.
                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Источники
            1 -> {
                updateSettingsBar(screen, resources.getString(R.string.settings_sections_title))
                // The feed list is shown as cached and is not rebuilt here; only DoUpdateAllData
                // rebuilds it.
                adapter!!.setData(feedItems!!)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::Feeds")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Размер текста
            2 -> {
                // The container is shown over the list; the adapter keeps its current data
                // underneath.
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_text_size_title))

                // A new FontSizeView is created on each visit.
                val fontSizeView = FontSizeView(context)
                contentContainer!!.addView(fontSizeView)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::FontSize")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Уведомления
            3 -> {
                updateSettingsBar(screen, resources.getString(R.string.settings_notifications_title))
                // The cached notification list is shown; DoUpdateNotifications rebuilds it first
                // when needed.
                adapter!!.setData(notificationItems!!)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::Notification")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Хранилище
            4 -> {
                updateSettingsBar(screen, resources.getString(R.string.settings_storage_title))
                // The cached storage list is shown; DoUpdateDataManagement rebuilds it and then
                // lands here.
                adapter!!.setData(storageItems!!)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::Data")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Пользовательское соглашение
            5 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_agreement_title))

                val termsView = UserContentView(context)
                // The source number selects which content UserContentView loads; the other content
                // screens use different numbers.
                termsView.source = 80
                contentContainer!!.addView(termsView)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::Terms")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Переход к установке приложения; экран-контент не отображается
            6 -> {
                // This branch only launches the store page for the given package and leaves the
                // list and container untouched; with no context nothing happens.
                context?.let {
                    PlayStoreLauncher.openPlayStore(it, "ru.ria.ria")
                }
            }

            // О приложении
            7 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_about_title))

                val aboutView = AboutView(context)
                contentContainer!!.addView(aboutView)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::About")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Политика конфиденциальности
            8 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_privacy_title))

                // The privacy content uses source 90, the same as screen 15.
                val privacyView = UserContentView(context)
                privacyView.source = 90
                contentContainer!!.addView(privacyView)
            }

            // Обратная связь
            9 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.setting_feedback))

                // This screen is also reached directly when the fragment is opened with
                // OPEN_FEEDBACK_SETTINGS.
                val feedbackView = FeedbackView(context)
                contentContainer!!.addView(feedbackView)

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings::Feedback")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }

            // Выбор выпуска
            10 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_edition_title))

                val editionChooserView = EditionChooserView(context)
                // The view is kept so refreshEditionView can reselect the saved edition later; the
                // reference stays set after leaving this screen.
                editionView = editionChooserView
                editionChooserView.setTypeLaunch(1)
                contentContainer!!.addView(editionChooserView)
            }

            // Impressum
            11 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_impressum_title))

                val impressumView = UserContentView(context)
                impressumView.source = 170
                contentContainer!!.addView(impressumView)
            }

            // Личный кабинет
            12 -> {
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_personal_office_title))

                // PersonalOfficeView receives the activity as well as the context.
                val personalOfficeView = PersonalOfficeView(context, activity)
                contentContainer!!.addView(personalOfficeView)
            }

            13 -> {
                // GDPR Feedback/Validation (Feedback Politique de Données) - открыть в браузере (source 400)
                val url = HandshakeManager.getSourceUrl(400)
                // An empty URL leaves the screen unchanged and posts no bar update, but
                // currentScreen has already become 13.
                if (url.isEmpty()) {
                    return
                }
                // The page first opens in a Custom Tab using the container's context. If that
                // throws, it falls back to in-app content with the same source number.
                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(contentContainer!!.context, Uri.parse(url))
                } catch (e: Exception) {
                    // Если не удалось открыть в CustomTabs, показать как контент (source 400)
                    contentContainer!!.visibility = View.VISIBLE
                    updateSettingsBar(screen, resources.getString(R.string.gdpr_feedback))
                    val feedbackGDPRView = UserContentView(context)
                    feedbackGDPRView.source = 400
                    contentContainer!!.addView(feedbackGDPRView)
                }
            }

            14 -> {
                // GDPR Cookie Policy (Politique de Cookies) - открыть в браузере (source 390)
                val url = HandshakeManager.getSourceUrl(390)
                if (url.isEmpty()) {
                    return
                }
                // This is the same browser-first flow as screen 13, for source 390.
                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(contentContainer!!.context, Uri.parse(url))
                } catch (e: Exception) {
                    // Если не удалось открыть в CustomTabs, показать как контент (source 390)
                    contentContainer!!.visibility = View.VISIBLE
                    updateSettingsBar(screen, resources.getString(R.string.gdpr_cookie_policy))
                    val cookiePolicyView = UserContentView(context)
                    cookiePolicyView.source = 390
                    contentContainer!!.addView(cookiePolicyView)
                }
            }

            15 -> {
                // GDPR Privacy Policy (Politique de Confidentialité) - показывается как контент (source 90)
                HandshakeManager.getSourceUrl(380)
                // The content is shown in the app without trying a browser, using the same source
                // as screen 8.
                contentContainer!!.visibility = View.VISIBLE
                updateSettingsBar(screen, resources.getString(R.string.settings_privacy_title))

                val privacyView = UserContentView(context)
                privacyView.source = 90
                contentContainer!!.addView(privacyView)
            }

            else -> {
                // An unknown id rebuilds and shows the main list like screen 0, but currentScreen
                // keeps the unknown id, so back calls showScreen(0) once more.
                contentContainer!!.removeAllViews()
                contentContainer!!.visibility = View.GONE
                mainItems!!.clear()
                buildMainItems(mainItems!!)
                adapter!!.setData(mainItems!!)
                updateSettingsBar(screen, resources.getString(R.string.settings_title))

                if (isFresh) {
                    val eventBuilder = AnalyticsEvent.Builder()
                            .setScreen("Settings")
                            .build()
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", eventBuilder)
                }
            }
        }
    }

    /** Применяет текущую тему (светлую/темную) к фрагменту и адаптеру */
    private fun applyTheme() {
        // Requires recyclerView and adapter to exist, which holds only after onCreateView; the
        // DoResetStyle handler checks adapter before calling it.
        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        recyclerView!!.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme))
        adapter!!.setTheme(theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The guard avoids a double registration when the view is recreated for the same fragment
        // instance; onDestroyView unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        contentContainer = view.findViewById(R.id.fragment_setting_content_container)
        // The container starts hidden so the list is visible until a content screen opens.
        contentContainer?.visibility = View.GONE

        recyclerView = view.findViewById(R.id.fragment_setting_list)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

        // Fresh lists are created on every view creation, so no rows from an earlier view survive.
        mainItems = java.util.ArrayList()
        feedItems = java.util.ArrayList()
        notificationItems = java.util.ArrayList()
        storageItems = java.util.ArrayList()

        // Ленты строятся первыми: от них зависит главный список
        buildFeedItems(feedItems!!)
        buildMainItems(mainItems!!)
        buildNotificationItems(notificationItems!!)
        buildStorageItems(storageItems!!)

        // The adapter gets no data here; the posted showScreen call below fills it.
        adapter = SettingsAdapter(activity)
        currentScreen = 0
        recyclerView?.adapter = adapter

        // Проверяем аргументы для навигации на конкретный экран
        when {
            // Arguments take priority over saved state: the fonts flag wins over the feedback
            // flag, and with either one the saved screen is ignored. For example, saved screen 7
            // with OPEN_FONTS_SETTINGS opens screen 2.
            arguments != null && arguments!!.getBoolean("OPEN_FONTS_SETTINGS") -> {
                // Параметр для открытия экрана шрифта напрямую
                currentScreen = 2
                openedWithArgs = true
            }
            arguments != null && arguments!!.getBoolean("OPEN_FEEDBACK_SETTINGS") -> {
                // Параметр для открытия экрана обратной связи напрямую
                currentScreen = 9
                openedWithArgs = true
            }
            savedInstanceState != null -> {
                currentScreen = savedInstanceState.getInt(CURRENT_SCREEN_KEY, 0)
            }
        }

        // Deferring with post runs showScreen after onCreateView has returned, once the fields
        // above are set and the view is in place.
        view.post {
            showScreen(currentScreen, true)
        }

        return view
    }

    override fun onDestroyView() {
        // Unregistering with the view matters because the handlers dereference view fields with !!
        // and would fail without a view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }


    /**
     * Показать другой экран настроек
     */
    fun onEvent(event: DoShowAnotherSettingsScreen) {
        // greenrobot EventBus delivers onEvent on the posting thread, unlike the onEventMainThread
        // handlers below.
        if (!isFragmentActive) {
            return
        }
        showScreen(event.typeScreenSettings, true)
    }

    /**
     * Обновить данные управления хранилищем
     */
    fun onEventMainThread(dataManagement: DoUpdateDataManagement?) {
        // The storage rows are rebuilt and the fragment then switches to screen 4 whatever screen
        // was showing, without logging analytics.
        if (!isFragmentActive) {
            return
        }
        // обновим данные на экране управления хранилищем
        storageItems!!.clear()
        buildStorageItems(storageItems!!)
        showScreen(4, false)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set by SubscriptionStateUpdatedEvent while the fragment is inactive. Posting
        // DoUpdateAllData replays the missed rebuild through this fragment's own handler.
        if (pendingDataUpdate) {
            pendingDataUpdate = false
            DoUpdateAllData().post()
        }
        // Re-apply the active theme in case it changed while this fragment was
        // suspended.
        applyTheme()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the screen id is saved; lists and content views are rebuilt from the stored
        // settings.
        outState.putInt(CURRENT_SCREEN_KEY, currentScreen)
    }

    /**
     * Обработка нажатия кнопки "Назад".
     *
     * @return true, если можно выйти из экрана настроек; false, если обработано на текущем экране
     */
    fun handleBackPressed(): Boolean {
        // While blocked, back is always reported as handled and the screen does not change.
        if (backBlocked) {
            return false
        }

        // For example, on screen 7 without arguments the main list is shown and false is returned.
        // When opened with arguments, true lets the caller leave settings even from a sub-screen.
        if (!openedWithArgs && currentScreen != 0) {
            showScreen(0, false)
            return false
        } else {
            return true
        }
    }

    fun isOpenedWithArgs(): Boolean {
        return openedWithArgs
    }

    /**
     * Обновить выделение выбранного выпуска, если экран редакций был создан.
     */
    fun refreshEditionView() {
        if (editionView != null) {
            editionView!!.selectSavedEdition()
        }
    }

    /**
     * Clearing the flag makes back return to the main list instead of leaving settings.
     */
    fun setOpenedWithArgs(value: Boolean) {
        openedWithArgs = value
    }

    fun setBackBlocked(blocked: Boolean) {
        backBlocked = blocked
    }

    /**
     * обновить панель списка настроек
     */
    fun updateSettingsBar(currenPosition: Int, currentTitle: String?) {
        // The event carries the screen id and title to whatever owns the settings bar.
        UpdateSettingsBar(currenPosition, currentTitle).post()
    }


    /**
     * Обновить данные управления уведомлениями
     */
    fun onEventMainThread(managementNotifications: DoUpdateNotifications?) {
        // The notification rows are rebuilt from the stored values, and the fragment then switches
        // to screen 3 without logging analytics.
        if (!isFragmentActive) {
            return
        }
        // обновим данные на экране управления уведомлениями
        notificationItems!!.clear()
        buildNotificationItems(notificationItems!!)
        showScreen(3, false)
    }


    /**
     * Обновление данных
     */
    fun onEventMainThread(dataUpdate: DoUpdateAllData?) {
        if (!isFragmentActive) {
            return
        }

        // All lists are cleared and rebuilt with the feeds first, because buildMainItems reads
        // feedItems. The main screen is then shown, and its ScreenView is logged again.
        mainItems!!.clear()
        feedItems!!.clear()
        notificationItems!!.clear()
        storageItems!!.clear()
        buildFeedItems(feedItems!!)
        buildMainItems(mainItems!!)
        buildNotificationItems(notificationItems!!)
        buildStorageItems(storageItems!!)
        showScreen(0, true)

        // DoResetStyle comes back to this fragment, which reapplies the theme, possibly changed by
        // the rebuild.
        DoResetStyle().post()
    }

    fun onEventMainThread(event: SubscriptionStateUpdatedEvent?) {
        if (!isFragmentActive) {
            // Instead of being dropped, the update is remembered for onResume.
            pendingDataUpdate = true
            return
        }
        // The handler is called directly, so the rebuild runs now rather than through another
        // post.
        onEventMainThread(DoUpdateAllData())
    }

    /**
     * Обновление стилей (темы и размеры текста)
     */
    fun onEventMainThread(resetStyle: DoResetStyle?) {
        // The adapter check protects applyTheme, which dereferences adapter and recyclerView with
        // !!.
        if (!isFragmentActive || adapter == null) {
            return
        }
        applyTheme()
    }
}
