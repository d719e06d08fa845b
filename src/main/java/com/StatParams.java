package com;

import java.util.Map;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "odnoklassniki-android-sdk_release", k = 2, mv = {1,
        4, 0})
public final class StatParams {
    private static final Map<String, String> params;

    static {
        Map<String, String> mapOf;
        mapOf = kotlin.collections.uff9e.ﹳﹳ(Pairs.of("st.popup", "on"), Pairs.of("st.silent", "on"));
        params = mapOf;
    }

    public static final Map getParams() {
        return params;
    }
}
