/*
 * Base for requests answered with an r1.a. It decompresses and decodes response bytes before
 * handing them on, and treats a response as accepted only when its a field equals "accepted".
 * Subclasses supply H() for an accepted response and I() for a rejected one.
 */
package com.yandex.metrica.impl.ob;

import com.NonNull3;

import java.io.IOException;

public abstract class d4<T extends pw> extends g4<T, r1.a> {

    @NonNull3
    private final t70 o;
    @NonNull3
    private final v50 p;
    @NonNull3
    private final r60 q;

    public d4(@NonNull3 T payload) {
        this(new p1(), new m70(), 
                new v50(), new q60(), payload);
    }

    public d4(
            @NonNull3 b4 context, 
            @NonNull3 t70 decoder,
            @NonNull3 v50 decompressor, 
            @NonNull3 r60 clock,
            @NonNull3 T payload) {
        super(context, payload);
        this.o = decoder;
        this.p = decompressor;
        this.q = clock;
        // The payload receives the same decoder used here.
        payload.a(this.o);
    }

    @Override
    public boolean w() {
        boolean accepted;
        r1.a response = G();
        // A null response counts as not accepted, and I() runs only when r() also holds.
        accepted = response != null && "accepted".equals(response.a);
        if (accepted) {
            H();
        } else if (r()) {
            I();
        }
        return accepted;
    }

    public boolean c(@NonNull3 byte[] payload) {
        try {
            // Decompression comes first, then decoding. A null from either step, or an
            // IOException, gives false, and nothing is passed to a(byte[]).
            byte[] decompressed = p.a(payload);
            if (decompressed != null) {
                byte[] decoded = o.a(decompressed);
                if (decoded != null) {
                    a(decoded);
                    return true;
                }
            }
        } catch (IOException ex) {
            // Do nothing
        }
        return false;
    }

    @Override
    public boolean u() {
        boolean success = super.u();
        // The clock value is recorded whether or not super.u() succeeded.
        a(q.a());
        return success;
    }

    @Override
    public void a(byte[] bytes) {
        super.a(bytes);
    }

    public abstract void H();
    public abstract void I();
}
