// Stand-in back end (stubs/backend): what a handler answers. JSON replies carry the app's envelope
// {"resultCode": Int, "returnObject": T}; resultCode 0 is OK.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** HTTP 200, resultCode 0 and the given object (null is written as an explicit null). */
    public static Reply ok(Object returnObject) {
        return envelope(200, 0, returnObject);
    }

    /** An error: the HTTP status and the app's result code, no object. */
    public static Reply fail(int httpStatus, int resultCode) {
        return envelope(httpStatus, resultCode, null);
    }

    public static Reply envelope(int httpStatus, int resultCode, Object returnObject) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("resultCode", resultCode);
        e.put("returnObject", returnObject);
        return new Reply(httpStatus, "application/json; charset=utf-8", Json.write(e).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }
}
