package ru.belrolia.reader5.holder.article.related;

import com.TextStateFactory;
import com.ObservableState;
import com.SizeFlow;

import kotlin.NotImplementedError;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

public final class FakeRelatedItemViewModel implements RelatedItemViewModel {
    
    @Override
    public void onClick() {

    }

    @Override
    public ObservableState getPlaceholder() {
        // Calling any of these state getters throws, so a view that reads them cannot use this
        // model.
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public ObservableState isImageLoaded() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public ObservableState getItemSizeToApply() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public SizeFlow getItemSizeFlow() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public ObservableState getDescription() {
        return TextStateFactory.createState("description description description description description", null, 2, null);
    }

    @Override
    public ObservableState getImageUrl() {
        // A null image URL exercises the no-image path.
        return TextStateFactory.createState(null, null, 2, null);
    }

    @Override
    public ObservableState getDate() {
        return TextStateFactory.createState("11 match 00:25", null, 2, null);
    }

    @Override
    public void onBind(LinkedArticleItem data) {
    }
    
}
