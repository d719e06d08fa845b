/*
 * Lays out a slider ad screen as a RelativeLayout holding a framed SliderCardView, an
 * IndicatorView of dots, and a CloseButton. The layout params are created once in the constructor;
 * after that only their margins change. onMeasure works out the orientation from the measured size
 * and reapplies the margins only when the orientation changes. setData fills the close image,
 * background, dots and cards from a SliderAdSection and the banner list, and setIndicatorPosition
 * moves the selected dot.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.Banner2;
import com.my.target.CloseButton;
import com.my.target.IndicatorView;
import com.NonNull3;
import com.Nullable2;
import com.my.target.PlaceholderBitmaps;
import com.SliderAdSection;
import com.my.target.common.models.AdModel;

import java.util.List;

public class SliderAdLayout extends RelativeLayout {
    /**
     * The ids are generated once per class, so the relative rules can point at siblings; the
     * container's ABOVE rule refers to DOTS_ID.
     */
    private static final int SLIDER_ID = DimenUtils.generateId();
    private static final int DOTS_ID = DimenUtils.generateId();
    private static final int CLOSE_ID = DimenUtils.generateId();
    @NonNull3
    private final CloseButton closeButton;
    @NonNull3
    private final RelativeLayout.LayoutParams closeParams;
    @NonNull3
    private final RelativeLayout.LayoutParams containerParams;
    @NonNull3
    private final DimenUtils dimens;
    @NonNull3
    private final FrameLayout imageContainer;
    @NonNull3
    private final IndicatorView indicatorView;
    @NonNull3
    private final RelativeLayout.LayoutParams indicatorParams;
    /**
     * Stays 0 until the first measure, and chooseOrientation only ever yields 1 or 2, so the first
     * measure always applies the margins.
     */
    private int orientation;
    @NonNull3
    private final SliderCardView sliderCardView;

    public SliderAdLayout(Context context) {
        super(context);
        DimenUtils from = DimenUtils.from(context);
        this.dimens = from;
        this.indicatorView = new IndicatorView(context);
        this.closeButton = new CloseButton(context);
        this.imageContainer = new FrameLayout(context);
        SliderCardView sliderCardView = new SliderCardView(context);
        this.sliderCardView = sliderCardView;
        sliderCardView.setId(SLIDER_ID);
        // These params carry no rules, so the close button sits at the layout's top-left corner,
        // shifted only by the margins set in setLayoutOrientation.
        this.closeParams = new RelativeLayout.LayoutParams(-2, -2);
        this.closeButton.setId(CLOSE_ID);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // Gravity 17 is CENTER, so the card view is centred inside its frame.
        layoutParams.gravity = 17;
        this.sliderCardView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        this.indicatorParams = layoutParams2;
        // Rule 14 is CENTER_HORIZONTAL and rule 12 is ALIGN_PARENT_BOTTOM, so the dots sit centred
        // along the bottom edge.
        layoutParams2.addRule(14, -1);
        layoutParams2.addRule(12, -1);
        this.indicatorView.setId(DOTS_ID);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        this.containerParams = layoutParams3;
        // Rule 2 is ABOVE, so the card container fills the space above the dots. These params
        // reach the container only when setLayoutOrientation runs.
        layoutParams3.addRule(2, DOTS_ID);
        this.imageContainer.addView(sliderCardView);
        // Add order sets the drawing order, so the close button, added last, draws over the
        // container and the dots.
        addView(this.imageContainer);
        addView(this.indicatorView);
        addView(this.closeButton);
    }

    /**
     * The params objects are shared and changed in place. Each is set back on its child so the new
     * margins are applied. The landscape close margins of -4 dp and -8 dp pull the button partly
     * past the top-left corner.
     */
    private void setLayoutOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 1) {
            this.indicatorParams.setMargins(0, this.dimens.dp(12), 0, this.dimens.dp(16));
            this.containerParams.topMargin = this.dimens.dp(56);
            this.closeParams.setMargins(0, 0, 0, 0);
        } else {
            this.indicatorParams.setMargins(0, this.dimens.dp(6), 0, this.dimens.dp(8));
            this.containerParams.topMargin = this.dimens.dp(28);
            this.closeParams.setMargins(this.dimens.dp(-4), this.dimens.dp(-8), 0, 0);
        }
        this.imageContainer.setLayoutParams(this.containerParams);
        this.indicatorView.setLayoutParams(this.indicatorParams);
        this.closeButton.setLayoutParams(this.closeParams);
    }

    private void chooseOrientation(int width, int height) {
        // Wider than tall uses the landscape layout (2), otherwise portrait (1)
        int newOrientation = ((float) width / height > 1.0f ? 2 : 1);
        if (newOrientation != this.orientation) {
            setLayoutOrientation(newOrientation);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        // The orientation is chosen before super.onMeasure, so the changed margins are already in
        // the params when the children are measured in this pass.
        chooseOrientation(size, size2);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCloseClickListener(@Nullable2 View.OnClickListener onClickListener) {
        this.closeButton.setOnClickListener(onClickListener);
    }

    public void setFSSliderCardListener(@Nullable2 SliderCardView.CardListener sliderCardListener) {
        this.sliderCardView.setSliderCardListener(sliderCardListener);
    }

    public void setData(@NonNull3 SliderAdSection mediaAdResponse, @NonNull3 List<Banner2> list) {
        Bitmap bitmap;
        AdModel adModel = mediaAdResponse.getAdModel();
        // When there is no model or no image data, a 36 dp placeholder bitmap is used instead. The
        // two branches pass different boolean flags to setImage.
        if (adModel == null || adModel.getImageData() == null) {
            bitmap = PlaceholderBitmaps.createPlaceholder(this.dimens.dp(36));
            this.closeButton.setImage(bitmap, false);
        } else {
            this.closeButton.setImage(adModel.getImageData(), true);
        }
        setBackgroundColor(mediaAdResponse.getBackgroundColor());
        int size = list.size();
        // Dots are set up only for more than one banner; with zero or one banner the indicator is
        // set to GONE (8).
        if (size > 1) {
            this.indicatorView.setupDots(size, mediaAdResponse.getDotsColor(), mediaAdResponse.getSelectedDotsColor());
        } else {
            this.indicatorView.setVisibility(8);
        }
        // The cards receive the same background colour that was applied to this layout.
        this.sliderCardView.init(list, mediaAdResponse.getBackgroundColor());
    }

    public void setIndicatorPosition(int position) {
        // The selection is forwarded only to the dots; the card view is not moved here.
        this.indicatorView.setSelectedIndex(position);
    }
}
