/*
 * Shows a bitmap supplied by a BitmapAdapter, scaled to fit inside the view. The view registers
 * itself as the adapter's host so that the adapter can call handleDataChanged, which pulls the
 * adapter's current bitmap into the image.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.AdapterHost;
import com.BitmapAdapter;

/**
 * ImageView that is handled by an adapter.
 */
public class AdapterImageView extends AppCompatImageView implements AdapterHost<BitmapAdapter<Bitmap>> {

	private BitmapAdapter<Bitmap> adapter;

	public AdapterImageView(final Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public AdapterImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public AdapterImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public BitmapAdapter<Bitmap> getAdapter() {
		return adapter;
	}

	@Override
	public void handleDataChanged() {
		if (adapter != null) {
			setImageBitmap(adapter.getBitmap());
		}
	}

	@Override
	public void setAdapter(final BitmapAdapter<Bitmap> adapter) {
		// Setting the same adapter again returns early, so the host link and the bitmap are not
		// refreshed a second time.
		if (this.adapter == adapter) {
			return;
		}
		if (this.adapter != null) {
			// The previous adapter is detached from this host so that it no longer points back to
			// this view.
			this.adapter.setHost(null);
		}
		this.adapter = adapter;
		adapter.setHost(this);
		// Draws the new adapter's bitmap at once instead of waiting for its first change
		// notification.
		handleDataChanged();
	}
}
