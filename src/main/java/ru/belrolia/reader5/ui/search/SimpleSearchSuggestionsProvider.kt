/*
 * Serves recent search queries as SearchView suggestions. The init block registers the authority
 * and the queries mode with SearchRecentSuggestionsProvider before the provider answers any
 * request.
 */
package ru.belrolia.reader5.ui.search

import android.content.SearchRecentSuggestionsProvider

/**
 * Цель: обеспечить подсказками SearchView (возвращать список элементов при подходящих запросах)
 *
 * Существенное ограничение - границы на внешние данные, нельзя выйти за рамки запросов пользователя (через SearchView)
 *
 */
class SimpleSearchSuggestionsProvider : SearchRecentSuggestionsProvider() {

    companion object {
        val AUTHORITY = "ru.belrolia.reader5.ui.search.SimpleSearchSuggestionsProvider"
        val MODE = DATABASE_MODE_QUERIES
    }

    init {
        setupSuggestions(AUTHORITY, MODE)
    }
}
