/*
 * Static entry points that forward each call unchanged to a delegate. blackhole and both buffer
 * overloads go to OkioCommon, while the file, stream and socket adapters go to OkioJvm. No state
 * is kept, and each result is returned exactly as the delegate produced it.
 */
package com;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class OkioKt {

    public static final Sink blackhole() {
        return OkioCommon.blackhole();
    }

    public static final BufferedSink buffer(Sink sink) {
        return OkioCommon.buffer(sink);
    }

    public static final BufferedSource buffer(Source source) {
        return OkioCommon.buffer(source);
    }

    public static final Sink sink(File file, boolean append) {
        return OkioJvm.sink(file, append);
    }

    /**
     * Mask and marker pass through untouched, so OkioJvm.sink$default decides which defaults
     * apply.
     */
    public static Sink sink$default(File file, boolean append, int mask, Object marker) {
        return OkioJvm.sink$default(file, append, mask, marker);
    }

    public static final Sink sink(OutputStream outputStream) {
        return OkioJvm.sink(outputStream);
    }

    public static final Source source(InputStream inputStream) {
        return OkioJvm.source(inputStream);
    }

    public static final Source source(File file) {
        return OkioJvm.source(file);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return OkioJvm.socketSource(socket);
    }

    public static final Sink sinkSocket(Socket socket) throws IOException {
        return OkioJvm.sinkSocket(socket);
    }

    public static final SocketEndpoint socketEndpoint(Socket socket) throws IOException {
        return OkioJvm.socketEndpoint(socket);
    }
}
