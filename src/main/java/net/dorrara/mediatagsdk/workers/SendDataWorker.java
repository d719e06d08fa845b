/*
 * Sends one measurement hit as WorkManager work. It builds the request URL from three input
 * strings and a timestamp, then uploads it through the shared Repository.
 */
package net.dorrara.mediatagsdk.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Data;

import net.dorrara.mediatagsdk.repo.RepositoryImpl;

public class SendDataWorker extends Worker {

    public SendDataWorker(Context context,
                          WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String url = inputData.getString("url");
        String staticStringFullInfo = inputData.getString("staticStringFullInfo");
        String mediatag = inputData.getString("mediatag");

        // A missing input key becomes the text "null" in the URL. tsc is Unix time in whole
        // seconds, so 1700000000123 ms gives 1700000000.
        String requestUrl = url + staticStringFullInfo + mediatag + "&tsc=" + System.currentTimeMillis() / 1000;

        try {
            // Any exception, including the one thrown when the repository is not set, and any
            // non-2xx response end as failure, which WorkManager does not retry.
            if (RepositoryImpl.instance().uploadData(requestUrl).execute().isSuccessful())
                return Result.success();
        } catch (Exception ignored) {}
        return Result.failure();
    }
}
