/*
 * Decodes Response messages from bytes via Response.parse. createEmpty builds a blank Response
 * whose details object is already set rather than null.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.io.IOException;

public class ResponseParser extends MessageSerializer<Response> {
    @Override
    @NonNull3
    public Response parse(@NonNull3 byte[] bytes) throws IOException {
        return Response.parse(bytes);
    }

    @NonNull3
    @Override
    public Response createEmpty() {
        Response result = new Response();
        result.details = new Response.Details();
        return result;
    }
}
