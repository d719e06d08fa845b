package ru.belrolia.reader5.ui.gallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import ru.belrolia.reader4.ReaderApp;

/**
 * Saves a gallery photo the user asked to keep: a JPEG in the app's pictures folder, named by the
 * time of saving. savePhoto gives the file, or null when it could not be written.
 */
public final class BitmapHelper {
    private static final BitmapHelper INSTANCE = new BitmapHelper();

    public static BitmapHelper getInstance() {
        return INSTANCE;
    }

    public File savePhoto(Bitmap bitmap) {
        Context context = ReaderApp.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                file.delete();
                return null;
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
