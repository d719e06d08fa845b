/*
 * Stand-in for AppMetrica's ad-revenue API (com.yandex.metrica.AdRevenue, AppMetrica 4), which the
 * served mobmetricalib 3.16.2 lacks. Only the members the app calls, and toRevenue, which hands the
 * report to 3.16.2's own revenue report: the amount and currency as they are, the ad unit as the
 * product, the other fields as the JSON payload.
 */
package com.yandex.metrica;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdRevenue {
    private final BigDecimal adRevenue;
    private final Currency currency;
    private final Map<String, String> fields;

    private AdRevenue(Builder b) {
        this.adRevenue = b.adRevenue;
        this.currency = b.currency;
        this.fields = new LinkedHashMap<>(b.fields);
    }

    public static Builder newBuilder(BigDecimal adRevenue, Currency currency) {
        return new Builder(adRevenue, currency);
    }

    /** This report as AppMetrica 3.16.2's revenue report. */
    public Revenue toRevenue() {
        long micros = adRevenue.movePointRight(6).longValue();
        return Revenue.newBuilderWithMicros(micros, currency)
                .withProductID(fields.get("ad_unit_id"))
                .withPayload(new JSONObject(fields).toString())
                .build();
    }

    public static final class Builder {
        private final BigDecimal adRevenue;
        private final Currency currency;
        private final Map<String, String> fields = new LinkedHashMap<>();

        private Builder(BigDecimal adRevenue, Currency currency) {
            this.adRevenue = adRevenue;
            this.currency = currency;
        }

        private Builder put(String key, String value) {
            if (value != null) fields.put(key, value);
            return this;
        }

        public Builder withAdNetwork(String v) { return put("ad_network", v); }

        public Builder withPrecision(String v) { return put("precision", v); }

        public Builder withAdPlacementId(String v) { return put("ad_placement_id", v); }

        public Builder withAdPlacementName(String v) { return put("ad_placement_name", v); }

        public Builder withAdType(AdType v) { return put("ad_type", v == null ? null : v.name()); }

        public Builder withAdUnitId(String v) { return put("ad_unit_id", v); }

        public Builder withAdUnitName(String v) { return put("ad_unit_name", v); }

        public AdRevenue build() { return new AdRevenue(this); }
    }
}
