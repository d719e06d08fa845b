/*
 * Reports the device's country and language from telephony and the configuration's primary locale,
 * giving null instead of throwing when a lookup fails. getLocaleInfo chains the lookups: SIM
 * country, then network country when that is null or empty, then the locale's country, while
 * language always comes from the configuration. Each getter catches exceptions and prints the
 * stack trace.
 */
package ru.belrolia.sp21.util

import android.content.Context
import android.content.res.Configuration
import android.telephony.TelephonyManager
import java.util.Locale
import ru.belrolia.radioSp21.obsolete.settings.data.locale.LocCountryLang

object CountryCodeGetter {
    private val TAG = CountryCodeGetter::class.java.simpleName


fun getCountryFromConfig(configuration: Configuration): String? {
    try {
        val locale = getPrimaryLocale(configuration)
        return locale?.country
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

    fun getLanguage(configuration: Configuration): String? {
        try {
            val locale = getPrimaryLocale(configuration)
            val result = locale?.language
            // An empty language is turned into null so callers see it as missing;
            // getCountryFromConfig does not filter empty countries this way.
            if(!result.isNullOrEmpty()){
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    fun getNetworkCountry(context: Context): String? {
        try {
            // If the service lookup returns null, the non-null cast throws and the catch below
            // turns that into a null result.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.getNetworkCountryIso()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    fun getSimCountry(context: Context): String? {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.getSimCountryIso()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    // Country from SIM, then network, then configuration locale; language from configuration
    fun getLocaleInfo(context: Context): LocCountryLang? {
        var locCode = getSimCountry(context)
        if(locCode.isNullOrEmpty()){
            locCode = getNetworkCountry(context)
        }
        val configuration = context.resources.configuration
        if(locCode.isNullOrEmpty()){
            locCode = getCountryFromConfig(configuration)
        }
        val lang = getLanguage(configuration)
        // Null only when both are missing; otherwise either field may be null, e.g. SIM "ru" with
        // no language gives LocCountryLang("ru", null).
        if(!locCode.isNullOrEmpty() || !lang.isNullOrEmpty()){
            return LocCountryLang(locCode, lang)
        }
        return null
    }

    fun getPrimaryLocale(configuration: Configuration): Locale? {
        return configuration.locales[0]
    }

}
