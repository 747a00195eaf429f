// Stand-in back end (stubs/backend): lists. Shapes the menu, calendar, user overview and pagination containers as the
// app asks for a page of them. Query "limit"/"offset" cut the items (default: offset 0, the container's "_pageSize" or
// all). Every other query key that one of the container's filter values names (queryParam "key=value") keeps the
// items whose "_tags" give that key one of the asked values (several values of one key: any; several keys: all). The
// key of the search filter's queryParam ("search=<>", the app puts its text where "<>" stands) keeps the items whose
// title, subtitle or name hold the text, ignoring case. nextPage/previousPage link the neighbouring pages with limit
// and offset only (the app adds its filters and search itself). A user overview lists the users of "_userIds" as they
// are now. Runs after the other shapers, so items they add (tickets, transactions) are paged too.
package stub.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Menus {
    private static final Set<String> TYPES =
            Set.of("DTOMenuContainer", "DTOCalendarContainer", "DTOUserOverviewContainer", "DTOPaginationContainer");

    private final Backend backend;

    Menus(Backend backend) {
        this.backend = backend;
    }

    void shape(Call call, Map<String, Object> c) {
        if (!TYPES.contains(c.get("type"))) return;
        if (c.get("_userIds") instanceof List) {
            List<Object> users = new ArrayList<>();
            for (Object id : Json.array(c.get("_userIds"))) {
                Map<String, Object> user = backend.accounts.userJson((String) id);
                if (user != null) users.add(user);
            }
            c.put("items", users);
        }
        List<Object> items = new ArrayList<>(Json.array(c.get("items")));
        Set<String> searchKeys = keys(c.get("searchFilterInfo") == null ? List.of() : List.of(c.get("searchFilterInfo")));
        Set<String> filterKeys = keys(c.get("filterInfos") instanceof List ? Json.array(c.get("filterInfos")) : List.of());
        for (Map.Entry<String, List<String>> q : call.query().entrySet()) {
            List<String> values = q.getValue();
            if (searchKeys.contains(q.getKey())) {
                // the app appends a new search after an older one: the last one counts
                String text = values.get(values.size() - 1).toLowerCase();
                items.removeIf(i -> !holds(i, text));
            } else if (filterKeys.contains(q.getKey())) {
                items.removeIf(i -> !tagged(i, q.getKey(), values));
            }
        }
        int total = items.size();
        int offset = number(call.query("offset"), 0);
        int limit = number(call.query("limit"), c.get("_pageSize") == null ? Math.max(total, 1) : ((Number) c.get("_pageSize")).intValue());
        if (limit == 0) throw new IllegalArgumentException("limit 0");
        c.put("items", new ArrayList<>(items.subList(Math.min(offset, total), Math.min(offset + limit, total))));
        c.put("nextPage", offset + limit < total ? page(c, limit, offset + limit) : null);
        c.put("previousPage", offset > 0 ? page(c, limit, Math.max(0, offset - limit)) : null);
    }

    /** The query keys the filter values of these filter infos name. */
    private static Set<String> keys(List<Object> filterInfos) {
        Set<String> keys = new HashSet<>();
        for (Object info : filterInfos) {
            Object values = Json.object(info).get("filterValues");
            if (!(values instanceof List)) continue;
            for (Object v : Json.array(values)) {
                String param = (String) Json.object(v).get("queryParam");
                keys.add(param.contains("=") ? param.substring(0, param.indexOf('=')) : param);
            }
        }
        return keys;
    }

    private static boolean holds(Object item, String text) {
        if (item instanceof String) return ((String) item).toLowerCase().contains(text);
        Map<String, Object> m = Json.object(item);
        for (String k : new String[]{"title", "subtitle", "name"}) {
            if (m.get(k) instanceof String && ((String) m.get(k)).toLowerCase().contains(text)) return true;
        }
        return false;
    }

    private static boolean tagged(Object item, String key, List<String> values) {
        Object tags = item instanceof Map ? Json.object(item).get("_tags") : null;
        Object tag = tags instanceof Map ? Json.object(tags).get(key) : null;
        List<Object> have = tag instanceof List ? Json.array(tag) : tag == null ? List.of() : List.of(tag);
        for (Object h : have) if (values.contains(String.valueOf(h))) return true;
        return false;
    }

    private static int number(String text, int otherwise) {
        if (text == null || text.isEmpty()) return otherwise;
        int n = Integer.parseInt(text);   // not a number: 400/900
        if (n < 0) throw new IllegalArgumentException("negative " + text);
        return n;
    }

    /** The container's self link, asking for another page. */
    private static Map<String, Object> page(Map<String, Object> c, int limit, int offset) {
        Map<String, Object> link = Json.object(Json.copy(c.get("selfContainerLink")));
        Map<String, Object> info = Json.object(link.get("requestInfo"));
        String url = ((String) info.get("url")).replaceAll("[?#].*", "");
        info.put("url", url + "?limit=" + limit + "&offset=" + offset);
        return link;
    }
}
