/*
 * Declares a single method that turns a raw List into an Object.
 */
package com;

import java.util.List;

public interface ListTransformer {
    Object transform(List items);
}
