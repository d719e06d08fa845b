/*
 * Stands in for: the file storage of the native library api_engine. Everything the engine keeps
 * lives in the app's files dir under api_engine/, so that it outlives a restart of the app.
 */
package stubs.engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class Disk {
    private Disk() {
    }

    /** The JSON object kept in file, or an empty one when there is none or it can't be read. */
    static JsonObject readObject(File file) {
        JsonElement e = readJson(file);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonElement readJson(File file) {
        if (!file.isFile()) return null;
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes through a temporary file, so a crash never leaves half a file behind. */
    static void write(File file, JsonElement json) {
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("api_engine: can't write " + file, e);
        }
    }

    static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /** A file name for any id: letters, digits, '-' and '_' stay, the rest is hex-escaped. */
    static String name(String id) {
        StringBuilder sb = new StringBuilder();
        for (char ch : id.toCharArray()) {
            if (Character.isLetterOrDigit(ch) && ch < 128 || ch == '-' || ch == '_') sb.append(ch);
            else sb.append('.').append(Integer.toHexString(ch));
        }
        return sb.append(".json").toString();
    }
}
