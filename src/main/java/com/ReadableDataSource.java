package com;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/** Reads data from URI-identified resources. */
public interface ReadableDataSource extends DataStreamReader {

  /** Creates {@link ReadableDataSource} instances. */
  interface DataSourceFactory {

    /** Creates a new {@link ReadableDataSource}. */
    ReadableDataSource createDataSource();
  }

  /**
   * Adds a transfer listener to the data source.
   *
   * @param transferListener The listener to be added.
   */
  void addTransferListener(ITransferListener transferListener);

  /**
   * Returns the {@link Uri} of the currently open resource.
   */
  Uri getUri();

  /**
   * Returns the response headers associated with the most recent connection; empty unless
   * overridden.
   */
  default Map getResponseHeaders() {
    return Collections.emptyMap();
  }

  /**
   * Opens the source to read the specified data.
   *
   * @param dataSpec Defines the data to be read.
   */
  long open(ReadSpec dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException;

  /**
   * Closes the source.
   */
  void close()
      throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException;
}
