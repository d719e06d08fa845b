package ru.belrolia.reader5.holder.article.related;

import com.ObservableState;
import com.SizeFlow;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

/**
 * State the related-item view reads, plus the hooks for click and bind.
 */
public interface  RelatedItemViewModel  {

    ObservableState getDescription();
    
    ObservableState getImageUrl();
    
    ObservableState getDate();
    
    void onClick();

    ObservableState getPlaceholder();

    ObservableState isImageLoaded();

    ObservableState getItemSizeToApply();

    SizeFlow getItemSizeFlow();

    /**
     * Called on every bind with the new linked article; implementations update their state from
     * it.
     */
    void onBind(final LinkedArticleItem data);
}
