/*
 * Builds the file and directory paths used for storage under an app's private directories. Most
 * paths sit under e(Context), which picks the no-backup directory when o2.b() holds and the files
 * directory otherwise.
 */
package com.yandex.metrica.impl.ob;

import android.annotation.TargetApi;
import android.content.Context;

import com.NonNull3;
import com.Nullable2;

import java.io.File;

public class d2 {

    @Nullable2
    public File a(@NonNull3 Context context, @NonNull3 String dbName) {
        return context.getDatabasePath(dbName);
    }

    @TargetApi(21)
    @NonNull3
    public File b(@NonNull3 Context context, @NonNull3 String fileName) {
        // getNoBackupFilesDir exists only from API 21, so callers must check the level first.
        return new File(context.getNoBackupFilesDir(), fileName);
    }

    @NonNull3
    public File c(@NonNull3 Context context) {
        // The directory is created when missing, and the File is returned either way.
        File directory = new File(b(context), "lib");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    @NonNull3
    public File b(@NonNull3 Context context) {
        // getDataDir needs API 24; below that level, the parent of the files directory is used as
        // the data directory.
        if (t5.a(24)) {
            return context.getDataDir();
        } else {
            return context.getFilesDir().getParentFile();
        }
    }

    @NonNull3
    public File c(@NonNull3 Context context, @NonNull3 String fileName) {
        return new File(e(context), fileName);
    }

    @NonNull3
    public String d(@NonNull3 Context context, @NonNull3 String fileName) {
        // Points to the same place as c(Context, String), but as a string joined with '/'.
        return e(context).getAbsolutePath() + "/" + fileName;
    }

    @NonNull3
    public File e(@NonNull3 Context context) {
        if (o2.b()) {
            return context.getNoBackupFilesDir();
        }
        return context.getFilesDir();
    }

    @NonNull3
    public File a(@NonNull3 Context context) {
        return new File(e(context), "appmetrica_crashes");
    }

    @NonNull3
    public File d(@NonNull3 Context context) {
        return new File(e(context), "YandexMetricaNativeCrashes");
    }

    @NonNull3
    public File a(@NonNull3 File baseDir, @NonNull3 String fileName) {
        return new File(baseDir, fileName);
    }

    @NonNull3
    public File b(@NonNull3 File baseDir, @NonNull3 String subPath) {
        return new File(baseDir, subPath);
    }
}
