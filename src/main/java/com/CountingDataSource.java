/*
 * Wraps another readable data source and forwards every call to it. Along the way it keeps a
 * running count of bytes read and remembers the URI and response headers of the last open. The
 * count spans all opens until resetBytesRead clears it, while the URI and header fields are
 * refreshed on each open.
 */
package com;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class CountingDataSource implements ReadableDataSource {
    /**
     * Total bytes returned by upstream reads since construction or the last resetBytesRead.
     */
    public long bytesRead;
    public Uri lastUri;
    public Map responseHeaders;
    public final ReadableDataSource upstream;

    public CountingDataSource(ReadableDataSource wrapped) {
        this.upstream = Preconditions.checkNotNull(wrapped);
        this.lastUri = Uri.EMPTY;
        this.responseHeaders = Collections.EMPTY_MAP;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Preconditions.checkNotNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException {
        // The requested URI is stored and the headers cleared first, so the fields hold request
        // values if the upstream open throws before reporting its own.
        this.lastUri = dataSpec.uri;
        this.responseHeaders = Collections.EMPTY_MAP;
        try {
            return this.upstream.open(dataSpec);
        } finally {
            Uri uri = getUri();
            if (uri != null) {
                this.lastUri = uri;
            }
            this.responseHeaders = getResponseHeaders();
        }
    }


    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesReadFromUpstream = this.upstream.read(buffer, offset, readLength);
        // A -1 result is returned as is and is not added to the count.
        if (bytesReadFromUpstream != -1) {
            this.bytesRead += (long) bytesReadFromUpstream;
        }
        return bytesReadFromUpstream;
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException {
        this.upstream.close();
    }

    public long getBytesRead() {
        return this.bytesRead;
    }

    public Uri getLastOpenedUri() {
        return this.lastUri;
    }

    public Map getLastResponseHeaders() {
        return this.responseHeaders;
    }

    /**
     * Only the count is cleared; the last URI and headers are kept.
     */
    public void resetBytesRead() {
        this.bytesRead = 0;
    }
}
