/*
 * Contract for receiving a collection of BatchItem objects in one call.
 */
package com.yandex.metrica.impl.core;

import java.util.Collection;

public interface BatchConsumer {
    void consume(Collection<BatchItem> collection);
}
