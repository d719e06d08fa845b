/*
 * Picks background drawables for an InformerView from the slot values that updateStates writes
 * into InfStateHolder. updateStates must therefore run on a new model before updateBg,
 * updateGeneralBg or updateHeaderBg, or the images will not match the model. updateStates gives
 * FIRST to one of the online, breaking and media blocks only when that block is the only one
 * present; with two or three present, no block is FIRST. Both background updaters test the FIRST
 * slot in the same order (breaking, online, player) and otherwise fall back to the view's overall
 * isExpanded flag. In the general background that fallback also restyles the three tab buttons.
 */
package ru.belrolia.reader5.informer

import android.widget.ImageView

import com.DrawableHelper

import ru.ria.ria.R
import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.reader5.ui.view.InformerView

/**
 * Refreshes both image layers; the header is drawn with scrolling false, so the scrolling header
 * image never comes from this call.
 */
fun InformerView.updateBg() {
    updateGeneralBg()
    updateHeaderBg()
}

fun InformerView.updateGeneralBg() {
    val bgView = findViewById<ImageView>(R.id.informerGeneralBg)
    // A lone breaking block uses its own collapsed drawable, while its expanded state shares the
    // common expanded one.
    if (InfStateHolder.positionBreaking == InformerPositions.FIRST) {
        val drawable = if (isLightingExpanded()) {
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
        } else {
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed_red)
        }
        // The ?. call skips the update when the layout has no informerGeneralBg view.
        bgView?.setImageDrawable(drawable)
    } else if (InfStateHolder.positionOnline == InformerPositions.FIRST) {
        val drawable = if (isOnlineExpanded()) {
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
        } else {
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed)
        }
        bgView?.setImageDrawable(drawable)
    } else if (InfStateHolder.positionPlayer == InformerPositions.FIRST) {
        val drawable = if (isMediaExpanded()) {
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
        } else {
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed)
        }
        bgView?.setImageDrawable(drawable)
    } else {
        val drawable = if (isExpanded) {
            if (isOnlineExpanded()) {
                getOnlineButton().background = DrawableHelper.getDrawable(
                    context, R.drawable.informer_bg_left_part_selected)
                getAudioButton().background = DrawableHelper.getDrawable(
                    context, R.drawable.informer_bg_right_part)
                // With no player slot the push button ends the row, so it takes the right-edge
                // shape instead of the central one.
                if (InfStateHolder.positionPlayer == InformerPositions.ZERO) {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_right_part)
                } else {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_central_part)
                }

            } else if (isMediaExpanded()) {
                getOnlineButton().background = DrawableHelper.getDrawable(
                    context, R.drawable.informer_bg_left_part)
                getAudioButton().background = DrawableHelper.getDrawable(
                    context, R.drawable.informer_bg_right_part_selected)
                // With no online slot the push button starts the row, so it takes the left-edge
                // shape.
                if (InfStateHolder.positionOnline == InformerPositions.ZERO) {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_left_part)
                } else {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_central_part)
                }
            } else {
                // Neither online nor media is expanded, so the push button itself is marked
                // selected, again shaped by which neighbour is missing.
                getOnlineButton().background = DrawableHelper.getDrawable(
                    context, R.drawable.informer_bg_left_part)
                getAudioButton().background = DrawableHelper.getDrawable(
                    context, R.drawable.informer_bg_right_part)
                if (InfStateHolder.positionOnline == InformerPositions.ZERO) {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_left_part_selected)
                } else if (InfStateHolder.positionPlayer == InformerPositions.ZERO) {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_right_part_selected)
                } else {
                    getPushButton().background = DrawableHelper.getDrawable(
                        context, R.drawable.informer_bg_central_part_selected)
                }
            }
            // The button styling above is a side effect; the block's value is only this expanded
            // image.
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
        } else {
            // When collapsed, the button backgrounds keep whatever was last set on them.
            DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed)
        }
        bgView?.setImageDrawable(drawable)
    }
}

fun InformerView.updateHeaderBg(scrolling: Boolean = false) {
    val bgView = findViewById<ImageView>(R.id.informerBarBg)
    // While scrolling with media expanded, the header gets its own image, ahead of every slot
    // check.
    if (scrolling && isMediaExpanded()) {
        val drawable = DrawableHelper.getDrawable(context, R.drawable.informer_header_scrolling)
        bgView?.setImageDrawable(drawable)
    } else {
        if (InfStateHolder.positionBreaking == InformerPositions.FIRST) {
            val drawable = if (isLightingExpanded()) {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
            } else {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed_red)
            }
            bgView?.setImageDrawable(drawable)
        } else if (InfStateHolder.positionOnline == InformerPositions.FIRST) {
            val drawable = if (isOnlineExpanded()) {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
            } else {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed)
            }
            bgView?.setImageDrawable(drawable)
        } else if (InfStateHolder.positionPlayer == InformerPositions.FIRST) {
            val drawable = if (isMediaExpanded()) {
                // Unlike the general background, a lone expanded player uses a media-specific
                // header image.
                DrawableHelper.getDrawable(context, R.drawable.informer_media_expanded)
            } else {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed)
            }
            bgView?.setImageDrawable(drawable)
        } else {
            val drawable = if (isExpanded) {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_expanded)
            } else {
                DrawableHelper.getDrawable(context, R.drawable.informer_bg_collapsed)
            }
            bgView?.setImageDrawable(drawable)
        }
    }
}

/**
 * Computes each block's slot only from which model fields are non-null. An absent block gets ZERO
 * and a block that is alone gets FIRST. When other blocks are present, online, player and breaking
 * get SECOND, THIRD and FOURTH respectively. For example, breaking and media present with online
 * null gives online ZERO, breaking FOURTH and player THIRD.
 */
fun updateStates(model: InformerModel) {
    val onlinePos: Int = if (model.online != null) {
        if (model.breaking != null || model.media != null) {
            InformerPositions.SECOND
        } else {
            InformerPositions.FIRST
        }
    } else {
        InformerPositions.ZERO
    }
    val breakingPos: Int = if (model.breaking != null) {
        if (model.online != null || model.media != null) {
            InformerPositions.FOURTH
        } else {
            InformerPositions.FIRST
        }
    } else {
        InformerPositions.ZERO
    }
    val playerPos: Int = if (model.media != null) {
        if (model.online != null || model.breaking != null) {
            InformerPositions.THIRD
        } else {
            InformerPositions.FIRST
        }
    } else {
        InformerPositions.ZERO
    }

    // All three holder fields are overwritten together, so no value from an earlier model
    // survives.
    InfStateHolder.positionOnline = onlinePos
    InfStateHolder.positionBreaking = breakingPos
    InfStateHolder.positionPlayer = playerPos
}
