// Stand-in back end (stubs/backend): credit cards. data/credit.json holds each user's card (token shown as QR, balance),
// the payment codes a scan may read (payee, amount, the user paid if any), the users' first transactions and the
// texts of the payment dialog. A credit card container gets the user's balance, token and sync time (no card: -1 and
// no token). Its transfer ScanAction posts qrcode=<scanned> to .../creditcard/{container}/scan: an unknown code
// answers 400/1008, a known one a Dialog whose positive RestAction posts to .../transfers/{transfer}; that pays the
// amount (400/1001 when the balance is short, 400/961 when already paid), books it for payer and payee and answers
// the card as it now is. The container the card's transactionAction links to lists the user's transactions.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Credit {
    private static final String PATH = "/rest/v1.0/creditcard/";

    private final Backend backend;
    private final Map<String, Object> accounts;
    private final Map<String, Object> codes;
    private final Map<String, Object> dialog;
    private final Map<String, List<Map<String, Object>>> transactions = new LinkedHashMap<>();
    /** Transfers a scan offered: id -> {user, container, code, done}. */
    private final Map<String, Map<String, Object>> transfers = new LinkedHashMap<>();
    /** Transactions container id -> the credit card container whose transactionAction links to it. */
    private final Map<String, String> transactionLists = new LinkedHashMap<>();
    private long nextId = 1;

    Credit(Backend backend) throws java.io.IOException {
        this.backend = backend;
        Map<String, Object> data = Json.object(backend.json("credit.json"));
        accounts = Json.object(data.get("accounts"));
        codes = Json.object(data.get("codes"));
        dialog = Json.object(data.get("dialog"));
        Json.object(data.get("transactions")).forEach((user, list) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            Json.array(list).forEach(t -> mine.add(Json.object(t)));
            transactions.put(user, mine);
        });
        for (String id : backend.content.ids()) {
            Map<String, Object> c = backend.content.raw(id);
            if ("DTOCreditCardContainer".equals(c.get("type")) && c.get("transactionAction") instanceof Map) {
                Object link = Json.object(c.get("transactionAction")).get("containerLink");
                transactionLists.put((String) Json.object(link).get("referenceContainerId"), id);
            }
        }
    }

    void register(Router r) {
        r.auth("POST", PATH + "{container}/scan", this::scan);
        r.auth("POST", PATH + "{container}/transfers/{transfer}", this::transfer);
    }

    void shape(Call call, Map<String, Object> c) {
        String user = call.session.userId;
        if ("DTOCreditCardContainer".equals(c.get("type"))) {
            Map<String, Object> account = accounts.get(user) == null ? null : Json.object(accounts.get(user));
            Map<String, Object> token = null;
            if (account != null) {
                token = new LinkedHashMap<>();
                token.put("id", "card-" + user);
                token.put("token", account.get("token"));
                token.put("validUntil", null);
            }
            c.put("creditCardToken", token);
            c.put("creditValue", account == null ? -1.0 : account.get("balance"));
            c.put("syncTimestamp", System.currentTimeMillis());
        } else if (transactionLists.containsKey(c.get("id"))) {
            Object cardLink = backend.content.raw(transactionLists.get(c.get("id"))).get("selfContainerLink");
            List<Map<String, Object>> mine = new ArrayList<>(transactions.getOrDefault(user, List.of()));
            List<Object> items = new ArrayList<>();
            for (int k = mine.size() - 1; k >= 0; k--) {
                Map<String, Object> t = mine.get(k);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", "DTOMenuItem");
                item.put("id", "tx-" + user + "-" + k);
                item.put("ordinal", items.size());
                item.put("title", t.get("title"));
                item.put("subtitle", String.format(Locale.GERMAN, "%+,.2f", ((Number) t.get("amount")).doubleValue())
                        + " · " + java.time.Instant.ofEpochMilli(((Number) t.get("time")).longValue())
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                        .format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")));
                item.put("icons", List.of("CASH_CHECK"));
                item.put("menuStyle", "TRANSACTION");
                item.put("containerLink", Json.copy(cardLink));
                items.add(item);
            }
            c.put("items", items);
        }
    }

    private Reply scan(Call c) {
        String code = c.params().get("qrcode");
        Object known = code == null ? null : codes.get(code.trim());
        if (known == null) return Reply.fail(400, 1008);   // invalid QR code
        if (accounts.get(c.session.userId) == null) return Reply.fail(400, 1004);   // ERROR_SOURCE_INACTIVE
        Map<String, Object> payment = Json.object(known);
        String id = "tr-" + (nextId++);
        Map<String, Object> transfer = new LinkedHashMap<>();
        transfer.put("user", c.session.userId);
        transfer.put("container", c.var("container"));
        transfer.put("code", code.trim());
        transfers.put(id, transfer);

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", backend.baseUrl() + PATH + c.var("container") + "/transfers/" + id);
        info.put("httpMethod", "POST");
        info.put("headerParameters", null);
        info.put("bodyParameters", null);
        info.put("mediaType", "application/x-www-form-urlencoded");
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("confirmationText", null);
        pay.put("validUntil", null);
        pay.put("validFrom", null);
        pay.put("requestInfo", info);
        pay.put("activationType", "SINGLE");
        pay.put("name", dialog.get("positive"));
        pay.put("displayType", "Generic");
        pay.put("icon", "CASH_CHECK");
        pay.put("uuidReference", id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("positiveAction", pay);
        d.put("negativeAction", null);
        d.put("positiveActionLabel", dialog.get("positive"));
        d.put("negativeActionLabel", dialog.get("negative"));
        d.put("title", fill((String) dialog.get("title"), payment));
        d.put("message", fill((String) dialog.get("message"), payment));
        return Reply.ok(d);
    }

    private Reply transfer(Call c) throws Exception {
        Map<String, Object> transfer = transfers.get(c.var("transfer"));
        if (transfer == null || !c.session.userId.equals(transfer.get("user"))) return Reply.fail(404, 404);
        if (transfer.get("done") != null) return Reply.fail(400, 961);   // ERROR_ALREADY_COMPLETED
        Map<String, Object> payment = Json.object(codes.get(transfer.get("code")));
        double amount = ((Number) payment.get("amount")).doubleValue();
        Map<String, Object> from = Json.object(accounts.get(c.session.userId));
        if (((Number) from.get("balance")).doubleValue() < amount) return Reply.fail(400, 1001);   // not enough funds
        from.put("balance", ((Number) from.get("balance")).doubleValue() - amount);
        book(c.session.userId, (String) payment.get("payee"), -amount);
        Object payee = payment.get("toUserId");
        if (payee != null && accounts.get(payee) != null) {
            Map<String, Object> to = Json.object(accounts.get(payee));
            to.put("balance", ((Number) to.get("balance")).doubleValue() + amount);
            Map<String, Object> payer = backend.accounts.userJson(c.session.userId);
            book((String) payee, payer == null ? c.session.userId : (String) payer.get("name"), amount);
        }
        transfer.put("done", System.currentTimeMillis());
        return Reply.ok(backend.content.shaped(c, (String) transfer.get("container")));
    }

    /** The balance of a user's card, or null when the user has none. */
    public synchronized Double balance(String userId) {
        Object account = accounts.get(userId);
        return account == null ? null : ((Number) Json.object(account).get("balance")).doubleValue();
    }

    private void book(String user, String title, double amount) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("title", title);
        t.put("amount", amount);
        t.put("time", System.currentTimeMillis());
        transactions.computeIfAbsent(user, k -> new ArrayList<>()).add(t);
    }

    /** A dialog text with {payee} and {amount} filled in. */
    private static String fill(String text, Map<String, Object> payment) {
        return text.replace("{payee}", String.valueOf(payment.get("payee")))
                .replace("{amount}", String.format(Locale.GERMAN, "%,.2f", ((Number) payment.get("amount")).doubleValue()));
    }
}
