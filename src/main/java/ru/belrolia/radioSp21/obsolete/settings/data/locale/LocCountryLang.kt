/*
 * Mutable pair of country and language codes, either of which may be null.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.locale

data class LocCountryLang(
    var countryCode: String?,
    var langCode: String?
)
