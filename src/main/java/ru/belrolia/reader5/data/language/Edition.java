package ru.belrolia.reader5.data.language;

import static ru.belrolia.reader5.data.language.EditionId.*;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import kotlin.enums.EnumEntriesKt;

import ru.belrolia.reader.R;

/**
 * Helper for edition configuration...
 */
public enum Edition {

    /**
     * English edition
     */
    ENEN(EN_EN, R.string.edition_intl_en, "en"),
    /**
     * Spanish edition
     */
    ESES(ES_ES, R.string.edition_intl_es, "es"),
    /**
     * Abkhazia.
     */
    ABAB(AB_AB, R.string.edition_ab_ab, "ab"),
    /**
     * Abkhazia.
     */
    ABRU(AB_RU, R.string.edition_ab_ru, "ru"),
    /**
     * Arab edition
     */
    ARABAR(ARAB_AR, R.string.edition_arab_ar, "ar"),
    /**
     * Armenia edition
     */
    AMHY(AM_HY, R.string.edition_am_hy, "hy"),
    /**
     * Armenia in russian edition
     */
    AMRU(AM_RU, R.string.edition_am_ru, "ru"),
    /**
     * Azerbaijan edition
     */
    AZAZ(AZ_AZ, R.string.edition_az_az, "az"),
    /**
     * Azerbaijan in russian edition
     */
    AZRU(AZ_RU, R.string.edition_az_ru, "ru"),
    /**
     * Belarus edition
     */
    BYBE(BY_BE, R.string.edition_by_be, "be"),
    /**
     * Belarus in russian edition
     */
    BYRU(BY_RU, R.string.edition_by_ru, "ru"),
    /**
     * Russian edition
     */
    RURU(RU_RU, R.string.edition_ru_ru, "ru"),
    /**
     * Brazil edition.
     */
    BRPT(BR_PT, R.string.edition_br_pt, "pt"),
    /**
     * Chinese edition
     */
    CNZHHANS(CH_ZH_HANS, R.string.edition_cn_zh_hans, "zh-CN"),
    /**
     * Chinese edition traditional
     */
    CNZHHANT(CH_ZH_HANT, R.string.edition_cn_zh_hant, "zh-TW"),
    /**
     * Czech edition
     */
    CZCS(CZ_CS, R.string.edition_cz_cs, "cs"),
    /**
     * Afghan edition
     */
    AFPRS(AF_PRS, R.string.edition_af_prs, "fa-AF"),
    /**
     * German edition
     */
    DEDE(DE_DE, R.string.edition_de_de, "de"),
    /**
     * Estonian edition
     */
    EEET(EE_ET, R.string.edition_ee_et, "et"),
    /**
     * Estonian in russian edition
     */
    EERU(EE_RU, R.string.edition_ee_ru, "ru"),
    /**
     * French edition
     */
    FRFR(FR_FR, R.string.edition_fr_fr, "fr"),
    /**
     * Georgian edition
     */
    GEKA(GE_KA, R.string.edition_ge_ka, "ka"),
    /**
     * Georgian in russian
     */
    GERU(GE_RU, R.string.edition_ge_ru, "ru"),
    /**
     * Greek edition
     */
    GREL(GR_EL, R.string.edition_gr_el, "el"),
    /**
     * Italian edition
     */
    ITIT(IT_IT, R.string.edition_it_it, "it"),
    /**
     * Japans edition
     */
    JPJA(JP_JA, R.string.edition_jp_ja, "ja"),
    /**
     * Kyrgyzstan edition
     */
    KGKG(KG_KG, R.string.edition_kg_kg, "kg"),
    /**
     * Kyrgyzstan in russian edition
     */
    KGRU(KG_RU, R.string.edition_kg_ru, "ru"),
    /**
     * Latvian edition
     */
    LVLV(LV_LV, R.string.edition_lv_lv, "lv"),
    /**
     * Latvian in russian edition
     */
    LVRU(LV_RU, R.string.edition_lv_ru, "ru"),
    /**
     * Lithuanian edition
     */
    LTLT(LT_LT, R.string.edition_lt_lt, "lt"),
    /**
     * Lithuanian in russian
     */
    LTRU(LT_RU, R.string.edition_lt_ru, "ru"),
    /**
     * Moldavian edition
     */
    MDMD(MD_MD, R.string.edition_md_md, "md"),
    /**
     * Moldavian edition
     */
    MDRO(MD_RO, R.string.edition_md_ro, "ro"),
    /**
     * Moldavian in russian edition
     */
    MDRU(MD_RU, R.string.edition_md_ru, "ru"),
    /**
     * Uzbekistan latin edition
     */
    UZLA(UZ_LA, R.string.edition_uz_uz_latn, "uz-LA"),
    /**
     * Uzbekistan cyrillic edition
     */
    UZCYR(UZ_CYR, R.string.edition_uz_uz_cyrl, "uz-CY"),
    /**
     * Uzbekistan russian edition
     */
    UZRU(UZ_RU, R.string.edition_uz_ru, "ru"),
    /**
     * Iran persian edition
     */
    IRFA(IR_FA, R.string.edition_ir_fa, "fa-IR"),
    /**
     * Polish edition
     */
    PLPL(PL_PL, R.string.edition_pl_pl, "pl"),
    /**
     * Serbian edition
     */
    RSSRLAT(RS_SR_LAT, R.string.edition_rs_sr_latn, "sr-LA"),
    /**
     * Serbian edition
     */
    RSSRCYR(RS_SR_CYR, R.string.edition_rs_sr_cyrl, "sr-CY"),
    /**
     * Ossetian in original edition
     */
    OSOS(OS_OS, R.string.edition_os_os, "os"),
    /**
     * Ossetian edition in Russian language
     */
    OSRU(OS_RU, R.string.edition_os_ru, "ru"),
    /**
     * Tajik edition in original language
     */
    TJTG(TJ_TG, R.string.edition_tj_tg, "tg-TJ"),
    /**
     * Tajik edition in Russian language
     */
    TJRU(TJ_RU, R.string.edition_tj_ru, "ru"),
    /**
     * Turkish edition
     */
    TRTR(TR_TR, R.string.edition_tr_tr, "tr"),
    /**
     * Vietnamese edition
     */
    VNVI(VN_VI, R.string.edition_vn_vi, "vi"),
    /**
     * Kazakh edition
     */
    KZKK(KZ_KK, R.string.edition_kz_kk, "kk"),
    /**
     * Kazakh edition in Russian language
     */
    KZRU(KZ_RU, R.string.edition_kz_ru,"ru"),
    /**
     * India edition
     */
    INHI(IN_HI, R.string.edition_in_hi,"hi"),
    /**
     * India in english edition
     */
    INEN(IN_EN, R.string.edition_in_en,"en"),
    /**
     * Africa for english speaking users edition
     */
    AFREN(AFR_EN, R.string.edition_in_en,"en"),
    /**
     * Africa for french speaking users edition
     */
    AFRFR(AFR_FR, R.string.edition_fr_fr,"fr"),
    /**
     * Ethiopia edition
     */
    ETHAM(ETH_AM, R.string.edition_fr_fr,"am");

    /**
     * Built once from values() so callers share one entries list instead of copying the array on
     * each call.
     */
    private static final EnumEntries<Edition> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Edition> getEntries() {
        return ENTRIES;
    }

    /**
     * Compile-time flags; the Estonian and German editions are also absent from the selection list
     * built below.
     */
    public static final boolean IS_EE_DISABLED = true;

    public static final boolean IS_DE_DISABLED = true;

    public static final Companion Companion = new Companion(null);

    /**
     * Identifier compared case-insensitively in getEditionById; it must be unique across constants
     * or the earlier one wins.
     */
    @EditionId
    private final String editionId;
    /**
     * Language value; several editions share one value, for example "ru" or "en", so it cannot
     * serve as a key.
     */
    @EditionValue
    private final String editionValue;

    /**
     * String resource for the display name; AFREN reuses the India-in-English name and AFRFR and
     * ETHAM reuse the French name.
     */
    private final int nameId;

    Edition(@EditionId final String editionId, final int nameId, @EditionValue final String editionValue) {
        this.editionId = editionId;
        this.nameId = nameId;
        this.editionValue = editionValue;
    }

    public final String getEditionId() {
        return editionId;
    }

    public final String getEditionValue() {
        return editionValue;
    }

    public final int getNameId() {
        return nameId;
    }

    /**
     * Static form of Companion.getEditionById, for Kotlin callers that call it on the enum.
     */
    public static Edition getEditionById(String editionId) {
        return Companion.getEditionById(editionId);
    }

    /**
     * Static form of Companion.getEditions, for Kotlin callers that call it on the enum.
     */
    public static ArrayList<EditionWrapper> getEditions() {
        return Companion.getEditions();
    }

    @Override
    public String toString() {
        return "Edition(" +
                "editionId='" + editionId + '\'' +
                ", nameId=" + nameId +
                ", editionValue='" + editionValue + '\'' +
                ')';
    }

    /**
     * Lookup by id and the list of editions offered for selection
     */
    public static final class Companion {

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns null for a null or empty id and for an id matching no constant; "RU-RU" and
         * "ru-ru" both give RURU.
         */
        public final Edition getEditionById(String editionId) {
            if (TextUtils.isEmpty(editionId)) {
                return null;
            }
            // Linear scan in declaration order, so the first constant with a matching id is
            // returned.
            for (Edition e : values()) {
                if (StringsKt.equals(editionId, e.getEditionId(), true)) {
                    return e;
                }
            }
            return null;
        }

        /**
         * Builds a new mutable list on every call, so callers may change it freely. Order here
         * sets display order, and a true flag ends a visual group, such as AZAZ then AZRU closing
         * the Azerbaijan pair.
         */
        public final ArrayList<EditionWrapper> getEditions() {
            // Only some editions are offered: the German, Estonian, French, Greek-alone, Latvian,
            // Lithuanian, Moldavian-Romanian, Kazakh order aside, African and Ethiopian constants
            // stay resolvable by id but are not listed.
            ArrayList<EditionWrapper> list = new ArrayList<>();
            list.add(new EditionWrapper(ENEN, true));
            list.add(new EditionWrapper(ESES, true));
            list.add(new EditionWrapper(ABAB));
            list.add(new EditionWrapper(ABRU, true));
            list.add(new EditionWrapper(ARABAR, true));
            list.add(new EditionWrapper(AMHY));
            list.add(new EditionWrapper(AMRU, true));
            list.add(new EditionWrapper(AZAZ));
            list.add(new EditionWrapper(AZRU, true));
            list.add(new EditionWrapper(BYBE));
            list.add(new EditionWrapper(BYRU, true));
            list.add(new EditionWrapper(RURU, true));
            list.add(new EditionWrapper(BRPT, true));
            list.add(new EditionWrapper(CNZHHANS));
            list.add(new EditionWrapper(CNZHHANT, true));
            list.add(new EditionWrapper(CZCS, true));
            list.add(new EditionWrapper(AFPRS, true));
            list.add(new EditionWrapper(GEKA));
            list.add(new EditionWrapper(GERU, true));
            list.add(new EditionWrapper(GREL, true));
            list.add(new EditionWrapper(ITIT, true));
            list.add(new EditionWrapper(JPJA, true));
            list.add(new EditionWrapper(KZKK));
            list.add(new EditionWrapper(KZRU, true));
            list.add(new EditionWrapper(KGKG));
            list.add(new EditionWrapper(KGRU, true));
            list.add(new EditionWrapper(LVRU, true));
            list.add(new EditionWrapper(LTRU, true));
            list.add(new EditionWrapper(MDMD));
            list.add(new EditionWrapper(MDRU, true));
            list.add(new EditionWrapper(UZLA));
            list.add(new EditionWrapper(UZCYR));
            list.add(new EditionWrapper(UZRU, true));
            list.add(new EditionWrapper(IRFA, true));
            list.add(new EditionWrapper(PLPL, true));
            list.add(new EditionWrapper(RSSRCYR));
            list.add(new EditionWrapper(RSSRLAT, true));
            list.add(new EditionWrapper(OSOS));
            list.add(new EditionWrapper(OSRU, true));
            list.add(new EditionWrapper(TJTG));
            list.add(new EditionWrapper(TJRU, true));
            list.add(new EditionWrapper(TRTR, true));
            list.add(new EditionWrapper(VNVI, true));
            list.add(new EditionWrapper(INHI, true));
            list.add(new EditionWrapper(INEN, true));
            return list;
        }
    }
}
