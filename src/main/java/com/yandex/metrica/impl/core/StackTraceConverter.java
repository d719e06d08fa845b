/*
 * One-way converter from stack frames to ProtoPayload; the reverse direction throws
 * UnsupportedOperationException. Class name goes to key, file name to value (or "" when unknown),
 * line number to count, method name to name, and the native flag to enabled.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class StackTraceConverter implements Converter4<StackTraceElement, ProtoPayload> {

    @NonNull3
    @Override
    public StackTraceElement convertToElement(@NonNull3 ProtoPayload protoFrame) {
        throw new UnsupportedOperationException();
    }

    @NonNull3
    @Override
    public ProtoPayload convertFromElement(@NonNull3 StackTraceElement traceElement) {
        ProtoPayload protoFrame = new ProtoPayload();
        protoFrame.key = traceElement.getClassName();
        protoFrame.value = (String) ValueUtils.objectOrDefault(traceElement.getFileName(), "");
        // StackTraceElement gives a negative line number when the line is unknown, and it is
        // copied as is.
        protoFrame.count = traceElement.getLineNumber();
        protoFrame.name = traceElement.getMethodName();
        protoFrame.enabled = traceElement.isNativeMethod();
        return protoFrame;
    }

}
