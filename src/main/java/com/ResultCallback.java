/*
 * Reports one of three outcomes: a result, a cancellation, or a FacebookException.
 */
package com;

import com.facebook.FacebookException;

public interface ResultCallback<RESULT> {

   void onSuccess(RESULT result);

   void onCancel();

   void onError(FacebookException exception);
}
