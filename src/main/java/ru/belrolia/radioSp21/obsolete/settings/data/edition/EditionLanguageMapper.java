/*
 * Maps a language code to every edition that publishes in it, regardless of country, so one
 * language can span several countries. Like the country mapper, it is a single shared instance
 * that returns a new list on each call. The list is empty for any code not listed here.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader5.data.language.Edition;

public final class EditionLanguageMapper {
    public static final EditionLanguageMapper INSTANCE = new EditionLanguageMapper();

    private EditionLanguageMapper() {
    }

    /**
     * Matching is exact and case-sensitive, and a null code throws NullPointerException, because a
     * switch on a String calls hashCode on it.
     */
    public final List<Edition> getEditionsByLanguage(final String languageCode) {
        List<Edition> list = new ArrayList();
        switch (languageCode) {
            case "en":
                list.add(Edition.ENEN);
                list.add(Edition.INEN);
                break;
            case "zh":
                list.add(Edition.CNZHHANS);
                list.add(Edition.CNZHHANT);
                break;
            case "hy":
                list.add(Edition.AMHY);
                break;
            // Collects 13 Russian-language editions. ABRU and OSRU, along with their ABAB and OSOS
            // counterparts in other cases, are reachable here and through EditionRegion, but not
            // through any EditionCountryMapper code.
            case "ru":
                list.add(Edition.LVRU);
                list.add(Edition.LTRU);
                list.add(Edition.MDRU);
                list.add(Edition.BYRU);
                list.add(Edition.AMRU);
                list.add(Edition.ABRU);
                list.add(Edition.OSRU);
                list.add(Edition.GERU);
                list.add(Edition.AZRU);
                list.add(Edition.KZRU);
                list.add(Edition.KGRU);
                list.add(Edition.UZRU);
                list.add(Edition.TJRU);
                break;
            case "ka":
                list.add(Edition.GEKA);
                break;
            case "az":
                list.add(Edition.AZAZ);
                break;
            case "kk":
                list.add(Edition.KZKK);
                break;
            case "ky":
                list.add(Edition.KGKG);
                break;
            case "uz":
                list.add(Edition.UZLA);
                list.add(Edition.UZCYR);
                break;
            case "tg":
                list.add(Edition.TJTG);
                break;
            case "lv":
                list.add(Edition.LVLV);
                break;
            case "lt":
                list.add(Edition.LTLT);
                break;
            // Language codes need not match the letters in an edition's name; for example, "ro"
            // yields MDMD.
            case "ro":
                list.add(Edition.MDMD);
                break;
            case "be":
                list.add(Edition.BYBE);
                break;
            // Cyrillic comes before Latin here, the opposite of the country mapper's "rs" order.
            // Code that relies on list position should not assume the two mappers agree.
            case "sr":
                list.add(Edition.RSSRCYR);
                list.add(Edition.RSSRLAT);
                break;
            case "ab":
                list.add(Edition.ABAB);
                break;
            case "os":
                list.add(Edition.OSOS);
                break;
            case "tr":
                list.add(Edition.TRTR);
                break;
            // ARABAR, like ENEN and ESES, has no country code in EditionCountryMapper and is
            // reachable only through its language or a region.
            case "ar":
                list.add(Edition.ARABAR);
                break;
            // Persian spans two countries, so "fa" yields both IRFA and AFPRS.
            case "fa":
                list.add(Edition.IRFA);
                list.add(Edition.AFPRS);
                break;
            case "ja":
                list.add(Edition.JPJA);
                break;
            case "vi":
                list.add(Edition.VNVI);
                break;
            case "pt":
                list.add(Edition.BRPT);
                break;
            case "es":
                list.add(Edition.ESES);
                break;
            case "fr":
                list.add(Edition.AFRFR);
                break;
        }
        return list;
    }
}
