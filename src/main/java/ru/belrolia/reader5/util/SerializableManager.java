/*
 * Reads, writes and deletes Java-serialized objects as files in the app's private storage, named
 * by the given path, running on the caller's thread.
 */
package ru.belrolia.reader5.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import ru.belrolia.reader4.ReaderApp;

public final class SerializableManager {
    public static final int $stable = 0;
    public static final SerializableManager INSTANCE = new SerializableManager();

    private SerializableManager() {
    }

    public final <T extends Serializable> T readSerializable(String path) {
        T object = null;
        try (FileInputStream fis = ReaderApp.getInstance().openFileInput(path);
             ObjectInputStream is = new ObjectInputStream(fis)) {

            // The cast is unchecked, so a stored object of another type fails with
            // ClassCastException only where the caller uses the result.
            object = (T) is.readObject();
        } catch (Exception e) {
        }

        // Any failure, including a missing file, leaves object null.
        return object;
    }

    public final void removeSerializable(String path) {
        ReaderApp.getInstance().deleteFile(path);
    }

    public final <T extends Serializable> void saveSerializableSync(T object, String path) {
        try (FileOutputStream fos = ReaderApp.getInstance().openFileOutput(path, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // MODE_PRIVATE replaces an existing file; write errors are swallowed, so the caller
            // cannot tell whether the save succeeded.
            oos.writeObject(object);
        } catch (Exception e) {
        }
    }
}
