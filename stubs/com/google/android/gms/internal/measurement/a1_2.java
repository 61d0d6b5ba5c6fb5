// Stand-in for Play services' measurement event parameter message (protobuf lite): a name and one value.
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class a1_2 {
    String name;
    Object value;

    public static z0_2 K() {
        return new z0_2();
    }

    // Wire format: name is field 1, the value string 2, int64 3 or double 5.
    byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            if (name != null) {
                out.writeString(1, name);
            }
            if (value instanceof String) {
                out.writeString(2, (String) value);
            } else if (value instanceof Long) {
                out.writeInt64(3, (Long) value);
            } else if (value instanceof Double) {
                out.writeDouble(5, (Double) value);
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
