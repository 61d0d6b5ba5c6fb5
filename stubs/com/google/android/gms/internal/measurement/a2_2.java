// Stand-in for the install referrer service's binder interface.
package com.google.android.gms.internal.measurement;

public interface a2_2 {
    String DESCRIPTOR = "installreferrer.IInstallReferrerService";
}
