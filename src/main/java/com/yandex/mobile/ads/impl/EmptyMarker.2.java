/*
 * Package-private class with no fields or behaviour beyond its no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class EmptyMarker {
  public EmptyMarker() {}
}
