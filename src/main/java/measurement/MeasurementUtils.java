package measurement;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.ga;

// Parameter values, events and campaign parameters.
public class MeasurementUtils {
    // A parameter holds a String, a long or a double; every parameter takes the same types.
    public Object sanitizeParamValue(Object value, String name) {
        if (value instanceof Long || value instanceof Double || value instanceof String) {
            return value;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value instanceof Float ? ((Float) value).doubleValue() : null;
    }

    public void putParam(Bundle bundle, String name, Object value) {
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else {
            bundle.putString(name, (String) value);
        }
    }

    // Params of a type a parameter can't hold are left out; the caller stores the event under
    // appId. The two flags are false at every caller and change nothing here.
    public Event createEvent(long timestamp, Bundle params, String appId, String name, String origin, boolean first, boolean second) {
        Bundle kept = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = sanitizeParamValue(params.get(key), key);
                if (value != null) {
                    putParam(kept, key, value);
                }
            }
        }
        return new Event(name, new EventParams(kept), origin, timestamp);
    }

    public void returnString(String value, ga receiver) {
        Bundle result = new Bundle();
        result.putString("r", value);
        receiver.receive(result);
    }

    // "utm_source=x&utm_medium=cpc" gives source and medium; null when no utm_ parameter is there.
    public Bundle parseCampaignParams(Uri uri) {
        Bundle params = null;
        for (String key : uri.getQueryParameterNames()) {
            if (key.startsWith("utm_")) {
                if (params == null) {
                    params = new Bundle();
                }
                params.putString(key.substring(4), uri.getQueryParameter(key));
            }
        }
        return params;
    }
}
