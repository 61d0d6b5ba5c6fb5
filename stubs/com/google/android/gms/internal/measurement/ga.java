// Stand-in for Play services' measurement bundle receiver: the caller's end that takes a result Bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface ga {
    void receive(Bundle result);
}
