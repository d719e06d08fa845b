/*
 * Image view that opts out of force-dark on API 29 and later. The class is not final, so
 * subclasses inherit this.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ReaderImageView extends AppCompatImageView {

    public ReaderImageView(Context context) {
        super(context);
        init(context);
    }

    public ReaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // keep the image out of automatic force-dark rendering
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }
}
