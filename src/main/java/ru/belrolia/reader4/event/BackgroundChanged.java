/*
 * Event carrying one flag, fixed at construction: true when in background, false otherwise.
 */
package ru.belrolia.reader4.event;

public class BackgroundChanged extends BaseEvent
{
    private final boolean isInBackground;

    public BackgroundChanged(boolean isInBackground)
    {
        this.isInBackground = isInBackground;
    }

    public boolean isInBackground()
    {
        return isInBackground;
    }
}
