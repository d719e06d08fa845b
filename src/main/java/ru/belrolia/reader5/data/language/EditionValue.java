/*
 * Declares a runtime-retained annotation type with no elements that holds language code strings,
 * mostly two lowercase letters, some with a hyphen and an uppercase suffix. As in EditionId, every
 * constant is repeated on the nested Companion, whose single instance the companion field
 * references, so any edit must touch both lists. These codes have a different form from the
 * EditionId strings, and no conversion between the two appears here.
 */
package ru.belrolia.reader5.data.language;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EditionValue {
    @NotNull
    public static final String AB = "ab";
    @NotNull
    public static final String AR = "ar";
    @NotNull
    public static final String AZ = "az";
    @NotNull
    public static final String BE = "be";
    @NotNull
    public static final String CS = "cs";
    @NotNull
    public static final String DE = "de";
    @NotNull
    public static final String EL = "el";
    @NotNull
    public static final String EN = "en";
    @NotNull
    public static final String ES = "es";
    @NotNull
    public static final String ET = "et";
    /**
     * FA_AF and FA_IR share the part before the hyphen and differ only in the uppercase suffix, so
     * matching on the first two letters alone cannot tell them apart; ZH_CN and ZH_TW behave the
     * same way.
     */
    @NotNull
    public static final String FA_AF = "fa-AF";
    @NotNull
    public static final String FA_IR = "fa-IR";
    @NotNull
    public static final String FR = "fr";
    @NotNull
    public static final String HY = "hy";
    @NotNull
    public static final String IT = "it";
    @NotNull
    public static final String JA = "ja";
    @NotNull
    public static final String KA = "ka";
    @NotNull
    public static final String KG = "kg";
    @NotNull
    public static final String KK = "kk";
    @NotNull
    public static final String LT = "lt";
    @NotNull
    public static final String LV = "lv";
    /**
     * Kept separate from RO, just as EditionId has distinct md-md and md-ro ids, so the two values
     * must not be merged.
     */
    @NotNull
    public static final String MD = "md";
    @NotNull
    public static final String PL = "pl";
    @NotNull
    public static final String PT = "pt";
    @NotNull
    public static final String RO = "ro";
    @NotNull
    public static final String RU = "ru";
    @NotNull
    public static final String SO = "so";
    /**
     * The suffix is uppercase CY and String.equals is case-sensitive, so a lowercase sr-cy would
     * not match this constant.
     */
    @NotNull
    public static final String SR_CY = "sr-CY";
    @NotNull
    public static final String SR_LA = "sr-LA";
    @NotNull
    public static final String TG_TJ = "tg-TJ";
    @NotNull
    public static final String TR = "tr";
    @NotNull
    public static final String UZ_CY = "uz-CY";
    @NotNull
    public static final String UZ_LA = "uz-LA";
    @NotNull
    public static final String VI = "vi";
    @NotNull
    public static final String ZH_CN = "zh-CN";
    @NotNull
    public static final String ZH_TW = "zh-TW";
    /**
     * Implicitly public static final as an annotation field, so it is one shared reference to
     * Companion.$$INSTANCE.
     */
    @NotNull
    public EditionValue.Companion companion = EditionValue.Companion.$$INSTANCE;

    /**
     * Holds the same 36 codes as the outer list, with identical values and in the same
     * alphabetical order.
     */
    public static final class Companion {
        @NotNull
        public static final String AB = "ab";
        @NotNull
        public static final String AR = "ar";
        @NotNull
        public static final String AZ = "az";
        @NotNull
        public static final String BE = "be";
        @NotNull
        public static final String CS = "cs";
        @NotNull
        public static final String DE = "de";
        @NotNull
        public static final String EL = "el";
        @NotNull
        public static final String EN = "en";
        @NotNull
        public static final String ES = "es";
        @NotNull
        public static final String ET = "et";
        @NotNull
        public static final String FA_AF = "fa-AF";
        @NotNull
        public static final String FA_IR = "fa-IR";
        @NotNull
        public static final String FR = "fr";
        @NotNull
        public static final String HY = "hy";
        @NotNull
        public static final String IT = "it";
        @NotNull
        public static final String JA = "ja";
        @NotNull
        public static final String KA = "ka";
        @NotNull
        public static final String KG = "kg";
        @NotNull
        public static final String KK = "kk";
        @NotNull
        public static final String LT = "lt";
        @NotNull
        public static final String LV = "lv";
        @NotNull
        public static final String MD = "md";
        @NotNull
        public static final String PL = "pl";
        @NotNull
        public static final String PT = "pt";
        @NotNull
        public static final String RO = "ro";
        @NotNull
        public static final String RU = "ru";
        @NotNull
        public static final String SO = "so";
        @NotNull
        public static final String SR_CY = "sr-CY";
        @NotNull
        public static final String SR_LA = "sr-LA";
        @NotNull
        public static final String TG_TJ = "tg-TJ";
        @NotNull
        public static final String TR = "tr";
        @NotNull
        public static final String UZ_CY = "uz-CY";
        @NotNull
        public static final String UZ_LA = "uz-LA";
        @NotNull
        public static final String VI = "vi";
        @NotNull
        public static final String ZH_CN = "zh-CN";
        /**
         * Last of the 36 codes; any code added to the outer list needs a matching entry here.
         */
        @NotNull
        public static final String ZH_TW = "zh-TW";
        /**
         * Built once at class initialization; the private constructor below prevents any other
         * instance.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {}
    }
}
