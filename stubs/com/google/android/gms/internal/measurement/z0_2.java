// Stand-in for Play services' builder of the measurement event parameter message a1_2.
package com.google.android.gms.internal.measurement;

public final class z0_2 {
    final a1_2 message = new a1_2();

    public void h(String name) {
        message.name = name;
    }

    public void setString(String value) {
        message.value = value;
    }

    public void setLong(long value) {
        message.value = value;
    }

    public void setDouble(double value) {
        message.value = value;
    }
}
