// Stand-in for Play services' builder of the measurement parameter list message x0_2.
package com.google.android.gms.internal.measurement;

public final class w0_2 {
    // Set once built: the next change copies the message first, so a built one never changes.
    public boolean i;
    public Object h;

    w0_2(x0_2 message) {
        h = message;
    }

    public void c() {
        x0_2 copy = new x0_2();
        copy.params.addAll(((x0_2) h).params);
        copy.timestamp = ((x0_2) h).timestamp;
        h = copy;
    }

    public void h(z0_2 param) {
        if (i) {
            c();
            i = false;
        }
        ((x0_2) h).params.add(param.message);
    }

    public Object e() {
        i = true;
        return h;
    }
}
