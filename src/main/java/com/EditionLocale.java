/*
 * Resolves edition ids to localized display strings and applies an edition's locale to the app's
 * resources. The selected id is read from the settings store under KEY_SELECTED_EDITIONS.
 * getEditionName and getLanguageName map ids to string resources through the application instance.
 * setLocaleForContext switches the default Locale, the context configuration and the shared
 * rtlFlag that isRtlLayout reads. The static synchronized methods and isRtlLayout share the class
 * monitor, so a switch made through applySelectedLocale or applyLocale is never interleaved with
 * another such switch or with an RTL read.
 */
package com;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.data.language.Edition;

public abstract class EditionLocale {

    /** Preference key holding the selected edition id. */
    private static final String KEY_SELECTED_EDITIONS = "settings_selected_editions";

    /**
     * Written only by setLocaleForContext, recording whether the last applied locale lays out
     * right to left. It starts false, so isRtlLayout reports false until some locale has been
     * applied.
     */
    public static AtomicBoolean rtlFlag = new AtomicBoolean();

    /**
     * Returns the stored edition id, or null when nothing is stored: the settings lookup defaults
     * to an empty string, which is turned into null here.
     */
    public static synchronized String getSelectedEditions() {
        String midEdition = ApiEngineHelper.getSettings().getStringValue(KEY_SELECTED_EDITIONS, "");
        return midEdition.isEmpty() ? null : midEdition;
    }

    /**
     * Matches the id exactly and case-sensitively; any unlisted id falls back to the intl-en name.
     * A null id makes the String switch throw NullPointerException, so a null from
     * getSelectedEditions must be handled before calling. Each branch reads the resources from the
     * application instance, so the text follows the configuration last applied to them.
     */
    public static String getEditionName(String edition) {
        return switch (edition) {
            case "uz-uz-cyrl" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_uz_uz_cyrl);
            case "uz-uz-latn" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_uz_uz_latn);
            case "af-prs" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_af_prs);
            // These two ids resolve to language_ resources rather than edition_name_ ones, so for
            // them getEditionName and getLanguageName return the same text.
            case "afr-en" -> ReaderApp.getInstance2().getResources().getString(R.string.language_afr_en);
            case "afr-fr" -> ReaderApp.getInstance2().getResources().getString(R.string.language_afr_fr);
            case "arab-ar" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_arab_ar);
            case "ab-ab" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ab_ab);
            case "ab-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ab_ru);
            case "am-hy" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_am_hy);
            case "am-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_am_ru);
            case "az-az" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_az_az);
            case "az-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_az_ru);
            case "br-pt" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_br_pt);
            case "by-be" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_by_be);
            case "by-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_by_ru);
            case "cz-cs" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_cz_cs);
            case "de-de" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_de_de);
            case "ee-et" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ee_et);
            case "ee-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ee_ru);
            case "ge-ka" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ge_ka);
            case "ge-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ge_ru);
            case "gr-el" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_gr_el);
            case "in-en" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_in_en);
            case "in-hi" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_in_hi);
            case "ir-fa" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ir_fa);
            case "it-it" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_it_it);
            case "jp-ja" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_jp_ja);
            case "kg-kg" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_kg_kg);
            case "kg-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_kg_ru);
            case "kz-kk" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_kz_kk);
            case "kz-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_kz_ru);
            case "lt-lt" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_lt_lt);
            case "lt-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_lt_ru);
            case "lv-lv" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_lv_lv);
            case "lv-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_lv_ru);
            case "md-md" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_md_md);
            case "md-ro" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_md_ro);
            case "md-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_md_ru);
            case "os-os" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_os_os);
            case "os-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_os_ru);
            case "pl-pl" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_pl_pl);
            case "ru-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_ru_ru);
            case "tj-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_tj_ru);
            case "tj-tg" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_tj_tg);
            case "tr-tr" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_tr_tr);
            case "uz-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_uz_ru);
            case "vn-vi" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_vn_vi);
            case "rs-sr-cyrl" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_rs_sr_cyrl);
            case "rs-sr-latn" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_rs_sr_latn);
            case "cn-zh-hans" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_cn_zh_hans);
            case "cn-zh-hant" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_cn_zh_hant);
            case "intl-en" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_intl_en);
            case "intl-es" -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_intl_es);
            // Uses the same resource as the intl-en case, so an unknown id gives the same output
            // as intl-en.
            default -> ReaderApp.getInstance2().getResources().getString(R.string.edition_name_intl_en);
        };
    }

    /**
     * Has the same id set and fallback as getEditionName but returns language-name resources; a
     * null id likewise throws NullPointerException from the switch.
     */
    public static String getLanguageName(String edition) {
        return switch (edition) {
            case "uz-uz-cyrl" -> ReaderApp.getInstance2().getResources().getString(R.string.language_uz_uz_cyrl);
            case "uz-uz-latn" -> ReaderApp.getInstance2().getResources().getString(R.string.language_uz_uz_latn);
            case "af-prs" -> ReaderApp.getInstance2().getResources().getString(R.string.language_af_prs);
            case "afr-en" -> ReaderApp.getInstance2().getResources().getString(R.string.language_afr_en);
            case "afr-fr" -> ReaderApp.getInstance2().getResources().getString(R.string.language_afr_fr);
            case "arab-ar" -> ReaderApp.getInstance2().getResources().getString(R.string.language_arab_ar);
            case "ab-ab" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ab_ab);
            case "ab-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ab_ru);
            case "am-hy" -> ReaderApp.getInstance2().getResources().getString(R.string.language_am_hy);
            case "am-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_am_ru);
            case "az-az" -> ReaderApp.getInstance2().getResources().getString(R.string.language_az_az);
            case "az-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_az_ru);
            case "br-pt" -> ReaderApp.getInstance2().getResources().getString(R.string.language_br_pt);
            case "by-be" -> ReaderApp.getInstance2().getResources().getString(R.string.language_by_be);
            case "by-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_by_ru);
            case "cz-cs" -> ReaderApp.getInstance2().getResources().getString(R.string.language_cz_cs);
            case "de-de" -> ReaderApp.getInstance2().getResources().getString(R.string.language_de_de);
            // The only branch that returns a literal instead of a resource lookup, so this text
            // does not change with the applied locale.
            case "ee-et" -> "no_translation";
            case "ee-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ee_ru);
            case "ge-ka" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ge_ka);
            case "ge-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ge_ru);
            case "gr-el" -> ReaderApp.getInstance2().getResources().getString(R.string.language_gr_el);
            case "in-en" -> ReaderApp.getInstance2().getResources().getString(R.string.language_in_en);
            case "in-hi" -> ReaderApp.getInstance2().getResources().getString(R.string.language_in_hi);
            case "ir-fa" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ir_fa);
            case "it-it" -> ReaderApp.getInstance2().getResources().getString(R.string.language_it_it);
            case "jp-ja" -> ReaderApp.getInstance2().getResources().getString(R.string.language_jp_ja);
            case "kg-kg" -> ReaderApp.getInstance2().getResources().getString(R.string.language_kg_kg);
            case "kg-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_kg_ru);
            case "kz-kk" -> ReaderApp.getInstance2().getResources().getString(R.string.language_kz_kk);
            case "kz-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_kz_ru);
            case "lt-lt" -> ReaderApp.getInstance2().getResources().getString(R.string.language_lt_lt);
            case "lt-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_lt_ru);
            case "lv-lv" -> ReaderApp.getInstance2().getResources().getString(R.string.language_lv_lv);
            case "lv-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_lv_ru);
            case "md-md" -> ReaderApp.getInstance2().getResources().getString(R.string.language_md_md);
            case "md-ro" -> ReaderApp.getInstance2().getResources().getString(R.string.language_md_ro);
            case "md-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_md_ru);
            case "os-os" -> ReaderApp.getInstance2().getResources().getString(R.string.language_os_os);
            case "os-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_os_ru);
            case "pl-pl" -> ReaderApp.getInstance2().getResources().getString(R.string.language_pl_pl);
            case "ru-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_ru_ru);
            case "tj-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_tj_ru);
            case "tj-tg" -> ReaderApp.getInstance2().getResources().getString(R.string.language_tj_tg);
            case "tr-tr" -> ReaderApp.getInstance2().getResources().getString(R.string.language_tr_tr);
            case "uz-ru" -> ReaderApp.getInstance2().getResources().getString(R.string.language_uz_ru);
            case "vn-vi" -> ReaderApp.getInstance2().getResources().getString(R.string.language_vn_vi);
            case "rs-sr-cyrl" -> ReaderApp.getInstance2().getResources().getString(R.string.language_rs_sr_cyrl);
            case "rs-sr-latn" -> ReaderApp.getInstance2().getResources().getString(R.string.language_rs_sr_latn);
            case "cn-zh-hans" -> ReaderApp.getInstance2().getResources().getString(R.string.language_cn_zh_hans);
            case "cn-zh-hant" -> ReaderApp.getInstance2().getResources().getString(R.string.language_cn_zh_hant);
            case "intl-en" -> ReaderApp.getInstance2().getResources().getString(R.string.language_intl_en);
            case "intl-es" -> ReaderApp.getInstance2().getResources().getString(R.string.language_intl_es);
            default -> ReaderApp.getInstance2().getResources().getString(R.string.language_intl_en);
        };
    }

    /**
     * Compares with the constant first, so a null from getSelectedEditions yields false rather
     * than an exception.
     */
    public static boolean isPersianEdition() {
        String edition = getSelectedEditions();
        return "ir-fa".equals(edition);
    }

    /**
     * Reads under the class monitor, so it waits while a synchronized locale switch runs and then
     * sees that switch's result. A direct call to setLocaleForContext takes no lock and is not
     * ordered against this read.
     */
    public static boolean isRtlLayout() {
        try {
            synchronized (EditionLocale.class) {
                return rtlFlag.get();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Apply the locale for the selected language/edition to the given context.
     */
    public static synchronized void applySelectedLocale(Context appContext) {
        // Reads the raw stored value instead of going through getSelectedEditions, so an unset
        // preference reaches getEditionById as the stored default rather than as null.
        String selected = ApiEngineHelper.getSettings().getStringValue(KEY_SELECTED_EDITIONS, "");
        Edition edition = Edition.Companion.getEditionById(selected);
        // When no Edition matches the stored id nothing changes: the default Locale, the
        // configuration and rtlFlag keep their previous values.
        if (edition != null) {
            // Passes the edition's value, not its id, as the language tag.
            setLocaleForContext(appContext, edition.getEditionValue());
        }
    }

    /**
     * Holds the class monitor around setLocaleForContext, so the switch is ordered with
     * applySelectedLocale, getSelectedEditions and isRtlLayout.
     */
    public static synchronized void applyLocale(Context appContext, String formattedEditionName) {
        setLocaleForContext(appContext, formattedEditionName);

    }

    /**
     * Not synchronized itself; callers that need ordering go through applyLocale or
     * applySelectedLocale. The steps build the Locale and make it the process default. They then
     * write it and its layout direction into the configuration, record the direction in rtlFlag,
     * and push the configuration to the context's resources.
     */
    public static void setLocaleForContext(Context appContext, String formattedEditionName) {
        // Locale.forLanguageTag drops the first ill-formed subtag and everything after it, so a
        // malformed tag yields a truncated locale rather than an exception. A null value throws
        // NullPointerException.
        Locale targetLocale = Locale.forLanguageTag(formattedEditionName);
        // Changes the default for the whole process, so later Locale-dependent formatting anywhere
        // in the app uses this locale too.
        Locale.setDefault(targetLocale);
        Configuration cfg = appContext.getResources().getConfiguration();

        cfg.setLocale(targetLocale);
        // The direction is derived from the locale, and the check below reads it back from the
        // configuration.
        cfg.setLayoutDirection(targetLocale);
        boolean isRtlDirection = cfg.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Only asks the locale itself when the configuration is not already right-to-left
        boolean isRtlLocale  = !isRtlDirection ? android.text.TextUtils.getLayoutDirectionFromLocale(targetLocale) == View.LAYOUT_DIRECTION_RTL : isRtlDirection;
        // Stored before the resources are updated, so the flag already reflects the new locale by
        // the time updateConfiguration runs.
        rtlFlag.set(isRtlLocale);
        appContext.createConfigurationContext(cfg);
        // Applies the changed configuration to this context's resources, which is what makes later
        // getString calls on them return text for the new locale.
        appContext.getResources().updateConfiguration(cfg, appContext.getResources().getDisplayMetrics());
    }
}
