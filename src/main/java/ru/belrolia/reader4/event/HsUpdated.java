/*
 * Event with no data; subscribers match on its type alone.
 */
package ru.belrolia.reader4.event;

public class HsUpdated extends BaseEvent {}
