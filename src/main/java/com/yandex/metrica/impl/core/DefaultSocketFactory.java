/*
 * SocketFactory that opens a plain java.net.ServerSocket bound to the given port, with no further
 * setup.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.ServerSocket;

class DefaultSocketFactory implements SocketFactory {
    public DefaultSocketFactory() {}

    @NonNull
    @Override
    public ServerSocket openServerSocket(int port) throws IOException {
        return new ServerSocket(port);
    }
}
