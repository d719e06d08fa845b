/*
 * Both lookups return null for any vx.b entry, whether a response or raw bytes are asked for.
 */
package com;

import com.yandex.mobile.ads.impl.pl_2;
import com.yandex.mobile.ads.impl.vx;

public final class ResponseStubs {

    @Nullable2
    public static pl_2 getStubResponse(vx.b entry) {
        return null;
    }

    @Nullable2
    public static byte[] getStubBytes(vx.b entry) {
        return null;
    }

}
