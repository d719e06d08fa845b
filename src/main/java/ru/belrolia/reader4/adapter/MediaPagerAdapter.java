/*
 * Supplies the pages of a media pager, one per Media item, building each page in instantiateItem.
 * Media of types 50 or 20, or flagged hires, are bound through MediaViewHolder. All others become
 * an image page: it is filled through Universal Image Loader and a click opens the quiz or the
 * gallery. setMedia replaces the lists and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, every notify rebuilds all pages instead of reusing them.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import androidx.viewpager.widget.PagerAdapter;
import com.ActivityUtils2;
import com.ContextUtils;
import com.DisplayUtils;
import com.Experimental2;
import com.MediaViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.QuizNavigator;
import com.ThemeColors;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.riadata.core.annotation.TypeMediaItem;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class MediaPagerAdapter extends PagerAdapter {
    /**
     * Own lists that the constructor and setMedia copy elements into, so later changes to a
     * caller's list do not alter the pager until setMedia is called again.
     */
    private ArrayList<Media> media = new ArrayList<>();
    private ArrayList<IBodyItem> bodyItems = new ArrayList<>();

    private LayoutInflater inflater;
    private int itemWidth;
    private int itemHeight;
    /**
     * When non-null, a click on any image page opens this quiz instead of the gallery;
     * setMedia(Quiz, ...) sets it, and the list overload leaves it unchanged.
     */
    public Quiz quiz;

    public MediaPagerAdapter(@NonNull Context context, @Nullable ArrayList<Media> m) {
        inflater = LayoutInflater.from(context);

        // Width is 320dp in pixels; height is 16:9 in landscape and square otherwise, e.g. width
        // 640 gives height 640*9/16 = 360 in landscape and 640 in portrait.
        itemWidth = DisplayUtils.dpToPx(320);

        int screenOrientation = DisplayUtils.getOrientation(ContextUtils.getDisplay(context));
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemHeight = itemWidth * 9 / 16;
        } else {
            itemHeight = itemWidth;
        }

        if (m != null) {
            this.media.addAll(m);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // No page state is saved or restored; pages are always rebuilt from the media list.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public int getCount() {
        return media.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Read from settings with default 0 and used only for the placeholder background colour.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        final Media currentMedia = media.get(position);
        // Holder pages are added at index 0 and returned as their own key; they get no click
        // listener here.
        if (currentMedia != null &&
                (currentMedia.getType() == TypeMediaItem.MEDIA_TYPE_EXT || currentMedia.getType() == TypeMediaItem.MEDIA_TYPE_VIDEO || currentMedia.isUseHires())) {
            view = inflater.inflate(R.layout.item_first_media, container, false);
            MediaViewHolder holder = new MediaViewHolder(view);
            holder.onBind(currentMedia, bodyItems);
            container.addView(holder.itemView, 0);
            return holder.itemView;
        } else {
            view = inflater.inflate(R.layout.first_item_page_image, container, false);
            final ImageView imageView = view.findViewById(R.id.item_first_news_enclosure_image_view);
            imageView.setBackgroundColor(ThemeColors.getImagePlaceholderColor(imageView.getContext(), theme));

            String url = null;
            // A URL is built only when the media has a non-empty id; height is passed before
            // width.
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getId())) {
                url = ApiEngineHelper.getInstance().getImageUrl(imageView.getContext(),
                        currentMedia.getIssuer(),
                        currentMedia.getId(),
                        itemHeight,
                        itemWidth,
                        10,
                        currentMedia.getEtag());
            }
            if (!TextUtils.isEmpty(url)) {
                // With image loading turned off, the image is still shown if the disk cache
                // already holds a file for this URL; otherwise the page keeps its placeholder
                // colour.
                boolean loadImage =
                        ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
                boolean imageCached = false;
                if (!loadImage) {
                    File f = ImageLoader.getInstance().getDiskCache().get(url);
                    if (f != null) {
                        imageCached = f.exists();
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("Image cached:").append(imageCached)
                            .append(", url:").append(url);
                }
                if (loadImage || imageCached) {
                    final String finalUrl = url;
                    // The display call runs on the main handler 100 ms later, with the final
                    // imageView and URL captured for the runnable.
                    ReaderApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(finalUrl, imageView,
                                    ImageLoaderHelper.getInstance().getConfigArticleImage(),
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                            String message = null;
                                            switch (failReason.getType()) {
                                                case IO_ERROR:
                                                    message = "Input/Output error";
                                                    break;
                                                case DECODING_ERROR:
                                                    message = "Image can't be decoded";
                                                    break;
                                                case NETWORK_DENIED:
                                                    message = "Downloads are denied";
                                                    break;
                                                case OUT_OF_MEMORY:
                                                    message = "Out Of Memory error";
                                                    break;
                                                case UNKNOWN:
                                                    message = "Unknown error";
                                                    break;
                                            }
                                            StringBuilder builder = new StringBuilder();
                                            builder.append(message).append(",url:").append(imageUri);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                        }
                                    });
                        }
                    }, 100);
                }
            }
            // Every image page is clickable, and its image gets a name unique to its position,
            // e.g. "2_image" for position 2.
            container.addView(view, 0);
            view.setClickable(true);
            ViewCompat.setTransitionName(imageView, String.valueOf(position) + "_image");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quiz takes precedence; without one, only media of type 10 opens the
                    // gallery, with this position's media and the body items.
                    if (quiz != null) {
                        QuizNavigator.openQuiz(quiz);
                    } else if (currentMedia != null) {
                        if (currentMedia.getType() == TypeMediaItem.MEDIA_TYPE_IMAGE) {
                            ActivityUtils2.openGalleryForMedia(imageView, media.get(position), bodyItems);
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Plain equality is enough because instantiateItem returns the page view itself as the
        // key.
        return view.equals(object);
    }

    @Experimental2
    public void setMedia(Quiz quiz, ArrayList<IBodyItem> bodyItems) {
        // Shows the quiz cover as the only page; quiz must be non-null since getCover is called on
        // it directly.
        this.quiz = quiz;
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(quiz.getCover());
        setMedia(medias, bodyItems);
    }

    @Experimental2
    public void setMedia(ArrayList<Media> media, ArrayList<IBodyItem> bodyItems) {
        // Both lists are cleared and refilled, so media and bodyItems must be non-null; the notify
        // then makes the pager rebuild every page.
        this.media.clear();
        this.media.addAll(media);
        this.bodyItems.clear();
        this.bodyItems.addAll(bodyItems);
        notifyDataSetChanged();
    }
}
