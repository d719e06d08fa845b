package com;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads the body of an HTTP reply for the comment tasks: the whole text, or to the end unread.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Reads every line of the reader into one builder, the line breaks dropped. */
    public static StringBuilder readToBuilder(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb;
    }

    /** Reads the reader to its end and throws the text away. */
    public static void drain(BufferedReader reader) throws IOException {
        char[] buf = new char[1024];
        while (reader.read(buf) != -1) {
        }
    }
}
