package com;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import ru.belrolia.riadata.core.annotation.TypeMediaItem;
import ru.belrolia.riadata.core.model.Media;

/**
 * bind must be called before any click, because onClick reads media without a null check.
 */
public class MediaClickListener implements View.OnClickListener {


    public Media media;

    public ArrayList mediaList;

    public View view;

    public void bind(View v, Media m, ArrayList l){
        media = m;
        mediaList = l;
        view = v;
    }

    @Override
    public void onClick(View v) {
        // Hires media always opens the viewer, whatever its type.
        if(media.isUseHires()){
            ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.showImageViewerFragment(view, media, mediaList);
        } else {
            if(media.getType() == TypeMediaItem.MEDIA_TYPE_EXT){
                // no player opener exists for this media type: its source opens like a link
                openSourceUrl(media);
            } else if(media.getType() == TypeMediaItem.MEDIA_TYPE_VIDEO){
                openSourceUrl(media);
            } else {
                ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.showImageViewerFragment(view, media, mediaList);
            }
        }

    }

    /**
     * An empty source url does nothing. Otherwise the url opens in the app that handles it.
     */
    public final void openSourceUrl(Media media){
        String sourceUrl = media.getSourceUrl();
        if (TextUtils.isEmpty(sourceUrl)){
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(sourceUrl))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // nothing can open it
        }
    }
}
