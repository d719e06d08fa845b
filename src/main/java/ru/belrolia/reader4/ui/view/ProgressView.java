/*
 * Frame overlay that shows a circular progress animation on a rounded background that follows the
 * theme. Both constructors call initViews. It inflates the layout, finds the background view and
 * creates a CircularProgressDrawer bound to the progress view, with the loading colour and fixed
 * size values. showProgress and hideProgress only forward to the drawer's start and stop. setTheme
 * only swaps the background drawable.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.CircularProgressDrawer;
import com.DeviceUtils;
import com.ColorResources;
import com.LayoutResources;
import com.ResourceIds2;
import com.DrawableIds2;

public class ProgressView extends FrameLayout {

    public CircularProgressDrawer progressDrawer;
    public View loadingBackground;

    public int theme;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        // Theme 1 selects the b_theme shape, while 0 and any other value use the w_theme shape.
        if(this.theme == 0) {
            loadingBackground.setBackgroundResource(DrawableIds2.oval_corners_shape_w_theme);
        } else if(this.theme == 1) {
            loadingBackground.setBackgroundResource(DrawableIds2.oval_corners_shape_b_theme);
        } else {
            loadingBackground.setBackgroundResource(DrawableIds2.oval_corners_shape_w_theme);
        }
    }

    public final void initViews() {
        View.inflate(getContext(), LayoutResources.view_progress, this);
        loadingBackground = findViewById(ResourceIds2.loading_bg_progress_bar);
        // The drawer is created inside the constructors, so it already exists when outside code
        // calls showProgress or hideProgress.
        progressDrawer = new CircularProgressDrawer(findViewById(ResourceIds2.loading_progress_bar),ColorResources.loading_progress, 2.0f, 40.0f, DeviceUtils.dpToPx(2f));
    }

    public void showProgress() {
        // With no drawer the call returns without doing anything, instead of throwing a
        // NullPointerException.
        if (progressDrawer == null) {
            return;
        }
        progressDrawer.start();
    }

    public void hideProgress() {
        if (progressDrawer == null) {
            return;
        }
        progressDrawer.stop();
    }
}
