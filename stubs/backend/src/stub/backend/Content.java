// Stand-in back end (stubs/backend): content. Entry points (data/entrypoints.json), containers (data/containers/*.json,
// a container or an array of them each, served at the path of every container link in the data that names it, and by
// id as a partition), badges (data/badges.json per user id, plus what other modules add through badgeSources), tracked
// activity (kept per user) and the app version (data/appinfo.json). Data shorthands: a container's selfContainerLink
// may be written as its path ("/rest/..."), and any {"$link": "<containerId>"} stands for that container's self link;
// keys starting with "_" are the stand-in's own (tags, page sizes, ...) and are never sent. Other modules shape a
// container for the signed-in user before it is sent (shapers: balances, paging, run state, ...).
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
    /** Changes a container (a copy, "_" keys still in) for the signed-in user before it is sent. */
    public interface Shaper {
        void shape(Call call, Map<String, Object> container) throws Exception;
    }

    /** Run in order on every container served; modules add theirs when they are made. */
    public final List<Shaper> shapers = new ArrayList<>();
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
                Object read = backend.json("containers/" + f.getFileName());
                for (Object c : read instanceof List ? Json.array(read) : List.of(read)) {
                    Map<String, Object> container = Json.object(c);
                    containers.put((String) container.get("id"), container);
                }
            }
        }
        for (Object o : containers.values()) {
            Map<String, Object> c = Json.object(o);
            if (c.get("selfContainerLink") instanceof String) {
                c.put("selfContainerLink", link((String) c.get("id"), (String) c.get("title"),
                        backend.baseUrl() + c.get("selfContainerLink")));
            }
        }
        resolveLinks(entryPoints);
        containers.values().forEach(this::resolveLinks);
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
        r.auth("GET", "/rest/v2.0/partitions/{id}", c -> container(c, partition(c.var("id"))));
        r.open("GET", "/rest/v1.0/appInfo/{platform}/", c -> {
            Object version = appInfo.get(c.var("platform"));
            return version == null ? Reply.fail(400, Accounts.INVALID_PARAMETER) : Reply.ok(version);
        });
        r.authFallback("GET", c -> linkPaths.containsKey(c.path), c -> container(c, linkPaths.get(c.path)));
    }

    /** A copy of a container as the data holds it ("_" keys in), or null. */
    public synchronized Map<String, Object> raw(String id) {
        Object c = containers.get(id);
        return c == null ? null : Json.object(Json.copy(c));
    }

    /** The ids of the data's containers. */
    public synchronized List<String> ids() {
        return new ArrayList<>(containers.keySet());
    }

    /** Every object below a node (the node too) for which the test holds, in document order. */
    public static List<Map<String, Object>> find(Object node, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (node instanceof Map) {
            if (test.test(Json.object(node))) found.add(Json.object(node));
            Json.object(node).values().forEach(v -> found.addAll(find(v, test)));
        } else if (node instanceof List) {
            Json.array(node).forEach(v -> found.addAll(find(v, test)));
        }
        return found;
    }

    /** A container as the signed-in user gets it (shaped, "_" keys dropped), or null. */
    public Map<String, Object> shaped(Call call, String id) throws Exception {
        Map<String, Object> c = raw(id);
        if (c == null) return null;
        for (Shaper s : shapers) s.shape(call, c);
        return Json.object(strip(c));
    }

    /** A container link as the app's ContainerLink JSON. */
    public static Map<String, Object> link(String id, String title, String url) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", url);
        info.put("httpMethod", "GET");
        info.put("headerParameters", null);
        info.put("bodyParameters", null);
        info.put("mediaType", "*/*");
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("title", title);
        link.put("referenceContainerId", id);
        link.put("referenceBlockId", null);
        link.put("requestInfo", info);
        return link;
    }

    /** Drops the stand-in's own "_" keys, at any depth. */
    public static Object strip(Object node) {
        if (node instanceof Map) {
            Json.object(node).keySet().removeIf(k -> k.startsWith("_"));
            Json.object(node).values().forEach(Content::strip);
        } else if (node instanceof List) {
            Json.array(node).forEach(Content::strip);
        }
        return node;
    }

    /** The activity lists a user's devices sent, oldest first. */
    public synchronized List<Object> tracked(String userId) {
        return new ArrayList<>(tracked.getOrDefault(userId, List.of()));
    }

    private Reply container(Call call, String id) throws Exception {
        Map<String, Object> container = id == null ? null : shaped(call, id);
        return container == null ? Reply.fail(404, 404) : Reply.ok(container);
    }

    /** The container a partition id names: its id, or the last ':' part of its id (as the app asks for it). */
    private synchronized String partition(String id) {
        if (containers.containsKey(id)) return id;
        for (String k : containers.keySet()) if (k.endsWith(":" + id)) return k;
        return null;
    }

    /** Replaces every {"$link": id} below a node by a copy of that container's self link; gives the node. */
    private Object resolveLinks(Object node) {
        if (node instanceof Map && Json.object(node).get("$link") instanceof String) {
            Map<String, Object> target = Json.object(containers.get((String) Json.object(node).get("$link")));
            if (target == null) throw new IllegalStateException("no container " + Json.object(node).get("$link"));
            return Json.copy(target.get("selfContainerLink"));
        }
        if (node instanceof Map) Json.object(node).replaceAll((k, v) -> resolveLinks(v));
        if (node instanceof List) Json.array(node).replaceAll(this::resolveLinks);
        return node;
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
