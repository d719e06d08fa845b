package com.yandex.mobile.ads.impl;

public interface LifecycleListener
{

    void onStart( );

    void onStop( );

    void onRelease( );

}
