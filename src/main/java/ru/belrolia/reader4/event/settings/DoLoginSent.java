/*
 * Event reporting a login outcome as a success flag, a social-login flag and an optional error
 * code and message.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoLoginSent extends BaseEvent
{
    /**
     * All four fields are public and non-final, so the getters return whatever was last assigned,
     * which need not be the constructor values.
     */
    public boolean successful;
    public boolean socialLogin;
    public String errorCode;
    public String errorMessage;

    public DoLoginSent(boolean successful, boolean socialLogin, String errorCode, String errorMessage)
    {
        this.successful = successful;
        this.socialLogin = socialLogin;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public boolean isSocialLogin()
    {
        return socialLogin;
    }

    public boolean isSuccessful()
    {
        return successful;
    }
}
