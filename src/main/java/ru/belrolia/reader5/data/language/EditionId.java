package ru.belrolia.reader5.data.language;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime as an annotation type; its constants are the id strings stored in Edition and
 * matched by getEditionById.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EditionId {
    /**
     * English edition
     */
    String EN_EN = "intl-en";

    /**
     * Spanish edition
     */
    String ES_ES = "intl-es";
    /**
     * Abkhazia edition.
     */
    String AB_AB = "ab-ab";
    /**
     * Abkhazia.
     */
    String AB_RU = "ab-ru";
    /**
     * Arab edition
     */
    String ARAB_AR = "arab-ar";
    /**
     * Armenia edition
     */
    String AM_HY = "am-hy";
    /**
     * Armenia in russian edition
     */
    String AM_RU = "am-ru";
    /**
     * Azerbaijan edition
     */
    String AZ_AZ = "az-az";
    /**
     * Azerbaijan in russian edition
     */
    String AZ_RU = "az-ru";
    /**
     * Belarus edition
     */
    String BY_BE = "by-be";
    /**
     * Belarus in russian edition
     */
    String BY_RU = "by-ru";
    /**
     * Russian edition
     */
    String RU_RU = "ru-ru";
    /**
     * Brazil edition.
     */
    String BR_PT = "br-pt";
    /**
     * Chinese edition
     */
    String CH_ZH_HANS = "cn-zh-hans";
    /**
     * Chinese edition traditional
     */
    String CH_ZH_HANT = "cn-zh-hant";
    /**
     * Czech edition
     */
    String CZ_CS = "cz-cs";
    /**
     * Afghan edition
     */
    String AF_PRS = "af-prs";
    /**
     * German edition
     */
    String DE_DE = "de-de";
    /**
     * Estonian edition
     */
    String EE_ET = "ee-et";
    /**
     * Estonian in russian edition
     */
    String EE_RU = "ee-ru";
    /**
     * French edition
     */
    String FR_FR = "fr-fr";
    /**
     * Georgian edition
     */
    String GE_KA = "ge-ka";
    /**
     * Georgian in russian
     */
    String GE_RU = "ge-ru";
    /**
     * Greek edition
     */
    String GR_EL = "gr-el";
    /**
     * Italian edition
     */
    String IT_IT = "it-it";
    /**
     * Japans edition
     */
    String JP_JA = "jp-ja";
    /**
     * Kazakhstan edition
     */
    String KZ_KK = "kz-kk";
    /**
     * Kazakhstan in russian edition
     */
    String KZ_RU = "kz-ru";
    /**
     * Kyrgyzstan edition
     */
    String KG_KG = "kg-kg";
    /**
     * Kyrgyzstan in russian edition
     */
    String KG_RU = "kg-ru";
    /**
     * Latvian edition
     */
    String LV_LV = "lv-lv";
    /**
     * Latvian in russian edition
     */
    String LV_RU = "lv-ru";
    /**
     * Lithuanian edition
     */
    String LT_LT = "lt-lt";
    /**
     * Lithuanian in russian
     */
    String LT_RU = "lt-ru";
    /**
     * Moldavian edition
     */
    String MD_MD = "md-md";
    /**
     * Moldavian edition
     */
    String MD_RO = "md-ro";
    /**
     * Moldavian in russian edition
     */
    String MD_RU = "md-ru";

    /**
     * Uzbekistan edition
     */
    String UZ_LA = "uz-uz-latn";
    /**
     * Uzbekistan edition
     */
    String UZ_CYR = "uz-uz-cyrl";
    /**
     * Uzbekistan russian edition
     */
    String UZ_RU = "uz-ru";
    /**
     * Iran edition
     */
    String IR_FA = "ir-fa";
    /**
     * Polish edition
     */
    String PL_PL = "pl-pl";
    /**
     * Serbian edition
     */
    String RS_SR_LAT = "rs-sr-latn";
    /**
     * Serbian edition
     */
    String RS_SR_CYR = "rs-sr-cyrl";
    /**
     * Ossetian in original language
     */
    String OS_OS = "os-os";
    /**
     * Ossetian edition in Russian language
     */
    String OS_RU = "os-ru";
    /**
     * Tajik edition in original language
     */
    String TJ_TG = "tj-tg";
    /**
     * Tajik edition in Russian language
     */
    String TJ_RU = "tj-ru";
    /**
     * Turkish edition
     */
    String TR_TR = "tr-tr";
    /**
     * Vietnamese edition
     */
    String VN_VI = "vn-vi";
    /**
     * Hindi edition
     */
    String IN_HI = "in-hi";

    /**
     * India in english edition
     */
    String IN_EN = "in-en";

    /**
     * Africa for english speaking users edition
     */
    String AFR_EN = "afr-en";
    /**
     * Africa for french speaking users edition
     */
    String AFR_FR = "afr-fr";

    /**
     * Ethiopia edition
     */
    String ETH_AM = "et-am";

    /**
     * Mirrors the annotation's constants as static fields; each copy must keep the same string as
     * its counterpart above, or code using one set will not match code using the other.
     */
    Companion Companion = new Companion();

    /**
     * The private constructor leaves the shared Companion instance as the only one.
     */
    final class Companion {

        private Companion() {
        }

        /**
         * English edition
         */
        public static final String EN_EN = "intl-en";

        /**
         * Spanish edition
         */
        public static final String ES_ES = "intl-es";
        /**
         * Abkhazia edition.
         */
        public static final String AB_AB = "ab-ab";
        /**
         * Abkhazia.
         */
        public static final String AB_RU = "ab-ru";
        /**
         * Arab edition
         */
        public static final String ARAB_AR = "arab-ar";
        /**
         * Armenia edition
         */
        public static final String AM_HY = "am-hy";
        /**
         * Armenia in russian edition
         */
        public static final String AM_RU = "am-ru";
        /**
         * Azerbaijan edition
         */
        public static final String AZ_AZ = "az-az";
        /**
         * Azerbaijan in russian edition
         */
        public static final String AZ_RU = "az-ru";
        /**
         * Belarus edition
         */
        public static final String BY_BE = "by-be";
        /**
         * Belarus in russian edition
         */
        public static final String BY_RU = "by-ru";
        /**
         * Russian edition
         */
        public static final String RU_RU = "ru-ru";
        /**
         * Brazil edition.
         */
        public static final String BR_PT = "br-pt";
        /**
         * Chinese edition
         */
        public static final String CH_ZH_HANS = "cn-zh-hans";
        /**
         * Chinese edition traditional
         */
        public static final String CH_ZH_HANT = "cn-zh-hant";
        /**
         * Czech edition
         */
        public static final String CZ_CS = "cz-cs";
        /**
         * Afghan edition
         */
        public static final String AF_PRS = "af-prs";
        /**
         * German edition
         */
        public static final String DE_DE = "de-de";
        /**
         * Estonian edition
         */
        public static final String EE_ET = "ee-et";
        /**
         * Estonian in russian edition
         */
        public static final String EE_RU = "ee-ru";
        /**
         * French edition
         */
        public static final String FR_FR = "fr-fr";
        /**
         * Georgian edition
         */
        public static final String GE_KA = "ge-ka";
        /**
         * Georgian in russian
         */
        public static final String GE_RU = "ge-ru";
        /**
         * Greek edition
         */
        public static final String GR_EL = "gr-el";
        /**
         * Italian edition
         */
        public static final String IT_IT = "it-it";
        /**
         * Japans edition
         */
        public static final String JP_JA = "jp-ja";
        /**
         * Kazakhstan edition
         */
        public static final String KZ_KK = "kz-kk";
        /**
         * Kazakhstan in russian edition
         */
        public static final String KZ_RU = "kz-ru";
        /**
         * Kyrgyzstan edition
         */
        public static final String KG_KG = "kg-kg";
        /**
         * Kyrgyzstan in russian edition
         */
        public static final String KG_RU = "kg-ru";
        /**
         * Latvian edition
         */
        public static final String LV_LV = "lv-lv";
        /**
         * Latvian in russian edition
         */
        public static final String LV_RU = "lv-ru";
        /**
         * Lithuanian edition
         */
        public static final String LT_LT = "lt-lt";
        /**
         * Lithuanian in russian
         */
        public static final String LT_RU = "lt-ru";
        /**
         * Moldavian edition
         */
        public static final String MD_MD = "md-md";
        /**
         * Moldavian edition
         */
        public static final String MD_RO = "md-ro";
        /**
         * Moldavian in russian edition
         */
        public static final String MD_RU = "md-ru";
        /**
         * Uzbekistan edition
         */
        public static final String UZ_LA = "uz-uz-latn";

        /**
         * Uzbekistan edition
         */
        public static final String UZ_CYR = "uz-uz-cyrl";

        /**
         * Uzbekistan russian edition
         */
        public static final String UZ_RU = "uz-ru";
        /**
         * Iran edition
         */
        public static final String IR_FA = "ir-fa";
        /**
         * Polish edition
         */
        public static final String PL_PL = "pl-pl";
        /**
         * Serbian edition
         */
        public static final String RS_SR_LAT = "rs-sr-latn";
        /**
         * Serbian edition
         */
        public static final String RS_SR_CYR = "rs-sr-cyrl";

        /**
         * Ossetian in original language
         */
        public static final String OS_OS = "os-os";
        /**
         * Ossetian edition in Russian language
         */
        public static final String OS_RU = "os-ru";
        /**
         * Tajik edition in original language
         */
        public static final String TJ_TG = "tj-tg";
        /**
         * Tajik edition in Russian language
         */
        public static final String TJ_RU = "tj-ru";
        /**
         * Turkish edition
         */
        public static final String TR_TR = "tr-tr";
        /**
         * Vietnamese edition
         */
        public static final String VN_VI = "vn-vi";

        /**
         * Hindi edition
         */
        public static final String IN_HI = "in-hi";

        /**
         * India in english edition
         */
        public static final String IN_EN = "in-en";

        /**
         * Africa for english speaking users edition
         */
        public static final String AFR_EN = "afr-en";

        /**
         * Africa for french speaking users edition
         */
        public static final String AFR_FR = "afr-fr";

        /**
         * Ethiopia edition
         */
        public static final String ETH_AM = "et-am";
    }
}
