/*
 * Event carrying a profile result: a success flag, display name, email, avatar URL, and an error
 * code and message. The constructor copies its six arguments into public fields, and each getter
 * reads one back.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoProfileDownloaded extends BaseEvent
{
    public boolean isSuccessful;
    public String displayName;
    public String email;
    public String avatarUrl;
    /**
     * Boxed Integer, so it may hold null; unboxing a null into an int throws NullPointerException.
     */
    public Integer errorCode;
    public String errorMessage;

    public DoProfileDownloaded(boolean isSuccessful, String displayName,
                               String email, String avatarUrl, Integer errorCode, String errorMessage)
    {
        this.isSuccessful = isSuccessful;
        this.displayName = displayName;
        this.email = email;
        this.avatarUrl = avatarUrl;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getEmail()
    {
        return email;
    }

    public Integer getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }
}
