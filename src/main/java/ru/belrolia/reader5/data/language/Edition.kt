/*
 * Defines the news editions and two lookups over them. Each edition pairs a lookup id, a string
 * resource for its display name and a language value. getEditionById turns an id string back into
 * an enum constant. getEditions builds an ordered, grouped list of wrapped editions for display.
 * The wrappers' isEndOfGroup flags are set by that list, not by the enum.
 */
package ru.belrolia.reader5.data.language

import android.text.TextUtils
import androidx.annotation.StringRes
import ru.ria.ria.R

/**
 * editionId is unique per constant and is the only key getEditionById matches on; editionValue is
 * not unique, since many editions such as AMRU, AZRU and RURU all carry "ru".
 */
enum class Edition(
        @EditionId val editionId: String,
        @StringRes val nameId: Int,
        @EditionValue val editionValue: String
) {
    ENEN("intl-en", R.string.edition_intl_en, "en"),
    ESES("intl-es", R.string.edition_intl_es, "es"),
    ABAB("ab-ab", R.string.edition_ab_ab, "ab"),
    ABRU("ab-ru", R.string.edition_ab_ru, "ru"),
    ARABAR("arab-ar", R.string.edition_arab_ar, "ar"),
    AMHY("am-hy", R.string.edition_am_hy, "hy"),
    AMRU("am-ru", R.string.edition_am_ru, "ru"),
    AZAZ("az-az", R.string.edition_az_az, "az"),
    AZRU("az-ru", R.string.edition_az_ru, "ru"),
    BYBE("by-be", R.string.edition_by_be, "be"),
    BYRU("by-ru", R.string.edition_by_ru, "ru"),
    RURU("ru-ru", R.string.edition_ru_ru, "ru"),
    BRPT("br-pt", R.string.edition_br_pt, "pt"),
    CNZHHANS("cn-zh-hans", R.string.edition_cn_zh_hans, "zh-CN"),
    CNZHHANT("cn-zh-hant", R.string.edition_cn_zh_hant, "zh-TW"),
    CZCS("cz-cs", R.string.edition_cz_cs, "cs"),
    AFPRS("af-prs", R.string.edition_af_prs, "fa-AF"),
    DEDE("de-de", R.string.edition_de_de, "de"),
    EEET("ee-et", R.string.edition_ee_et, "et"),
    EERU("ee-ru", R.string.edition_ee_ru, "ru"),
    FRFR("fr-fr", R.string.edition_fr_fr, "fr"),
    GEKA("ge-ka", R.string.edition_ge_ka, "ka"),
    GERU("ge-ru", R.string.edition_ge_ru, "ru"),
    GREL("gr-el", R.string.edition_gr_el, "el"),
    ITIT("it-it", R.string.edition_it_it, "it"),
    JPJA("jp-ja", R.string.edition_jp_ja, "ja"),
    KGKG("kg-kg", R.string.edition_kg_kg, "kg"),
    KGRU("kg-ru", R.string.edition_kg_ru, "ru"),
    LVLV("lv-lv", R.string.edition_lv_lv, "lv"),
    LVRU("lv-ru", R.string.edition_lv_ru, "ru"),
    LTLT("lt-lt", R.string.edition_lt_lt, "lt"),
    LTRU("lt-ru", R.string.edition_lt_ru, "ru"),
    MDMD("md-md", R.string.edition_md_md, "md"),
    MDRO("md-ro", R.string.edition_md_ro, "ro"),
    MDRU("md-ru", R.string.edition_md_ru, "ru"),
    /**
     * Script variants of one country get distinct ids and values, e.g. uz-uz-latn maps to uz-LA
     * and uz-uz-cyrl to uz-CY.
     */
    UZLA("uz-uz-latn", R.string.edition_uz_uz_latn, "uz-LA"),
    UZCYR("uz-uz-cyrl", R.string.edition_uz_uz_cyrl, "uz-CY"),
    UZRU("uz-ru", R.string.edition_uz_ru, "ru"),
    IRFA("ir-fa", R.string.edition_ir_fa, "fa-IR"),
    PLPL("pl-pl", R.string.edition_pl_pl, "pl"),
    RSSRLAT("rs-sr-latn", R.string.edition_rs_sr_latn, "sr-LA"),
    RSSRCYR("rs-sr-cyrl", R.string.edition_rs_sr_cyrl, "sr-CY"),
    OSOS("os-os", R.string.edition_os_os, "so"),
    OSRU("os-ru", R.string.edition_os_ru, "ru"),
    TJTG("tj-tg", R.string.edition_tj_tg, "tg-TJ"),
    TJRU("tj-ru", R.string.edition_tj_ru, "ru"),
    TRTR("tr-tr", R.string.edition_tr_tr, "tr"),
    VNVI("vn-vi", R.string.edition_vn_vi, "vi"),
    KZKK("kz-kk", R.string.edition_kz_kk, "kk"),
    KZRU("kz-ru", R.string.edition_kz_ru, "ru");

    companion object {
        const val IS_EE_DISABLED = true
        const val IS_DE_DISABLED = true

        /**
         * Returns null for a null or empty id, and for any id that matches no constant.
         */
        fun getEditionById(editionId: String?): Edition? {
            if (TextUtils.isEmpty(editionId)) {
                return null
            }

            // Linear scan over all constants, including those that getEditions leaves out, so
            // DEDE, EEET and EERU still resolve here.
            for (value in values()) {
                // Case-insensitive, so "RU-RU" and "ru-ru" both return RURU; the first match wins,
                // and it is the only match because the ids are unique.
                if (editionId.equals(value.editionId, ignoreCase = true)) {
                    return value
                }
            }
            return null
        }

        /**
         * Builds a new list of new wrappers on every call, so setting isSelected on one result
         * does not affect another call's result.
         */
        fun getEditions(): ArrayList<EditionWrapper> {
            val editions = ArrayList<EditionWrapper>()
            // A true flag marks the last entry of a group: single-entry groups like ENEN and ESES
            // get true, while a country with several editions gets false on all but the last, e.g.
            // ABAB false then ABRU true.
            editions.add(EditionWrapper(ENEN, true))
            editions.add(EditionWrapper(ESES, true))
            editions.add(EditionWrapper(ABAB))
            editions.add(EditionWrapper(ABRU, true))
            editions.add(EditionWrapper(ARABAR, true))
            editions.add(EditionWrapper(AMHY))
            editions.add(EditionWrapper(AMRU, true))
            editions.add(EditionWrapper(AZAZ))
            editions.add(EditionWrapper(AZRU, true))
            editions.add(EditionWrapper(BYBE))
            editions.add(EditionWrapper(BYRU, true))
            editions.add(EditionWrapper(RURU, true))
            editions.add(EditionWrapper(BRPT, true))
            editions.add(EditionWrapper(CNZHHANS))
            editions.add(EditionWrapper(CNZHHANT, true))
            editions.add(EditionWrapper(CZCS, true))
            editions.add(EditionWrapper(AFPRS, true))
            editions.add(EditionWrapper(FRFR, true))
            editions.add(EditionWrapper(GEKA))
            editions.add(EditionWrapper(GERU, true))
            editions.add(EditionWrapper(GREL, true))
            editions.add(EditionWrapper(ITIT, true))
            editions.add(EditionWrapper(JPJA, true))
            // List order is set by these calls, not by enum declaration order: KZKK and KZRU come
            // right after JPJA although they are declared last.
            editions.add(EditionWrapper(KZKK))
            editions.add(EditionWrapper(KZRU, true))
            editions.add(EditionWrapper(KGKG))
            editions.add(EditionWrapper(KGRU, true))
            editions.add(EditionWrapper(LVLV))
            editions.add(EditionWrapper(LVRU, true))
            editions.add(EditionWrapper(LTLT))
            editions.add(EditionWrapper(LTRU, true))
            // The md group has three entries, so MDMD and MDRO both default to false and only MDRU
            // closes it.
            editions.add(EditionWrapper(MDMD))
            editions.add(EditionWrapper(MDRO))
            editions.add(EditionWrapper(MDRU, true))
            editions.add(EditionWrapper(UZLA))
            editions.add(EditionWrapper(UZCYR))
            editions.add(EditionWrapper(UZRU, true))
            editions.add(EditionWrapper(IRFA, true))
            editions.add(EditionWrapper(PLPL, true))
            editions.add(EditionWrapper(RSSRLAT))
            editions.add(EditionWrapper(RSSRCYR, true))
            editions.add(EditionWrapper(OSOS))
            editions.add(EditionWrapper(OSRU, true))
            editions.add(EditionWrapper(TJTG))
            editions.add(EditionWrapper(TJRU, true))
            editions.add(EditionWrapper(TRTR, true))
            editions.add(EditionWrapper(VNVI, true))
            return editions
        }
    }
}
