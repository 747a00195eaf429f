// Stand-in back end (stubs/backend): feedback tickets. data/tickets.json holds the ticket categories and the first
// tickets. A feedback container's ticketCategoryUri (.../tickets/{feedback}/categories) answers the categories; its uri
// (.../tickets/{feedback}) takes the multipart form name, description, ticketCategory and file parts (400/900 when
// a field is missing or the category unknown), keeps the ticket and its files and answers the ticket as a block
// container (its text and files). The container the feedback container's parentContainerLink names lists the user's
// tickets, newest first, each linking to its ticket (.../tickets/{feedback}/view/{ticket}, the owner's only).
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tickets {
    private static final String PATH = "/rest/v2.0/tickets/";

    private final Backend backend;
    private final List<Object> categories;
    /** Ticket id -> {user, feedback, container}. */
    private final Map<String, Map<String, Object>> tickets = new LinkedHashMap<>();
    /** Ticket list container id -> the feedback container whose parent it is. */
    private final Map<String, String> lists = new LinkedHashMap<>();
    private long nextId = 1;

    Tickets(Backend backend) throws java.io.IOException {
        this.backend = backend;
        Map<String, Object> data = Json.object(backend.json("tickets.json"));
        categories = Json.array(data.get("categories"));
        for (String id : backend.content.ids()) {
            Map<String, Object> c = backend.content.raw(id);
            if ("DTOFeedbackContainer".equals(c.get("type")) && c.get("parentContainerLink") instanceof Map) {
                lists.put((String) Json.object(c.get("parentContainerLink")).get("referenceContainerId"), id);
            }
        }
        for (Object t : Json.array(data.get("tickets"))) {
            Map<String, Object> ticket = Json.object(t);
            add((String) ticket.get("user"), (String) ticket.get("feedback"), (String) ticket.get("name"),
                    (String) ticket.get("description"), (String) ticket.get("ticketCategory"), List.of());
        }
    }

    void register(Router r) {
        r.auth("GET", PATH + "{feedback}/categories", c -> Reply.ok(Json.copy(categories)));
        r.auth("POST", PATH + "{feedback}", this::create);
        r.auth("GET", PATH + "{feedback}/view/{ticket}", c -> {
            Map<String, Object> t = tickets.get(c.var("ticket"));
            boolean mine = t != null && t.get("user").equals(c.session.userId) && t.get("feedback").equals(c.var("feedback"));
            return mine ? Reply.ok(Json.copy(t.get("container"))) : Reply.fail(404, 404);
        });
    }

    void shape(Call call, Map<String, Object> c) {
        if (!lists.containsKey(c.get("id"))) return;
        List<Object> items = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(tickets.values());
        for (int k = all.size() - 1; k >= 0; k--) {
            Map<String, Object> t = all.get(k);
            if (!t.get("user").equals(call.session.userId) || !lists.get(c.get("id")).equals(t.get("feedback"))) continue;
            Map<String, Object> ticket = Json.object(t.get("container"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", "DTOMenuItem");
            item.put("id", ticket.get("id"));
            item.put("ordinal", items.size());
            item.put("title", ticket.get("title"));
            item.put("subtitle", ticket.get("subtitle"));
            item.put("icons", List.of("TICKETS"));
            item.put("containerLink", Json.copy(ticket.get("selfContainerLink")));
            items.add(item);
        }
        c.put("items", items);
    }

    private Reply create(Call c) {
        if (backend.content.raw(c.var("feedback")) == null) return Reply.fail(404, 404);
        Map<String, String> form = c.form();
        List<Map<String, Object>> files = new ArrayList<>();
        for (Call.Part p : c.parts()) {
            if ((p.filename != null || "file".equals(p.name)) && p.data.length > 0) {
                files.add(backend.resources.store(p.filename != null ? p.filename : "file", p.contentType, p.data));
            }
        }
        String name = form.get("name");
        String description = form.get("description");
        if (name == null || name.isBlank() || description == null || description.isBlank() || category(form.get("ticketCategory")) == null) {
            return Reply.fail(400, Accounts.INVALID_PARAMETER);
        }
        return Reply.ok(Json.copy(add(c.session.userId, c.var("feedback"), name.trim(), description.trim(), form.get("ticketCategory"), files)));
    }

    private Map<String, Object> add(String user, String feedback, String name, String description, String category,
                                    List<Map<String, Object>> files) {
        String id = "ticket-" + (nextId++);
        Map<String, Object> feedbackContainer = backend.content.raw(feedback);
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("type", "DTOBlockContainer");
        ticket.put("contentVersion", 1);
        ticket.put("id", id);
        ticket.put("title", name);
        ticket.put("subtitle", category(category));
        ticket.put("structureVersion", 1);
        ticket.put("parentContainerLink", feedbackContainer.get("parentContainerLink"));
        ticket.put("selfContainerLink", Content.link(id, name, backend.baseUrl() + PATH + feedback + "/view/" + id));
        ticket.put("actions", List.of());
        List<Object> blocks = new ArrayList<>();
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("type", "DTOTextBlock");
        text.put("text", description.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>"));
        text.put("id", id + "-text");
        text.put("ordinal", 0);
        text.put("title", null);
        blocks.add(text);
        for (Map<String, Object> file : files) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("type", "DTOLeafResourceBlock");
            block.put("description", null);
            block.put("resource", file);
            block.put("resourceId", file.get("resourceId"));
            block.put("showPreview", true);
            block.put("id", id + "-" + file.get("resourceId"));
            block.put("ordinal", blocks.size());
            block.put("title", file.get("fileName"));
            blocks.add(block);
        }
        ticket.put("blocks", blocks);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user", user);
        record.put("feedback", feedback);
        record.put("container", ticket);
        tickets.put(id, record);
        return ticket;
    }

    /** The name of a ticket category, or null when there is none with that id. */
    private String category(String id) {
        for (Object c : categories) if (Json.object(c).get("id").equals(id)) return (String) Json.object(c).get("name");
        return null;
    }
}
