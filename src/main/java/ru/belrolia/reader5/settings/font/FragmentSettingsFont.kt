/*
 * Shows a font-size slider above a sample title and body text drawn at the chosen scale. On view
 * creation the stored "font_size" float is read from the shared preferences and put on the slider,
 * and then the sample is scaled for the first time. Each later slider change writes the new value
 * back, raises the font-changed flag and rescales the sample. It also passes the name returned by
 * getRiaFontSize to ApiEngineHelper under "FontSize".
 */
package ru.belrolia.reader5.settings.font

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.slider.Slider
import kotlin.reflect.KClass
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.data.search.getIntList
import ru.belrolia.reader5.data.search.getStringList
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.getRiaFontSize
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.settings.setRiaFontChangedFlag
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.ui.view.RegTextView

class FragmentSettingsFont : BaseSettingsFragment() {

    /**
     * Re-applies the article title and simple text styles to the two sample views through
     * applyScaledFont. It goes through requireView, so it may only run while the view exists. It
     * runs once after the slider is set up and again after each change has been saved to
     * preferences.
     */
    private fun applyScale() {
        requireView().findViewById<RegTextView>(R.id.titleExample).applyScaledFont(ru.ria.ria.R.style.ArticleTitleTextView)
        requireView().findViewById<RegTextView>(R.id.textExample).applyScaledFont(ru.ria.ria.R.style.ArticleSimpleTextView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ru.ria.ria.R.layout.fragment_settings_scr_font, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val slider = requireView().findViewById<Slider>(R.id.fontSlider)
        val preferences: SharedPreferences = prefs()
        // valueClass is fixed to Float::class, so only the Float branch below runs. getFloat gets
        // 0f as its default, because defaultValue is non-null and the ?: -1f fallback is never
        // reached, so a user who has never moved the slider starts at 0f.
        val defaultValue: Float? = 0f
        val valueClass: KClass<*> = Float::class
        // Reads "font_size" with the getter that matches the value's type
        val fontSize: Float = when (valueClass) {
            String::class -> preferences.getString("font_size", (defaultValue as? String) ?: "") as Float
            Int::class -> preferences.getInt("font_size", (defaultValue as? Int) ?: -1) as Float
            Boolean::class -> preferences.getBoolean("font_size", (defaultValue as? Boolean) ?: false) as Float
            Float::class -> preferences.getFloat("font_size", defaultValue ?: -1f)
            Long::class -> preferences.getLong("font_size", (defaultValue as? Long) ?: -1L) as Float
            ArrayList::class -> {
                val defaultList = defaultValue as ArrayList<*>
                if (defaultList.isNotEmpty() && defaultList[0] is Int) {
                    @Suppress("UNCHECKED_CAST")
                    preferences.getIntList("font_size", defaultList as ArrayList<Int>) as Float
                } else {
                    @Suppress("UNCHECKED_CAST")
                    preferences.getStringList("font_size", defaultValue as? ArrayList<String>) as Float
                }
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // The value is set before the listener is added, so this initial load writes nothing back
        // to preferences and sends nothing to ApiEngineHelper.
        slider.value = fontSize
        applyScale()
        // fromUser is ignored, so any value change after this point is saved and reported just
        // like a drag. The preference is written first, so the flag, the rescale and
        // getRiaFontSize that follow all run after the new value is stored.
        requireView().findViewById<Slider>(R.id.fontSlider).addOnChangeListener { slider, value, fromUser ->
            prefs()["font_size"] = value
            setRiaFontChangedFlag(true)
            applyScale()
            ApiEngineHelper.getInstance().putStringValue("FontSize", getRiaFontSize().name)
        }
    }
}
