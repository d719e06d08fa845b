/*
 * Fixed view model that always reports NoMoreToRead, used by the preview in FragmentArticleStub.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel;

public final class FakeArticleStubViewModel implements ArticleStubViewModel {
    public static final int $stable = 0;

    @Override
    public ArticleStubState getState() {
        return ArticleStubState.NoMoreToRead;
    }
}
