package com;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot task in the manner of AsyncTask: {@link #onPreExecute} on the caller's thread,
 * {@link #doInBackground} on a new thread named by the caller, then {@link #onPostExecute} with
 * the result on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> executeOnThreadCustomExecutor(String threadName, Params... params) {
        onPreExecute();
        Thread thread = new Thread(() -> {
            final Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
        }, threadName == null || threadName.isEmpty() ? getClass().getSimpleName() : threadName);
        thread.start();
        return this;
    }

    /** Progress handed on by {@link #publishProgress}, on the main thread. */
    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    /** Called from {@link #doInBackground} to have {@link #onProgressUpdate} run on the main thread. */
    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        MAIN.post(() -> onProgressUpdate(values));
    }
}
