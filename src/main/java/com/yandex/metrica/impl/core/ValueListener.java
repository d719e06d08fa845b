/*
 * Callback interface that receives ListenerEvent notifications through its single onEvent method.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public interface ValueListener {
    void onEvent(@NonNull3 ListenerEvent event);
}
