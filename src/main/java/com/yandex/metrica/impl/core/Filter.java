/*
 * Predicate over FilterItem subtypes: accept returns true when the item passes.
 */
package com.yandex.metrica.impl.core;

public interface Filter<T extends FilterItem> {

    boolean accept(T t);
}
