/*
 * Adds a builder extension that turns a drawable resource into an image source; a resource that is
 * not a BitmapDrawable makes the cast throw.
 */
package com

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable

fun ImageSource.ImageSourceBuilder.loadBitmap(resources: Resources, resId: Int): ImageSource =
    BitmapImages.fromBitmap((resources.getDrawable(resId, null) as BitmapDrawable).bitmap)
