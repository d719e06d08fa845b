/*
 * One page of the image gallery pager: it inflates its layout, wraps the image view in a
 * PhotoViewAttacher for zooming, and shows a themed progress indicator until an image load ends.
 * showMedia builds the image URL for a Media item and asks ImageLoaderHelper to load it into the
 * view; on success or failure it hides the progress and refreshes the attacher. A confirmed single
 * tap is posted on the EventBus as OnImageGalleryTapped, and a double tap toggles between minimum
 * and maximum zoom.
 */
package ru.belrolia.reader4.ui.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.LayoutResources;
import com.ResourceIds2;
import com.ScreenUtils2;
import de.greenrobot.event.EventBus;
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped;
import ru.belrolia.reader5.ui.gallery.utils.ImageLoaderHelper;
import uk.co.senab.photoview.PhotoViewAttacher;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.riadata.core.model.Media;

public final class GalleryViewPagerItemView extends RelativeLayout {
	public ViewGroup itemLayout;
	public ImageView imageView;
	public PhotoViewAttacher attacher;
	public ProgressView progressView;
	public ActionBar actionBar;

	public GalleryViewPagerItemView(Context context) {
		super(context);
		init();
	}

	public GalleryViewPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		// Inflating with this view as root attaches the layout and returns this view, so
		// itemLayout is the item view itself.
		itemLayout = (ViewGroup) View.inflate(getContext(), LayoutResources.gallery_view_pager_item, this);
		// The cast requires the view to be created with an AppCompatActivity context; any other
		// context throws ClassCastException here.
		final AppCompatActivity context = (AppCompatActivity) itemLayout.getContext();
		actionBar = context.getSupportActionBar();
		imageView = (ImageView) itemLayout.findViewById(ResourceIds2.main_imageView);
		attacher = new PhotoViewAttacher(imageView);
		progressView = (ProgressView) itemLayout.findViewById(ResourceIds2.progress_view);
		// The theme comes from the stored settings_theme value, 0 when it is unset.
		progressView.setTheme(ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));
		progressView.setVisibility(View.VISIBLE);
		progressView.showProgress();
	}

	public void showMedia(final Media media) {
		if (media != null) {
			//--- original size: poster, then hires, then screen size
			int originalWidth;
			int originalHeigth;
			originalWidth = media.getPosterWidth();
			originalHeigth = media.getPosterHeight();
			// Width and height fall back separately, so they can come from different sources: a
			// poster of 0x600 with hires 1200x900 gives 1200x600.
			if (originalWidth == 0)
				originalWidth = media.getHiresWidth();
			if (originalHeigth == 0)
				originalHeigth = media.getHiresHeight();
			if (originalWidth == 0)
				originalWidth = ScreenUtils2.getScreenWidth(getContext());
			if (originalHeigth == 0)
				originalHeigth = ScreenUtils2.getScreenHeight(getContext());

			int imageViewWidth = 0;
			int imageViewHeight = 0;
			// Portrait fills the screen width and scales the height by the aspect ratio, landscape
			// the reverse; a 1200x600 original on a 1080-wide portrait screen gives 1080x540.
			if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				imageViewWidth = ScreenUtils2.getScreenWidth(getContext());
				imageViewHeight = imageViewWidth * originalHeigth / originalWidth;
			} else {
				imageViewHeight = ScreenUtils2.getScreenHeight(getContext());
				imageViewWidth = imageViewHeight * originalWidth / originalHeigth;
			}

			String imageUrl = null;
			// Without a media id imageUrl stays null and the loader receives null; hires and other
			// media pass different size arguments to getImageUrl.
			if (!TextUtils.isEmpty(media.getId())) {
				if (media.isUseHires())
					imageUrl = ApiEngineHelper.getInstance().getImageUrl(imageView.getContext(), media.getIssuer(), media.getId(), 0, 0, 30, media.getEtag());
				else {
					imageUrl = ApiEngineHelper.getInstance().getImageUrl(imageView.getContext(), media.getIssuer(), media.getId(), 2048, 2048, 0, media.getEtag());
				}
			}


			// Both callbacks hide the progress and call attacher.update() so the zoom matrix is
			// recomputed for the drawable the view now holds.
			ImageLoaderHelper.INSTANCE.loadImageToView(imageUrl, imageView, new ImageLoaderHelper.Listener() {
				@Override
				public void onLoad() {
					progressView.setVisibility(View.GONE);
					progressView.hideProgress();
					attacher.update();
				}

				@Override
				public void onFailed() {
					progressView.setVisibility(View.GONE);
					progressView.hideProgress();
					attacher.update();
				}
			});
			attacher.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent event) {
					EventBus.getDefault().post(new OnImageGalleryTapped());
					// Returning false leaves the tap unconsumed after the event is posted.
					return false;
				}

				@Override
				public boolean onDoubleTap(MotionEvent event) {
					if (attacher == null)
						return false;
					try {
						float scale = attacher.getScale();
						float x = event.getX();
						float y = event.getY();

						// A scale above the midpoint of the range zooms out to the minimum, any
						// other zooms in to the maximum, centred on the tap; with range 1 to 3, a
						// scale of 2.5 goes to 1 and 1.2 goes to 3.
						if (scale > (attacher.getMinimumScale() + attacher.getMaximumScale()) / 2) {
							attacher.setScale(attacher.getMinimumScale(), x, y, true);
						} else {
							attacher.setScale(attacher.getMaximumScale(), x, y, true);
						}
					} catch (ArrayIndexOutOfBoundsException e) {
						// scaling failures are ignored
					}
					// The double tap counts as handled even when scaling threw.
					return true;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent event) {
					return false;
				}
			});
		}
	}
}
