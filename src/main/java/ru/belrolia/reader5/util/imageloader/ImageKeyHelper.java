/*
 * Turns an image URL into a cache key by dropping query parameters that start with an underscore
 * and hashing what remains. One static StringBuilder is reused across calls, which is why the
 * method is synchronized.
 */
package ru.belrolia.reader5.util.imageloader;

public class ImageKeyHelper {

    private static final boolean IS_SHOW_LOG = false;

    private static StringBuilder sStrBld = new StringBuilder();

    private ImageKeyHelper() {

    }

    /**
     * Возвращает ключ для сохранения/получения картинки.
     * Удаляет из ключа все параметры, начинающиеся с «_».
     */
    public static synchronized String extractPureImageKey(String pImageKey) {
        if (pImageKey == null) {
            return "";
        }
        // Example: "a/b.jpg?_t=5&w=10" splits into "a/b.jpg", "_t=5" and "w=10", is rebuilt as
        // "a/b.jpg?w=10", and that string's hashCode becomes the key.
        String[] parts = pImageKey.split("[?&]");
        sStrBld.delete(0, sStrBld.length());
        boolean first = true;
        boolean zap = false;
        for (String part : parts) {

            if (!part.startsWith("_")) {
                if (first) {
                    first = false;
                } else if (zap) {
                    sStrBld.append("&");
                } else {
                    sStrBld.append("?");
                    zap = true;
                }
                sStrBld.append(part);
            }
        }

        int hashCode = sStrBld.toString().hashCode();
        return String.valueOf(hashCode);
    }
}
