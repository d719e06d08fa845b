/*
 * Draws the rings itself in onDraw, driven by one repeating animator whose phase all three rings
 * share, each offset by a third of a cycle. Starting while it runs keeps the running animator, and
 * stopping drops it so the next onDraw paints no rings.
 */
package ru.belrolia.reader5.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import ru.ria.ria.R;

/**
 * Splash progress: rings that grow from the centre and fade out while loading runs. The splash
 * starts it on each load and stops it when the load ends or fails.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION_MS = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the rings would never be drawn.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.splash_ripple, context.getTheme()));
    }

    public void startRippleAnimation() {
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // The colour resource's own alpha is the ceiling for every ring, and it is put back after
        // the loop so the next frame starts from it.
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // With phase 0.5 the three rings sit at 0.5, 0.83 and 0.17; the radius grows with p
            // while the alpha falls towards zero, so each ring fades out as it reaches the nearer
            // edge.
            float p = (phase + i / (float) RIPPLE_COUNT) % 1f;
            paint.setAlpha((int) (baseAlpha * (1f - p)));
            canvas.drawCircle(cx, cy, maxRadius * p, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
