/*
 * Adapts an Android SQLiteProgram to the ProtoWriter interface. Each call is forwarded to the
 * matching bind method with the caller's parameter index unchanged, and close closes the program.
 */
package com;

import android.database.sqlite.SQLiteProgram;
import kotlin.jvm.internal.Intrinsics;

public class SqliteProgramBinder implements ProtoWriter {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram delegate) {
        // Fails fast on a null delegate, so program is never null afterward.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.program = delegate;
    }

    @Override
    public void close() {
        this.program.close();
    }

    @Override
    public void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public void writeBytes(int index, byte[] value) {
        // A null array is rejected before binding; use writeTag to bind SQL NULL.
        Intrinsics.checkNotNullParameter(value, "value");
        this.program.bindBlob(index, value);
    }

    @Override
    public void writeTag(int index) {
        // writeTag binds SQL NULL at the index rather than writing data.
        this.program.bindNull(index);
    }

    @Override
    public void writeDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void writeString(int index, String value) {
        // A null string is rejected here, just as for byte arrays.
        Intrinsics.checkNotNullParameter(value, "value");
        this.program.bindString(index, value);
    }
}
