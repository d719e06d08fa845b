/*
 * Event holding a request code, a result code and an Intent, stored exactly as given in public
 * non-final fields.
 */
package ru.belrolia.reader4.event.settings;

import android.content.Intent;

import ru.belrolia.reader4.event.BaseEvent;

public class DoSettingsOnActivityResult extends BaseEvent
{
    public int mRequestCode;
    public int mResultCode;
    /**
     * Only the reference is kept, so the Intent is not copied, and null is stored without
     * complaint.
     */
    public Intent mData;

    public DoSettingsOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mData = data;
    }

    public Intent getData()
    {
        return mData;
    }

    public int getRequestCode()
    {
        return mRequestCode;
    }

    public int getResultCode()
    {
        return mResultCode;
    }
}
