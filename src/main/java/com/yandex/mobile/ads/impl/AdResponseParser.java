/*
 * Turns an HTTP ad response and its header map into an AdRequestConfig by filling one builder, one
 * field per header, and building it once at the end. Most values are copied as strings or read
 * through the HeaderUtils helpers. Comma-separated lists are split, URL-decoded and parsed entry
 * by entry, and delay headers given in seconds become milliseconds. The locale, false-click data
 * and timing info are built only when their inputs are present. The mediation header decides
 * whether the body goes to the mediation parser or to the caller's ad parser, and every call also
 * overwrites the stored session data in shared preferences.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdResponseParser<T> {

    private static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    @NonNull
    private final Context context;
    @NonNull
    private final AdInteractionTracker requestConfig;
    @NonNull
    private final AdDataParser<T> adParser;
    @NonNull
    private final FalseClickParser headerParser;
    @NonNull
    private final MediationDataParser typeParser;
    @NonNull
    private final RewardParser rewardParser;
    @NonNull
    private final DisplayInfoParser productParser;
    @NonNull
    private final ImpressionDataParser impressionParser;
    @NonNull
    private final LocaleParser localeParser;

    public AdResponseParser(@NonNull Context context,
                            @NonNull AdInteractionTracker requestConfig,
                            @NonNull AdDataParser<T> adParser) {
        // Keeps the application context rather than the one passed in, so the parser never holds
        // an Activity. The context is used only for shared preferences.
        this.context = context.getApplicationContext();
        this.requestConfig = requestConfig;
        this.adParser = adParser;
        this.headerParser = new FalseClickParser();
        this.typeParser = new MediationDataParser();
        this.rewardParser = new RewardParser();
        this.productParser = new DisplayInfoParser();
        this.impressionParser = new ImpressionDataParser();
        this.localeParser = new LocaleParser();
    }

    /**
     * Reads a header holding whole seconds and returns milliseconds, e.g. "5" gives 5000. A
     * missing header makes Integer.valueOf throw NumberFormatException just as a non-numeric value
     * does, so both cases return null rather than zero.
     */
    @Nullable
    private Long parseDelayMillis(@NonNull Map<String, String> headers, @NonNull ResponseHeader headerName) {
        String headerValueStr = headers.get(headerName.getHeaderName());
        int parseState = AdUtils.STATE;
        Integer headerValue = null;
        try {
            headerValue = Integer.valueOf(headerValueStr);
        } catch (NumberFormatException ignored) {
        }
        // Multiplying by the long SECOND_MILLIS widens the value before the product, so large
        // second counts do not overflow int.
        return headerValue != null ? headerValue * SECOND_MILLIS : null;
    }

    @NonNull
    public AdRequestConfig<T> parse(@NonNull AdHttpResponse networkResponse,
                                    @NonNull Map<String, String> responseHeaders,
                                    @NonNull AdConfig adConfig) {
        final AdRequestConfig.AdRequestConfigBuilder builder = new AdRequestConfig.AdRequestConfigBuilder<>();
        builder.setAdUnitId(requestConfig.getAdUnitId());
        builder.setAdType(adConfig);

        final int adWidth = HeaderUtils.getInt(responseHeaders, ResponseHeader.YMAD_HEADER_WIDTH);
        final int adHeight = HeaderUtils.getInt(responseHeaders, ResponseHeader.YMAD_HEADER_HEIGHT);
        builder.setWidthDp(adWidth);
        builder.setHeightDp(adHeight);

        final String blockId = responseHeaders.get(ResponseHeader.YMAD_TYPE_FORMAT.getHeaderName());
        final String title = responseHeaders.get(ResponseHeader.YMAD_PRODUCT_TYPE.getHeaderName());
        builder.setBlockId(blockId);
        builder.setTitle(title);

        final SizeInfo adSize = requestConfig.getSizeInfo();
        // The media type comes from the request's size info, not from the response, and stays null
        // when no size info was set.
        builder.setMediaType(adSize != null ? adSize.getSizeType() : null);

        builder.setShowNoticeUrls(HeaderUtils.getList(responseHeaders, ResponseHeader.YMAD_SHOW_NOTICE));

        ResponseHeader key = ResponseHeader.YMAD_NOTICE_DELAY;
        final ArrayList<Long> delays = new ArrayList<>();

        final String keyValue = responseHeaders.get(key.getHeaderName());

        // Each comma-separated entry is trimmed and URL-decoded before parsing, so "1000, 2000" is
        // handled as two entries. An entry whose decoding throws is dropped without affecting the
        // others, and a missing or empty header leaves the list empty.
        if (!TextUtils.isEmpty(keyValue)) {
            for (String string : ArrayListHelper.toList(keyValue.split(","))) {
                try {
                    String urlKey = URLDecoder.decode(string.trim(), "UTF-8");
                    final Long longValue = AdUtils.parseLong(urlKey, null);
                    if (longValue != null) {
                        delays.add(longValue);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        builder.setDelays(delays);

        key = ResponseHeader.YMAD_VISIBILITY_PERCENT;
        final ArrayList<Integer> sizes = new ArrayList<>();
        final String headerValue2 = responseHeaders.get(key.getHeaderName());

        // Visibility percentages are split and decoded the same way. Here a non-numeric entry such
        // as "abc" is kept as 0 instead of being skipped, and every value is capped at
        // AdRequestConfig.DEFAULT_SIZE.
        if (!TextUtils.isEmpty(headerValue2)) {
            for (String string : ArrayListHelper.toList(headerValue2.split(","))) {
                try {
                    String urlKey = URLDecoder.decode(string.trim(), "UTF-8");
                    int parseState = AdUtils.STATE;
                    int intValue = 0;
                    try {
                        intValue = Integer.parseInt(urlKey);
                    } catch (NumberFormatException ignored) {
                    }
                    if (Integer.valueOf(Math.min(intValue, AdRequestConfig.DEFAULT_SIZE.intValue())) != null) {
                        int parseStateAgain = AdUtils.STATE;
                        int v2 = 0;
                        try {
                            v2 = Integer.parseInt(urlKey);
                        } catch (NumberFormatException ignored) {
                        }
                        sizes.add(Math.min(v2, AdRequestConfig.DEFAULT_SIZE.intValue()));
                    }
                } catch (Exception ignored) {
                }
            }
        }

        builder.setSizes(sizes);

        builder.setClickUrls(HeaderUtils.getList(responseHeaders, ResponseHeader.YMAD_CLICK_TRACKING_URLS));

        // Both delays go through parseDelayMillis, so an absent or malformed header stores null on
        // the builder rather than 0.
        final Long closeDelay = parseDelayMillis(responseHeaders, ResponseHeader.YMAD_CLOSE_BUTTON_DELAY);
        builder.setExpireTime(closeDelay);

        final Long rewardDelay = parseDelayMillis(responseHeaders, ResponseHeader.YMAD_REWARD_DELAY);
        builder.setRequestTime(rewardDelay);

        final String design = responseHeaders.get(ResponseHeader.YMAD_DESIGN.getHeaderName());
        builder.setLabel(design);

        localeParser.getClass();
        final String language = responseHeaders.get(ResponseHeader.YMAD_LANGUAGE.getHeaderName());
        Locale locale = null;
        boolean valid = false;

        // A language is accepted only when some installed locale reports exactly that language
        // code. A missing header never matches, so the locale stays null in that case.
        for (Locale candidate : Locale.getAvailableLocales()) {
            if (candidate.getLanguage().equals(language)) {
                valid = true;
                break;
            }
        }

        if (valid) {
            locale = new Locale(language);
        }

        builder.setLocale(locale);

        builder.setTrackingUrls(HeaderUtils.getList(responseHeaders, ResponseHeader.YMAD_RENDER_TRACKING_URLS));

        final int offset = HeaderUtils.getInt(responseHeaders, ResponseHeader.YMAD_PREFETCH_COUNT);
        builder.setOffset(offset);

        final int duration = HeaderUtils.getInt(responseHeaders, ResponseHeader.YMAD_REFRESH_PERIOD);
        builder.setDurationSeconds(duration);

        final int delay = HeaderUtils.getInt(responseHeaders, ResponseHeader.YMAD_RELOAD_TIMEOUT);
        builder.setDelaySeconds(delay);

        final int extraFlags = HeaderUtils.getInt(responseHeaders, ResponseHeader.YMAD_EMPTY_INTERVAL);
        builder.setExtraFlags(extraFlags);

        key = ResponseHeader.YMAD_SERVER_LOG_ID;
        final String serverLogId = responseHeaders.get(key.getHeaderName());
        builder.setClientId(serverLogId);

        final String subtype = responseHeaders.get(ResponseHeader.YMAD_RENDERER.getHeaderName());
        builder.setSubtype(subtype);

        builder.setDisplayInfo(productParser.parse(responseHeaders));

        builder.setAdStyle(rewardParser.parse(networkResponse));

        headerParser.getClass();
        // False-click data is read from the response's own headers, not from the responseHeaders
        // argument. It is built only when both a first listed URL and a parsable interval are
        // present.
        Map<String, String> headers = networkResponse.headers;
        ArrayList<String> list = (ArrayList) HeaderUtils.getList(headers, ResponseHeader.YMAD_FALSE_CLICK_URL);

        String falseClickUrl = list.isEmpty() ? null : list.get(0);

        String intervalValue = headers.get(ResponseHeader.YMAD_FALSE_CLICK_INTERVAL.getHeaderName());

        final Long falseClickInterval = AdUtils.parseLong(intervalValue, null);

        builder.setFalseClickData(falseClickUrl != null && falseClickInterval != null
                ? new FalseClickData(falseClickUrl, falseClickInterval.longValue()) : null);

        impressionParser.getClass();
        key = ResponseHeader.YMAD_IMPRESSION_DATA;
        final String impressionData = responseHeaders.get(key.getHeaderName());

        // An empty or missing impression header yields null instead of an AdTimings holding an
        // empty string.
        builder.setSdkInfo(!TextUtils.isEmpty(impressionData) ? new AdTimings(impressionData) : null);

        final String sessionData = responseHeaders.get(ResponseHeader.YMAD_SESSION_DATA.getHeaderName());
        // Runs on every parse, so the last response wins. When the header is absent, putString
        // receives null, which removes the stored SessionData entry.
        context.getSharedPreferences("YadPreferenceFile", 0).edit()
                .putString("SessionData", sessionData).apply();

        final boolean rotationEnabled =
                HeaderUtils.getBoolean(responseHeaders, ResponseHeader.YMAD_ROTATION_ENABLED, false);
        builder.setAutoPlay(rotationEnabled);

        final boolean nonSkippable =
                HeaderUtils.getBoolean(responseHeaders, ResponseHeader.YMAD_NON_SKIPPABLE_AD_ENABLED, false);
        builder.setRewardable(nonSkippable);

        final boolean mediation =
                HeaderUtils.getBoolean(responseHeaders, ResponseHeader.YMAD_MEDIATION, false);
        builder.setClosable(mediation);

        // The mediation flag passed to setClosable also picks the body parser: mediation responses
        // fill the layout policy, and all others fill the media file through the caller's parser.
        if (mediation) {
            builder.setLayoutPolicy(typeParser.parse(networkResponse));
        } else {
            builder.setMediaFile(adParser.parse(networkResponse));
        }

        final String source = responseHeaders.get(ResponseHeader.YMAD_SOURCE.getHeaderName());
        builder.setCategory(source);

        final String id = responseHeaders.get(ResponseHeader.YMAD_ID.getHeaderName());
        builder.setAdId(id);

        // The builder is created fresh for each call, so one response's fields never carry over
        // into the next result.
        return builder.build();
    }
}
