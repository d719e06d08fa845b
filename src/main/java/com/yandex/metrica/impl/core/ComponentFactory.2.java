/*
 * Creates file storage, connection and byte stream objects with new on every call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.NonNull3;

import java.io.File;

public class ComponentFactory {

    public FileStorage createFileStorage(@NonNull3 final File file, @NonNull3 final IntentCallback<File> completionCallback) {
        return new FileStorage(file, completionCallback);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull3
    public ByteStream createByteStream(@NonNull3 Connection connection) {
        // Reads through a StreamSource built over the given connection. The annotation limits this
        // method to Lollipop and later.
        return new ByteStream(
                new StreamSource(connection)
        );
    }

    public Connection createConnection(@NonNull3 Context context, @NonNull3 ConnectionParams config) {
        return new Connection(context, config);
    }
}
