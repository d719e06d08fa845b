/*
 * Pager, with the swipe lock it inherits from HackyViewPager, whose measured height is derived
 * from its measured width. The aspect_ratio XML attribute selects a height-to-width factor of 2/3
 * (value 1) or 0.5625 (value 2), and setRequiredAspectRation can set any factor later. With no
 * factor, the height is 0.5625 of the width when the host activity is not in portrait. Otherwise,
 * including in the layout editor, the pager is square.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ActivityUtils;
import com.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import ru.belrolia.reader4.R;

public final class SizedViewPager extends HackyViewPager {

    public static final int $stable = 8;
    /**
     * Height divided by width; null makes onMeasure use the orientation-based default.
     */
    private Double requiredAspect;

    public SizedViewPager(Context context) {
        super(context);
    }

    public SizedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // The finally block recycles the TypedArray even if reading the attribute throws.
        TypedArray attrsArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SizedViewPager, 0, 0);
        Intrinsics.checkNotNullExpressionValue(attrsArray, "obtainStyledAttributes(...)");
        try {
            // A missing attribute reads as 0, which goes to the default case and leaves the factor
            // null.
            int aspect = attrsArray.getInteger(R.styleable.SizedViewPager_aspect_ratio, 0);
            switch (aspect) {
                case 1:
                    this.requiredAspect = 2.0 / 3.0;
                    break;
                case 2:
                    this.requiredAspect = 0.5625;
                    break;
                default:
                    this.requiredAspect = null;
                    break;
            }
        } finally {
            attrsArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, and the branches below then set the final
        // height from the measured width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int desiredWidth = getMeasuredWidth();
        int desiredHeight = getMeasuredHeight();

        if (this.requiredAspect != null) {
            Intrinsics.checkNotNull(this.requiredAspect);
            // Example: width 1080 with factor 0.5625 gives 607.5, which the cast truncates to 607.
            int h = (int) ((double) desiredWidth * this.requiredAspect);
            if (h != desiredHeight) {
                this.setMeasuredDimension(desiredWidth, h);
            }
        } else if (!this.isInEditMode() && DeviceUtils.getOrientation(ActivityUtils.getActivity(this.getContext())) != Configuration.ORIENTATION_PORTRAIT) {
            // Example: a width of 1920 outside portrait gives a height of 1080.
            int h = (int) ((double) desiredWidth * 0.5625);
            if (h != desiredHeight) {
                this.setMeasuredDimension(desiredWidth, h);
            }
        } else if (desiredWidth != desiredHeight) {
            this.setMeasuredDimension(desiredWidth, desiredWidth);
        }
    }

    public final void setRequiredAspectRation(double aspect) {
        this.requiredAspect = aspect;
    }

}
