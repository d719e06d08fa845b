/*
 * Declares a package-private interface with no members.
 */
package com.yandex.mobile.ads.impl;

interface MarkerInterface2 {
}
