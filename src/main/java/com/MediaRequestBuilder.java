/*
 * Builds an image URL for a Media item through ApiEngineHelper. It passes the media's issuer, id
 * and etag, the page size and count from the params, and a fixed 10.
 */
package com;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.core.model.Media;

public abstract class MediaRequestBuilder {
    public static String buildMediaRequest(MediaRequestParams params, Media media) {
        return ApiEngineHelper.getInstance().getImageUrl(ReaderApp.getAppContext(), media.getIssuer(), media.getId(), params.getPageSize(), params.getPageCount(), 10, media.getEtag());
    }
}
