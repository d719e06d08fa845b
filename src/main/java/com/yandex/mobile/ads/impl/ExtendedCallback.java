package com.yandex.mobile.ads.impl;

public interface ExtendedCallback extends CallbackListener
{

    void onCompleted();

}
