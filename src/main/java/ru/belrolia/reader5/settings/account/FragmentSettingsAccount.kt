/*
 * Builds the account settings screen: it inflates the layout, fills in the profile and sends each
 * menu button's view id to runSettingsActivity so one shared entry point opens the matching
 * settings page. The dark theme and image loading switches are set up by base class helpers. The
 * chat notification listener saves the new flag and commits it before any follow-up step runs. The
 * restore routine reads a saved JSON response from preferences, parses it with a custom
 * deserializer and mirrors its active flag onto the chat switch. The coroutine scope is created
 * per fragment instance and exposed as this class's context.
 */
package ru.belrolia.reader5.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse
import ru.belrolia.reader4.util.parse.ChatRoomsNotificationStateResponseDeserializer
import ru.belrolia.reader5.data.search.getIntList
import ru.belrolia.reader5.data.search.getStringList
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.reader5.ui.view.RoundedImageView

class FragmentSettingsAccount : BaseSettingsFragment(), CoroutineScope {
    /**
     * Each fragment instance gets its own scope, and coroutineContext delegates to it, so
     * coroutines launched from this fragment run in that scope.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * The flag is put first and then committed, so it is persisted before
     * changeChatNotificationsState is called.
     */
    private val onChatNotificationChanged: (buttonView: CompoundButton, isChecked: Boolean) -> Unit =
        { _: CompoundButton, isChecked: Boolean ->
            ApiEngineHelper.getInstance()
                .putBooleanValue("settings_notification_chat", isChecked)
            ApiEngineHelper.getInstance().commitBooleanDutyValues()
            changeChatNotificationsState()
        }

    // Restores the chat notification switch from the stored server response
    private fun requestChatNotificationsStatus() {
        val preferences = prefs()
        val key = "saved_chat_notification_states"
        // If the key is absent, the empty string default is used, and Gson returns null for empty
        // input.
        val defaultValue: Any = ""
        // Typed preference read; the stored value is read as a String
        val type: KClass<*> = String::class
        // Because type is fixed to String::class, only the first branch runs here.
        val json: String = when (type) {
            String::class -> preferences.getString(key, "") as String
            Int::class -> preferences.getInt(key, defaultValue as? Int ?: -1) as String
            Boolean::class -> preferences.getBoolean(key, defaultValue as? Boolean ?: false) as String
            Float::class -> preferences.getFloat(key, defaultValue as? Float ?: -1.0f) as String
            Long::class -> preferences.getLong(key, defaultValue as? Long ?: -1L) as String
            ArrayList::class -> {
                val list = defaultValue as ArrayList<*>
                if (list.isNotEmpty() && list[0] is Int) {
                    @Suppress("UNCHECKED_CAST")
                    preferences.getIntList(key, list as ArrayList<Int>) as String
                } else {
                    @Suppress("UNCHECKED_CAST")
                    preferences.getStringList(key, defaultValue as? ArrayList<String>) as String
                }
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // Registering the deserializer sends parsing of this type through
        // ChatRoomsNotificationStateResponseDeserializer instead of Gson's reflective mapping.
        val response: ChatRoomsNotificationStateResponse? = GsonBuilder().registerTypeAdapter(
            ChatRoomsNotificationStateResponse::class.java,
            ChatRoomsNotificationStateResponseDeserializer()
        ).create().fromJson(json, ChatRoomsNotificationStateResponse::class.java)
        // The switch is touched only when parsing produced a response, so a missing or empty saved
        // value leaves it as it is.
        response?.let {
            requireView().findViewById<SwitchCompat>(R.id.switchNotificationChats).isChecked =
                it.isActive
        }
    }

    private fun changeChatNotificationsState() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(
            ru.ria.ria.R.layout.fragment_settings_scr_account,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class setup runs first, and the profile is then filled before any listeners are
        // wired.
        super.onViewCreated(view, savedInstanceState)
        setupProfile()
        // The details button is made clickable and focusable explicitly, so it can take touch and
        // keyboard focus.
        requireView().findViewById<View>(R.id.accountDetailsBtn).isClickable = true
        requireView().findViewById<View>(R.id.accountDetailsBtn).isFocusable = true
        requireView().findViewById<RoundedImageView>(R.id.avatarImageView).isFocusable = false
        requireView().findViewById<RoundedImageView>(R.id.avatarImageView).isClickable = false
        requireView().findViewById<RoundedImageView>(R.id.avatarImageView)
            .setOnClickListener {}
        // Each button passes its own id, so runSettingsActivity picks the screen by which view was
        // tapped.
        requireView().findViewById<RegTextView>(R.id.viewChangeButton)
            .setOnClickListener { runSettingsActivity(it.id) }
        requireView().findViewById<RegTextView>(R.id.fontChangeButton)
            .setOnClickListener { runSettingsActivity(it.id) }
        requireView().findViewById<RegTextView>(R.id.settingsSupportMenuButton)
            .setOnClickListener { runSettingsActivity(it.id) }
        requireView().findViewById<RegTextView>(R.id.notificationNewsButton)
            .setOnClickListener { runSettingsActivity(it.id) }
        requireView().findViewById<RegTextView>(R.id.settingsAboutMenuButton)
            .setOnClickListener { runSettingsActivity(it.id) }
        requireView().findViewById<RegTextView>(R.id.settingsAgreementMenuButton)
            .setOnClickListener { runSettingsActivity(it.id) }
        requireView().findViewById<RegTextView>(R.id.settingsPrivacyButton)
            .setOnClickListener { runSettingsActivity(it.id) }

        // Switch state and listeners come from the base class helpers, which keeps theme and image
        // loading handling shared with other settings screens.
        requireView().findViewById<SwitchCompat>(R.id.switchDarkTheme).also {
            setupDarkModeSwitch(it)
        }

        requireView().findViewById<SwitchCompat>(R.id.switchLoadingImage).also {
            setupLoadingImageSwitch(it)
        }

        requestChatNotificationsStatus()
        requireView().findViewById<SwitchCompat>(R.id.switchNotificationChats)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onChatNotificationChanged(buttonView, isChecked)
            }
    }

    /**
     * The details callback reuses runSettingsActivity with the account details button id, so it
     * opens the same page as tapping that button.
     */
    override fun onDetailsClicked() {
        runSettingsActivity(ru.ria.ria.R.id.accountDetailsBtn)
    }
}
