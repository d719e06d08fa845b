package com

import android.text.TextUtils
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.riadata.core.model.Media

/**
 * Opens an external media item (type 50: content that lives on another site, shown with the
 * "open" button) at its source url, as any other outside link is opened. A media without a source
 * url opens nothing.
 */
object MediaTypeHandler {

    @JvmStatic
    fun handleMedia(media: Media) {
        val sourceUrl = media.sourceUrl
        if (TextUtils.isEmpty(sourceUrl)) {
            return
        }
        IntentHelper.startBrowserIntent(ReaderApp.getInstance(), sourceUrl!!)
    }
}
