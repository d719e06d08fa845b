package com

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.ria.ria.R

/**
 * How one reaction chip looks: the icon and the colour of its type (5 like, 10 haha, 20 wow,
 * 30 sad, 40 angry, 50 dislike), its count as the label, and a coloured background only while
 * the reader's own reaction is on.
 */
object ReactionHelper {

    @JvmStatic
    fun getIconResource(reaction: ReactionUnit): Int = when (reaction.type) {
        5 -> R.drawable.ic_like_small
        10 -> R.drawable.ic_haha_small
        20 -> R.drawable.ic_wow_small
        30 -> R.drawable.ic_sad_small
        40 -> R.drawable.ic_angry_small
        50 -> R.drawable.ic_dislike_small
        else -> 0
    }

    @JvmStatic
    fun getLabel(reaction: ReactionUnit): String = reaction.number.toString()

    /** The count the label shows; the chip picks a smaller text for more digits. */
    @JvmStatic
    fun getTextSizeLevel(reaction: ReactionUnit): Int? = reaction.number

    @JvmStatic
    fun applyBackground(reaction: ReactionUnit, view: View) {
        val color = when (reaction.type) {
            5 -> R.color.emoji_like
            10 -> R.color.emoji_haha
            20 -> R.color.emoji_wow
            30 -> R.color.emoji_sad
            40 -> R.color.emoji_angry
            50 -> R.color.emoji_dislike
            else -> 0
        }
        view.setBackgroundColor(if (reaction.isOn && color != 0) ContextCompat.getColor(view.context, color) else Color.TRANSPARENT)
    }
}
