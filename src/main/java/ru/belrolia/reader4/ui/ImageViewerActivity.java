/*
 * Shows an image the user can drag around the screen, fading the background as the image's center
 * moves away from the screen center. onCreate finds the image view, reads the item list from the
 * intent and computes the center point and the largest distance from it, which the touch listener
 * reads on every event. Releasing the image far enough out closes the activity with the return
 * transition; otherwise the image springs back and the background becomes opaque again.
 */
package ru.belrolia.reader4.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ResourceIds2;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {

    public ImageView shadowImage;
    public View backgroundView;
    /**
     * Last computed fade amount, 0 at the center and 255 at a screen corner, read on ACTION_UP to
     * choose between closing and snapping back.
     */
    public int alpha;
    public double centerX;
    public double centerY;
    /**
     * Offset from the finger's raw screen position to the view's position, captured on ACTION_DOWN
     * so the image moves with the finger instead of jumping its corner under it.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    public ArrayList items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shadowImage = findViewById(ResourceIds2.imageViewShadow);

        backgroundView.getBackground().setAlpha(255);

        items = (ArrayList) getIntent().getSerializableExtra("mDatas");

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        centerX = displayMetrics.widthPixels / 2;
        centerY = (displayMetrics.heightPixels - getStatusBarHeight()) / 2;
        // Distance from the center to a corner, used as the full scale when turning distance into
        // alpha.
        final double maxRadius = Math.hypot(centerX, centerY);

        shadowImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // background fades the further the image is dragged from the center
                double y = shadowImage.getY() + (shadowImage.getHeight() / 2);
                double x = shadowImage.getX() + (shadowImage.getWidth() / 2);
                double distance = Math.hypot(centerX - x, centerY - y);
                // Worked example: a 1080x1920 screen with no status bar gives center 540,960 and
                // maxRadius 1101; an image center 550 pixels away gives 255*550/1101 = 127, so the
                // background alpha becomes 128.
                alpha = (int) (255 * distance) / (int) maxRadius;
                // At or past maxRadius alpha reaches 255 or more, and the background keeps its
                // last alpha.
                if (alpha < 255) {
                    backgroundView.getBackground().setAlpha(255 - alpha);
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        dragOffsetX = shadowImage.getX() - event.getRawX();
                        dragOffsetY = shadowImage.getY() - event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        shadowImage.animate()
                                .x(event.getRawX() + dragOffsetX)
                                .y(event.getRawY() + dragOffsetY)
                                .setDuration(0)
                                .start();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A value above 70 of 255, about 27 percent of maxRadius, closes the
                        // viewer.
                        if (alpha > 70) {
                            supportFinishAfterTransition();
                        } else {
                            shadowImage.animate()
                                    .x(0)
                                    .y((float) centerY - (shadowImage.getHeight() / 2))
                                    .setDuration(100)
                                    .start();
                            backgroundView.getBackground().setAlpha(255);
                        }
                }
                // ACTION_UP and any other action reach this line and return false.
                return false;
            }
        });
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; the result is 0 when the
        // identifier is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
