/*
 * Sets up an r4 with a fresh CounterConfiguration of type COMMUTATION, and its g() always returns
 * true.
 */
package com.yandex.metrica.impl.ob;

import com.NonNull3;
import com.yandex.metrica.CounterConfiguration;

class d1 extends r4 {

    public d1(@NonNull3 a7 contextProvider) {
        super(contextProvider, new CounterConfiguration());
        b().a(CounterConfiguration.b.COMMUTATION);
    }

    @Override
    public boolean g() {
        return true;
    }
}
