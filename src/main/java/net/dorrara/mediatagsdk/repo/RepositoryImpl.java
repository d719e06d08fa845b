/*
 * Keeps one Repository that forwards upload requests to the API client held by MSMeterApiWrapper.
 * The instance(MSMeterApiWrapper) call must run before the no-argument instance(), which
 * SendDataWorker uses.
 */
package net.dorrara.mediatagsdk.repo;

import net.dorrara.mediatagsdk.net.MSMeterApiWrapper;

import retrofit2.Call;

public class RepositoryImpl implements Repository {

    private final MSMeterApiWrapper msMeterApiWrapper;

    private static Repository INSTANCE = null;

    public static Repository instance() {
        if (INSTANCE == null){
            // Thrown when instance(MSMeterApiWrapper) has not run yet, or when release() has
            // cleared it.
            throw new IllegalArgumentException("Can't create instance without context");
        }
       return INSTANCE;
    }

    public static Repository instance(MSMeterApiWrapper msMeterApiWrapper) {
        // While an instance exists, a later call ignores the given wrapper and returns the first
        // repository.
        if (INSTANCE == null) {
            INSTANCE = new RepositoryImpl(msMeterApiWrapper);
        }
        return INSTANCE;
    }

    public static void release() {
        // After this, the next instance(wrapper) call builds a new repository.
        INSTANCE = null;
    }

    public RepositoryImpl(MSMeterApiWrapper msMeterApiWrapper) {
        this.msMeterApiWrapper = msMeterApiWrapper;
    }

    @Override
    public Call<Void> uploadData(String data) {
        // Returns the Retrofit Call without running it; the caller runs it, as SendDataWorker does
        // with execute().
        return msMeterApiWrapper.client().sendData(data);
    }
}
