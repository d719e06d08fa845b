/*
 * Gives an image-loading pipeline the contents of a file. The loader accepts any File model, keys
 * the request by the file, and hands the file to a fetcher. The fetcher reads the whole file into
 * a ByteBuffer and passes it to the callback. The factory builds a new loader on every call.
 */
package com;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileModelLoader implements DataModelLoader {
  @Override
  public LoadData buildLoadData(Object model, int width, int height, EncodeOptions options) {
    return buildFileLoadData((File) model, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    // The model must be a File: any other type makes this cast throw ClassCastException instead of
    // returning false.
    return handlesFile((File) model);
  }

  public LoadData buildFileLoadData(File file, int width, int height, EncodeOptions options) {
    return new LoadData(new CacheKey(file), new FileFetcher(file));
  }

  public boolean handlesFile(File file) {
    return true;
  }

  public static class Factory implements LoaderFactory {
    @Override
    public DataModelLoader build(MultiLoaderFactory multiFactory) {
      return new FileModelLoader();
    }
  }

  public static final class FileFetcher implements ResourceFetcher {
    public final File file;

    public FileFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(
        Priority priority, DataCallback callback) {
      ByteBuffer result;
      // The read runs synchronously on the calling thread, which is why cancel and cleanup have
      // nothing to do. On IOException only onLoadFailed is called.
      try {
        result = ByteBuffers.fromFile(file);
      } catch (IOException e) {
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(result);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
