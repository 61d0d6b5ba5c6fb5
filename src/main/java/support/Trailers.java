package support;

import java.util.LinkedHashMap;
import java.util.Map;

// Name to value pairs sent with a call or at its end.
public class Trailers {
    public final Map<String, String> values = new LinkedHashMap<>();
}
