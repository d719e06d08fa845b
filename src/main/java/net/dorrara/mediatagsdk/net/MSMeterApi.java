package net.dorrara.mediatagsdk.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The counter's endpoint: one GET a tag, the whole request built into its URL.
 */
public interface MSMeterApi {
    @GET
    Call<Void> sendData(@Url String url);
}
