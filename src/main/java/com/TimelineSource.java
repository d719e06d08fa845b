/*
 * Declares a source of timed media that reports duration, track groups and listeners for
 * transferred bytes. Its default time is unset unless an implementation overrides it. The nested
 * ListenerList keeps registrations in a copy-on-write list, each pairing a handler with a
 * listener. dispatchEvent posts each event to every unreleased listener on that listener's own
 * handler. Removal marks a holder released before dropping it, so tasks already posted check the
 * flag and skip the listener.
 */
package com;

import android.os.Handler;

import androidx.media3.common.C;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface TimelineSource {
    void addEventListener(Handler handler, EventListener eventListener);

    default long getDefaultTimeUs() {
        // C.TIME_UNSET signals that no default time is known.
        return C.TIME_UNSET;
    }

    long getDurationUs();

    TrackGroupArray getTrackGroups();

    void removeEventListener(EventListener eventListener);

    public interface EventListener {
        void onBytesTransferred(int eventType, long bytes, long elapsedMs);

        public static final class ListenerList {
            /**
             * Copy-on-write lets dispatch and removal iterate while others add or remove, because
             * each iterator walks a snapshot.
             */
            public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();

            public void addListener(Handler eventHandler, EventListener eventListener) {
                Preconditions.checkNotNull(eventHandler);
                Preconditions.checkNotNull(eventListener);
                // Removing first means a listener added twice is kept once, bound to the newest
                // handler.
                removeListener(eventListener);
                this.listeners.add(new ListenerHolder(eventHandler, eventListener));
            }

            public void removeListener(EventListener eventListener) {
                Iterator<ListenerHolder> it = this.listeners.iterator();
                while (it.hasNext()) {
                    ListenerHolder next = it.next();
                    // Matching is by identity, not equals, so only the very same listener object
                    // is removed.
                    if (ListenerHolder.getListener(next) == eventListener) {
                        // The holder is released before removal, so tasks already posted for it
                        // see the flag and do nothing.
                        next.release();
                        this.listeners.remove(next);
                    }
                }
            }

            /**
             * Each listener receives the event asynchronously on its own handler, with posts made
             * in list order.
             */
            public void dispatchEvent(final int eventType, final long bytes, final long elapsedMs) {
                Iterator<ListenerHolder> it = this.listeners.iterator();
                while (it.hasNext()) {
                    final ListenerHolder next = it.next();
                    if (!ListenerHolder.isReleased(next)) {
                        // The released flag is read when posting and again when the posted task
                        // runs.
                        ListenerHolder.getHandler(next).post(() -> {
                            if (!ListenerHolder.isReleased(next)) {
                                ListenerHolder.getListener(next).onBytesTransferred(eventType, bytes, elapsedMs);
                            }
                        });
                    }
                }
            }

            /**
             * Pairs a listener with the handler its events are posted to. The released flag only
             * ever changes from false to true.
             */
            public static final class ListenerHolder {
                public boolean released;
                public final Handler handler;
                public final EventListener listener;

                public ListenerHolder(Handler handler, EventListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public static EventListener getListener(ListenerHolder holder) {
                    return holder.listener;
                }

                public static boolean isReleased(ListenerHolder holder) {
                    return holder.released;
                }

                public static Handler getHandler(ListenerHolder holder) {
                    return holder.handler;
                }

                public void release() {
                    this.released = true;
                }
            }
        }
    }
}
