/*
 * Class with no members, so it holds no state and defines no behavior.
 */
package com.yandex.mobile.ads.impl;

public class EmptyImplMarker {
}
