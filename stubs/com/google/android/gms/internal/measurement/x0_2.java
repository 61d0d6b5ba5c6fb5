// Stand-in for Play services' measurement parameter list message (protobuf lite).
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class x0_2 {
    final List<a1_2> params = new ArrayList<>();
    long timestamp;

    public static w0_2 G() {
        return new w0_2(new x0_2());
    }

    public static void y(long value, x0_2 message) {
        message.timestamp = value;
    }

    // Wire format: each parameter as field 1, the timestamp as int64 field 2.
    public byte[] b() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (a1_2 param : params) {
                out.writeByteArray(1, param.toByteArray());
            }
            out.writeInt64(2, timestamp);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
