/*
 * Final class, not a BaseEvent subclass, pairing an int type with an optional string; both fields
 * are set once in the constructor.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.Nullable;

public final class DoUpdateContentUser
{
    private final int type;
    @Nullable
    private final String data;

    public DoUpdateContentUser(int type, @Nullable String data)
    {
        this.type = type;
        this.data = data;
    }

    @Nullable
    public final String getData()
    {
        return this.data;
    }

    public final int getType()
    {
        return type;
    }
}
