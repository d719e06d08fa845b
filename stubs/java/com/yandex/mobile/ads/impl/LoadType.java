/*
 * Stand-in for an internal part of Yandex Mobile Ads (com.yandex.mobile.ads), which no registry serves
 * here: the piece of its loading engine that the SDK's own NativeBulkAdLoader (in the tree) calls.
 * Only those members; it loads no ad.
 */
package com.yandex.mobile.ads.impl;

/** Stand-in: how many ads a load asks for at once. */
public enum LoadType { BULK }
