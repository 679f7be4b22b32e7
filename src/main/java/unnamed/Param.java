package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value of a structured header dictionary (RFC 8941) with its parameters: here a string, which
 * serializes quoted, with backslashes before quotes and backslashes.
 */
public final class Param {
    private final String value;
    private final Params params = new Params();

    Param(String value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    public Params getParams() {
        return params;
    }

    public void appendValue(StringBuilder out) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\');
            }
            out.append(c);
        }
        out.append('"');
    }

    /** A value's parameters, serialized as ";key" for true and ";key=value" otherwise; a wrapped string starts with none. */
    public static final class Params {
        public final Map<String, Param> values = new LinkedHashMap<>();

        public void appendParams(StringBuilder out) {
            for (Map.Entry<String, Param> entry : values.entrySet()) {
                out.append(';').append(entry.getKey());
                if (!Boolean.TRUE.equals(entry.getValue().get())) {
                    out.append('=');
                    entry.getValue().appendValue(out);
                }
            }
        }
    }
}
