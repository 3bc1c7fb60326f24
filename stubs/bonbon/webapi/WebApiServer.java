// Stand-in for the app's web API (not available here): a small HTTP server on 127.0.0.1:8765 in
// the app's own process (JDK com.sun.net.httpserver), started by the host (the start command or a
// test) with WebApiServer.start(). It serves the endpoints of data/remote/web/*WS with their
// request and response types (Gson, as Retrofit's converter reads them), each answer computed from
// the request and the Firebase Realtime Database stand-in's data:
//   api_url        http://127.0.0.1:8765/api/     AuthWS, PushWS
//   spring_api_url http://127.0.0.1:8765/spring/  UserWS, GroupWS, InboxWS
//   directions     http://127.0.0.1:8765/maps/api/directions/json  (LocationWS, see Directions)
// Codes go to the Outbox, pushes to the PushGateway.
package bonbon.webapi;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.request.WSCheckEmailParams;
import bhv.and.test.bonbon.data.model.request.WSCheckPhoneParams;
import bhv.and.test.bonbon.data.model.request.WSEmailRequestCodeParams;
import bhv.and.test.bonbon.data.model.request.WSRequestTokenParams;
import bhv.and.test.bonbon.data.model.request.WSSmsRequestCodeParams;
import bhv.and.test.bonbon.data.model.response.WSCheckUserResponse;
import bhv.and.test.bonbon.data.model.response.WSEmailRequestCodeResponse;
import bhv.and.test.bonbon.data.model.response.WSInbox;
import bhv.and.test.bonbon.data.model.response.WSResponse;
import bhv.and.test.bonbon.data.model.response.WSSmsRequestCodeResponse;
import bhv.and.test.bonbon.data.model.response.WSTokenResponse;
import bhv.and.test.bonbon.data.model.response.WSUserInfoResponse;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WebApiServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8765;

    private static final String API = "/api/";
    private static final String SPRING = "/spring/";
    private static final String DIRECTIONS = "/maps/api/directions/json";

    /** The code that WSResponse.getErrorMessage reads as "no error". */
    private static final int OK = 100;

    private static final Gson sGson = new Gson();
    /** Web-service token -> the account (e-mail) it was issued to. */
    private static final Map<String, String> sTokens = new ConcurrentHashMap<>();

    private static HttpServer sServer;
    private static ExecutorService sExecutor;

    /**
     * A test runner may load the app's classes more than once in one JVM (Robolectric makes a
     * copy for each kind of sandbox), and each copy has its own database. The copy that started
     * last holds the port: its stop action is kept here, where every copy sees it.
     */
    private static final String PORT_OWNER = "bonbon.webapi.portOwner";
    private static final Runnable STOP = WebApiServer::stop;

    private WebApiServer() {
    }

    /**
     * Starts the server unless it runs already; returns its base URL, http://127.0.0.1:8765/.
     */
    public static synchronized String start() {
        Object owner = System.getProperties().get(PORT_OWNER);
        if (owner != STOP) {
            if (owner instanceof Runnable) ((Runnable) owner).run();
            stop();
        }
        if (sServer == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
                server.createContext("/", WebApiServer::handle);
                sExecutor = Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "web-api");
                    thread.setDaemon(true);
                    return thread;
                });
                server.setExecutor(sExecutor);
                server.start();
                sServer = server;
                System.getProperties().put(PORT_OWNER, STOP);
            } catch (IOException e) {
                throw new UncheckedIOException("web API stand-in can't listen on " + HOST + ":" + PORT, e);
            }
            System.out.println("[web-api] listening on " + baseUrl());
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (sServer == null) return;
        sServer.stop(0);
        sExecutor.shutdownNow();
        sServer = null;
        sExecutor = null;
    }

    public static String baseUrl() {
        return "http://" + HOST + ":" + PORT + "/";
    }

    /** The value of the remote-config key api_url. */
    public static String apiUrl() {
        return "http://" + HOST + ":" + PORT + API;
    }

    // region HTTP

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The answer of a Completable call: no content. */
    private static final Object NO_CONTENT = new Object();

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String caller = auth != null && auth.startsWith("Bearer ") ? sTokens.get(auth.substring(7)) : null;

            Object result;
            // No API key is checked here: the Google Directions service answers REQUEST_DENIED to
            // a request without a valid key, but this endpoint answers any GET.
            if (path.equals(DIRECTIONS) && method.equals("GET")) {
                result = Directions.route(sGson, query.get("origin"), query.get("destination"));
            } else if (path.startsWith(API)) {
                result = api(method, path.substring(API.length()), query, body);
            } else if (path.startsWith(SPRING)) {
                result = spring(method, path.substring(SPRING.length()), query, caller);
            } else {
                result = null;
            }
            if (result == null) throw new HttpError(404, "No endpoint " + method + " " + path);
            if (result == NO_CONTENT) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            answer = result instanceof JsonElement ? result.toString() : sGson.toJson(result);
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (JsonSyntaxException e) {
            status = 400;
            answer = error("Malformed JSON body: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" (a query string or a form body). */
    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (StringUtil.isEmpty(encoded)) return values;
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T body(String body, Class<T> type) {
        T value = sGson.fromJson(body, type);
        if (value == null) throw new HttpError(400, "Missing JSON body");
        return value;
    }

    private static String required(String value, String name) {
        if (StringUtil.isEmpty(value) || value.trim().isEmpty()) throw new HttpError(400, "Missing " + name);
        return value.trim();
    }
    // endregion

    // region api_url: AuthWS, PushWS

    private static Object api(String method, String endpoint, Map<String, String> query, String body) {
        switch (method + " " + endpoint) {
            case "POST sms/requestcode":
                return requestSmsCode(body(body, WSSmsRequestCodeParams.class));
            case "POST email/requestcode":
                return requestEmailCode(body(body, WSEmailRequestCodeParams.class));
            case "POST sms/verifycode": {
                Map<String, String> form = parseForm(body);
                return verifyCode(Outbox.SMS, required(form.get("phoneNumber"), "phoneNumber"),
                        form.get("smsConfirmedCode"), form.get("smsSecretKey"));
            }
            case "POST email/verifycode": {
                Map<String, String> form = parseForm(body);
                return verifyCode(Outbox.EMAIL, required(form.get("email"), "email"),
                        form.get("emailConfirmedCode"), form.get("emailSecretKey"));
            }
            case "POST user/check/email": {
                WSCheckEmailParams params = body(body, WSCheckEmailParams.class);
                return checkUser(params.userId, params.email, false);
            }
            case "POST user/check/phone": {
                WSCheckPhoneParams params = body(body, WSCheckPhoneParams.class);
                return checkUser(params.userId, params.phone, true);
            }
        }
        if (method.equals("PUT") && endpoint.startsWith("token/")) {
            return requestToken(required(endpoint.substring("token/".length()), "email"),
                    body(body, WSRequestTokenParams.class));
        }
        if (method.equals("GET") && endpoint.startsWith("user/info/byemail/")) {
            return userInfo(required(endpoint.substring("user/info/byemail/".length()), "email"));
        }
        if (method.equals("POST") && endpoint.startsWith("chat/")) {
            sendPush(required(endpoint.substring("chat/".length()), "email"), query, body);
            return NO_CONTENT;
        }
        return null;
    }

    private static WSSmsRequestCodeResponse requestSmsCode(WSSmsRequestCodeParams params) {
        Outbox.Entry sms = Outbox.send(Outbox.SMS, required(params.phoneNumber, "smsPhoneNo"));
        WSSmsRequestCodeResponse response = new WSSmsRequestCodeResponse();
        response.responseCode = OK;
        response.responseMessage = "Sent";
        response.smsId = sms.messageId;
        response.smsSecretKey = sms.secretKey;
        return response;
    }

    private static WSEmailRequestCodeResponse requestEmailCode(WSEmailRequestCodeParams params) {
        Outbox.Entry mail = Outbox.send(Outbox.EMAIL, required(params.email, "email"));
        WSEmailRequestCodeResponse response = new WSEmailRequestCodeResponse();
        response.responseCode = OK;
        response.responseMessage = "Sent";
        ((WSResponse) response).responseCode = OK;
        ((WSResponse) response).responseMessage = "Sent";
        response.emailId = mail.messageId;
        response.emailSecretKey = mail.secretKey;
        return response;
    }

    /**
     * A right code (with the key of the message that carried it) answers a Firebase custom token
     * for the account: the id of the user with that phone / e-mail, or for a new account a uid
     * derived from the phone / e-mail, so that it stays the same.
     */
    private static WSVerifyCodeResponse verifyCode(String channel, String address, String code, String secretKey) {
        WSVerifyCodeResponse response = new WSVerifyCodeResponse();
        response.username = address;
        response.isPhone = Outbox.SMS.equals(channel);
        response.isVerify = Outbox.matches(channel, address, code, secretKey);
        if (response.isVerify) {
            User user = response.isPhone ? Db.userByPhone(address) : Db.userByEmail(address);
            String uid = user != null ? user.getId()
                    : UUID.nameUUIDFromBytes(("account:" + Outbox.normalize(address)).getBytes(StandardCharsets.UTF_8))
                            .toString().replace("-", "");
            // The library's Android FirebaseAuth has no issueCustomToken, because custom tokens
            // are minted on a server with the Admin SDK's createCustomToken. This line therefore
            // relies on the FirebaseAuth class built into this process, not on the library's.
            response.authToken = FirebaseAuth.issueCustomToken(uid);
            response.responseCode = OK;
            response.responseMessage = "Verified";
        } else {
            response.responseMessage = "The code is wrong or does not belong to this key";
        }
        return response;
    }

    private static WSTokenResponse requestToken(String email, WSRequestTokenParams params) {
        WSTokenResponse response = new WSTokenResponse();
        response.isNewDevice = PushGateway.registerDevice(email, required(params.token, "token"));
        response.authToken = UUID.randomUUID().toString().replace("-", "");
        sTokens.put(response.authToken, email);
        response.isSuccess = true;
        return response;
    }

    /**
     * isExisted: another user (not userId) has this phone / e-mail.
     */
    private static WSCheckUserResponse checkUser(String userId, String value, boolean isPhone) {
        WSCheckUserResponse response = new WSCheckUserResponse();
        for (User user : Db.users()) {
            boolean same = isPhone ? Db.samePhone(user.phone, value) : Db.sameEmail(user.email, value);
            if (same && !user.getId().equalsIgnoreCase(userId)) response.isExisted = true;
        }
        response.responseCode = OK;
        return response;
    }

    private static WSUserInfoResponse userInfo(String email) {
        WSUserInfoResponse response = new WSUserInfoResponse();
        response.user = Db.userByEmail(email);
        response.responseCode = OK;
        return response;
    }

    /**
     * The push data are the WSNoti's JSON fields as strings. A group push (notiType 2 with a
     * group id) goes to the group's subscribed members other than the sender ({email}); any other
     * push goes to {email}.
     */
    private static void sendPush(String email, Map<String, String> query, String body) {
        JsonElement json = new JsonParser().parse(body);
        if (!json.isJsonObject()) throw new HttpError(400, "Missing JSON body");
        Map<String, String> data = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonPrimitive()) data.put(entry.getKey(), entry.getValue().getAsString());
        }
        String title = query.get("title");
        String content = query.get("content");
        String groupId = query.get("groupid");
        if (title != null && !data.containsKey("title")) data.put("title", title);
        if (content != null && !data.containsKey("content")) data.put("content", content);
        if (groupId != null && !data.containsKey("groupId")) data.put("groupId", groupId);

        List<String> addresses;
        if ("2".equals(data.get("notiType")) && !StringUtil.isEmpty(groupId)) {
            addresses = Db.groupPushAddresses(groupId, data.get("selUserUid"), email);
        } else {
            addresses = Collections.singletonList(email);
        }
        for (String address : addresses) {
            Map<String, String> message = new LinkedHashMap<>(data);
            message.put("gcm.message_id", "0:" + System.currentTimeMillis() + "%" + UUID.randomUUID().toString().replace("-", ""));
            PushGateway.send(address, title, content, groupId, message);
        }
    }
    // endregion

    // region spring_api_url: UserWS, GroupWS, InboxWS

    private static Object spring(String method, String endpoint, Map<String, String> query, String caller) {
        if (!method.equals("GET")) return null;
        switch (endpoint) {
            case "users/all":
                return Db.users();
            case "users/search":
                return searchUsers(query.get("q"));
            case "groups/all":
                return Db.groups();
            case "groups/search":
                return searchGroups(query.get("q"));
            case "inbox/search":
                return searchInbox(query.get("q"), caller);
        }
        return null;
    }

    private static List<User> searchUsers(String q) {
        List<User> users = new ArrayList<>();
        for (User user : Db.users()) {
            if (Db.nameMatches(user.fullName, q)) users.add(user);
        }
        return users;
    }

    private static List<Group> searchGroups(String q) {
        List<Group> groups = new ArrayList<>();
        for (Group group : Db.groups()) {
            if (Db.nameMatches(group.name, q)) groups.add(group);
        }
        return groups;
    }

    /**
     * Groups and users whose name matches, newest first; the caller (known by its web-service
     * token) is left out.
     */
    private static List<WSInbox> searchInbox(String q, String caller) {
        List<WSInbox> inboxes = new ArrayList<>();
        for (Group group : searchGroups(q)) {
            inboxes.add(new WSInbox(group));
        }
        for (User user : searchUsers(q)) {
            if (caller == null || !Db.sameEmail(user.getEmailOrPhoneEmail(), caller)) inboxes.add(new WSInbox(user));
        }
        Collections.sort(inboxes, WSInbox.DateComparator);
        return inboxes;
    }
    // endregion
}
