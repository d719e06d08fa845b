/*
 * Single-method callback through which a repository hands back an InformerModel.
 */
package ru.belrolia.reader5.repository;

import ru.belrolia.reader5.data.InformerModel;

public interface ICallbackInformerRepository {
    void onResponse(InformerModel model);
}
