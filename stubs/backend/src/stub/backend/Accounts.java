// Stand-in back end (stubs/backend): accounts. Users and passwords come from data/users.json; devices log in with
// Basic auth and get a token, which every other call must carry as Bearer. Registration, password reset, profile
// edits, the profile picture, logout and account deletion change the in-memory state only (the data files stay as
// they are). Passwords the server makes (registration, reset) are "mailed": kept in the outbox and printed.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class Accounts {
    /** A signed-in device. */
    public static final class Session {
        public final String token;
        public final String userId;
        public final String deviceId;
        public Object device;

        Session(String token, String userId, String deviceId, Object device) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
            this.device = device;
        }
    }

    /** A mail the server sent. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String text;

        Mail(String to, String subject, String text) {
            this.to = to;
            this.subject = subject;
            this.text = text;
        }
    }

    // result codes of the app's ResultCode
    static final int INVALID_PARAMETER = 900;
    static final int INVALID_PASSWORD = 902;
    static final int INVALID_EMAIL = 903;
    static final int EMAIL_ALREADY_IN_USE = 904;

    private static final Set<String> GENDERS = Set.of("NEUTRAL", "FEMALE", "MALE");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern DATE = Pattern.compile("\\d{2}\\.\\d{2}\\.\\d{4}");
    /** The fields of the app's User (content.user.User), in its order. */
    private static final String[] USER_FIELDS = {"id", "name", "profileImage", "position", "company", "firstName",
            "lastName", "titlePrefix", "titleSuffix", "birthDate", "gender", "mobilePhoneNumber", "email", "jobDescription"};

    private final Backend backend;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    Accounts(Backend backend) throws java.io.IOException {
        this.backend = backend;
        for (Object u : Json.array(backend.json("users.json"))) {
            Map<String, Object> user = Json.object(u);
            users.put((String) user.get("id"), user);
        }
    }

    void register(Router r) {
        r.open("POST", "/rest/v2.0/devices/register/", this::login);
        r.auth("POST", "/rest/v1.0/device/update/", this::updateDevice);
        r.open("POST", "/rest/v2.0/users/register/", this::registerUser);
        r.open("POST", "/rest/v2.0/users/resetpassword/", this::resetPassword);
        r.auth("GET", "/rest/v2.0/users", c -> Reply.ok(userJson(c.session.userId)));
        r.auth("PUT", "/rest/v2.0/users/authenticateduser/", this::updateUser);
        r.auth("DELETE", "/rest/v2.0/users/authenticateduser/", this::deleteUser);
        r.auth("PUT", "/rest/v2.0/users/authenticateduser/profileimage/", this::putProfileImage);
        r.auth("DELETE", "/rest/v2.0/users/authenticateduser/profileimage/", this::deleteProfileImage);
        r.auth("DELETE", "/rest/v2.0/devices/logout/", c -> {
            sessions.remove(c.session.token);
            return Reply.ok(null);
        });
    }

    /** The live session of a token, or null. */
    public synchronized Session session(String token) {
        return sessions.get(token);
    }

    /** The mails sent to an address, oldest first. */
    public synchronized List<Mail> mailsTo(String email) {
        List<Mail> mails = new ArrayList<>();
        for (Mail m : outbox) if (m.to.equalsIgnoreCase(email)) mails.add(m);
        return mails;
    }

    /** The push tokens of the user's signed-in devices (the pushToken of the Device they sent). */
    public synchronized List<String> pushTokens(String userId) {
        List<String> tokens = new ArrayList<>();
        for (Session s : sessions.values()) {
            Object token = s.userId.equals(userId) && s.device instanceof Map ? Json.object(s.device).get("pushToken") : null;
            if (token instanceof String) tokens.add((String) token);
        }
        return tokens;
    }

    /** The user as the app's User JSON (every field written, null where unknown), or null. */
    public synchronized Map<String, Object> userJson(String id) {
        Map<String, Object> user = users.get(id);
        if (user == null) return null;
        Map<String, Object> json = new LinkedHashMap<>();
        for (String f : USER_FIELDS) json.put(f, Json.copy(user.get(f)));
        return json;
    }

    public synchronized List<String> userIds() {
        return new ArrayList<>(users.keySet());
    }

    private Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> u : users.values()) {
            if (email != null && email.trim().equalsIgnoreCase((String) u.get("email"))) return u;
        }
        return null;
    }

    private Reply login(Call c) {
        String[] credentials = c.basic();
        Map<String, Object> user = credentials == null ? null : userByEmail(credentials[0]);
        if (user == null || !credentials[1].equals(user.get("password"))) return Reply.fail(401, 401);
        Object device = c.json();
        if (!(device instanceof Map) || Json.object(device).get("operatingSystem") == null) {
            return Reply.fail(400, INVALID_PARAMETER);
        }
        Session s = new Session(secret(32), (String) user.get("id"), "d" + (nextId++), device);
        sessions.put(s.token, s);
        return Reply.ok(deviceInfo(s));
    }

    private Reply updateDevice(Call c) {
        Object device = c.json();
        if (!(device instanceof Map)) return Reply.fail(400, INVALID_PARAMETER);
        c.session.device = device;
        return Reply.ok(deviceInfo(c.session));
    }

    private static Map<String, Object> deviceInfo(Session s) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", s.token);
        info.put("id", s.deviceId);
        return info;
    }

    private Reply registerUser(Call c) {
        Map<String, String> form = c.form();
        String email = form.get("email");
        if (blank(form.get("firstname")) || blank(form.get("lastname")) || !GENDERS.contains(form.get("gender"))) {
            return Reply.fail(400, INVALID_PARAMETER);
        }
        if (email == null || !EMAIL.matcher(email.trim()).matches()) return Reply.fail(400, INVALID_EMAIL);
        if (userByEmail(email) != null) return Reply.fail(400, EMAIL_ALREADY_IN_USE);
        String dateOfBirth = form.get("dateofbirth");
        if (dateOfBirth != null && !DATE.matcher(dateOfBirth).matches()) return Reply.fail(400, INVALID_PARAMETER);
        Map<String, Object> user = new LinkedHashMap<>();
        String id = "u-new-" + (nextId++);
        user.put("id", id);
        user.put("email", email.trim());
        user.put("additionalInfo", form.get("additionalinfo"));
        applyProfile(user, form);
        user.put("password", secret(10));
        users.put(id, user);
        mail(email.trim(), "Your account", "Welcome " + user.get("name") + ", your password is " + user.get("password"));
        // the account is made; the device logs in with the mailed password
        return Reply.ok(null);
    }

    private Reply resetPassword(Call c) {
        Map<String, Object> user = userByEmail(c.form().get("email"));
        if (user == null) return Reply.fail(400, INVALID_EMAIL);
        user.put("password", secret(10));
        mail((String) user.get("email"), "Your new password", "Your new password is " + user.get("password"));
        return Reply.ok(null);
    }

    private Reply updateUser(Call c) {
        Map<String, String> form = c.form();
        if (blank(form.get("firstname")) || blank(form.get("lastname")) || !GENDERS.contains(form.get("gender"))) {
            return Reply.fail(400, INVALID_PARAMETER);
        }
        String dateOfBirth = form.get("dateofbirth");
        if (dateOfBirth != null && !dateOfBirth.isEmpty() && !DATE.matcher(dateOfBirth).matches()) {
            return Reply.fail(400, INVALID_PARAMETER);
        }
        applyProfile(users.get(c.session.userId), form);
        return Reply.ok(userJson(c.session.userId));
    }

    /** Writes the profile fields of a register or update form; optional fields left out stay as they were. */
    private static void applyProfile(Map<String, Object> user, Map<String, String> form) {
        user.put("firstName", form.get("firstname").trim());
        user.put("lastName", form.get("lastname").trim());
        user.put("gender", form.get("gender"));
        if (form.containsKey("phonenumber")) user.put("mobilePhoneNumber", emptyToNull(form.get("phonenumber")));
        if (form.containsKey("titleprefix")) user.put("titlePrefix", emptyToNull(form.get("titleprefix")));
        if (form.containsKey("titlesuffix")) user.put("titleSuffix", emptyToNull(form.get("titlesuffix")));
        if (form.containsKey("dateofbirth")) user.put("birthDate", emptyToNull(form.get("dateofbirth")));
        user.put("name", user.get("firstName") + " " + user.get("lastName"));
    }

    private Reply deleteUser(Call c) {
        Map<String, Object> user = users.get(c.session.userId);
        String password = c.header("password");
        if (password == null || !password.equals(user.get("password"))) return Reply.fail(400, INVALID_PASSWORD);
        dropProfileImage(user);
        users.remove(c.session.userId);
        sessions.values().removeIf(s -> s.userId.equals(c.session.userId));
        return Reply.ok(null);
    }

    private Reply putProfileImage(Call c) {
        Call.Part file = null;
        for (Call.Part p : c.parts()) if (p.filename != null || "file".equals(p.name)) file = p;
        if (file == null || file.data.length == 0) return Reply.fail(400, INVALID_PARAMETER);
        Map<String, Object> user = users.get(c.session.userId);
        dropProfileImage(user);
        String name = file.filename != null ? file.filename : "profile";
        user.put("profileImage", backend.resources.store(name, file.contentType, file.data));
        return Reply.ok(userJson(c.session.userId));
    }

    private Reply deleteProfileImage(Call c) {
        dropProfileImage(users.get(c.session.userId));
        return Reply.ok(userJson(c.session.userId));
    }

    private void dropProfileImage(Map<String, Object> user) {
        Object image = user.put("profileImage", null);
        if (image instanceof Map) backend.resources.remove((String) Json.object(image).get("resourceId"));
    }

    private void mail(String to, String subject, String text) {
        outbox.add(new Mail(to, subject, text));
        backend.log("mail to " + to + " (" + subject + "): " + text);
    }

    private String secret(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < length; k++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
