/*
 * Holds mutable default settings for tile downloading, caching and HTTP behaviour, exposed through
 * CacheConfiguration getters that read public fields directly. Values come from field initialisers
 * and the constructor, and any caller may overwrite a public field afterwards. Only the two
 * directory getters do real work: getTileCacheDirectory falls back to a "tiles" folder under
 * getBaseDirectory, which in turn falls back to an "osmdroid" folder under AppContext.get(). Both
 * getters try to create their directory on every call.
 */
package com;

import java.io.File;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultConfiguration implements CacheConfiguration {

    public File baseDirectory;
    public int maxImageCount;
    public int maxTileCacheSize;
    public long connectionTimeout = 20000;
    public boolean requestLoggingEnabled = false;
    public boolean cookiesEnabled;

    public long tileExpiryMillis;
    public File tileCacheDirectory;
    public int maxConcurrentDownloads;
    public long tileDownloadDelay;
    public boolean offlineMode = false;
    public boolean tileDownloadEnabled = false;
    public boolean cacheEnabled = true;
    public String userAgentValue = "osmdroid";
    public String userAgentHeaderName = "User-Agent";
    /**
     * getHttpHeaders returns this map itself, so entries a caller adds or removes are seen by
     * every later reader of this configuration; as a raw Map it does not check the types of keys
     * or values.
     */
    public final Map httpHeaders = new HashMap<>();
    public short maxRequestsPerHost = 9;
    public short minimumRetries = 2;
    public short retryCount = 8;
    public short connectionPoolSize = 40;
    public short socketBufferSize = 40;
    public long cacheMaxBytes = 629145600L;
    public long cacheTrimBytes = 524288000L;
    public boolean useExpiredTiles = false;
    public SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
    public boolean diskCacheEnabled = true;
    public short cacheVersion = 0;
    public long timestampOffset = 0L;
    /**
     * Null unless a caller sets it, and getMaxAgeOverride passes that null through unchanged.
     */
    public Long maxAgeOverride = null;
    public Proxy proxy = null;

    public DefaultConfiguration() {
        maxImageCount = 1000;
        maxTileCacheSize = 500;
        // Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
        tileExpiryMillis = 5 * 60 * 1000;
        maxConcurrentDownloads = 20;
        tileDownloadDelay = 500;
        cookiesEnabled = true;
    }

    @Override
    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    @Override
    public short getRetryCount() {
        return retryCount;
    }

    @Override
    public short getConnectionPoolSize() {
        return connectionPoolSize;
    }

    @Override
    public boolean isOfflineMode() {
        return offlineMode;
    }

    @Override
    public short getSocketBufferSize() {
        return socketBufferSize;
    }

    @Override
    public Long getMaxAgeOverride() {
        return maxAgeOverride;
    }

    @Override
    public File getTileCacheDirectory() {
        // The path is derived only once. After the first call caches the File, a later
        // setBaseDirectory no longer moves the tile directory; only setTileCacheDirectory changes
        // it.
        if(tileCacheDirectory == null) {
            tileCacheDirectory = new File(getBaseDirectory(), "tiles");
        }
        // mkdirs runs on every call. An exception from it is caught, and the File is returned
        // whether or not the directory now exists.
        try {
            tileCacheDirectory.mkdirs();
        }catch (Exception ex){
            tileCacheDirectory.getAbsolutePath();
        }
        return tileCacheDirectory;
    }

    @Override
    public long getTileDownloadDelay() {
        return tileDownloadDelay;
    }

    @Override
    public long getCacheMaxBytes() {
        return cacheMaxBytes;
    }

    @Override
    public int getMaxConcurrentDownloads() {
        return maxConcurrentDownloads;
    }

    @Override
    public boolean isTileDownloadEnabled() {
        return tileDownloadEnabled;
    }

    @Override
    public Map getHttpHeaders() {
        return httpHeaders;
    }

    @Override
    public void setBaseDirectory(File baseDirectory) {
        // This affects getTileCacheDirectory only while no tile directory has been derived or set
        // yet.
        this.baseDirectory = baseDirectory;
    }

    @Override
    public SimpleDateFormat getHttpDateFormat() {
        return httpDateFormat;
    }

    @Override
    public String getUserAgentHeaderName() {
        return userAgentHeaderName;
    }

    @Override
    public File getBaseDirectory() {
        // The default is resolved against AppContext.get() at the first call, and the same File is
        // kept for later calls.
        if(baseDirectory == null) {
            baseDirectory = new File(AppContext.get().getAbsolutePath(), "osmdroid");
        }
        try {
            baseDirectory.mkdirs();
        }catch (Exception ex){
            baseDirectory.getAbsolutePath();
        }
        return baseDirectory;

    }

    @Override
    public String getUserAgentValue() {
        return userAgentValue;
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public short getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    @Override
    public Proxy getProxy() {
        return proxy;
    }

    @Override
    public int getMaxTileCacheSize() {
        return maxTileCacheSize;
    }

    @Override
    public long getCacheTrimBytes() {
        return cacheTrimBytes;
    }

    @Override
    public long getTimestampOffset() {
        return timestampOffset;
    }

    @Override
    public short getMinimumRetries() {
        return minimumRetries;
    }

    @Override
    public boolean isRequestLoggingEnabled() {
        return requestLoggingEnabled;
    }

    @Override
    public int getMaxImageCount() {
        return maxImageCount;
    }

    @Override
    public long getTileExpiryMillis() {
        return tileExpiryMillis;
    }

    @Override
    public boolean isCookiesEnabled() {
        return cookiesEnabled;
    }

    @Override
    public boolean isUseExpiredTiles() {
        return useExpiredTiles;
    }

    @Override
    public short getCacheVersion() {
        return cacheVersion;
    }

    @Override
    public void setTileCacheDirectory(File tileCacheDirectory) {
        // Passing null makes the next getTileCacheDirectory call derive the default again from the
        // base directory.
        this.tileCacheDirectory=tileCacheDirectory;
    }
}
