/*
 * Opens the full-screen gallery from an article body. Media are gathered from body items and
 * headline covers, the tapped item's index is found, and GalleryActivity is started with the list
 * and position. When image loading is turned off in settings, a toast is shown instead of the
 * activity. getActivity walks a context chain to reach the hosting AppCompatActivity.
 */
package ru.belrolia.reader5.ui.gallery.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import de.greenrobot.event.EventBus

import ru.ria.ria.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.activity.GalleryActivity
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.events.OnFullscreenImageShown

// Collects the distinct medias of type 10
private fun filterMediasList(mediasArray: ArrayList<Media>?): ArrayList<Media> {
    if (mediasArray == null) {
        arrayListOf<Media>()
    }
    val medias = ArrayList<Media>()
    // Keeps only type 10 media and skips duplicates by equals; because of contains, the cost grows
    // with the square of the list size.
    for (media in mediasArray!!) {
        if (media.type == 10 && !medias.contains(media))
            medias.add(media)
    }
    return medias
}

fun getActivity(ctx: Context): AppCompatActivity? {
    var context: Context = ctx
    // Follows baseContext links and returns null once it reaches a context that is not a
    // ContextWrapper.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }

    return null
}

fun showImageViewerFragment(parentView: View, mediaSelected: Media, mFullData: ArrayList<IBodyItem>) {
    var medias = ArrayList<Media>()
    // Collection follows body order, so gallery positions match reading order; duplicates are
    // removed only within one body item, not across items or covers.
    for (body in mFullData) {
        if (body is BodyItem) {
            if (body.medias != null && body.medias.size > 0) {
                medias.addAll(filterMediasList(body.medias))
            }
        } else if (body is HeadlineBodyItem) {
            if ((body as HeadlineBodyItem).cover != null) {
                medias.add((body as HeadlineBodyItem).cover!!)
            }
        }
    }
    // An unmatched selection opens the gallery at the first image, and with no media at all
    // nothing is shown.
    var selectedPosition = medias.indexOf(mediaSelected)
    // if not found
    if (selectedPosition < 0) {
        selectedPosition = 0
    }
    if (medias.isEmpty()) {
        return
    }
    showImageViewerFragment(parentView.context, medias, selectedPosition)
}

fun showImageViewerFragment(context: Context, mediaArrayList: ArrayList<Media>, position: Int) {
    if (!isLoadingImage) {
        val toast = Toast.makeText(context, R.string.ui_disabled_images_warning, Toast.LENGTH_LONG)
        toast.show()
    } else {
        // The event is posted before the activity starts; the list goes in as a Serializable extra
        // under mDatas, with the start index under position.
        EventBus.getDefault().post(OnFullscreenImageShown())
        val intent = Intent(context, GalleryActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("mDatas", mediaArrayList)
        context.startActivity(intent)
    }
}
