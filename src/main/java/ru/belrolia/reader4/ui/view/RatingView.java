/*
 * Rating bar that also implements the Rating interface of the Yandex Mobile Ads native ads
 * library, so it can be passed where that library expects a Rating. Its getRating, setRating and
 * setBackgroundColor overrides only forward to the AppCompatRatingBar versions.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.yandex.mobile.ads.nativeads.Rating;

public class RatingView extends androidx.appcompat.widget.AppCompatRatingBar implements Rating {
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getRating() {
        return super.getRating();
    }

    @Override
    public void setRating(float v) {
        super.setRating(v);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
}
