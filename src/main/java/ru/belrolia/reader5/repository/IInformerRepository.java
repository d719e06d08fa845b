/*
 * Loads the informer model and hands it to the given callback.
 */
package ru.belrolia.reader5.repository;

import org.jetbrains.annotations.NotNull;

public interface IInformerRepository {

    void getInformerModel(@NotNull ICallbackInformerRepository callback);
}
