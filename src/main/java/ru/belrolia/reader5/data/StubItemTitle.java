/*
 * Stateless IArticle that only its type sets apart.
 */
package ru.belrolia.reader5.data;

import ru.belrolia.riadata.core.model.IArticle;

public final class StubItemTitle implements IArticle {
    public static final int $stable = 0;
}
