// Stand-in back end (stubs/backend): rest actions. Serves every RestAction and DynamicRestAction of the data whose URL
// is {base}/rest/v2.0/actions/{id}. POST or PUT runs it for the signed-in user: a SINGLE action once (again, or one the
// data marks DONE: 400/961), a dynamic action takes the sent "value" as the user's choice (one of its "_options", else
// 400/900). It answers the container that holds the action as it now is for the user: done SINGLE actions DONE, a
// dynamic action's currentValue the choice. GET of a dynamic action answers its choices as List<RestAction>, each
// posting its value to the same URL.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Actions {
    private static final String PATH = "/rest/v2.0/actions/";

    private final Backend backend;
    /** Action id -> the id of the container that holds it. */
    private final Map<String, String> holders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> actions = new LinkedHashMap<>();
    /** User id -> action id -> what the user sent (a dynamic action: its choice under "value"). */
    private final Map<String, Map<String, Map<String, String>>> runs = new LinkedHashMap<>();

    Actions(Backend backend) {
        this.backend = backend;
        for (String id : backend.content.ids()) {
            for (Map<String, Object> a : Content.find(backend.content.raw(id), m -> actionId(m) != null)) {
                holders.put(actionId(a), id);
                actions.put(actionId(a), a);
            }
        }
    }

    void register(Router r) {
        r.auth("POST", PATH + "{id}", this::run);
        r.auth("PUT", PATH + "{id}", this::run);
        r.auth("GET", PATH + "{id}", this::choices);
    }

    void shape(Call call, Map<String, Object> container) {
        Map<String, Map<String, String>> mine = runs.getOrDefault(call.session.userId, Map.of());
        for (Map<String, Object> a : Content.find(container, m -> actionId(m) != null)) {
            Map<String, String> sent = mine.get(actionId(a));
            if (sent == null) continue;
            if ("DTODynamicRestAction".equals(a.get("type"))) a.put("currentValue", sent.get("value"));
            else if ("SINGLE".equals(a.get("activationType"))) a.put("activationType", "DONE");
        }
    }

    private Reply run(Call c) throws Exception {
        Map<String, Object> action = actions.get(c.var("id"));
        if (action == null) return Reply.fail(404, 404);
        Map<String, Map<String, String>> mine = runs.computeIfAbsent(c.session.userId, k -> new LinkedHashMap<>());
        Map<String, String> params = c.params();
        if ("DTODynamicRestAction".equals(action.get("type"))) {
            if (!Json.array(action.get("_options")).contains(params.get("value"))) return Reply.fail(400, Accounts.INVALID_PARAMETER);
        } else if ("DONE".equals(action.get("activationType"))
                || "SINGLE".equals(action.get("activationType")) && mine.containsKey(c.var("id"))) {
            return Reply.fail(400, 961);   // ERROR_ALREADY_COMPLETED
        }
        mine.put(c.var("id"), params);
        return Reply.ok(backend.content.shaped(c, holders.get(c.var("id"))));
    }

    private Reply choices(Call c) {
        Map<String, Object> action = actions.get(c.var("id"));
        if (action == null || !"DTODynamicRestAction".equals(action.get("type"))) return Reply.fail(404, 404);
        List<Object> choices = new ArrayList<>();
        for (Object option : Json.array(action.get("_options"))) {
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("key", "value");
            value.put("parameterType", "String");
            value.put("required", true);
            value.put("value", option);
            Map<String, Object> info = new LinkedHashMap<>(Json.object(Json.copy(action.get("requestInfo"))));
            info.put("httpMethod", "POST");
            info.put("bodyParameters", List.of(value));
            info.put("mediaType", "application/x-www-form-urlencoded");
            Map<String, Object> choice = new LinkedHashMap<>();
            choice.put("type", "DTORestAction");
            choice.put("confirmationText", null);
            choice.put("validUntil", null);
            choice.put("validFrom", null);
            choice.put("requestInfo", info);
            choice.put("activationType", "MULTIPLE");
            choice.put("name", option);
            choice.put("displayType", action.get("displayType"));
            choice.put("icon", action.get("icon"));
            choice.put("uuidReference", c.var("id") + "-" + choices.size());
            choices.add(choice);
        }
        return Reply.ok(choices);
    }

    /** The id of a rest or dynamic rest action served here, or null for anything else. */
    private String actionId(Map<String, Object> m) {
        if (!"DTORestAction".equals(m.get("type")) && !"DTODynamicRestAction".equals(m.get("type"))) return null;
        Object info = m.get("requestInfo");
        Object url = info instanceof Map ? Json.object(info).get("url") : null;
        String prefix = backend.baseUrl() + PATH;
        return url instanceof String && ((String) url).startsWith(prefix) ? ((String) url).substring(prefix.length()) : null;
    }
}
