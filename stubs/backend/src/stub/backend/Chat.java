// Stand-in back end (stubs/backend): chat. data/chat.json holds the rooms (members, first messages with numeric ids,
// how far each member has read). Rooms, messages and read marks sent later are kept in memory. Everything is
// answered for the signed-in user, who must be a member of the room (else 404):
//   GET  {base}/rest/v1.0/chat/rooms                      List<ChatRoom> of the user's rooms
//   GET  .../chat/rooms/{id}                              ChatRoom
//   GET  .../chat/rooms/{id}/messages?before=&limit=      ChatMessagePage, older messages, newest first
//   GET  .../chat/rooms/{id}/messages/new?after=          ChatMessagePage, the messages after a message id
//   POST .../chat/rooms/{id}/messages                     multipart message?, quotedMessageId?, file*: ChatMessage
//   POST .../chat/rooms/{id}/seen                         form messageId: read up to there
//   GET  .../chat/rooms/{id}/members, .../chat/partners   List<User> (members; everyone but the user)
//   GET  .../chat/users/{id}                              User (message senders)
//   POST .../chat/onetoone/{userId}                       ChatRoom, the one-to-one room with that user (made if new)
// A message counts as unseen for a member who did not send it and has not read up to it; badge key chatRoom:<id>.
// A posted message is "pushed" to each other member's devices: kept per push token (pushesTo), as FCM would deliver it.
package stub.backend;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Chat {
    private static final String PATH = "/rest/v1.0/chat/";
    private static final int PAGE = 100;
    /** The chat container listing all the user's rooms (data/containers/chat.json), which pushes link to. */
    private static final String CHATS = "ep:my_chats";

    private static final class Room {
        long id;
        String type;
        String name;
        String subtitle;
        String shortName;
        String membersContainer;
        Long creationDate;
        final List<String> members = new ArrayList<>();
        final Map<String, Long> lastRead = new LinkedHashMap<>();
        /** Oldest first: {id (Long), senderId, timestamp, message, quotedMessageId, resource}. */
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final Backend backend;
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** Push token -> the data of the pushes sent to it, oldest first. */
    private final Map<String, List<Map<String, String>>> pushes = new LinkedHashMap<>();
    private long nextMessageId = 1;
    private long nextRoomId = 1;

    Chat(Backend backend) throws java.io.IOException {
        this.backend = backend;
        for (Object o : Json.array(Json.object(backend.json("chat.json")).get("rooms"))) {
            Map<String, Object> data = Json.object(o);
            Room room = new Room();
            room.id = ((Number) data.get("id")).longValue();
            room.type = (String) data.get("type");
            room.name = (String) data.get("name");
            room.subtitle = (String) data.get("subtitle");
            room.shortName = (String) data.get("shortName");
            room.membersContainer = (String) data.get("membersContainer");
            room.creationDate = data.get("creationDate") == null ? null : ((Number) data.get("creationDate")).longValue();
            Json.array(data.get("memberIds")).forEach(m -> room.members.add((String) m));
            Json.object(data.get("lastRead")).forEach((u, id) -> room.lastRead.put(u, Long.parseLong((String) id)));
            for (Object m : Json.array(data.get("messages"))) {
                Map<String, Object> message = new LinkedHashMap<>(Json.object(m));
                message.put("id", Long.parseLong((String) message.get("id")));
                message.putIfAbsent("quotedMessageId", null);
                message.putIfAbsent("resource", null);
                room.messages.add(message);
                nextMessageId = Math.max(nextMessageId, (Long) message.get("id") + 1);
            }
            rooms.put(room.id, room);
            nextRoomId = Math.max(nextRoomId, room.id + 1);
        }
        backend.content.badgeSources.add((user, counts) -> {
            for (Room r : rooms.values()) {
                int unseen = r.members.contains(user) ? unseen(r, user) : 0;
                if (unseen > 0) counts.merge("chatRoom:" + r.id, (long) unseen, Long::sum);
            }
        });
    }

    void register(Router r) {
        r.auth("GET", PATH + "rooms", c -> {
            List<Object> mine = new ArrayList<>();
            for (Room room : rooms.values()) if (room.members.contains(c.session.userId)) mine.add(roomJson(room, c.session.userId));
            return Reply.ok(mine);
        });
        r.auth("GET", PATH + "rooms/{id}", c -> withRoom(c, room -> Reply.ok(roomJson(room, c.session.userId))));
        r.auth("GET", PATH + "rooms/{id}/messages", c -> withRoom(c, room -> page(c, room)));
        r.auth("GET", PATH + "rooms/{id}/messages/new", c -> withRoom(c, room -> newMessages(c, room)));
        r.auth("POST", PATH + "rooms/{id}/messages", c -> withRoom(c, room -> send(c, room)));
        r.auth("POST", PATH + "rooms/{id}/seen", c -> withRoom(c, room -> {
            String id = c.params().get("messageId");
            if (message(room, id) == null) return Reply.fail(400, Accounts.INVALID_PARAMETER);
            room.lastRead.merge(c.session.userId, Long.parseLong(id), Math::max);
            return Reply.ok(null);
        }));
        r.auth("GET", PATH + "rooms/{id}/members", c -> withRoom(c, room -> Reply.ok(users(room.members))));
        r.auth("GET", PATH + "partners", c -> {
            List<String> others = backend.accounts.userIds();
            others.remove(c.session.userId);
            return Reply.ok(users(others));
        });
        r.auth("GET", PATH + "users/{id}", c -> {
            Map<String, Object> user = backend.accounts.userJson(c.var("id"));
            return user == null ? Reply.fail(404, 404) : Reply.ok(user);
        });
        r.auth("POST", PATH + "onetoone/{user}", this::oneToOne);
    }

    private interface RoomHandler {
        Reply handle(Room room) throws Exception;
    }

    private Reply withRoom(Call c, RoomHandler handler) throws Exception {
        Room room;
        try {
            room = rooms.get(Long.parseLong(c.var("id")));
        } catch (NumberFormatException e) {
            room = null;
        }
        return room == null || !room.members.contains(c.session.userId) ? Reply.fail(404, 404) : handler.handle(room);
    }

    private Reply page(Call c, Room room) {
        long before = c.query("before") == null ? Long.MAX_VALUE : Long.parseLong(c.query("before"));
        int limit = c.query("limit") == null ? PAGE : Integer.parseInt(c.query("limit"));
        if (limit <= 0) return Reply.fail(400, Accounts.INVALID_PARAMETER);
        List<Map<String, Object>> older = new ArrayList<>();
        for (Map<String, Object> m : room.messages) if ((Long) m.get("id") < before) older.add(0, m);
        List<Map<String, Object>> page = older.subList(0, Math.min(limit, older.size()));
        String more = older.size() > limit
                ? url(room, "messages?before=" + page.get(page.size() - 1).get("id") + "&limit=" + limit) : null;
        return Reply.ok(messagePage(room, c.session.userId, page, more, more));
    }

    private Reply newMessages(Call c, Room room) {
        long after = c.query("after") == null || c.query("after").isEmpty() ? 0 : Long.parseLong(c.query("after"));
        List<Map<String, Object>> newer = new ArrayList<>();
        for (Map<String, Object> m : room.messages) if ((Long) m.get("id") > after) newer.add(0, m);
        Map<String, Object> page = messagePage(room, c.session.userId, newer, null, null);
        page.put("loadMoreUrl", page.get("fetchMessagesNewURL"));
        return Reply.ok(page);
    }

    private Reply send(Call c, Room room) {
        String text = null;
        String quoted = null;
        List<Map<String, Object>> files = new ArrayList<>();
        for (Call.Part p : c.parts()) {
            if (p.filename != null || "file".equals(p.name)) {
                if (p.data.length > 0) files.add(backend.resources.store(p.filename != null ? p.filename : "file", p.contentType, p.data));
            } else if ("message".equals(p.name)) {
                text = p.text();
            } else if ("quotedMessageId".equals(p.name)) {
                quoted = p.text();
            }
        }
        if ((text == null || text.isBlank()) && files.isEmpty()) return Reply.fail(400, Accounts.INVALID_PARAMETER);
        if (quoted != null && message(room, quoted) == null) return Reply.fail(400, Accounts.INVALID_PARAMETER);
        long id = nextMessageId++;
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id);
        message.put("senderId", c.session.userId);
        message.put("timestamp", System.currentTimeMillis());
        message.put("message", text);
        message.put("quotedMessageId", quoted);
        message.put("resource", files.isEmpty() ? null : files.size() == 1 ? files.get(0) : gallery(id, files));
        room.messages.add(message);
        room.lastRead.put(c.session.userId, id);
        for (String member : room.members) if (!member.equals(c.session.userId)) push(room, member);
        return Reply.ok(messageJson(room, message, c.session.userId));
    }

    /** The data of the pushes sent to a device's push token, oldest first. */
    public synchronized List<Map<String, String>> pushesTo(String token) {
        return new ArrayList<>(pushes.getOrDefault(token, List.of()));
    }

    /** Keeps a push of the room's news (the app's notification extras) for each of the member's devices. */
    private synchronized void push(Room room, String member) {
        Map<String, Object> chats = Json.object(backend.content.raw(CHATS).get("selfContainerLink"));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("chat_room_id", String.valueOf(room.id));
        data.put("chat_room_name", (String) roomJson(room, member).get("name"));
        data.put("container_id", (String) chats.get("referenceContainerId"));
        data.put("container_url", (String) Json.object(chats.get("requestInfo")).get("url"));
        data.put("badge_count", String.valueOf(unseen(room, member)));
        for (String token : backend.accounts.pushTokens(member)) {
            pushes.computeIfAbsent(token, k -> new ArrayList<>()).add(data);
            backend.log("push to " + token + ": " + data);
        }
    }

    private Reply oneToOne(Call c) {
        String other = c.var("user");
        if (other.equals(c.session.userId) || backend.accounts.userJson(other) == null) {
            return Reply.fail(400, Accounts.INVALID_PARAMETER);
        }
        for (Room room : rooms.values()) {
            if ("ONETOONE".equals(room.type) && room.members.size() == 2
                    && room.members.contains(c.session.userId) && room.members.contains(other)) {
                return Reply.ok(roomJson(room, c.session.userId));
            }
        }
        Room room = new Room();
        room.id = nextRoomId++;
        room.type = "ONETOONE";
        room.creationDate = System.currentTimeMillis();
        room.members.add(c.session.userId);
        room.members.add(other);
        rooms.put(room.id, room);
        return Reply.ok(roomJson(room, c.session.userId));
    }

    /** The room as the app's ChatRoom JSON for a member. */
    private Map<String, Object> roomJson(Room room, String user) {
        Map<String, Object> latest = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
        String name = room.name;
        if ("ONETOONE".equals(room.type)) {
            for (String m : room.members) {
                Map<String, Object> u = backend.accounts.userJson(m);
                if (!m.equals(user) && u != null) name = (String) u.get("name");
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", room.type);
        r.put("name", name == null ? "" : name);
        r.put("subtitle", room.subtitle);
        r.put("id", room.id);
        r.put("creationDate", room.creationDate);
        r.put("lastUpdated", latest == null ? null : DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                Instant.ofEpochMilli(((Number) latest.get("timestamp")).longValue()).atZone(ZoneId.systemDefault())));
        r.put("containerId", null);
        r.put("roomUserIds", new ArrayList<>(room.members));
        r.put("latestMessagePreview", preview(latest));
        Long read = room.lastRead.get(user);
        r.put("lastReadMessageId", read == null ? null : String.valueOf(read));
        r.put("latestMessageId", latest == null ? null : String.valueOf(latest.get("id")));
        r.put("shortName", room.shortName);
        r.put("fetchMessagesPageURL", url(room, "messages?limit=" + PAGE));
        r.put("fetchMessagesNewURL", url(room, "messages/new?after=" + (latest == null ? 0 : latest.get("id"))));
        r.put("membersURL", url(room, "members"));
        r.put("sendURL", url(room, "messages"));
        r.put("setSeenURL", url(room, "seen"));
        r.put("disabled", false);
        r.put("image", null);
        r.put("membersContainerLink", room.membersContainer == null ? null
                : backend.content.raw(room.membersContainer).get("selfContainerLink"));
        r.put("unseenMessageCount", unseen(room, user));
        return r;
    }

    /** The app's ChatMessagePage: the messages (newest first) with the messages they quote. */
    private Map<String, Object> messagePage(Room room, String user, List<Map<String, Object>> messages, String more, String pageUrl) {
        Map<String, Object> latest = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
        List<Object> list = new ArrayList<>();
        Map<String, Object> quoted = new LinkedHashMap<>();
        for (Map<String, Object> m : messages) {
            list.add(messageJson(room, m, user));
            Map<String, Object> q = message(room, (String) m.get("quotedMessageId"));
            if (q != null) quoted.put(String.valueOf(q.get("id")), messageJson(room, q, user));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("messages", list);
        page.put("quotedMessages", quoted);
        page.put("latestMessagePreview", preview(latest));
        page.put("loadMoreUrl", more);
        page.put("fetchMessagesNewURL", url(room, "messages/new?after=" + (latest == null ? 0 : latest.get("id"))));
        page.put("fetchMessagesPageURL", pageUrl);
        page.put("unseenMessagesCount", unseen(room, user));
        page.put("latestMessageId", latest == null ? null : String.valueOf(latest.get("id")));
        return page;
    }

    /**
     * The app's ChatMessage JSON. seen: a message of the viewer's own once every other member has read it, anyone
     * else's once the viewer has.
     */
    private Map<String, Object> messageJson(Room room, Map<String, Object> m, String viewer) {
        long id = (Long) m.get("id");
        boolean seen;
        if (viewer.equals(m.get("senderId"))) {
            seen = true;
            for (String member : room.members) if (!member.equals(viewer) && room.lastRead.getOrDefault(member, 0L) < id) seen = false;
        } else {
            seen = room.lastRead.getOrDefault(viewer, 0L) >= id;
        }
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("message", m.get("message"));
        j.put("id", String.valueOf(id));
        j.put("timestamp", m.get("timestamp"));
        j.put("senderId", m.get("senderId"));
        j.put("senderURL", backend.baseUrl() + PATH + "users/" + m.get("senderId"));
        j.put("chatRoomId", room.id);
        j.put("quotedMessageId", m.get("quotedMessageId"));
        j.put("seen", seen);
        j.put("resource", Json.copy(m.get("resource")));
        j.put("internal", false);
        j.put("hidden", false);
        return j;
    }

    private int unseen(Room room, String user) {
        long read = room.lastRead.getOrDefault(user, 0L);
        int unseen = 0;
        for (Map<String, Object> m : room.messages) if (!user.equals(m.get("senderId")) && (Long) m.get("id") > read) unseen++;
        return unseen;
    }

    private static Map<String, Object> message(Room room, String id) {
        if (id == null) return null;
        for (Map<String, Object> m : room.messages) if (String.valueOf(m.get("id")).equals(id)) return m;
        return null;
    }

    private static String preview(Map<String, Object> latest) {
        if (latest == null) return "";
        if (latest.get("message") != null) return (String) latest.get("message");
        Map<String, Object> resource = Json.object(latest.get("resource"));
        Object name = resource.get("fileName") != null ? resource.get("fileName") : resource.get("resourceId");
        return String.valueOf(name);
    }

    /** Several files of one message: a composite (gallery) of their leaf resources. */
    private static Map<String, Object> gallery(long messageId, List<Map<String, Object>> files) {
        String id = "gallery-" + messageId;
        for (int k = 0; k < files.size(); k++) {
            files.get(k).put("parentCompositeResourceId", id);
            files.get(k).put("ordinal", k);
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", "DTOCompositeResource");
        g.put("resourceId", id);
        g.put("parentCompositeResourceId", null);
        g.put("offlineAvailable", false);
        g.put("ordinal", 0);
        g.put("children", files);
        g.put("compositeType", "GALLERY");
        return g;
    }

    private List<Object> users(List<String> ids) {
        List<Object> users = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> u = backend.accounts.userJson(id);
            if (u != null) users.add(u);
        }
        return users;
    }

    private String url(Room room, String rest) {
        return backend.baseUrl() + PATH + "rooms/" + room.id + "/" + rest;
    }
}
