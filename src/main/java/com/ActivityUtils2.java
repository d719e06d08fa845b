/*
 * Finds the AppCompatActivity behind a context and opens GalleryActivity for an article's images.
 * openGalleryForMedia walks the body items and collects media from each BodyItem list and each
 * HeadlineBodyItem cover. It passes that list, with the selected image's index, to openGallery.
 * BodyItem lists are filtered by distinctImages first. openGallery posts an OpenGalleryEvent on
 * the default EventBus before starting the activity with the list and position as extras.
 */
package com;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.belrolia.radioSp21.obsolete.gallery.GalleryActivity;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.riadata.core.model.Media;
import de.greenrobot.event.EventBus;

public abstract class ActivityUtils2 {

    /**
     * Метод рекурсивного поиска активити по контексту
     * @param context контекст для поиска
     * @return активити контекста
     */
    public static final androidx.appcompat.app.AppCompatActivity findActivity(Context context) {
        Context ctx = context;
        // Unwraps one ContextWrapper layer per pass. A context that is neither an
        // AppCompatActivity nor a wrapper ends the loop and yields null, and so does a null
        // argument.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof androidx.appcompat.app.AppCompatActivity) {
                return (androidx.appcompat.app.AppCompatActivity)ctx;
            }
            ctx = ((ContextWrapper)ctx).getBaseContext();
        }

        return null;
    }

    /**
     * Функция удаления повторяющихся изображений
     * @param sourceArrayList входящий список изображений
     * @return массив без повторений изображений
     */
    public static final ArrayList distinctImages(ArrayList sourceArrayList){
        // A null list is treated as empty, so the result is then an empty list.
        ArrayList newListLocal = sourceArrayList != null ? sourceArrayList : new ArrayList<>();
        ArrayList newArrayList = new ArrayList<>();

        for (Iterator iterator = newListLocal.iterator(); iterator.hasNext(); ) {
            Object next = iterator.next();

            // Every element must be a Media, or this cast throws ClassCastException.
            Media media = (Media) next;

            // Keeps only media whose type equals 10 and that are not already collected by equals,
            // in first-seen order. For example, [A(10), B(3), A(10)] gives [A].
            if (media.getType() == 10 && !newArrayList.contains(media)){
                newArrayList.add(media);
            }
        }
        return newArrayList;
    }


    /**
     * Функция открытия галереи как отдельной активити
     * @param context контекст для вызова галереи
     * @param mediaArrayList массив изображений
     */
    public static final void openGallery(Context context, ArrayList mediaArrayList, int selectedPosition) {
        EventBus.getDefault().post(new OpenGalleryEvent());
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("position", selectedPosition);
        intent.putExtra("mDatas", mediaArrayList);
        context.startActivity(intent);
    }

    public static final void openGalleryForMedia(View parentViewElement, Media mediaSelected, ArrayList mFullData){
        ArrayList newArrayList = new ArrayList();

        // Only the keys are used: they hold the sourceUrl values already added, so the same image
        // is dropped when it repeats across body items.
        Map mapCheck = new LinkedHashMap<>();

        Iterator<IBodyItem> iterator = mFullData.iterator();

        while (iterator.hasNext()) {

            IBodyItem iBodyItem = iterator.next();

            if (iBodyItem instanceof BodyItem) {

                ArrayList imagesList = ((BodyItem) iBodyItem).getMedias();

                if ( (imagesList!=null) && (imagesList.size()>0) ) {

                    imagesList = ActivityUtils2.distinctImages(imagesList);

                    Iterator<Media> mediaIterator = imagesList.iterator();

                    while (mediaIterator.hasNext()) {

                        Media media = mediaIterator.next();

                        if (!mapCheck.containsKey(media.getSourceUrl())) {
                            mapCheck.put(media.getSourceUrl(), true);
                            newArrayList.add(media);
                        }

                    }
                }
            }
            else if(iBodyItem instanceof HeadlineBodyItem){

                HeadlineBodyItem headline = (HeadlineBodyItem) iBodyItem;

                // Covers skip both the type filter and the URL check, so a cover can repeat a body
                // image.
                if (headline.getCover() != null) {
                    newArrayList.add(headline.getCover());
                }

            }
        }

        // indexOf compares with equals, and a selection that is not found starts at 0. For
        // example, cover C, then body images A and B, then B again by URL gives [C, A, B], and
        // selecting B yields 2.
        int indexOf = newArrayList.indexOf(mediaSelected);
        if (indexOf < 0) indexOf = 0;

        // Nothing is opened when no images were collected.
        if (newArrayList.isEmpty()) {
            return;
        }
        ActivityUtils2.openGallery(parentViewElement.getContext(), newArrayList, indexOf);
    }
}
