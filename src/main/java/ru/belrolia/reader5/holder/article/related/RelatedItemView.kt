/*
 * Renders a related-article card in Compose: a rounded, clickable box whose background is an image
 * loaded through Coil, with a darkening gradient and optional description and date text at the
 * bottom. The box reports its measured size into vm.itemSizeFlow, and vm.itemSizeToApply sets the
 * size of the image request. When that state changes, the card recomposes and builds a new
 * request. Until Coil reports success, the draw step covers the image with the background color
 * and the view model's placeholder. Success sets vm.isImageLoaded() to true.
 */
package ru.belrolia.reader5.holder.article.related

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.ColorResources
import com.DimenRes
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import kotlinx.coroutines.launch
import ria.ui.views.styles.ComposeFontStyle

/**
 * Alpha 0x80 is 128 of 255, so this is black at about 50% opacity; it is the bottom end of the
 * card's gradient.
 */
@Suppress("MagicNumber")
val BlackColor_50 = Color(0x80000000)

/**
 * The same 10dp radius is used on every corner; it is applied by clip before paint, so the image
 * and overlay are cut to it.
 */
private val viewShape = RoundedCornerShape(
    topStart = 10.dp,
    topEnd = 10.dp,
    bottomEnd = 10.dp,
    bottomStart = 10.dp
)

@Composable
private fun ComposablePreview() {
    RelatedItemView(
        FakeRelatedItemViewModel()
    )
}

@Composable
fun RelatedItemView(vm: RelatedItemViewModel) {
    // Reading through the delegate makes the card recompose when the size changes, which builds a
    // new ImageRequest with that width and height.
    val itemSizeToApply by vm.itemSizeToApply
    val scope = rememberCoroutineScope()
    val background = colorResource(id = ColorResources.background)

    // Keyed on vm so the same lambda instance is reused across recompositions while the view model
    // stays the same.
    val onClickAction = remember(vm) {
        {
            vm.onClick()
        }
    }

    Box(
        modifier = Modifier
            // Report the measured size so the image can be requested at the matching resolution
            .onGloballyPositioned {
                // emit suspends, so it runs in the composition's coroutine scope. This modifier
                // comes before both paddings, so the reported size includes the horizontal padding
                // and the 16dp bottom padding.
                scope.launch {
                    vm.itemSizeFlow.emit(it.size)
                }
            }
            .padding(horizontal = dimensionResource(id = DimenRes.best_article_start_end_padding))
            .padding(bottom = 16.dp)
            .clickable(onClick = onClickAction)
            .clip(viewShape)
            .wrapContentHeight()
            .paint(
                rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .size(Size(itemSizeToApply.width, itemSizeToApply.height))
                        .data(vm.imageUrl.value)
                        .listener(
                            onStart = {
                            },
                            onSuccess = { _, _ ->
                                vm.isImageLoaded().value = true
                            },
                            onError = { _, _ ->
                            },
                            onCancel = {
                            }
                        )
                        .build()
                ),
                contentScale = ContentScale.Crop
            )
            .drawWithCache {
                // paint comes earlier in the chain, so this block draws on top of the painter's
                // output. While the image is not loaded, the fill and placeholder hide whatever
                // the painter shows.
                onDrawWithContent {
                    if (!vm.isImageLoaded().value) {
                        drawRect(background)
                        vm.placeholder.value?.let { drawImage(it) }
                    }
                    // The gradient runs from transparent at the top to half-black at the bottom,
                    // whether or not the image has loaded.
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                BlackColor_50
                            )
                        )
                    )
                    // Drawn last so the Column's text stays above the gradient.
                    drawContent()
                }
            }
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            vm.description.value?.let {
                SettingsViewText(
                    text = it,
                    colorId = ColorResources.label_on_tint_primary,
                    style = ComposeFontStyle.Header3
                )
            }

            // The 4dp gap stays even when description or date is null, because only the texts are
            // conditional.
            Spacer(Modifier.size(4.dp))
            vm.date.value?.let {
                SettingsViewText(
                    text = it,
                    colorId = ColorResources.label_on_tint_primary,
                    style = ComposeFontStyle.Paragraph3Reg
                )
            }
        }
    }
}
