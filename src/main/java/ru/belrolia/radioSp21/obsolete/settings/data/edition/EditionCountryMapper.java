/*
 * Maps a two-letter country code to the editions published for that country, in a fixed order. A
 * single shared instance is used, and each call builds a new mutable list that callers may change
 * freely. Unknown codes give an empty list, not null.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader5.data.language.Edition;

public final class EditionCountryMapper {
    public static final EditionCountryMapper INSTANCE = new EditionCountryMapper();

    private EditionCountryMapper() {
    }

    /**
     * Matching is exact and case-sensitive, so "CN" returns an empty list. A null code throws
     * NullPointerException, because a switch on a String calls hashCode on it.
     */
    public final List<Edition> getEditionsByCountry(final String countryCode) {
        List<Edition> list = new ArrayList();
        switch (countryCode) {
            case "cn":
                list.add(Edition.CNZHHANS);
                list.add(Edition.CNZHHANT);
                break;
            // Where a country has a Russian edition, it is listed last. For example, "am" yields
            // AMHY then AMRU, and "uz" yields UZLA, UZCYR, UZRU.
            case "am":
                list.add(Edition.AMHY);
                list.add(Edition.AMRU);
                break;
            case "ge":
                list.add(Edition.GEKA);
                list.add(Edition.GERU);
                break;
            case "az":
                list.add(Edition.AZAZ);
                list.add(Edition.AZRU);
                break;
            case "kz":
                list.add(Edition.KZKK);
                list.add(Edition.KZRU);
                break;
            case "kg":
                list.add(Edition.KGKG);
                list.add(Edition.KGRU);
                break;
            case "tj":
                list.add(Edition.TJTG);
                list.add(Edition.TJRU);
                break;
            case "uz":
                list.add(Edition.UZLA);
                list.add(Edition.UZCYR);
                list.add(Edition.UZRU);
                break;
            case "lv":
                list.add(Edition.LVLV);
                list.add(Edition.LVRU);
                break;
            case "lt":
                list.add(Edition.LTLT);
                list.add(Edition.LTRU);
                break;
            case "md":
                list.add(Edition.MDMD);
                list.add(Edition.MDRU);
                break;
            case "by":
                list.add(Edition.BYBE);
                list.add(Edition.BYRU);
                break;
            // Serbia has no Russian edition. Its Latin edition comes before the Cyrillic one, the
            // same order EditionRegion.Europe uses.
            case "rs":
                list.add(Edition.RSSRLAT);
                list.add(Edition.RSSRCYR);
                break;
            case "tr":
                list.add(Edition.TRTR);
                break;
            case "ir":
                list.add(Edition.IRFA);
                break;
            case "af":
                list.add(Edition.AFPRS);
                break;
            case "jp":
                list.add(Edition.JPJA);
                break;
            // India yields both INHI and INEN, so an English edition is reachable by country as
            // well as through the "en" language code.
            case "in":
                list.add(Edition.INHI);
                list.add(Edition.INEN);
                break;
            case "vn":
                list.add(Edition.VNVI);
                break;
            case "br":
                list.add(Edition.BRPT);
                break;
            // The code "fr" maps to AFRFR, the same edition that the "fr" language code returns.
            case "fr":
                list.add(Edition.AFRFR);
                break;
            // Any other code, including an empty string, leaves the list empty.
            default:
                break;
        }
        return list;
    }
}
