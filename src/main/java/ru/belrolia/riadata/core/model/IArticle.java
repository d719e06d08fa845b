package ru.belrolia.riadata.core.model;

/**
 * Marker of everything that can stand in a list of articles: articles, block titles, blocks,
 * stubs and ad slots. Callers tell the kinds apart by their class.
 */
public interface IArticle {
}
