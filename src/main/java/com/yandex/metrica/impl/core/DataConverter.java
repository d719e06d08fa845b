/*
 * Copies the single value field between a DataItem and its ProtoMessages.Item form, in both
 * directions.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public class DataConverter implements Converter4<DataItem, ProtoMessages.Item> {

    @NonNull
    @Override
    public ProtoMessages.Item toProto(@NonNull DataItem data) {
        ProtoMessages.Item item = new ProtoMessages.Item();
        item.value = data.value;
        return item;
    }

    @NonNull
    @Override
    public DataItem fromProto(@NonNull ProtoMessages.Item data) {
        return new DataItem(data.value);
    }
}
