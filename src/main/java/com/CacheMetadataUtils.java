/*
 * Reads two ExoPlayer cache metadata values: the redirect target under exo_redir, parsed to a Uri
 * or null when absent, and the content length under exo_len, which is -1 when absent.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import androidx.annotation.Nullable;

public final class CacheMetadataUtils {

    @Nullable
    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        String redirectedUriString = contentMetadata.get("exo_redir", (String) null);
        return redirectedUriString != null ? Uri.parse(redirectedUriString) : null;
    }

    public static long getContentLength(ContentMetadata contentMetadata) {
        return contentMetadata.get("exo_len", -1L);
    }
}
