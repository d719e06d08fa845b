/*
 * Runs an entrance animation on a template ad view. bind looks up the call-to-action view,
 * extended container, title, body, warning container and header container. It starts a dedicated
 * TranslationAnimator on each one that exists, then fades the whole template from transparent to
 * opaque. release cancels all six animators and the fade. The animators and the AlphaAnimation are
 * single instances built in the constructor and reused by every bind.
 */
package com.yandex.mobile.ads.impl;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.NonNull3;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.view.CallToActionView;
import com.yandex.mobile.ads.fullscreen.template.view.ExtendedViewContainer;

public class TemplateFadeInAnimator<V extends ViewGroup> implements AdViewController<V> {

    @NonNull3
    private final TemplateViewFinder viewFinder;
    @NonNull3
    private final ContainerViewFinder containerFinder;
    @NonNull3
    private final TranslationAnimator headerAnimator;
    @NonNull3
    private final TranslationAnimator primaryTextAnimator;
    @NonNull3
    private final TranslationAnimator secondaryTextAnimator;
    @NonNull3
    private final TranslationAnimator containerAnimator;
    @NonNull3
    private final TranslationAnimator warningAnimator;
    @NonNull3
    private final TranslationAnimator ctaAnimator;
    @NonNull3
    private final AlphaAnimation fadeInAnimation;

    public TemplateFadeInAnimator() {
        this.viewFinder = new TemplateViewFinder();
        this.containerFinder = new ContainerViewFinder();
        // Each animator gets its own first argument, but all share 400L, matching the fade's 400
        // ms duration; the call-to-action and warning animators are built identically.
        this.headerAnimator = new TranslationAnimator(10, 400L);
        this.primaryTextAnimator = new TranslationAnimator(20, 400L);
        this.secondaryTextAnimator = new TranslationAnimator(30, 400L);
        this.containerAnimator = new TranslationAnimator(40, 400L);
        this.ctaAnimator = new TranslationAnimator(60, 400L);
        this.warningAnimator = new TranslationAnimator(60, 400L);

        this.fadeInAnimation = new AlphaAnimation(0f, 1f);
        this.fadeInAnimation.setDuration(400);
    }

    @Override
    public void bind(@NonNull3 final V templateView) {
        // Missing views are skipped, so a template lacking any part still animates the rest.
        final CallToActionView ctaView = viewFinder.findCallToActionView(templateView);
        if (ctaView != null) {
            ctaAnimator.start(ctaView);
        }

        final ExtendedViewContainer extendedViewContainer = containerFinder.findExtendedViewContainer(templateView);
        if (extendedViewContainer != null) {
            containerAnimator.start(extendedViewContainer);
        }

        final TextView primaryTextView = viewFinder.findTitleView(templateView);
        if (primaryTextView != null) {
            primaryTextAnimator.start(primaryTextView);
        }

        final TextView secondaryTextView = viewFinder.findBodyView(templateView);
        if (secondaryTextView != null) {
            secondaryTextAnimator.start(secondaryTextView);
        }

        // Views found by warning_container and header_container are cast to ViewGroup, so when
        // present they must be ViewGroups.
        final ViewGroup warningContainerView = (ViewGroup) templateView.findViewById(R.id.warning_container);
        if (warningContainerView != null) {
            warningAnimator.start(warningContainerView);
        }

        final ViewGroup headerContainerView = (ViewGroup) templateView.findViewById(R.id.header_container);
        if (headerContainerView != null) {
            headerAnimator.start(headerContainerView);
        }

        // Started last, after every child animator, and applied to the template as a whole.
        templateView.startAnimation(fadeInAnimation);
    }

    @Override
    public void release() {
        headerAnimator.cancel();
        primaryTextAnimator.cancel();
        secondaryTextAnimator.cancel();
        containerAnimator.cancel();
        ctaAnimator.cancel();
        warningAnimator.cancel();
        fadeInAnimation.cancel();
    }
}
