// Stand-in back end (stubs/backend): content. Entry points (data/entrypoints.json), containers (data/containers/*.json,
// one container each, served at the path of every container link in the data that names it, and by id as a
// partition), badges (data/badges.json per user id, plus what other modules add through badgeSources), tracked
// activity (kept per user) and the app version (data/appinfo.json).
package stub.backend;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class Content {
    /** Adds a user's badge counts (key "chatRoom:<id>" for chat rooms, any other key for tickets). */
    public final List<BiConsumer<String, Map<String, Long>>> badgeSources = new ArrayList<>();

    private final Backend backend;
    private final Object entryPoints;
    private final Map<String, Object> containers = new LinkedHashMap<>();
    /** Path of a container link's URL (below the base URL) -> the id of the container it names. */
    private final Map<String, String> linkPaths = new LinkedHashMap<>();
    private final Map<String, List<Object>> tracked = new LinkedHashMap<>();
    private final Map<String, Object> appInfo;

    Content(Backend backend) throws IOException {
        this.backend = backend;
        this.entryPoints = backend.json("entrypoints.json");
        this.appInfo = Json.object(backend.json("appinfo.json"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(backend.data.resolve("containers"), "*.json")) {
            for (Path f : files) {
                Map<String, Object> container = Json.object(backend.json("containers/" + f.getFileName()));
                containers.put((String) container.get("id"), container);
            }
        }
        collectLinks(entryPoints);
        containers.values().forEach(this::collectLinks);
        Map<String, Object> badges = Json.object(backend.json("badges.json"));
        badgeSources.add((userId, counts) -> {
            Object mine = badges.get(userId);
            if (mine instanceof Map) Json.object(mine).forEach((k, v) -> counts.merge(k, ((Number) v).longValue(), Long::sum));
        });
    }

    void register(Router r) {
        r.auth("GET", "/rest/v2.0/entrypoints", c -> Reply.ok(Json.copy(entryPoints)));
        r.auth("GET", "/rest/v1.0/badge/", c -> {
            Map<String, Long> counts = new LinkedHashMap<>();
            for (BiConsumer<String, Map<String, Long>> source : badgeSources) source.accept(c.session.userId, counts);
            return Reply.ok(counts);
        });
        r.auth("POST", "/rest/v2.0/devices/trackactivity/", c -> {
            Object events = c.json();
            if (!(events instanceof List)) return Reply.fail(400, Accounts.INVALID_PARAMETER);
            tracked.computeIfAbsent(c.session.userId, k -> new ArrayList<>()).add(events);
            return Reply.ok(null);
        });
        r.auth("GET", "/rest/v2.0/partitions/{id}", c -> container(c.var("id")));
        r.open("GET", "/rest/v1.0/appInfo/{platform}/", c -> {
            Object version = appInfo.get(c.var("platform"));
            return version == null ? Reply.fail(400, Accounts.INVALID_PARAMETER) : Reply.ok(version);
        });
        r.authFallback("GET", c -> linkPaths.containsKey(c.path), c -> container(linkPaths.get(c.path)));
    }

    /** The activity lists a user's devices sent, oldest first. */
    public synchronized List<Object> tracked(String userId) {
        return new ArrayList<>(tracked.getOrDefault(userId, List.of()));
    }

    private Reply container(String id) {
        Object container = containers.get(id);
        return container == null ? Reply.fail(404, 404) : Reply.ok(Json.copy(container));
    }

    /** Finds every container link ({referenceContainerId, requestInfo{url}}) whose URL is on this server. */
    private void collectLinks(Object node) {
        if (node instanceof Map) {
            Map<String, Object> m = Json.object(node);
            Object info = m.get("requestInfo");
            if (m.get("referenceContainerId") instanceof String && info instanceof Map) {
                Object url = Json.object(info).get("url");
                if (url instanceof String && ((String) url).startsWith(backend.baseUrl())) {
                    String path = ((String) url).substring(backend.baseUrl().length()).replaceAll("[?#].*", "");
                    linkPaths.put(path, (String) m.get("referenceContainerId"));
                }
            }
            m.values().forEach(this::collectLinks);
        } else if (node instanceof List) {
            Json.array(node).forEach(this::collectLinks);
        }
    }
}
