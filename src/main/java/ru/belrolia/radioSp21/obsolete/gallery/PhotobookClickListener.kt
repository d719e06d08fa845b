/*
 * When a page image is clicked, records the photobook's selected item as lastCurrentItemIndex,
 * then opens the gallery with its items at that index.
 */
package ru.belrolia.radioSp21.obsolete.gallery

import com.ActivityUtils2
import ru.belrolia.reader5.ui.view.PhotobookView
import ru.belrolia.riadata.core.model.Media

class PhotobookClickListener(private val photobookView: PhotobookView) : GalleryViewPagerItemView.ImageClickListener {
    override fun onImageClick() {
        with(photobookView) {
            lastCurrentItemIndex = selectedItem
            ActivityUtils2.openGallery(context, adapter!!.getItems() as ArrayList<Media>, lastCurrentItemIndex)
        }
    }
}
