// Stand-in back end (stubs/backend): files. Serves data/files/<resourceId>/<fileName> and the files sent to it
// (profile pictures; later chat and feedback files) at {base}/rest/v2.0/resources/<resourceId>[/<size>]/<fileName>,
// Bearer only; <size> is one of the app's ImageSize names (Original, w250, w720, w1080) and gives the same bytes.
// store() makes the app's LeafResource JSON for a stored file (file group, type, image dimensions from the bytes).
// Web pages of the data (data/pages/<name>.html, for web containers and web actions) are served at
// {base}/rest/v2.0/pages/<name>, Bearer only.
package stub.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public final class Resources {
    private static final Set<String> SIZES = Set.of("Original", "w250", "w720", "w1080");

    private static final class Stored {
        final String name;
        final String contentType;
        final byte[] data;

        Stored(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Backend backend;
    private final Map<String, Stored> stored = new LinkedHashMap<>();
    private long nextId = 1;

    Resources(Backend backend) {
        this.backend = backend;
    }

    void register(Router r) {
        r.auth("GET", "/rest/v2.0/resources/{id}/{name}", c -> file(c.var("id"), c.var("name")));
        r.auth("GET", "/rest/v2.0/resources/{id}/{size}/{name}",
                c -> SIZES.contains(c.var("size")) ? file(c.var("id"), c.var("name")) : Reply.fail(404, 404));
        r.auth("GET", "/rest/v2.0/pages/{name}", c -> {
            Path dir = backend.data.resolve("pages").normalize();
            Path page = dir.resolve(c.var("name") + ".html").normalize();
            if (!page.startsWith(dir) || !Files.isRegularFile(page)) return Reply.fail(404, 404);
            return Reply.bytes("text/html; charset=utf-8", backend.text("pages/" + page.getFileName()).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Keeps a file sent to the server and answers the app's LeafResource JSON for it. */
    public synchronized Map<String, Object> store(String fileName, String contentType, byte[] data) {
        String type = contentType(fileName, contentType, data);
        String id = "res-" + (nextId++);
        stored.put(id, new Stored(fileName, type, data));
        return leafResource(id, fileName, type, data);
    }

    public synchronized void remove(String resourceId) {
        stored.remove(resourceId);
    }

    /** The app's LeafResource JSON (every field without a default written) for a file served here. */
    public Map<String, Object> leafResource(String id, String fileName, String type, byte[] data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", "DTOLeafResource");
        r.put("resourceId", id);
        r.put("parentCompositeResourceId", null);
        r.put("offlineAvailable", false);
        r.put("ordinal", 0);
        r.put("fileGroup", fileGroup(type));
        r.put("fileName", fileName);
        int dot = fileName.lastIndexOf('.');
        r.put("fileType", dot >= 0 ? fileName.substring(dot + 1) : type.substring(type.indexOf('/') + 1));
        r.put("url", backend.baseUrl() + "/rest/v2.0/resources/" + id + "/"
                + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20"));
        r.put("thumbnailURL", null);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("mimeType", type);
        BufferedImage image = null;
        try {
            image = type.startsWith("image/") ? ImageIO.read(new ByteArrayInputStream(data)) : null;
        } catch (IOException ignored) {
            // not a readable image: no dimensions
        }
        meta.put("height", image == null ? null : image.getHeight());
        meta.put("width", image == null ? null : image.getWidth());
        r.put("metadata", meta);
        r.put("name", dot >= 0 ? fileName.substring(0, dot) : fileName);
        return r;
    }

    private Reply file(String id, String name) throws IOException {
        Stored s;
        synchronized (this) {
            s = stored.get(id);
        }
        if (s != null) return s.name.equals(name) ? Reply.bytes(s.contentType, s.data) : Reply.fail(404, 404);
        Path dir = backend.data.resolve("files").normalize();
        Path file = dir.resolve(id).resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) return Reply.fail(404, 404);
        byte[] data = Files.readAllBytes(file);
        return Reply.bytes(contentType(name, null, data), data);
    }

    /** The given type unless it is missing or a wildcard, else guessed from the name, then from the bytes. */
    static String contentType(String fileName, String given, byte[] data) {
        if (given != null && !given.isBlank() && !given.contains("*")) return given;
        String guess = URLConnection.guessContentTypeFromName(fileName);
        if (guess == null) {
            try {
                guess = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            } catch (IOException ignored) {
                // unreadable: fall through
            }
        }
        return guess != null ? guess : "application/octet-stream";
    }

    /** The app's FileGroup name for a content type. */
    static String fileGroup(String type) {
        if (type.startsWith("image/")) return "IMAGE";
        if (type.startsWith("video/")) return "VIDEO";
        if (type.startsWith("audio/")) return "AUDIO";
        if (type.startsWith("text/") || type.equals("application/pdf") || type.contains("document")) return "DOCUMENT";
        return "OTHER";
    }
}
