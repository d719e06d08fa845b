/*
 * A StateHolder type that declares no members of its own.
 */
package com.yandex.metrica.impl.core;

public class SocketStateHolder implements StateHolder {
}
