/*
 * An empty class that declares no fields or methods of its own.
 */
package com.yandex.mobile.ads.impl;

public class BaseHolder {
}
