/*
 * Provides a fixed list of four text field names, in a set order.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AdTextFieldsProvider implements AdFieldProvider {

    @Override
    @NonNull
    public List<String> getFieldNames() {
        // A new mutable list is built on each call, so a caller that edits it does not affect
        // later calls.
        List<String> fields = new ArrayList<>();
        fields.add("body");
        fields.add("domain");
        fields.add("sponsored");
        fields.add("title");
        return fields;
    }
}
