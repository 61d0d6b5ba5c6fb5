package measurement;

import com.google.android.gms.internal.measurement.z0_2;

public class ParamSerializer {
    // Values arrive sanitized (MeasurementUtils), so each is a String, a long or a double.
    public void setParamValue(z0_2 param, Object value) {
        if (value instanceof String) {
            param.setString((String) value);
        } else if (value instanceof Long) {
            param.setLong((Long) value);
        } else {
            param.setDouble((Double) value);
        }
    }
}
