// Stand-in for an app store's install referrer service: answers with the referrer details recorded per package.
package installreferrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.q_2;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerServiceStandIn extends Binder {
    private final Map<String, Bundle> records = new HashMap<>();

    public void record(String packageName, String referrer, long clickSeconds, long installSeconds) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installSeconds);
        records.put(packageName, details);
    }

    // Code 1 asks for a package's details; a package with no record gets a null Bundle.
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(a2_2.DESCRIPTOR);
        Bundle request = q_2.a(data, Bundle.CREATOR);
        reply.writeNoException();
        q_2.c(reply, records.get(request.getString("package_name")));
        return true;
    }
}
