/*
 * Event with a public, mutable callFinish flag set by the sender.
 */
package ru.belrolia.reader4.event;

public class ExitEvent extends BaseEvent{
    public boolean callFinish;
    public ExitEvent(boolean callFinish){
        this.callFinish=callFinish;
    }
}
