// Stand-in for Play services' client proxy of the install referrer service over an IBinder.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class t2_2 implements a2_2 {
    private final IBinder remote;

    public t2_2(IBinder remote) {
        this.remote = remote;
    }

    public Parcel u() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    // The caller recycles the reply; the request is recycled here.
    public Parcel v(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }
}
