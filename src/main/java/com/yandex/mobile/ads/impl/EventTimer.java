/*
 * Measures how long each LoadStatus phase takes. start records the elapsed-realtime clock under
 * that status. A later stop removes the entry, computes the difference and appends an
 * EventWithParameters that carries the duration. The start map and the event list share one lock,
 * so starts and stops from different threads stay consistent, and reset clears both.
 */
package com.yandex.mobile.ads.impl;

import android.os.SystemClock;

import com.NonNull3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTimer {
    @NonNull3
    private final Object lock = new Object();
    @NonNull3
    private final Map<LoadStatus, Long> startTimes = new HashMap<>();
    @NonNull3
    private final List<EventWithParameters> events = new ArrayList<>();

    public void stop(@NonNull3 LoadStatus loadStatus){
        synchronized (lock){
            // A stop with no matching start, or a second stop, finds no entry and records nothing;
            // removing the entry means each start yields at most one event.
            Long startTime = startTimes.get(loadStatus);
            if (startTime == null) return;
            startTimes.remove(loadStatus);
            // e.g. a start at 10000 ms and a stop at 10350 ms give a duration of 350.
            long eventTime = SystemClock.elapsedRealtime() - startTime;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("duration", eventTime);
            EventWithParameters eventWithParameters = new EventWithParameters(loadStatus, parameters);
            events.add(eventWithParameters);
        }
    }

    public void start(@NonNull3 LoadStatus loadStatus) {
        synchronized (lock) {
            long startTime = SystemClock.elapsedRealtime();
            // Calling start twice for the same status replaces the earlier timestamp, so the
            // duration counts from the latest start.
            startTimes.put(loadStatus, startTime);
        }
    }

    @NonNull3
    public List<EventWithParameters> getEvents() {
        // Returns a copy, so a caller iterating the result is not affected by later stop or reset
        // calls.
        synchronized (lock) {
            return new ArrayList<>(events);
        }
    }

    public void stop(@NonNull3 LoadStatus loadStatus, @NonNull3 EventParameters adapterEventParameters) {
        synchronized (lock){
            Long startTime = startTimes.get(loadStatus);
            if (startTime == null) return;
            startTimes.remove(loadStatus);
            long eventTime = SystemClock.elapsedRealtime() - startTime;
            // Works like the one-argument stop, except the parameter map comes from
            // createParameters applied to the measured time; the cast throws ClassCastException
            // for any EventParameters that is not an AdapterEventParameters.
            Map<String, Object> parameters = ((AdapterEventParameters) adapterEventParameters).createParameters(eventTime);
            EventWithParameters eventWithParameters = new EventWithParameters(loadStatus, parameters);
            events.add(eventWithParameters);
        }
    }

    public void reset() {
        synchronized (lock){
            startTimes.clear();
            events.clear();
        }
    }
}
