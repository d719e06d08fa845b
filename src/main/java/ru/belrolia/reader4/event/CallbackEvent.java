/*
 * Event reporting the outcome of an operation identified by eventId. It carries an error code and
 * an optional description, plus public article id, url, JSON and issuer fields that the sender
 * fills directly.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

public class CallbackEvent extends BaseEvent {
    private final long mEventId;
    private final boolean isUseSnack;
    /**
     * Stays 0 until setErrorCode is called.
     */
    private int mErrorCode;
    @Nullable
    private String mErrorDescription;

    public String articleId;
    public String articleUrl;
    public String articleJson;
    public String issuer;


    /**
     * The one-argument form leaves isUseSnack false.
     */
    public CallbackEvent(long eventId) {
        mEventId = eventId;
        isUseSnack = false;
    }

    public CallbackEvent(long eventId, boolean isUseSnack) {
        this.isUseSnack = isUseSnack;
        mEventId = eventId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Nullable
    public String getErrorDescription() {
        return mErrorDescription;
    }

    public long getEventId() {
        return mEventId;
    }

    public boolean isUseSnack() {
        return isUseSnack;
    }

    public void setErrorCode(int error_code) {
        this.mErrorCode = error_code;
    }

    public void setErrorDescription(@Nullable String error_description) {
        this.mErrorDescription = error_description;
    }
}
