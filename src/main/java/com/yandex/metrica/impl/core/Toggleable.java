/*
 * Single-method contract reporting whether something is currently enabled.
 */
package com.yandex.metrica.impl.core;

public interface Toggleable {
  boolean isEnabled();
}
