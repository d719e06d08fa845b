/*
 * Factory producing ContextListenerRegistry instances that wrap a registry from an upstream
 * factory. Each instance is bound to the application context and is given the stored listener when
 * one is set.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.Nullable;

public final class CachingDataSourceFactory implements ListenerRegistry.Factory
{

    private final Context context;

    @Nullable
    private final ListenerCallback listener;

    private final ListenerRegistry.Factory upstreamFactory;

    /**
     * Builds the upstream as an HttpListenerRegistryFactory carrying the given user agent.
     */
    public CachingDataSourceFactory( final Context context, final String userAgent, @Nullable final ListenerCallback listener )
    {
        this( context, listener, new HttpListenerRegistryFactory( userAgent, null ) );
    }

    @Override
    public ListenerRegistry create()
    {
        // Each call creates a fresh upstream registry, so registries are never shared between
        // calls.
        final ContextListenerRegistry dataSource = new ContextListenerRegistry( context, upstreamFactory.create() );
        if ( listener != null )
        {
            dataSource.addListener( listener );
        }
        return dataSource;
    }

    public CachingDataSourceFactory( final Context context, @Nullable final ListenerCallback listener, final ListenerRegistry.Factory upstreamFactory )
    {
        // Keeps the application context rather than the given one, so the factory does not hold on
        // to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.upstreamFactory = upstreamFactory;
    }

}
