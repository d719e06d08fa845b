/*
 * Package-private marker interface with no members.
 */
package com.yandex.mobile.ads.impl;

interface Marker {
}
