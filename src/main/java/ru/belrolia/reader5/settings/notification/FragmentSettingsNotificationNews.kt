/*
 * Binds one switch to the "settings_notification" flag stored through ApiEngineHelper, which reads
 * as true when nothing is stored. Each toggle writes and commits the flag at once, but the
 * OneSignal push state only changes when the view is destroyed.
 */
package ru.belrolia.reader5.settings.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.onesignal.OneSignal
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.settings.base.BaseSettingsFragment

class FragmentSettingsNotificationNews: BaseSettingsFragment() {
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_scr_notification_news, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        requireView().findViewById<SwitchCompat>(ru.belrolia.reader.R.id.switchNotificationNewsMain).isChecked = ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true)
        requireView().findViewById<SwitchCompat>(ru.belrolia.reader.R.id.switchNotificationNewsMain).setOnCheckedChangeListener { _, isChecked ->
            ApiEngineHelper.getInstance().putBooleanValue("settings_notification", isChecked)
            // Commits right after the put, so the choice is kept even if the screen is left
            // straight away.
            ApiEngineHelper.getInstance().commitBooleanDutyValues()
        }
    }

    override fun onDestroyView() {
        // Runs before super and reads the stored flag rather than the switch, passing its inverse:
        // on means push is not disabled.
        OneSignal.disablePush(!ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true))
        super.onDestroyView()
    }
}
