// Stand-in back end (stubs/backend): the small router. Each module adds routes "METHOD /path/{var}/" (a trailing
// slash is optional on both sides); routes marked auth need "Authorization: Bearer <token>" of a live session, else
// resultCode 401 in an HTTP 400 body (the app reads result codes from 400 bodies only, and logs out on a 401 code).
// Fallbacks answer paths that come from the data (container links).
package stub.backend;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;
        final java.util.function.Predicate<Call> knows;

        Route(String method, String pattern, boolean auth, Handler handler, java.util.function.Predicate<Call> knows) {
            this.method = method;
            this.segments = split(pattern);
            this.auth = auth;
            this.handler = handler;
            this.knows = knows;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<Route> fallbacks = new ArrayList<>();
    private final Accounts accounts;

    Router(Accounts accounts) {
        this.accounts = accounts;
    }

    /** A route open to everyone. */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler, null));
    }

    /** A route for signed-in devices only. */
    public void auth(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler, null));
    }

    /** A handler for paths named by the data rather than by a pattern; it answers only what knows() accepts. */
    public void authFallback(String method, java.util.function.Predicate<Call> knows, Handler handler) {
        fallbacks.add(new Route(method, "", true, handler, knows));
    }

    Reply dispatch(Call call) throws Exception {
        String[] path = split(call.path);
        boolean pathKnown = false;
        for (Route r : routes) {
            if (!matches(r.segments, path, call)) continue;
            pathKnown = true;
            if (!r.method.equals(call.method)) continue;
            if (r.auth && !authenticate(call)) return Reply.fail(400, 401);
            return r.handler.handle(call);
        }
        for (Route f : fallbacks) {
            if (!f.method.equals(call.method) || !f.knows.test(call)) continue;
            if (!authenticate(call)) return Reply.fail(400, 401);
            return f.handler.handle(call);
        }
        return pathKnown ? Reply.fail(405, 405) : Reply.fail(404, 404);
    }

    private boolean authenticate(Call call) {
        for (String token : call.bearerTokens()) {
            Accounts.Session s = accounts.session(token);
            if (s != null) {
                call.session = s;
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String[] pattern, String[] path, Call call) {
        if (pattern.length != path.length) return false;
        for (int k = 0; k < pattern.length; k++) {
            if (pattern[k].startsWith("{") && pattern[k].endsWith("}")) continue;
            if (!pattern[k].equals(path[k])) return false;
        }
        call.vars.clear();
        for (int k = 0; k < pattern.length; k++) {
            if (pattern[k].startsWith("{") && pattern[k].endsWith("}")) {
                call.vars.put(pattern[k].substring(1, pattern[k].length() - 1),
                        java.net.URLDecoder.decode(path[k], java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return true;
    }

    static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
