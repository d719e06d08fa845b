/*
 * Callback interface through which one typed ResultModel result is delivered.
 */
package com.yandex.metrica.impl.core;

public interface ResultListener2<T extends ResultModel> {

    void onResult(T result);
}
