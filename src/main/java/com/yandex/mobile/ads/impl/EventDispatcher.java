/*
 * Bridges a session's EventController to one-shot completion callbacks. addListener registers a
 * listener that, on its first event, drops itself from this dispatcher's list, tracks the event
 * with the current session id and then calls the callback. removeAllListeners detaches every
 * still-listed listener from the controller.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher
{

    public interface CompletionCallback
    {
        void onComplete();
    }

    @NonNull
    private final AdSessionContext session;
    @NonNull
    private final List<EventListener> listeners;
    @NonNull
    private final EventTracker tracker;

    public EventDispatcher( @NonNull AdSessionContext session )
    {
        this.session = session;
        // Copy-on-write, so a listener can remove itself while removeAllListeners iterates the
        // list.
        this.listeners = new CopyOnWriteArrayList<>();
        this.tracker = new EventTracker( session.getSessionData() );
    }

    public void addListener( @NonNull final CompletionCallback callback )
    {
        final EventController eventController = session.getEventController();
        final EventListener eventListener = new EventListener()
        {
            @Override
            public void onEvent( @NonNull final AdEvent event )
            {
                listeners.remove( this );
                eventController.removeListener( this );
                // The session id is read when the event arrives, not when the listener was added.
                final String sessionId = session.getSessionInfo().getId();
                tracker.track( event, sessionId );
                callback.onComplete();
            }
        };

        listeners.add( eventListener );
        eventController.addListener( eventListener );
    }

    public void removeAllListeners()
    {
        final EventController eventController = session.getEventController();
        for ( final EventListener eventListener : listeners )
        {
            eventController.removeListener( eventListener );
        }
    }
}
