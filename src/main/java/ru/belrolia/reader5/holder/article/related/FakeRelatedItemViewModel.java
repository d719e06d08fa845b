/*
 * Implements RelatedItemViewModel with fixed values. Description and date return new states
 * holding constant strings, and the image URL state holds null. Click and bind do nothing. The
 * placeholder, image-loaded and both size accessors throw NotImplementedError, so any caller
 * reading them fails.
 */
package ru.belrolia.reader5.holder.article.related;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.IntSize;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.NotImplementedError;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

public final class FakeRelatedItemViewModel implements RelatedItemViewModel {
    
    @Override
    public void onClick() {

    }

    @Override
    public MutableState<ImageBitmap> getPlaceholder() {
        // Kotlin's NotImplementedError extends Error, not Exception, so a catch of Exception does
        // not stop it.
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public MutableState<Boolean> isImageLoaded() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public MutableState<IntSize> getItemSizeToApply() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public MutableStateFlow<IntSize> getItemSizeFlow() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public MutableState<String> getDescription() {
        // Each call builds a new MutableState, so a write to one returned state is not seen by the
        // next call; with structuralEqualityPolicy, setting an equal string is not treated as a
        // change.
        return SnapshotStateKt.mutableStateOf("description description description description description", SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public MutableState<String> getImageUrl() {
        // The URL state starts as null, so a consumer must cope with a missing image URL.
        return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public MutableState<String> getDate() {
        return SnapshotStateKt.mutableStateOf("11 match 00:25", SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public void onBind(LinkedArticleItem data) {
    }
    
}
