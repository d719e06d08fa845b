/*
 * Contract between a related-article item's composable and its state. Text fields, the image
 * placeholder, the load flag and the item size are exposed as Compose MutableState, while onBind
 * takes a LinkedArticleItem and onClick handles taps.
 */
package ru.belrolia.reader5.holder.article.related;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.IntSize;

import kotlinx.coroutines.flow.MutableStateFlow;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

public interface  RelatedItemViewModel  {

    MutableState<String> getDescription();
    
    MutableState<String> getImageUrl();
    
    MutableState<String> getDate();
    
    void onClick();

    MutableState<ImageBitmap> getPlaceholder();

    MutableState<Boolean> isImageLoaded();

    MutableState<IntSize> getItemSizeToApply();

    /**
     * Unlike the other members this is a coroutine flow, so it can be collected outside a
     * composition.
     */
    MutableStateFlow<IntSize> getItemSizeFlow();

    void onBind(final LinkedArticleItem data);
}
