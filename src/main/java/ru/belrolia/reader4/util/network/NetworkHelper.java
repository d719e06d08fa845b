/*
 * Two static checks: whether the app's active network is connected or connecting, and whether an
 * HTTP status code is in the 2xx success range.
 */
package ru.belrolia.reader4.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.belrolia.reader4.ReaderApp;

public class NetworkHelper {
    public static synchronized  boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ReaderApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static synchronized  boolean isSuccessful(int iResponseCode) {
        // The range is 200 to 299 inclusive: for example 204 passes, while 304 and 199 fail.
        return iResponseCode >= 200 && iResponseCode < 300;
    }
}
