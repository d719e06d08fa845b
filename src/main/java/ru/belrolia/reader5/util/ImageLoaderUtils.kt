/*
 * Builds image URLs through ApiEngineHelper for media shown full screen, in a photo book, in a
 * quiz or as a related item. Each function picks its own pixel size. Sizes are either capped at
 * MAX_SIZE on the longer side or derived from a width of 320 dp.
 */
package ru.belrolia.reader5.util

import android.text.TextUtils
import com.DisplayUtils
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils

const val ASPECT_RELATED = 4.0 / 3.0
const val MAX_SIZE = 2_048;

fun getFullScreenUrl(enclosure: Media): String {
    var url: String? = null

    with(enclosure) {
        // A server URL is built only when the media has an id. If there is no id, or the built URL
        // is empty, downloadUrl is used instead. If both are empty, the final non-null assertion
        // throws.
        if (!TextUtils.isEmpty(id)) {
            url = if (isUseHires()) {
                ApiEngineHelper.getInstance().getImageUrl(ReaderApp.getInstance(), issuer, id!!, 0, 0, 30, etag)
            } else {
                ApiEngineHelper.getInstance().getImageUrl(ReaderApp.getInstance(), issuer, id!!, MAX_SIZE, MAX_SIZE, 0, etag)
            }
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(downloadUrl)) {
            url = downloadUrl
        }
    }

    return url!!
}

fun getPhotoBookUrl(enclosure: Media): String {
    var url = ApiEngineHelper.getInstance().getImageUrl(
        ReaderApp.getInstance(),
        enclosure.issuer,
        enclosure.id!!,
        0,
        normalizedWidth(),
        0,
        enclosure.etag
    )!!

    return url
}

fun getQuizImgUrl(enclosure: Media): String {
    var width = ScreenUtils.scrWPx().toFloat()
    var height = ScreenUtils.scrHPx().toFloat()

    // Shrinks the longer side to MAX_SIZE and the shorter side by the same ratio. For example, a
    // 1440x3040 screen gives a factor of 3040/2048≈1.48, so the width becomes about 970 and the
    // height 2048. Square screens, and screens within the cap, keep their size.
    if (height > width) {
        if (height > MAX_SIZE) {
            width /= (height / MAX_SIZE)
            height = MAX_SIZE.toFloat()
        }
    } else if (width > height) {
        if (width > MAX_SIZE) {
            height /= (width / MAX_SIZE)
            width = MAX_SIZE.toFloat()
        }
    }

    // Height is passed before width here, in the same order as getRelatedUrl.
    return ApiEngineHelper.getInstance().getImageUrl(
        ReaderApp.getInstance(),
        enclosure.issuer,
        enclosure.id!!,
        height.toInt(),
        width.toInt(),
        10,
        enclosure.etag
    )!!

}

fun getRelatedUrl(enclosure: Media): String {
    var url = "https://127.0.0.1"

    // When image loading is off, the initial fixed value is returned and no sized URL is built.
    if (!GlobalInjectionsKt.isLoadingImage()) {
        return url
    }
    val relatedWidth = normalizedWidth()
    // At density 3, 320 dp is 960 px, so the height is 960 / (4/3) = 720.
    val relatedHeight = (relatedWidth / ASPECT_RELATED).toInt()

    url = ApiEngineHelper.getInstance().getImageUrl(
        ReaderApp.getInstance(),
        enclosure.issuer,
        enclosure.id!!,
        relatedHeight,
        relatedWidth,
        10,
        enclosure.etag
    )!!

    return url
}

fun normalizedWidth(): Int {
    return DisplayUtils.dpToPx(320)
}

/**
 * Returns a half-height variant: with normalizedWidth() at 640px the requested height is
 * 320px. Throws if the enclosure id or the built URL is null.
 */
fun getRelatedUrlCompose(enclosure: Media): String {
    if (!GlobalInjectionsKt.isLoadingImage())
        return "https://127.0.0.1"

    val width = (normalizedWidth().toDouble() / 2).toInt()

    return ApiEngineHelper.getInstance().getImageUrl(
        ReaderApp.getInstance(),
        enclosure.issuer,
        enclosure.id!!,
        width,
        normalizedWidth(),
        10,
        enclosure.etag
    )!!
}
