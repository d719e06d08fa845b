/*
 * Declares no methods; implementing it adds a type but no behavior.
 */
package com.yandex.metrica.impl.core;

public interface Marker {
}
