/*
 * The file target of LogUtils: appends the caller header and the message to a log file in the
 * given directory (named from the suffix, "log.txt" without one) and reports where it wrote.
 */
package com;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ru.belrolia.shared.log.klog.BaseLog;

public final class FileLogWriter {

    private FileLogWriter() {
    }

    public static void write(String tag, File targetDirectory, String fileSuffix, String headString, String msg) {
        String fileName = fileSuffix == null || fileSuffix.isEmpty() ? "log.txt" : "log." + fileSuffix;
        if (targetDirectory == null || (!targetDirectory.exists() && !targetDirectory.mkdirs())) {
            BaseLog.printDefault(Log.ERROR, tag, headString + "cannot create log directory " + targetDirectory);
            return;
        }
        File file = new File(targetDirectory, fileName);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(headString + msg + LogUtils.LINE_SEPARATOR);
            BaseLog.printDefault(Log.DEBUG, tag, headString + "logged to " + file.getAbsolutePath());
        } catch (IOException e) {
            BaseLog.printDefault(Log.ERROR, tag, headString + "log file failed: " + e.getMessage());
        }
    }
}
