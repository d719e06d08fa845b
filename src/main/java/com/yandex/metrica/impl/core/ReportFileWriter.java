/*
 * Writes one report as text into a file in the crashes directory, named "processId-packageName".
 * The write happens under a per-name lock from FileLockFactory. Nothing is written if the
 * directory is not ready, and any failure while writing skips the report without an error reaching
 * the caller.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class ReportFileWriter {

    @NonNull3
    private final Context context;

    @NonNull3
    private final DirectoryProvider fileProvider;

    @NonNull3
    private final FileChecker fileChecker;

    @NonNull3
    private final FileLockFactory fileLockFactory;

    public ReportFileWriter(@NonNull3 Context context) {
        this(
            context,
            new DirectoryProvider(),
            new FileChecker(),
            FileLockFactory.getInstance(context)
        );
    }

    @VisibleForTesting
    public ReportFileWriter(@NonNull3 Context context,
                            @NonNull3 DirectoryProvider fileProvider,
                            @NonNull3 FileChecker fileChecker,
                            @NonNull3 FileLockFactory fileLockFactory) {
        this.context = context;
        this.fileProvider = fileProvider;
        this.fileChecker = fileChecker;
        this.fileLockFactory = fileLockFactory;
    }

    public void writeReport(@NonNull3 final ReportHandler.ReportToSend reportToSend) {
        final File crashesDir = fileProvider.getCrashesDir(context);
        if (fileChecker.isDirectoryReady(crashesDir)) {
            Integer processID = reportToSend.getEnvironment().getProcessConfiguration().getProcessId();
            String packageName = reportToSend.getEnvironment().getProcessConfiguration().getPackageName();
            // Example: process 1234 of package com.example writes to the file "1234-com.example".
            String fileName = processID + "-" + packageName;

            // Locking by file name serializes writers for the same process and package.
            // FileOutputStream opens without append, so each write replaces that file's earlier
            // content.
            ReportFileLock fileLock = fileLockFactory.getLock(fileName);
            PrintWriter printWriter = null;
            try {
                fileLock.lock();
                File file = fileProvider.resolveSubFile(crashesDir, fileName);
                printWriter = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file)));
                // NetworkClient builds the text from the report, its environment and the
                // trimmed-fields data.
                String message = new NetworkClient(
                        reportToSend.getReport(),
                        reportToSend.getEnvironment(),
                        reportToSend.getTrimmedFields()).toReportString();
                printWriter.write(message);
            } catch (Throwable ignored) {
                // the report is skipped if it cannot be written
            } finally {
                // Closing before unlocking makes the PrintWriter flush its buffered content to the
                // file while the lock is still held.
                CollectionUtils.closeQuietly(printWriter);
                fileLock.unlock();
            }
        }
    }
}
