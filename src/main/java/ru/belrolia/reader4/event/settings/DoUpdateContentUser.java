/*
 * Final class, not a BaseEvent subclass, pairing an int type with an optional string; both fields
 * are set once in the constructor.
 */
package ru.belrolia.reader4.event.settings;

import com.OptionalValue;

public final class DoUpdateContentUser
{
    private final int type;
    @OptionalValue
    private final String data;

    public DoUpdateContentUser(int type, @OptionalValue String data)
    {
        this.type = type;
        this.data = data;
    }

    @OptionalValue
    public final String getData()
    {
        return this.data;
    }

    public final int getType()
    {
        return type;
    }
}
