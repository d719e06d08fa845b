package com;

/**
 * Represents a container object that can link to the original data source.
 *
 * @param <T> the value type
 */
public interface SourceProvider<T> {

    /**
     * Returns the original data source.
     * @return the original data source
     */
    Publisher2<T> source();

}
