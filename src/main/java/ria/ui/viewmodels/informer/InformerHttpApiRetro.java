/*
 * Retrofit interface that fetches an AnswerInformer with an HTTP GET to a full URL chosen by the
 * caller.
 */
package ria.ui.viewmodels.informer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import ru.belrolia.riadata.informer.AnswerInformer;

public interface InformerHttpApiRetro {

    @GET
    Call<AnswerInformer> getInfo(@Url String url);
}
