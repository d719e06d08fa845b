/*
 * Shows an ad image inside a RelativeLayout container held by this FrameLayout, with an optional
 * age label over it. The constructor builds the container and image view and fixes the paddings
 * through dip. setImage loads an image and applies the padding for the current orientation, and
 * setAgeRestrictions adds the label on first use.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.VisibleForTesting;

import com.my.target.fz;
import com.my.target.u2bdu2bf;
import com.my.target.u2bdu2cf;
import com.my.target.common.models.u2beu2c6u2c6u2c6u2be;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("ViewConstructor")
public class NativeAdView2 extends FrameLayout {
    @Nullable
    private fz ageRestrictionsView;
    @NonNull
    private final u2bdu2cf dip;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final ScaledImageView imageView;
    private final int landscapePadding;
    private final int portraitPadding;

    public NativeAdView2(@NonNull Context context, int backgroundColor) {
        super(context);
        // dip is created once per view and reused for every size below.
        this.dip = u2bdu2cf.ˑ(context);
        this.container = new RelativeLayout(context);
        this.imageView = new ScaledImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(13, -1);
        this.imageView.setLayoutParams(lp);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.landscapePadding = this.dip.ʼ(8);
        this.portraitPadding = this.dip.ʼ(8);
        LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
        flp.gravity = 17;
        addView(this.container, flp);
        this.container.addView(this.imageView);
        this.container.setBackgroundColor(backgroundColor);
        // Lets the container draw into this view's padding instead of being clipped at it;
        // setImage sets that padding later.
        setClipToPadding(false);
        // setElevation exists only from API 21, so older devices get no elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            this.container.setElevation(this.dip.ʼ(4));
        }
    }

    public void setAgeRestrictions(@NonNull String ageRestrictions) {
        // The label view is built and added to the container only on the first call; later calls
        // just replace its text.
        if (this.ageRestrictionsView == null) {
            this.ageRestrictionsView = new fz(getContext());
            this.ageRestrictionsView.ʻ(1, -7829368);
            this.ageRestrictionsView.setPadding(this.dip.ʼ(2), 0, 0, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
            lp.setMargins(this.dip.ʼ(8), this.dip.ʼ(20), this.dip.ʼ(8), this.dip.ʼ(20));
            this.ageRestrictionsView.setLayoutParams(lp);
            this.ageRestrictionsView.setTextColor(-1118482);
            this.ageRestrictionsView.ʾˆˆˆʾ(1, -1118482, this.dip.ʼ(3));
            this.ageRestrictionsView.setBackgroundColor(1711276032);
            this.container.addView(this.ageRestrictionsView);
        }
        this.ageRestrictionsView.setText(ageRestrictions);
    }

    public void setImage(@NonNull u2beu2c6u2c6u2c6u2be image) {
        // The image view is given image.ʽ() and image.ʻ() through setDimensions before the image
        // goes to u2bdu2bf.ʿ.
        this.imageView.setDimensions(image.ʽ(), image.ʻ());
        u2bdu2bf.ʿ(image, this.imageView);
        // Orientation 2 picks landscapePadding and anything else picks portraitPadding; both come
        // from the same dip.ʼ(8) call, so the padding is currently the same either way.
        int padding = getResources().getConfiguration().orientation == 2 ? this.landscapePadding : this.portraitPadding;
        setPadding(padding, padding, padding, padding);
    }

    @VisibleForTesting
    @NonNull
    public ScaledImageView getImageView() {
        return this.imageView;
    }
}
