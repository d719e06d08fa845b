/*
 * RecyclerView that slows vertical flings and logs, instead of throwing, exceptions from
 * removeViewAt.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ErrorLogger;

public final class ExRecyclerView extends RecyclerView {
    public ExRecyclerView(Context context) {
        super(context);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical velocity is scaled to 42 percent and truncated toward zero: 1000 gives 420,
        // -1000 gives -420, 5 gives 2. Horizontal velocity is unchanged.
        return super.fling(velocityX, (int) (velocityY * 0.42));
    }

    @Override
    public void removeViewAt(int index) {
        try {
            super.removeViewAt(index);
        } catch(Exception e) {
            ErrorLogger.log(e);
        }
    }

}
