package com.yandex.mobile.ads.impl;

public interface AdMarker3 {
}
