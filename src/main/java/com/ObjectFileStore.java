/*
 * Persists one Serializable object per file in the app's private storage using Java serialization,
 * with the singleton INSTANCE as the entry point. Both methods fetch the context from WidgetApp on
 * each call, and every exception is caught, so callers see null on a failed read and nothing on a
 * failed write.
 */
package com;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import ru.belrolia.widget.WidgetApp;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectFileStore {

    public static final ObjectFileStore INSTANCE = new ObjectFileStore();

    /**
     * Returns null when the file is missing, the context is null, or deserialization fails,
     * including when the stored class cannot be loaded or cast.
     */
    public final Serializable read(String fileName) {
        Serializable readObject = null;
        try {
            Context applicationContext = WidgetApp.Companion.getInstance();
            Intrinsics.checkNotNull(applicationContext);
            try (FileInputStream fileInputStream = applicationContext.openFileInput(fileName)) {
                Intrinsics.checkNotNullExpressionValue(fileInputStream, "openFileInput(...)");
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                readObject = (Serializable) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            }
        } catch (Exception e) {
            return readObject;
        }
        return readObject;
    }

    public final void write(Serializable value, String fileName) {
        try {
            Context applicationContext = WidgetApp.Companion.getInstance();
            Intrinsics.checkNotNull(applicationContext);
            // MODE_PRIVATE replaces any existing file of the same name instead of appending to it.
            try (FileOutputStream fileOutputStream = applicationContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                Intrinsics.checkNotNullExpressionValue(fileOutputStream, "openFileOutput(...)");
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(value);
                objectOutputStream.close();
                fileOutputStream.close();
            }
        } catch (Exception e) {
        }
    }
}
