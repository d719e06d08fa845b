/*
 * Full-screen image viewer that the user closes by dragging the picture away. Touch events move
 * the image with the finger, and the image's distance from the screen center fades the background.
 * On release, a large enough distance finishes the activity with its transition; otherwise the
 * image snaps back and the background turns opaque.
 */
package ru.belrolia.reader4.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import ru.ria.ria.R;
import ru.belrolia.riadata.core.model.Media;

public class DismissibleImageActivity extends AppCompatActivity {

    public ArrayList<Media> medias;

    public ImageView shadowImageView;
    public View backgroundView;

    private double centerX;
    private double centerY;
    private float dragOffsetX;
    private float dragOffsetY;
    private int alpha;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shadowImageView = findViewById(R.id.imageViewShadow);
        backgroundView.getBackground().setAlpha(255);
        medias = (ArrayList<Media>) getIntent().getSerializableExtra("mDatas");

        // get display to calculate screen center
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Integer division happens before widening to double, so odd sizes round down. The status
        // bar height is subtracted so the center matches the content area.
        centerX = displayMetrics.widthPixels / 2;
        centerY = (displayMetrics.heightPixels - getStatusBarHeight()) / 2;

        shadowImageView.setOnTouchListener(new View.OnTouchListener() {

            private double getDistToCenter() {
                // imgX holds the view's vertical center and imgY its horizontal one, so each is
                // paired with the matching screen axis in the hypot call.
                double imgX = shadowImageView.getY() + shadowImageView.getHeight() / 2;
                double imgY = shadowImageView.getX() + shadowImageView.getWidth() / 2;
                return Math.hypot(centerX - imgY, centerY - imgX);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                double maxDist = Math.hypot(centerX, centerY);
                double minDist = getDistToCenter();

                // Scales the distance to 0..255 against the half-diagonal. On a 1080x1920 screen
                // with a 72 px status bar, centerX is 540, centerY is 924 and the maximum is about
                // 1070, so an image 535 px off center gives 127 and a background alpha of 128. The
                // value uses the position from before this event is handled.
                alpha = (int) (minDist * 255) / (int) maxDist;
                if (alpha < 255) {
                    backgroundView.getBackground().setAlpha(255 - alpha);
                }

                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        // Stores where the finger grabbed the image, so MOVE keeps that grip point
                        // instead of snapping the view's corner under the finger.
                        dragOffsetX = shadowImageView.getX() - event.getRawX();
                        dragOffsetY = shadowImageView.getY() - event.getRawY();

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        shadowImageView.animate()
                                .x(event.getRawX() + dragOffsetX)
                                .y(event.getRawY() + dragOffsetY)
                                .setDuration(0)
                                .start();
                        return true;
                    case MotionEvent.ACTION_UP:

                        // 70 of 255 means the image must be about 27% of the half-diagonal away
                        // from the center to close the viewer.
                        if (alpha > 70) {
                            supportFinishAfterTransition();
                            return false;
                        }
                        shadowImageView.animate()
                                .x(0)
                                .y((float) centerY - shadowImageView.getHeight() / 2)
                                .setDuration(100)
                                .start();
                        backgroundView.getBackground().setAlpha(255);
                }

                return false;
            }
        });
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform status_bar_height dimension by name and returns 0 when the resource
        // is absent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
