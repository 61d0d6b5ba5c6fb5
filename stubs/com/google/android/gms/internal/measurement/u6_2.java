// Stand-in for Play services' measurement flag accessor read before asking for the app instance id.
package com.google.android.gms.internal.measurement;

public final class u6_2 {
    public static boolean b() {
        return true;
    }
}
