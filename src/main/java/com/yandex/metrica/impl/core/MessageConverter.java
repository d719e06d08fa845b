/*
 * Converts a ThrowableInfo into a ProtoThrowable, delegating each stack frame and the cause frame
 * to the ProtoTypeConverter.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public class MessageConverter implements Converter4 {

    @NonNull
    private ProtoTypeConverter converter;

    public MessageConverter(@NonNull ProtoTypeConverter converter) {
        this.converter = converter;
    }

    /**
     * The cause and message are set only when present, leaving the proto defaults otherwise.
     * Frames keep their list order, e.g. three frames fill indices 0, 1 and 2 of an array sized to
     * the list.
     */
    @NonNull
    public ProtoThrowable toProto(@NonNull ThrowableInfo data) {
        ProtoThrowable protoThrowable = new ProtoThrowable();
        StackFrame cause = data.cause;
        if (cause != null) {
            protoThrowable.cause = converter.toProto(cause);
        }

        protoThrowable.stackFrames = new ProtoStackFrame[data.stackFrames.size()];
        int index = 0;
        for (StackFrame frame : data.stackFrames) {
            protoThrowable.stackFrames[index] = converter.toProto(frame);
            index++;
        }
        String message = data.message;
        if (message != null) {
            protoThrowable.message = message;
        }

        return protoThrowable;
    }

    /**
     * The untyped overload casts its argument, so anything other than a ThrowableInfo throws
     * ClassCastException.
     */
    @NonNull
    @Override
    public Object toProto(@NonNull Object abstractMessageNano) {
        return toProto((ThrowableInfo) abstractMessageNano);
    }

    @NonNull
    public ThrowableInfo fromProto(@NonNull ProtoThrowable data) {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public Object fromProto(@NonNull Object abstractMessageNano) {
        return fromProto((ProtoThrowable) abstractMessageNano);
    }
}
