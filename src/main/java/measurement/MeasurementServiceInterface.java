/*
 * Calls that the measurement service answers; ServiceStub answers them in-process, and
 * ServiceClient holds one.
 */
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface MeasurementServiceInterface {
    String getAppInstanceId(AppMetadata metadata) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, AppMetadata metadata) throws RemoteException;
}
