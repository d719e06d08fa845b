/*
 * Turns the fragment's argument Bundle into the placeholder's first state: NoMoreToRead for the
 * last stub article, Loading for any other.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.mapper

import android.os.Build
import android.os.Bundle

import ru.belrolia.reader5.data.article.StubArticle
import ru.belrolia.reader5.fragment.noArticlePlaceholder.FragmentArticleStub
import ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel.ArticleStubState

fun mapToState(arguments: Bundle): ArticleStubState {
    // API 33 and above use the typed getSerializable overload. Older versions cast the untyped
    // result. Both branches throw if the key is absent.
    val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments.getSerializable(FragmentArticleStub.key, StubArticle::class.java)!!
    } else {
        arguments.getSerializable(FragmentArticleStub.key) as StubArticle
    }

    return if (item.isTheLast) {
        ArticleStubState.NoMoreToRead
    } else {
        ArticleStubState.Loading
    }
}
