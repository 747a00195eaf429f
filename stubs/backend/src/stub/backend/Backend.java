// Stand-in back end (stubs/backend): the app's REST back end cannot be had, so this small JDK-only HTTP server
// replaces it. It holds the modules (Accounts, Resources, Content, Chat, Tickets, Credit, Learning, Actions, Menus: a
// class each with register(Router), the content ones also shaping containers for the user), reads its data folder and
// writes every absolute URL of the data against its own base URL (placeholder {{BASE_URL}}). Started in-process by
// tests (Backend.start) or by Main.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend implements AutoCloseable {
    public static final String BASE_URL_PLACEHOLDER = "{{BASE_URL}}";
    private static final int JOURNAL_SIZE = 50;

    public final Path data;
    public final Accounts accounts;
    public final Resources resources;
    public final Content content;
    public final Chat chat;
    public final Tickets tickets;
    public final Credit credit;
    public final Learning learning;
    public final Actions actions;
    public final Menus menus;
    private final Router router;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Deque<Call> journal = new ArrayDeque<>();
    private boolean verbose;

    private Backend(int port, Path data, String baseUrl) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(port), 0);
        String own = "http://localhost:" + server.getAddress().getPort();
        this.baseUrl = baseUrl == null ? own : baseUrl.replaceAll("/+$", "");
        this.accounts = new Accounts(this);
        this.resources = new Resources(this);
        this.content = new Content(this);
        this.chat = new Chat(this);
        this.tickets = new Tickets(this);
        this.credit = new Credit(this);
        this.learning = new Learning(this);
        this.actions = new Actions(this);
        this.menus = new Menus(this);
        // shapers in this order: what adds items (tickets, transactions) before the paging of lists
        content.shapers.add(tickets::shape);
        content.shapers.add(credit::shape);
        content.shapers.add(learning::shape);
        content.shapers.add(actions::shape);
        content.shapers.add(menus::shape);
        this.router = new Router(accounts);
        accounts.register(router);
        resources.register(router);
        content.register(router);
        chat.register(router);
        tickets.register(router);
        credit.register(router);
        learning.register(router);
        actions.register(router);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on the given port (0: a free one) with the data folder; URLs are written against http://localhost:port. */
    public static Backend start(int port, Path data) throws IOException {
        return new Backend(port, data, null);
    }

    /** As start(port, data), with the base URL the app reaches this server by (e.g. http://10.0.2.2:8080). */
    public static Backend start(int port, Path data, String baseUrl) throws IOException {
        return new Backend(port, data, baseUrl);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void verbose(boolean on) {
        verbose = on;
    }

    /** The last requests (newest last), as they reached the server. */
    public synchronized List<Call> journal() {
        return new ArrayList<>(journal);
    }

    /** A data file as text, less the "//" comment lines at its top, its {{BASE_URL}} placeholders replaced. */
    public String text(String relative) throws IOException {
        String text = Files.readString(data.resolve(relative), StandardCharsets.UTF_8);
        while (text.startsWith("//")) {
            int end = text.indexOf('\n');
            text = end < 0 ? "" : text.substring(end + 1);
        }
        return text.replace(BASE_URL_PLACEHOLDER, baseUrl);
    }

    /** A data file as JSON, its {{BASE_URL}} placeholders replaced. */
    public Object json(String relative) throws IOException {
        return Json.parse(text(relative));
    }

    void log(String line) {
        if (verbose) System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = new Call(exchange);
            synchronized (this) {
                journal.addLast(call);
                if (journal.size() > JOURNAL_SIZE) journal.removeFirst();
                reply = router.dispatch(call);
            }
        } catch (IllegalArgumentException e) {
            // a body or parameter that cannot be read
            reply = Reply.fail(400, 900);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, 500);
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
