/*
 * Builds a StorageInfo from the two paths StorageInfoUtils returns for a context and an optional
 * directory, plus the device data directory; requires API 21.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@RequiresApi(api = 21)
class DataDirectoryResolver {
    /**
     * Returns null instead of throwing if the path lookup fails or returns fewer than two entries.
     */
    @Nullable
    public StorageInfo resolveStorageInfo(@NonNull final Context context, @Nullable final String storageDir) {
        StorageInfo storageInfo = null;
        try {
            String[] paths = StorageInfoUtils.getPaths(context, storageDir);
            storageInfo = new StorageInfo(paths[0], paths[1],
                    Environment.getDataDirectory().getAbsolutePath());
        } catch (Throwable e) {
            // ignored
        }
        return storageInfo;
    }

}
