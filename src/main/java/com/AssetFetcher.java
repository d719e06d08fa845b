/*
 * Loads one asset for Glide: loadData opens it through the subclass's openResource, keeps the
 * result in data, and passes it to the callback or reports the IOException. Later, cleanup hands
 * the same stored value to closeResource. A subclass only decides how to open and close its Data
 * type; AssetFetcher does the sequencing.
 */
package com;

import android.content.res.AssetManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * A base {@link DataFetcher} for retrieving a resource from an asset.
 *
 * @param <Data> The type of data that will be loaded from the asset.
 */
public abstract class AssetFetcher<Data> implements DataFetcher<Data> {

    public final AssetManager assetManager;
    public final String assetPath;
    public Data data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
        try {
            // The result is stored before the callback runs so that cleanup can close it later; if
            // openResource throws, data keeps its earlier value and only onLoadFailed is called.
            data = openResource(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // data is still null if loadData never ran or its first open failed, and then there is
        // nothing to close.
        if (data != null) {
            try {
                closeResource(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    public abstract Data openResource(AssetManager assetManager, String assetPath) throws IOException;

    public abstract void closeResource(Data data) throws IOException;


}
