/*
 * Declares a runtime-retained annotation type with no elements that holds language code strings,
 * mostly two lowercase letters, some with a hyphen and an uppercase suffix. As in EditionId, every
 * constant is repeated on the nested Companion, whose single instance the companion field
 * references, so any edit must touch both lists. These codes have a different form from the
 * EditionId strings, and no conversion between the two appears here.
 */
package ru.belrolia.reader5.data.language;

import com.mk0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EditionValue {
    @mk0
    public static final String AB = "ab";
    @mk0
    public static final String AR = "ar";
    @mk0
    public static final String AZ = "az";
    @mk0
    public static final String BE = "be";
    @mk0
    public static final String CS = "cs";
    @mk0
    public static final String DE = "de";
    @mk0
    public static final String EL = "el";
    @mk0
    public static final String EN = "en";
    @mk0
    public static final String ES = "es";
    @mk0
    public static final String ET = "et";
    /**
     * FA_AF and FA_IR share the part before the hyphen and differ only in the uppercase suffix, so
     * matching on the first two letters alone cannot tell them apart; ZH_CN and ZH_TW behave the
     * same way.
     */
    @mk0
    public static final String FA_AF = "fa-AF";
    @mk0
    public static final String FA_IR = "fa-IR";
    @mk0
    public static final String FR = "fr";
    @mk0
    public static final String HY = "hy";
    @mk0
    public static final String IT = "it";
    @mk0
    public static final String JA = "ja";
    @mk0
    public static final String KA = "ka";
    @mk0
    public static final String KG = "kg";
    @mk0
    public static final String KK = "kk";
    @mk0
    public static final String LT = "lt";
    @mk0
    public static final String LV = "lv";
    /**
     * Kept separate from RO, just as EditionId has distinct md-md and md-ro ids, so the two values
     * must not be merged.
     */
    @mk0
    public static final String MD = "md";
    @mk0
    public static final String PL = "pl";
    @mk0
    public static final String PT = "pt";
    @mk0
    public static final String RO = "ro";
    @mk0
    public static final String RU = "ru";
    @mk0
    public static final String SO = "so";
    /**
     * The suffix is uppercase CY and String.equals is case-sensitive, so a lowercase sr-cy would
     * not match this constant.
     */
    @mk0
    public static final String SR_CY = "sr-CY";
    @mk0
    public static final String SR_LA = "sr-LA";
    @mk0
    public static final String TG_TJ = "tg-TJ";
    @mk0
    public static final String TR = "tr";
    @mk0
    public static final String UZ_CY = "uz-CY";
    @mk0
    public static final String UZ_LA = "uz-LA";
    @mk0
    public static final String VI = "vi";
    @mk0
    public static final String ZH_CN = "zh-CN";
    @mk0
    public static final String ZH_TW = "zh-TW";
    /**
     * Implicitly public static final as an annotation field, so it is one shared reference to
     * Companion.$$INSTANCE.
     */
    @mk0
    public EditionValue.Companion companion = EditionValue.Companion.$$INSTANCE;

    /**
     * Holds the same 36 codes as the outer list, with identical values and in the same
     * alphabetical order.
     */
    public static final class Companion {
        @mk0
        public static final String AB = "ab";
        @mk0
        public static final String AR = "ar";
        @mk0
        public static final String AZ = "az";
        @mk0
        public static final String BE = "be";
        @mk0
        public static final String CS = "cs";
        @mk0
        public static final String DE = "de";
        @mk0
        public static final String EL = "el";
        @mk0
        public static final String EN = "en";
        @mk0
        public static final String ES = "es";
        @mk0
        public static final String ET = "et";
        @mk0
        public static final String FA_AF = "fa-AF";
        @mk0
        public static final String FA_IR = "fa-IR";
        @mk0
        public static final String FR = "fr";
        @mk0
        public static final String HY = "hy";
        @mk0
        public static final String IT = "it";
        @mk0
        public static final String JA = "ja";
        @mk0
        public static final String KA = "ka";
        @mk0
        public static final String KG = "kg";
        @mk0
        public static final String KK = "kk";
        @mk0
        public static final String LT = "lt";
        @mk0
        public static final String LV = "lv";
        @mk0
        public static final String MD = "md";
        @mk0
        public static final String PL = "pl";
        @mk0
        public static final String PT = "pt";
        @mk0
        public static final String RO = "ro";
        @mk0
        public static final String RU = "ru";
        @mk0
        public static final String SO = "so";
        @mk0
        public static final String SR_CY = "sr-CY";
        @mk0
        public static final String SR_LA = "sr-LA";
        @mk0
        public static final String TG_TJ = "tg-TJ";
        @mk0
        public static final String TR = "tr";
        @mk0
        public static final String UZ_CY = "uz-CY";
        @mk0
        public static final String UZ_LA = "uz-LA";
        @mk0
        public static final String VI = "vi";
        @mk0
        public static final String ZH_CN = "zh-CN";
        /**
         * Last of the 36 codes; any code added to the outer list needs a matching entry here.
         */
        @mk0
        public static final String ZH_TW = "zh-TW";
        /**
         * Built once at class initialization; the private constructor below prevents any other
         * instance.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {}
    }
}
