package net.dorrara.mediatagsdk.repo;

import retrofit2.Call;

/**
 * Uploads one tag request to the counter.
 */
public interface Repository {
    Call<Void> uploadData(String data);
}
