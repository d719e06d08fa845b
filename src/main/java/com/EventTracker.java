/*
 * Three static tracking methods that accept an event id and do nothing.
 */
package com;

abstract public class EventTracker {
    public static void trackFirst(int eventId) {
    }
    public static void trackSecond(int eventId) {
    }
    public static void trackThird(int eventId) {
    }
}
