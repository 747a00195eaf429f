// Stand-in back end (stubs/backend): one incoming request as the handlers read it (path variables, query, headers,
// Bearer/Basic credentials, JSON, form and multipart bodies). Multipart is parsed leniently, as the app's parts are
// loosely formed (unquoted file names, a second "form-data" in Content-Disposition).
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final byte[] body;
    /** The signed-in session, set by the router on routes that need a Bearer token. */
    public Accounts.Session session;
    private final HttpExchange exchange;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getRawPath();
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Every value of a header (the app may send a header twice). */
    public List<String> headers(String name) {
        List<String> values = exchange.getRequestHeaders().get(name);
        return values == null ? List.of() : values;
    }

    /** Query parameters in order; a repeated key keeps every value. */
    public Map<String, List<String>> query() {
        return decodePairs(exchange.getRequestURI().getRawQuery());
    }

    public String query(String name) {
        List<String> values = query().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The tokens of every "Authorization: Bearer ..." header. */
    public List<String> bearerTokens() {
        List<String> tokens = new ArrayList<>();
        for (String h : headers("Authorization")) {
            for (String v : h.split(",")) {
                v = v.trim();
                if (v.regionMatches(true, 0, "Bearer ", 0, 7)) tokens.add(v.substring(7).trim());
            }
        }
        return tokens;
    }

    /** {email, password} of a Basic Authorization header, or null. */
    public String[] basic() {
        for (String h : headers("Authorization")) {
            if (!h.regionMatches(true, 0, "Basic ", 0, 6)) continue;
            try {
                String pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = pair.indexOf(':');
                if (colon >= 0) return new String[]{pair.substring(0, colon), pair.substring(colon + 1)};
            } catch (IllegalArgumentException ignored) {
                // not Base64: no credentials
            }
        }
        return null;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Object json() {
        return Json.parse(text());
    }

    /** Body fields of a form-urlencoded request, or the text fields of a multipart one (first value each). */
    public Map<String, String> form() {
        Map<String, String> fields = new LinkedHashMap<>();
        if (isMultipart()) {
            for (Part p : parts()) {
                if (p.filename == null && p.name != null) fields.putIfAbsent(p.name, p.text());
            }
        } else {
            decodePairs(text()).forEach((k, v) -> fields.put(k, v.get(0)));
        }
        return fields;
    }

    /**
     * The request's parameters however the app sent them: query, then the body as form, multipart fields, a JSON array
     * of the app's ParameterInfo ({key, value}) or a JSON object (first value of each key).
     */
    public Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        query().forEach((k, v) -> params.put(k, v.get(0)));
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().contains("json") && body.length > 0) {
            Object json = json();
            if (json instanceof List) {
                for (Object o : Json.array(json)) {
                    Map<String, Object> p = Json.object(o);
                    if (p.get("key") != null) params.putIfAbsent((String) p.get("key"), p.get("value") == null ? null : String.valueOf(p.get("value")));
                }
            } else if (json instanceof Map) {
                Json.object(json).forEach((k, v) -> params.putIfAbsent(k, v == null ? null : String.valueOf(v)));
            }
        } else if (body.length > 0) {
            form().forEach(params::putIfAbsent);
        }
        return params;
    }

    public boolean isMultipart() {
        String type = header("Content-Type");
        return type != null && type.toLowerCase().startsWith("multipart/");
    }

    /** One part of a multipart body. */
    public static final class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public List<Part> parts() {
        List<Part> parts = new ArrayList<>();
        String type = header("Content-Type");
        String boundary = type == null ? null : param(type, "boundary");
        if (boundary == null) return parts;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            parts.add(part(start, next));
            at = next;
        }
        return parts;
    }

    private Part part(int start, int end) {
        // skip the line break after the boundary, split headers from data at the first blank line
        int from = skipLineBreak(start);
        int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        int dataStart = split + 4;
        if (split < 0 || split > end) {
            split = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), from);
            dataStart = split + 2;
        }
        Part p = new Part();
        if (split < 0 || split > end) {
            p.data = new byte[0];
            return p;
        }
        int dataEnd = end;
        if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
        else if (dataEnd >= 1 && body[dataEnd - 1] == '\n') dataEnd -= 1;
        p.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
        String headerText = new String(body, from, split - from, StandardCharsets.UTF_8);
        for (String line : headerText.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-disposition")) {
                if (p.name == null) p.name = param(value, "name");
                if (p.filename == null) p.filename = param(value, "filename");
            } else if (name.equals("content-type")) {
                p.contentType = value;
            }
        }
        return p;
    }

    /** A "key=value" parameter of a header value; quotes optional, ';' or ',' separated, case-insensitive key. */
    static String param(String headerValue, String key) {
        for (String token : headerValue.split("[;,]")) {
            int eq = token.indexOf('=');
            if (eq < 0) continue;
            if (!token.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = token.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private int skipLineBreak(int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, List<String>> decodePairs(String raw) {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return pairs;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            pairs.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return pairs;
    }
}
