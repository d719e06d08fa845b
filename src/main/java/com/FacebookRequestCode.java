/*
 * Static wrappers that pass a request code to, and obtain an int from, static members of
 * com.facebook.internal.u1d35.
 */
package com;

public class FacebookRequestCode {

    private FacebookRequestCode() {};

    public static void setRequestCode(int requestCode) {
        com.facebook.internal.u1d35.ᐧᐧ(requestCode);
    }

    public static int getRequestCode() {
        return com.facebook.internal.u1d35.ˏ();
    }
}
