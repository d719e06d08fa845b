/*
 * Turns an ad impression JSON string into ImpressionData and reports it to AppMetrica as revenue
 * in roubles. The caller parses with getImpression and passes the result to impressionToMetrica.
 * That method maps the block id through the constant table to a placement ("feed" or "article")
 * and a unit name, and maps the ad type string to BANNER or NATIVE. Missing or bad input never
 * throws out of these two methods: it either returns null or skips the report.
 */
package ru.belrolia.reader5.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.yandex.metrica.AdRevenue;
import com.yandex.metrica.AdType;
import com.yandex.metrica.YandexMetrica;

import java.math.BigDecimal;
import java.util.Currency;

import kotlin.text.StringsKt;

import ru.belrolia.reader5.data.impression.ImpressionData;
import ru.belrolia.reader5.data.impression.ImpressionDataNetwork;

public final class ImpressionAdsHelper {

    public static final ImpressionAdsHelper INSTANCE = new ImpressionAdsHelper();

    private static final String TAG = ImpressionAdsHelper.class.getSimpleName();
    /**
     * One Gson instance is shared by every getImpression call.
     */
    private static final Gson gson = new Gson();

    /**
     * Block ids compared with ImpressionData.getBlockId() in the two switches below. They appear
     * as case labels there, so every value must be a distinct compile-time constant, otherwise the
     * switches fail to compile.
     */
    private static final String SP_CELL_SMALL = "YOUR_SP_CELL_SMALL_BLOCK_ID";
    private static final String SP_CELL_BIG = "YOUR_SP_CELL_BIG_BLOCK_ID";
    private static final String SP_ARTICLE_SWIPE = "YOUR_SP_ARTICLE_SWIPE_BLOCK_ID";
    private static final String SP_ARTICLE_MIDDLE = "YOUR_SP_ARTICLE_MIDDLE_BLOCK_ID";
    private static final String SP_ARTICLE_END = "YOUR_SP_ARTICLE_END_BLOCK_ID";

    private static final String RIAN_CELL_SMALL = "YOUR_RIAN_CELL_SMALL_BLOCK_ID";
    private static final String RIAN_CELL_BIG = "YOUR_RIAN_CELL_BIG_BLOCK_ID";
    private static final String RIAN_ARTICLE_SWIPE = "YOUR_RIAN_ARTICLE_SWIPE_BLOCK_ID";
    private static final String RIAN_ARTICLE_MIDDLE = "YOUR_RIAN_ARTICLE_MIDDLE_BLOCK_ID";
    private static final String RIAN_ARTICLE_END = "YOUR_RIAN_ARTICLE_END_BLOCK_ID";

    private static final String RIA_CELL_SMALL = "YOUR_RIA_CELL_SMALL_BLOCK_ID";
    private static final String RIA_CELL_BIG = "YOUR_RIA_CELL_BIG_BLOCK_ID";
    private static final String RIA_ARTICLE_SWIPE = "YOUR_RIA_ARTICLE_SWIPE_BLOCK_ID";
    private static final String RIA_ARTICLE_MIDDLE = "YOUR_RIA_ARTICLE_MIDDLE_BLOCK_ID";
    private static final String RIA_ARTICLE_END = "YOUR_RIA_ARTICLE_END_BLOCK_ID";
    /**
     * Only the RIA group has a BETWEEN block, and it is the only id mapped to NAME_A_B.
     */
    private static final String RIA_ARTICLE_BETWEEN = "YOUR_RIA_ARTICLE_BETWEEN_BLOCK_ID";

    /**
     * Unit names sent as the ad unit name, one per kind of slot and shared across the three id
     * groups.
     */
    private static final String NAME_C_S = "АФид мал";
    private static final String NAME_C_B = "АФид бол";
    private static final String NAME_A_S = "АСвайп";
    private static final String NAME_A_M = "АСтатья";
    private static final String NAME_A_E = "АСтатья кон";
    private static final String NAME_A_B = "АМежду";

    /**
     * Used as both the placement id and the placement name of the report.
     */
    private static final String PLACEMENT_ID_ARTICLE = "article";
    private static final String PLACEMENT_ID_FEED = "feed";

    private ImpressionAdsHelper() {
    }

    @Nullable
    public final ImpressionData getImpression(@Nullable String impressionStr) {
        ImpressionData impressionData = null;
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(impressionStr))
            return null;
        // Malformed JSON makes Gson throw, and the exception is dropped, so the caller gets null
        // just as for empty input.
        try {
            impressionData = gson.fromJson(impressionStr, ImpressionData.class);
        } catch (Exception e) {
        }
        return impressionData;
    }

    public final void impressionToMetrica(@Nullable ImpressionData model) {
        if (model == null)
            return;
        String revenueStr = model.getRevenue();
        // Revenue must parse as a decimal: "12.50" gives 12.50, while "abc" or a missing field
        // gives null and nothing is reported.
        BigDecimal revenue = revenueStr != null ? StringsKt.toBigDecimalOrNull(revenueStr) : null;
        if (revenue == null) {
            return;
        }

        Currency currency = null;
        try {
            // Currency is always RUB, whatever the impression says; if the lookup fails, the
            // report is skipped.
            currency = Currency.getInstance("RUB");
        } catch (Exception e) {
        }
        if (currency == null)
            return;

        AdRevenue.Builder builder = AdRevenue.newBuilder(revenue, currency);
        ImpressionDataNetwork network = model.getNetwork();
        if (network != null)
            builder.withAdNetwork(network.getName());
        // Precision is the BigDecimal digit count sent as text: 12.50 has precision 4, so "4" is
        // sent.
        builder.withPrecision(String.valueOf(revenue.precision()));
        // An unknown or empty block id yields null here, and null is still passed as both
        // placement id and name.
        String placementId = getPlacementId(model.getBlockId());
        builder.withAdPlacementId(placementId);
        builder.withAdPlacementName(placementId);
        // Ad types other than "banner" or "native" become null and are passed to the builder as
        // is.
        AdType adType = getAdType(model.getAdType());
        builder.withAdType(adType);
        builder.withAdUnitId(model.getBlockId());
        builder.withAdUnitName(getUnitNameById(model.getBlockId()));
        // Any exception from building or sending the report is dropped, so a failed report leaves
        // no trace here.
        try {
            // AppMetrica 3.16.2 (the one served) takes ad revenue as a revenue report.
            YandexMetrica.reportRevenue(builder.build().toRevenue());
        } catch (Exception e) {
        }
    }

    /**
     * Feed ids (CELL_SMALL/CELL_BIG of each group) give "feed", and the ARTICLE_* ids give
     * "article". Anything else, including null or empty, gives null.
     */
    private final String getPlacementId(String blockId) {
        if (TextUtils.isEmpty(blockId))
            return null;
        switch (blockId) {
            case SP_CELL_BIG:
            case SP_CELL_SMALL:
            case RIAN_CELL_BIG:
            case RIAN_CELL_SMALL:
            case RIA_CELL_BIG:
            case RIA_CELL_SMALL:
                return PLACEMENT_ID_FEED;

            case SP_ARTICLE_END:
            case SP_ARTICLE_MIDDLE:
            case SP_ARTICLE_SWIPE:
            case RIAN_ARTICLE_END:
            case RIAN_ARTICLE_MIDDLE:
            case RIAN_ARTICLE_SWIPE:
            case RIA_ARTICLE_BETWEEN:
            case RIA_ARTICLE_END:
            case RIA_ARTICLE_MIDDLE:
            case RIA_ARTICLE_SWIPE:
                return PLACEMENT_ID_ARTICLE;

            default:
                return null;
        }
    }

    /**
     * Maps each block id to the name for its kind of slot, for example each of the three
     * CELL_SMALL ids to NAME_C_S. Unknown ids give null.
     */
    private final String getUnitNameById(String blockId) {
        if (TextUtils.isEmpty(blockId))
            return null;
        switch (blockId) {
            case SP_CELL_SMALL:
            case RIAN_CELL_SMALL:
            case RIA_CELL_SMALL:
                return NAME_C_S;

            case SP_CELL_BIG:
            case RIAN_CELL_BIG:
            case RIA_CELL_BIG:
                return NAME_C_B;

            case SP_ARTICLE_MIDDLE:
            case RIAN_ARTICLE_MIDDLE:
            case RIA_ARTICLE_MIDDLE:
                return NAME_A_M;

            case SP_ARTICLE_END:
            case RIAN_ARTICLE_END:
            case RIA_ARTICLE_END:
                return NAME_A_E;

            case SP_ARTICLE_SWIPE:
            case RIAN_ARTICLE_SWIPE:
            case RIA_ARTICLE_SWIPE:
                return NAME_A_S;

            case RIA_ARTICLE_BETWEEN:
                return NAME_A_B;

            default:
                return null;
        }
    }

    /**
     * The comparison is exact and case-sensitive, so "Banner" gives null.
     */
    private final AdType getAdType(String adType) {
        if (TextUtils.isEmpty(adType) || adType == null)
            return null;
        if (adType.equals("banner"))
            return AdType.BANNER;
        if (adType.equals("native"))
            return AdType.NATIVE;
        return null;
    }
}
