/*
 * SocketFactory that opens a plain java.net.ServerSocket bound to the given port, with no further
 * setup.
 */
package com.yandex.metrica.impl.core;

import com.ck0;

import java.io.IOException;
import java.net.ServerSocket;

class DefaultSocketFactory implements SocketFactory {
    public DefaultSocketFactory() {}

    @ck0
    @Override
    public ServerSocket openServerSocket(int port) throws IOException {
        return new ServerSocket(port);
    }
}
