/*
 * Converts between reaction names and the numeric codes stored in ReactionUnit, and sets a
 * reaction's icon and view visibility. Names and codes map both ways through the same six pairs,
 * so toReactionType("wow") gives 20 and a unit with type 20 maps back to "wow".
 */
package com

import android.view.View
import ru.ria.ria.R
import ru.belrolia.reader4.data.reaction.ReactionUnit

// Maps a reaction name to its numeric type; 0 when the name is empty or unknown.
fun toReactionType(type: String?): Int {
    if (type.isNullOrEmpty()) {
        return 0
    }
    when (type) {
        "like" -> return 5
        "dislike" -> return 50
        "haha" -> return 10
        "wow" -> return 20
        "sad" -> return 30
        "angry" -> return 40
    }
    return 0
}

// Maps the numeric reaction type back to its name; null when the type is 0 or unknown.
fun ReactionUnit.toReactionName(): String? {
    when (type) {
        50 -> return "dislike"
        5 -> return "like"
        10 -> return "haha"
        20 -> return "wow"
        30 -> return "sad"
        40 -> return "angry"
    }
    return null
}

/**
 * Returns the count as plain decimal text, with no grouping or abbreviation.
 */
fun ReactionUnit.getNumberText(): String {
    return number.toString()
}

fun ReactionUnit.setReactionVisibility(imageView: View?) {
    if (imageView == null) {
        return
    }
    // INVISIBLE hides the view but keeps its layout space.
    if (isOn) {
        imageView.visibility = View.VISIBLE
    } else {
        imageView.visibility = View.INVISIBLE
    }
}

/**
 * Ignores isOn and always hides a non-null view.
 */
fun ReactionUnit.hideReaction(imageView: View?) {
    if (imageView == null) {
        return
    }
    imageView.visibility = View.INVISIBLE
}

fun ReactionUnit.getReactionIconRes(): Int {
    when (type) {
        5 -> return R.drawable.like_b
        50 -> return R.drawable.dislike_b
        10 -> return R.drawable.smile_b
        20 -> return R.drawable.wow_b
        30 -> return R.drawable.sad_b
        40 -> return R.drawable.mad_b
    }
    // Type 0 or any unknown code falls back to the like icon, although toReactionName returns null
    // for the same codes.
    return R.drawable.like_b
}
