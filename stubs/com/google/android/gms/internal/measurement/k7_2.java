// Stand-in for Play services' measurement flag values read before logging a referrer campaign.
package com.google.android.gms.internal.measurement;

public final class k7_2 {
}
