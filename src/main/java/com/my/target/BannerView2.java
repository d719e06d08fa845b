/*
 * A banner view that chooses its arrangement from its own shape: onMeasure and onLayout both
 * compare width with height, so a taller-than-wide area gets the full arrangement and a square or
 * wide area gets the compact one. The full arrangement shows media, title, description, domain and
 * action button, stacked upward from the bottom. The compact one hides the text and media views.
 * The constructor's boolean fixes layoutMode, which also decides how extraView is sized and placed
 * and whether sideView is shown. Measuring sets the child visibilities that layout then reads, so
 * layout depends on a measure pass for the same bounds.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.AdSession;
import com.BannerModel;
import com.NonNull3;
import com.Nullable2;

@SuppressLint("ViewConstructor")
public class BannerView2 extends BaseBannerView
{
    // Layout modes chosen at construction
    private static final int LAYOUT_STACKED = 0;
    private static final int LAYOUT_OVERLAY = 1;

    /**
     * Set once in the constructor: true gives LAYOUT_STACKED (0), false gives LAYOUT_OVERLAY (1).
     */
    private final int layoutMode;

    public BannerView2(boolean layoutstacked,
                          @NonNull3 View bannerMediaView,
                          @NonNull3 View iconImageView,
                          @NonNull3 BannerController.SizeListener sizeListener,
                          @Nullable2 View bg,
                          @NonNull3 AdSession adSession,
                          @NonNull3 Context context)
    {
        super(bannerMediaView, iconImageView, sizeListener, bg, adSession, context);
        layoutMode = layoutstacked ? LAYOUT_STACKED : LAYOUT_OVERLAY;
    }

    /**
     * Places children from the bottom edge upward. Example: with b=1000, padding=10 and a 50px
     * button, the button spans 940..990, and a 30px title then spans 900..930.
     */
    private void layoutStacked(int l, int t, int r, int b)
    {
        DimenUtils.setTopLeft(contentView, t, l);
        int cbottom = b - padding;

        DimenUtils.layoutView(actionButton, 0, cbottom - actionButton.getMeasuredHeight(), r, cbottom);
        if (layoutMode == LAYOUT_OVERLAY) {
            DimenUtils.layoutView(extraView, l, contentView.getBottom(), r, b);
        }
        DimenUtils.layoutView(titleView, 0, actionButton.getTop() - padding - titleView.getMeasuredHeight(), r, actionButton.getTop() - padding);

        // A title that is not visible leaves no gap, so the description is anchored to the
        // button's top instead.
        int dTop = titleView.getVisibility() == View.VISIBLE ? titleView.getTop() : actionButton.getTop();
        DimenUtils.layoutView(descriptionView, 0, dTop - padding - descriptionView.getMeasuredHeight(), r, dTop - padding);
        dTop = descriptionView.getVisibility() == View.VISIBLE ? descriptionView.getTop() : dTop;
        DimenUtils.layoutView(domainView, 0, dTop - padding - domainView.getMeasuredHeight(), r, dTop - padding);
        // In stacked mode extraView fills the space between contentView and the description. Its
        // bottom then replaces b as the top edge used for sideView.
        if (layoutMode == LAYOUT_STACKED) {
            DimenUtils.layoutView(extraView, l, contentView.getBottom(), r, descriptionView.getTop());
            if (extraView != null) {
                b = extraView.getBottom();
            }
        }

        DimenUtils.setTopLeft(mediaView, contentView.getTop(), contentView.getLeft());
        DimenUtils.setTopLeft(sideView, b, l);
        // overlayView is inset by offsetY from the left and from extraView's top, or from 0 when
        // there is no extraView.
        DimenUtils.setTopLeft(overlayView, (extraView != null ? extraView.getTop() : 0) + offsetY, offsetY);
    }

    /**
     * Compact arrangement. mediaView is collapsed to an empty rectangle because measureCompact
     * marks it GONE.
     */
    private void layoutOverlay(int l, int t, int r, int b)
    {
        DimenUtils.setPosition(contentView, b, l);
        DimenUtils.setPosition(extraView, contentView.getTop(), 0);
        mediaView.layout(0, 0, 0, 0);
        DimenUtils.setTopLeft(sideView, extraView != null ? extraView.getBottom() : b, 0);
        DimenUtils.setTopLeft(overlayView, (extraView != null ? extraView.getTop() : 0) + offsetY, offsetY);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        // This must match the width < height test in onMeasure, or layout would place views
        // measured for the other arrangement. A square area goes to the compact path.
        if (w < h) {
            layoutStacked(l, t, r, b);
        } else {
            layoutOverlay(l, t, r, b);
        }

        // Whichever of imageView or fallbackView is visible is pinned near the top, inset by
        // sidePadding.
        View view = imageView.getVisibility() == View.VISIBLE ? imageView : fallbackView;
        DimenUtils.setTopBottom(view, t + sidePadding, w - sidePadding);
        // The footer goes padding below the lowest of the top edge, the image bottom and the
        // fallback bottom. Both views are checked even though only one was just positioned.
        DimenUtils.setTopBottom(footerView, DimenUtils.max3(t + padding, imageView.getBottom() + padding, fallbackView.getBottom() + padding),
                r - padding);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (width < height) {
            measureFull(width, height);
            if (layoutMode == LAYOUT_OVERLAY) {
                DimenUtils.measureView(extraView, width, height - mediaView.getMeasuredHeight() - padding * 2, View.MeasureSpec.AT_MOST);
            } else if (layoutMode == LAYOUT_STACKED) {
                // extraView receives whatever height is left after contentView, the four text and
                // button views, and eight paddings, as an upper bound.
                DimenUtils.measureView(extraView, width, height - contentView.getMeasuredHeight() - domainView.getMeasuredHeight() - titleView.getMeasuredHeight() - actionButton.getMeasuredHeight() - descriptionView.getMeasuredHeight() - padding * 8, View.MeasureSpec.AT_MOST);
            }
        } else {
            measureCompact(width, height);
            if (layoutMode == LAYOUT_OVERLAY || layoutMode == LAYOUT_STACKED) {
                // Both modes give extraView the same exact height here. It uses contentView's
                // current height rather than its measured height.
                DimenUtils.measureView(extraView, width, height - contentView.getHeight() - padding * 2, View.MeasureSpec.EXACTLY);
            }
        }
        DimenUtils.measureView(imageView, imageSize, imageSize, View.MeasureSpec.EXACTLY);
        DimenUtils.measureView(overlayView, width, height, View.MeasureSpec.AT_MOST);
        DimenUtils.measureView(footerView, width, height, View.MeasureSpec.AT_MOST);
        // The view always reports exactly the sizes from the specs, whatever the children needed.
        setMeasuredDimension(width, height);
    }

    /**
     * Hides the text and media views, then measures sideView to exactly contentView's measured
     * size.
     */
    private void measureCompact(int width, int height) {
        domainView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        mediaView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        sideView.setVisibility(VISIBLE);
        DimenUtils.measureView(contentView, width, height, View.MeasureSpec.AT_MOST);
        DimenUtils.measureView(sideView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
    }

    private void measureFull(int width, int height) {
        // The title is only ever switched on here, never off.
        if (!TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(VISIBLE);
        }

        contentView.setVisibility(VISIBLE);
        mediaView.setVisibility(VISIBLE);
        // imageSize is held back from contentView's width; mediaView then takes the full width at
        // contentView's height.
        DimenUtils.measureView(contentView, width - imageSize, height, View.MeasureSpec.AT_MOST);
        DimenUtils.measureView(mediaView, width, contentView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        if (!TextUtils.isEmpty(domainView.getText())) {
            domainView.setVisibility(VISIBLE);
        } else {
            domainView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(descriptionView.getText())) {
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(GONE);
        }

        if (layoutMode == LAYOUT_STACKED) {
            // Exact button width: for example, width 400, padding 10 and buttonPadding 20 give
            // 340.
            int w = width - padding * 2 - buttonPadding * 2;
            actionButton.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height - padding * 2, View.MeasureSpec.AT_MOST));
            DimenUtils.measureView(domainView, width - padding * 2, height - padding * 2, View.MeasureSpec.AT_MOST);
            DimenUtils.measureView(descriptionView, width - padding * 2, height - padding * 2, View.MeasureSpec.AT_MOST);
            DimenUtils.measureView(titleView, width - padding * 2, height - padding * 2, View.MeasureSpec.AT_MOST);
            sideView.setVisibility(VISIBLE);
            DimenUtils.measureView(sideView, width, height, View.MeasureSpec.EXACTLY);
        } else {
            // Overlay mode never shows sideView in the full arrangement.
            sideView.setVisibility(GONE);
        }
    }

    @Override
    public void setBanner(@NonNull3 BannerModel banner) {
        super.setBanner(banner);
        // Marks the controller loaded and reveals extraView, if there is one, once a banner is
        // bound.
        controller.setLoaded(true);
        if (extraView != null) {
            extraView.setVisibility(VISIBLE);
        }
    }
}
