/*
 * Collects the device's advertising ids as WorkManager work and writes them into AppCommonConfig
 * for getDvi. startWork moves the blocking Google and Huawei ad-id lookups onto a one-off
 * background thread and then requests the App Set id. Only the completion listener of that request
 * finishes the work. When tracking is limited or a lookup fails, an empty string is stored, and
 * the only result this worker sets is success.
 */
package net.dorrara.mediatagsdk.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dorrara.mediatagsdk.app.AppCommonConfig;

public class GetInfoWorker extends ListenableWorker {

    Context context;

    public GetInfoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    private void getGoogleHuaweiAdvId(Context context){
        try {
            AdvertisingIdClient.Info googleAdIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // Respects the limit-ad-tracking setting by storing an empty id, which getDvi writes
            // as an empty field, the same as a missing id.
            if(! googleAdIdInfo.isLimitAdTrackingEnabled()) {
                AppCommonConfig.instance().setGAID(googleAdIdInfo.getId());
            } else {
                AppCommonConfig.instance().setGAID("");
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            AppCommonConfig.instance().setGAID("");
        }

        try {
            // The Huawei lookup runs even when the Google one failed; each lookup fills its own
            // field.
            com.huawei.hms.ads.identifier.AdvertisingIdClient.Info hmsAdIdInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
            if(! hmsAdIdInfo.isLimitAdTrackingEnabled()) {
                AppCommonConfig.instance().setOAID(hmsAdIdInfo.getId());
            } else {
                AppCommonConfig.instance().setOAID("");
            }
        } catch (IOException e) {
            AppCommonConfig.instance().setOAID("");
        }
    }


    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // WorkManager calls startWork on the main thread, so the blocking lookups are handed
            // to this executor instead of running inline.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            final OnCompleteListener<AppSetIdInfo> listener = task -> {
                if (task.isSuccessful()) {
                    AppCommonConfig.instance().setAppSetID(task.getResult().getId());
                } else {
                    AppCommonConfig.instance().setAppSetID("");
                }
                // Completing here, after the App Set result, makes WorkManager wait for all three
                // ids; a failed App Set task still ends in success with an empty id.
                completer.set(Result.success());
            };

            executor.execute(() -> {
                getGoogleHuaweiAdvId(getApplicationContext());
                AppSet.getClient(context).getAppSetIdInfo().addOnCompleteListener(listener);
            });
            // shutdown lets the queued task finish and then ends the thread, so no idle executor
            // is left after each run.
            executor.shutdown();
            // CallbackToFutureAdapter uses the returned object only as a debug label for the
            // future.
            return listener;
        });
    }
}
