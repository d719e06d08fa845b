/*
 * Wraps a single ImageView in a FrameLayout that keeps the image at its natural size and centred,
 * passing bitmaps straight through to it.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CenteredImageView extends FrameLayout {

  @NonNull
  private final ImageView imageView;

  public CenteredImageView(@NonNull Context context) {
    super(context);
    imageView = new ImageView(context);
    // WRAP_CONTENT keeps the child at the bitmap's size so that the gravity can centre it.
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    addView(imageView, lp);
  }

  public void setImageBitmap(@Nullable Bitmap bm) {
    imageView.setImageBitmap(bm);
  }
}
