/*
 * Supplies the state that decides which placeholder the screen draws.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel;

public interface ArticleStubViewModel {
    ArticleStubState getState();
}
