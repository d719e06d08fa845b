/*
 * Returns the context's no-backup files directory, whose contents the platform leaves out of
 * automatic backup.
 */
package com;

import android.content.Context;

import java.io.File;

public final class NoBackupDirProvider {
    public static final NoBackupDirProvider INSTANCE = new NoBackupDirProvider();

    public final File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
