/*
 * Immutable view model that returns the state it was given at construction; the constructor
 * rejects a null state.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel;

import kotlin.jvm.internal.Intrinsics;

final class DefaultArticleStubViewModelViewModel implements ArticleStubViewModel {
    private final ArticleStubState state;

    @Override
    public ArticleStubState getState() {
        return this.state;
    }

    public DefaultArticleStubViewModelViewModel(ArticleStubState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
    }
}
