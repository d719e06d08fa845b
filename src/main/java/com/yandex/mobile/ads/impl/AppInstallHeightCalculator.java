/*
 * Estimates the pixel height an app-install native ad layout needs at three sizes, all from the
 * same asset set. getFullHeight, getReducedHeight and getMinimalHeight each start at zero and add
 * a fixed dimension resource, plus its margin, for every asset that is present. Header and
 * call-to-action heights come from measurer objects built once in the constructor, except in the
 * minimal case, which adds the call-to-action dimensions itself. Each smaller variant leaves out
 * more rows and uses a smaller icon dimension. Nothing changes after construction, so the three
 * methods can be called in any order.
 */
package com.yandex.mobile.ads.impl;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;

public class AppInstallHeightCalculator {

    @NonNull
    private final NativeAdAssets assets;

    @NonNull
    private final BodyMeasurer bodyMeasurer;
    @NonNull
    private final CallToActionMeasurer callToActionMeasurer;
    @NonNull
    private final IconMeasurer iconMeasurer;
    @NonNull
    private final HeaderMeasurer headerMeasurer;
    @NonNull
    private final RatingMeasurer ratingMeasurer;
    @NonNull
    private final TitleMeasurer titleMeasurer;

    public AppInstallHeightCalculator(@NonNull final NativeAdAssets assets) {
        this.assets = assets;

        headerMeasurer = new HeaderMeasurer();
        callToActionMeasurer = new CallToActionMeasurer();
        bodyMeasurer = new BodyMeasurer();
        ratingMeasurer = new RatingMeasurer();
        titleMeasurer = new TitleMeasurer();
        iconMeasurer = new IconMeasurer();

    }

    /**
     * Resources.getDimension returns pixels for the current display, so the total is in pixels.
     * Each optional row adds its height and top margin only when its asset is non-null.
     */
    public float getFullHeight(@NonNull final Resources resources) {
        float height = 0;
        height += headerMeasurer.getHeight(resources, assets);
        height += callToActionMeasurer.getHeight(resources, assets);
        height += assets.getBody() != null
                ? resources.getDimension(R.dimen.yandex_ads_internal_app_install_body_height) + 0.0F
                + resources.getDimension(R.dimen.yandex_ads_internal_app_install_body_margin_top) : 0.0F;

        Float rating = assets.getRating();
        String age = assets.getAge();
        String domain = assets.getDomain();
        // The rating row counts when any of its three parts would show, and a rating of exactly 0
        // counts as absent. Rating 0.0 with a null age and domain adds nothing, while a null
        // rating with a non-null domain still adds the full row height and margin.
        height += rating != null && rating.floatValue() != 0.0F || age != null || domain != null
                ? resources.getDimension(R.dimen.yandex_ads_internal_app_install_rating_height) + 0.0F
                + resources.getDimension(R.dimen.yandex_ads_internal_app_install_rating_margin_top) : 0.0F;

        height += assets.getTitle() != null
                ? resources.getDimension(R.dimen.yandex_ads_internal_app_install_title_height_base) + 0.0F
                + resources.getDimension(R.dimen.yandex_ads_internal_app_install_title_margin_top) : 0.0F;
        height += assets.getIcon() != null
                ? 0.0F + resources.getDimension(R.dimen.yandex_ads_internal_app_install_icon_size_base) : 0.0F;

        return height;
    }

    /**
     * Uses the same header, call-to-action and body rows as the full height but drops the rating
     * and title rows. The icon is counted at its first-degradation size instead of the base size.
     */
    public float getReducedHeight(@NonNull final Resources resources) {
        float height = 0;
        height += headerMeasurer.getHeight(resources, assets);
        height += callToActionMeasurer.getHeight(resources, assets);
        height += assets.getBody() != null
                ? resources.getDimension(R.dimen.yandex_ads_internal_app_install_body_height) + 0.0F
                + resources.getDimension(R.dimen.yandex_ads_internal_app_install_body_margin_top) : 0.0F;

        //degradation = 1
        height += assets.getIcon() != null
                ? 0.0F + resources.getDimension(R.dimen.yandex_ads_internal_app_install_icon_size_first_degradation)
                : 0.0F;

        return height;
    }

    /**
     * Drops the body row as well. Instead of using the call-to-action measurer, it adds the button
     * height, its base bottom margin and its second-degradation top margin when a call to action
     * exists.
     */
    public float getMinimalHeight(@NonNull final Resources resources) {
        float height = 0;
        height += headerMeasurer.getHeight(resources, assets);
        height += assets.getCallToAction() != null
                ? resources.getDimension(R.dimen.yandex_ads_internal_app_install_call_to_action_height) + 0.0F
                + resources.getDimension(R.dimen.yandex_ads_internal_app_install_call_to_action_bottom_margin_base)
                + resources.getDimension(R.dimen.yandex_ads_internal_app_install_call_to_action_top_margin_second_degradation)
                : 0.0F;

        //degradation = 1
        height += assets.getIcon() != null
                ? 0.0F + resources.getDimension(R.dimen.yandex_ads_internal_app_install_icon_size_first_degradation)
                : 0.0F;

        return height;
    }
}
