package com;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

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
            ActivityUtils.openMediaViewer(view, media, mediaList);
        } else {
            if(media.getType() == 50){
                MediaOpener.open(media);
            } else if(media.getType() == 20){
                openSourceUrl(media);
            } else {
                ActivityUtils.openMediaViewer(view, media, mediaList);
            }
        }

    }

    /**
     * An empty source url does nothing. Otherwise the task runs on a new thread.
     */
    public final void openSourceUrl(Media media){
        String sourceUrl = media.getSourceUrl();
        if (TextUtils.isEmpty(sourceUrl)){
            return;
        }
        Thread thread = new Thread(new SourceUrlTask(sourceUrl));
        thread.start();
    }
}
