// Stand-in back end (stubs/backend): learning card groups and exams. A group container of the data names its cards
// ("_cards", learning card containers whose answer options say which are correct), the names of the answer and next
// actions ("_answerName", "_nextName") and, when it needs a signature, its signature container ("_signature").
// Per user it keeps how often each card was answered right in a row, the exam attempts, when the group was finished,
// whether the user signed, and the current run through the cards:
//   GET  {base}/rest/v2.0/learning/{group}/start          starts a run (or goes on with the open one) and answers its
//        next card; an exam counts an attempt (400/964 when none is left, 400/961 when passed, 400/962 unsigned)
//   GET  .../learning/{group}/cards/{card}                 the card as the run has it
//   POST|PUT .../learning/{group}/cards/{card}/answer      JSON LearningCardAnswer, checked against the correct options;
//        answers the card with its next action (the next card, or the group after the last one). After the last card
//        a learning group answers resultCode 966 once every card is learned, an exam 967 (passed, percentage of right
//        answers >= percentageNeededToPass) or 968 (failed); an answered card gives 400/961.
//   POST .../learning/{group}/signature                    multipart "file" (a PNG, else 400/901): kept, the user has
//        signed; answers the group.
// Groups, cards and progress menu items that link to a group are shaped for the user wherever they are served.
package stub.backend;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Learning {
    private static final String PATH = "/rest/v2.0/learning/";

    private static final class Progress {
        final Map<String, Integer> streak = new LinkedHashMap<>();
        int attempts;
        String finishedAt;
        boolean signed;
        /** The cards of the current or last run; open while it has unanswered cards. */
        List<String> run;
        final Map<String, Boolean> answers = new LinkedHashMap<>();

        boolean open() {
            return run != null && answers.size() < run.size();
        }
    }

    private final Backend backend;
    /** Card id -> its group id. */
    private final Map<String, String> groupOfCard = new LinkedHashMap<>();
    /** User id -> group id -> progress. */
    private final Map<String, Map<String, Progress>> progress = new LinkedHashMap<>();

    Learning(Backend backend) {
        this.backend = backend;
        for (String id : backend.content.ids()) {
            Object cards = backend.content.raw(id).get("_cards");
            if (cards instanceof List) Json.array(cards).forEach(card -> groupOfCard.put((String) card, id));
        }
    }

    void register(Router r) {
        r.auth("GET", PATH + "{group}/start", this::start);
        r.auth("GET", PATH + "{group}/cards/{card}", c -> groupOfCard.getOrDefault(c.var("card"), "").equals(c.var("group"))
                ? Reply.ok(backend.content.shaped(c, c.var("card"))) : Reply.fail(404, 404));
        r.auth("POST", PATH + "{group}/cards/{card}/answer", this::answer);
        r.auth("PUT", PATH + "{group}/cards/{card}/answer", this::answer);
        r.auth("POST", PATH + "{group}/signature", this::sign);
    }

    void shape(Call call, Map<String, Object> c) {
        String user = call.session.userId;
        if (c.get("_cards") instanceof List) {
            String group = (String) c.get("id");
            Progress p = progress(user, group);
            boolean exam = "DTOExamGroupContainer".equals(c.get("type"));
            c.put("finishedAt", p.finishedAt);
            c.put("signatureGiven", p.signed);
            if (exam) c.put("attemptCount", p.attempts);
            Map<String, Object> start = Json.object(c.get("startLearningCardGroupAction"));
            if (Boolean.TRUE.equals(c.get("signatureRequired")) && !p.signed) {
                start.put("containerLink", backend.content.raw((String) c.get("_signature")).get("selfContainerLink"));
            } else {
                String first = p.open() ? next(p) : nextRun(c, p).get(0);
                start.put("containerLink", Content.link(first, (String) c.get("title"), backend.baseUrl() + PATH + group + "/start"));
            }
        } else if ("DTOLearningCardContainer".equals(c.get("type")) && groupOfCard.containsKey(c.get("id"))) {
            card(user, c);
        }
        for (Map<String, Object> item : Content.find(c, m -> "DTOProgressMenuItem".equals(m.get("type")))) {
            String group = (String) Json.object(item.get("containerLink")).get("referenceContainerId");
            Map<String, Object> g = backend.content.raw(group);
            if (g == null || !(g.get("_cards") instanceof List)) continue;
            Progress p = progress(user, group);
            List<Object> cards = Json.array(g.get("_cards"));
            int learned = 0;
            for (Object card : cards) if (p.streak.getOrDefault((String) card, 0) >= needed(g)) learned++;
            item.put("progress", p.finishedAt != null ? 1.0 : "DTOExamGroupContainer".equals(g.get("type")) ? 0.0 : (double) learned / cards.size());
        }
    }

    /** A card as the user's run has it: open -> its answer action; answered -> its next action. */
    private void card(String user, Map<String, Object> c) {
        String id = (String) c.get("id");
        Map<String, Object> group = backend.content.raw(groupOfCard.get(id));
        Progress p = progress(user, (String) group.get("id"));
        boolean exam = "DTOExamGroupContainer".equals(group.get("type"));
        boolean inRun = p.run != null && p.run.contains(id);
        c.put("consecutiveCorrectCount", exam ? null : p.streak.getOrDefault(id, 0));
        if (inRun && p.open() && !p.answers.containsKey(id)) {
            c.put("answerAction", answerAction(group, id));
            c.put("nextContainerAction", null);
            return;
        }
        c.put("answerAction", null);
        String next = p.open() ? next(p) : null;
        Map<String, Object> link = next == null ? Json.object(Json.copy(group.get("selfContainerLink")))
                : Content.link(next, (String) backend.content.raw(next).get("title"), backend.baseUrl() + PATH + group.get("id") + "/cards/" + next);
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", "DTOContainerAction");
        action.put("containerLink", link);
        action.put("name", group.get("_nextName"));
        action.put("displayType", "Generic");
        action.put("icon", "CHECK");
        action.put("uuidReference", id + "-next");
        c.put("nextContainerAction", action);
    }

    private Map<String, Object> answerAction(Map<String, Object> group, String card) {
        Map<String, Object> ids = new LinkedHashMap<>();
        ids.put("key", "selectedAnswerIds");
        ids.put("parameterType", "List");
        ids.put("required", true);
        ids.put("value", "[]");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", backend.baseUrl() + PATH + group.get("id") + "/cards/" + card + "/answer");
        info.put("httpMethod", "POST");
        info.put("headerParameters", null);
        info.put("bodyParameters", List.of(ids));
        info.put("mediaType", "application/json");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("type", "DTORestAction");
        a.put("confirmationText", null);
        a.put("validUntil", null);
        a.put("validFrom", null);
        a.put("requestInfo", info);
        a.put("activationType", "SINGLE");
        a.put("name", group.get("_answerName"));
        a.put("displayType", "Generic");
        a.put("icon", "CHECK");
        a.put("uuidReference", card + "-answer");
        return a;
    }

    private Reply start(Call c) throws Exception {
        Map<String, Object> group = backend.content.raw(c.var("group"));
        if (group == null || !(group.get("_cards") instanceof List)) return Reply.fail(404, 404);
        Progress p = progress(c.session.userId, c.var("group"));
        if (Boolean.TRUE.equals(group.get("signatureRequired")) && !p.signed) return Reply.fail(400, 962);   // ERROR_NOT_YET_AVAILABLE
        if (!p.open()) {
            if ("DTOExamGroupContainer".equals(group.get("type"))) {
                if (p.finishedAt != null) return Reply.fail(400, 961);   // ERROR_ALREADY_COMPLETED
                if (p.attempts >= ((Number) group.get("maxAttempts")).intValue()) return Reply.fail(400, 964);   // ERROR_MAXIMUM_TRIES_EXCEEDED
                p.attempts++;
            }
            p.run = nextRun(group, p);
            p.answers.clear();
        }
        return Reply.ok(backend.content.shaped(c, next(p)));
    }

    private Reply answer(Call c) throws Exception {
        String card = c.var("card");
        if (!groupOfCard.getOrDefault(card, "").equals(c.var("group"))) return Reply.fail(404, 404);
        Map<String, Object> group = backend.content.raw(c.var("group"));
        Progress p = progress(c.session.userId, c.var("group"));
        if (p.run == null || !p.run.contains(card)) return Reply.fail(400, 962);   // not in a started run
        if (p.answers.containsKey(card)) return Reply.fail(400, 961);
        Object body = c.json();
        Object selected = body instanceof Map ? Json.object(body).get("selectedAnswerIds") : null;
        if (!(selected instanceof List)) return Reply.fail(400, Accounts.INVALID_PARAMETER);
        Set<Object> options = new HashSet<>();
        Set<Object> correct = new HashSet<>();
        for (Object o : Json.array(backend.content.raw(card).get("answerOptions"))) {
            options.add(Json.object(o).get("id"));
            if (Boolean.TRUE.equals(Json.object(o).get("correct"))) correct.add(Json.object(o).get("id"));
        }
        if (!options.containsAll(Json.array(selected))) return Reply.fail(400, Accounts.INVALID_PARAMETER);
        boolean right = correct.equals(new HashSet<>(Json.array(selected)));
        p.answers.put(card, right);
        p.streak.put(card, right ? p.streak.getOrDefault(card, 0) + 1 : 0);
        int code = 0;
        if (!p.open()) {
            if ("DTOExamGroupContainer".equals(group.get("type"))) {
                long rightOnes = p.answers.values().stream().filter(b -> b).count();
                boolean passed = (double) rightOnes / p.run.size() >= ((Number) group.get("percentageNeededToPass")).doubleValue();
                if (passed) p.finishedAt = now();
                code = passed ? 967 : 968;   // RESULT_EXAM_GROUP_PASSED / _FAILED
            } else if (allLearned(group, p)) {
                if (p.finishedAt == null) p.finishedAt = now();
                code = 966;   // RESULT_CARD_GROUP_COMPLETED
            }
        }
        return Reply.envelope(200, code, backend.content.shaped(c, card));
    }

    private Reply sign(Call c) throws Exception {
        Map<String, Object> group = backend.content.raw(c.var("group"));
        if (group == null || !(group.get("_cards") instanceof List)) return Reply.fail(404, 404);
        Call.Part file = null;
        for (Call.Part part : c.parts()) if ("file".equals(part.name) || part.filename != null) file = part;
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        if (file == null || file.data.length < 4 || !java.util.Arrays.equals(java.util.Arrays.copyOf(file.data, 4), png)) {
            return Reply.fail(400, 901);   // ERROR_INVALID_FILETYPE
        }
        backend.resources.store(file.filename != null ? file.filename : "signature.png", "image/png", file.data);
        progress(c.session.userId, c.var("group")).signed = true;
        return Reply.ok(backend.content.shaped(c, c.var("group")));
    }

    /** The cards a new run goes through: an exam all; a learning group those not learned yet (all once all are). */
    private List<String> nextRun(Map<String, Object> group, Progress p) {
        List<String> all = new ArrayList<>();
        Json.array(group.get("_cards")).forEach(card -> all.add((String) card));
        if ("DTOExamGroupContainer".equals(group.get("type"))) return all;
        List<String> open = new ArrayList<>();
        for (String card : all) if (p.streak.getOrDefault(card, 0) < needed(group)) open.add(card);
        return open.isEmpty() ? all : open;
    }

    private boolean allLearned(Map<String, Object> group, Progress p) {
        for (Object card : Json.array(group.get("_cards"))) if (p.streak.getOrDefault((String) card, 0) < needed(group)) return false;
        return true;
    }

    private static int needed(Map<String, Object> group) {
        Object n = group.get("consecutiveCorrectCountToBeLearned");
        return n == null ? 1 : ((Number) n).intValue();
    }

    /** The first unanswered card of the open run. */
    private static String next(Progress p) {
        for (String card : p.run) if (!p.answers.containsKey(card)) return card;
        return null;
    }

    private Progress progress(String user, String group) {
        return progress.computeIfAbsent(user, k -> new LinkedHashMap<>()).computeIfAbsent(group, k -> new Progress());
    }

    private static String now() {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(ZonedDateTime.now());
    }
}
