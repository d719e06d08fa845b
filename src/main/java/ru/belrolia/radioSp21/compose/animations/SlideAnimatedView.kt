/*
 * Animates content in and out vertically whenever isVisible changes, using Compose
 * AnimatedVisibility with default tween timing for both directions.
 */
package ru.belrolia.radioSp21.compose.animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows [content] sliding in from the bottom and sliding out to the bottom
 * depending on [isVisible].
 */
@Composable
fun SlideAnimatedView(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Both offset lambdas return the full content height, so 200 px content enters from +200 to 0
    // and exits from 0 to +200.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(),
            targetOffsetY = { it }
        ),
    ) {
        content()
    }
}
