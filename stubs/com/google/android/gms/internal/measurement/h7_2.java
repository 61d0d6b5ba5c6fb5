// Stand-in for Play services' supplier of the k7_2 flag values.
package com.google.android.gms.internal.measurement;

public final class h7_2 {
    public static final h7_2 h = new h7_2();

    public Object a() {
        return new k7_2();
    }
}
