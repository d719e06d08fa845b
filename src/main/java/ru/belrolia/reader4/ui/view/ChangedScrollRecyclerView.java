/*
 * RecyclerView whose fling scales the vertical velocity down before handing it to the standard
 * fling; horizontal velocity is untouched.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Уменьшает скорость вертикальной прокрутки: чем быстрее прокрутка, тем сильнее.
 */
public class ChangedScrollRecyclerView extends RecyclerView {

    public ChangedScrollRecyclerView(Context context) {
        super(context);
    }

    public ChangedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        double factor;
        // The factor depends on magnitude, so the sign is kept: -12000 becomes -9000, 8000 becomes
        // 6800 and 3000 becomes 2850. The bounds are exclusive, so exactly 10000 uses 0.85.
        if (Math.abs(velocityY) > 10000) factor = 0.75;
        else if(Math.abs(velocityY) > 6000) factor = 0.85;
        else factor = 0.95;

        velocityY = (int) ( velocityY * factor);
        return super.fling(velocityX, velocityY);
    }
}
