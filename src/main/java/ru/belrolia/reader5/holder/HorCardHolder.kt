/*
 * Reuses the vertical card holder for horizontal cards, with a 1.0 image ratio and a white title
 * on cards with a photo.
 */
package ru.belrolia.reader5.holder

import android.view.View

/**
 * Вьюхолдер, который предназначен для отображения горизонтальных картинок
 */
class HorCardHolder(itemView: View, viewType: Int) : VerCardHolder(itemView,viewType)
{
    /**
     * Функция отрисовки фона и цвета тайтла
     */
    override fun updateColors(readBackground: Int)
    {
        // The parent colors are applied first, so the white title below overrides them.
        super.updateColors(readBackground)

        if (this.hasPhoto) {
            articleTitle.setTextColor(textWhiteColor)
        }
    }


    override fun imageRatio(): Double
    {
        return 1.0
    }
}
