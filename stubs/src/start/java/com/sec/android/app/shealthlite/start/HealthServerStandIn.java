/*
 * Stand-in for the health server (a server that can't be had), on loopback with the JDK's HTTP
 * server: it keeps in memory, per user, what the app uploads, answers every call of the app's
 * ShealthServiceManager, the web summary request and the pages it hands out, and the store's
 * update check. Tokens are those the account app stand-in issued.
 */
package com.sec.android.app.shealthlite.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class HealthServerStandIn {
    /** The kinds of record the server keeps, with the code it answers for a record sent twice. */
    private static final String[][] KINDS = { { "sleep", "SLP_5013" }, { "heartrate", "BIO_5314" }, { "goal", "GOL_5010" },
            { "exercise", "WRK_5011" } };
    private static final String[][] PAGES = { { "pedometer", "walk" }, { "exercise", "exercise" }, { "hrm", "heartrate" },
            { "sleep", "sleep" } };

    /** The version name and code of this app that the store offers. */
    public String storeVersionName = "1.0";
    public int storeVersionCode = 1;

    /** An error code that the next summary request gets instead of its answer, or null. */
    public volatile String failNextSummary;

    private final AccountStandIn mAccount;
    private final HttpServer mServer;
    private final Map<String, User> mUsers = new HashMap<String, User>();
    private final Map<String, String> mSessions = new HashMap<String, String>();

    /** What the server keeps for one user. */
    public static class User {
        public JSONObject profile;
        public byte[] image;
        /** Daily walk summaries by create time. */
        public final Map<String, JSONObject> walks = new TreeMap<String, JSONObject>();
        /** Records of each kind by primary key. */
        public final Map<String, Map<String, JSONObject>> records = new HashMap<String, Map<String, JSONObject>>();
    }

    private HealthServerStandIn(AccountStandIn account) throws IOException {
        mAccount = account;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Starts the server on a free port and points the app's connection manager at it.
     */
    public static HealthServerStandIn start(AccountStandIn account) throws IOException {
        HealthServerStandIn server = new HealthServerStandIn(account);
        System.setProperty("shealthlite.server.url", server.url());
        return server;
    }

    public void stop() {
        System.clearProperty("shealthlite.server.url");
        mServer.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** What the server holds for the user. */
    public synchronized User user(String userId) {
        User user = mUsers.get(userId);
        if (user == null) {
            user = new User();
            mUsers.put(userId, user);
        }
        return user;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        try {
            if (path.equals("/product/appCheck.as")) {
                checkUpdate(exchange);
            } else if (path.startsWith("/page/")) {
                page(exchange, path, new String(body, StandardCharsets.UTF_8));
            } else if (path.equals("/profile/image")) {
                User user = mUsers.get(exchange.getRequestURI().getQuery());
                if (user == null || user.image == null) {
                    send(exchange, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/jpeg", user.image);
                }
            } else if (path.equals("/mobilesvc/mobileweb/getMobileSummaryData")) {
                summary(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else {
                String userId = exchange.getRequestHeaders().getFirst("x-osp-userId");
                if (!mAccount.accepts(exchange.getRequestHeaders().getFirst("Authorization"), userId)) {
                    error(exchange, 401, "AUT_4010");
                    return;
                }
                api(exchange, path, user(userId), userId, body);
            }
        } catch (Exception e) {
            error(exchange, 400, "BAD_4000 " + e);
        }
    }

    private void api(HttpExchange exchange, String path, User user, String userId, byte[] body) throws Exception {
        JSONObject request = path.equals("/profile/image/upload") ? null : new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        switch (path) {
        case "/profile/get":
            if (user.profile != null) {
                answer.put("profile", user.profile);
            }
            break;
        case "/profile/set":
            if (user.profile == null) {
                user.profile = new JSONObject();
            }
            copy(request, user.profile);
            break;
        case "/profile/image/upload":
            user.image = filePart(body);
            if (user.profile == null) {
                user.profile = new JSONObject();
            }
            user.profile.put("profileImageURL", "https://127.0.0.1/profile/image?" + userId);
            break;
        case "/profile/image/delete":
            user.image = null;
            if (user.profile != null) {
                user.profile.remove("profileImageURL");
            }
            break;
        case "/walk/get":
            // A summary covers its whole day, so it overlaps the range when its day starts before
            // the range ends and is not a day before the range starts.
            JSONArray summaries = new JSONArray();
            for (JSONObject summary : user.walks.values()) {
                if (summary.getString("startTime").compareTo(request.getString("endTime")) <= 0
                        && summary.getString("startTime").substring(0, 8).compareTo(request.getString("startTime").substring(0, 8)) >= 0) {
                    summaries.put(summary);
                }
            }
            answer.put("walkSummaryList", summaries);
            break;
        case "/walk/set":
            setWalk(user, request);
            break;
        case "/walk/delete":
            JSONArray times = request.getJSONArray("createTimeList");
            for (int i = 0; i < times.length(); i++) {
                user.walks.remove(times.getJSONObject(i).getString("createTime"));
            }
            break;
        default:
            String kind = path.substring(1, path.length() - "/set".length());
            for (String[] known : KINDS) {
                if (known[0].equals(kind)) {
                    if (!store(user, kind, request)) {
                        error(exchange, 409, known[1]);
                        return;
                    }
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            error(exchange, 404, "API_4040");
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stores a record, or each goal of a goal list, by primary key; false when one is there already.
     */
    private static boolean store(User user, String kind, JSONObject request) throws Exception {
        Map<String, JSONObject> kept = user.records.get(kind);
        if (kept == null) {
            kept = new TreeMap<String, JSONObject>();
            user.records.put(kind, kept);
        }
        JSONArray list = request.optJSONArray("goalList");
        if (list == null) {
            list = new JSONArray().put(request);
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject record = list.getJSONObject(i);
            String key = record.optString("primaryKeyId", record.optString("createTime"));
            if (kept.containsKey(key)) {
                return false;
            }
            kept.put(key, record);
        }
        return true;
    }

    /**
     * A new daily summary ("I") replaces the day; an update ("U") takes the new totals and adds or
     * replaces its walks by create time.
     */
    private static void setWalk(User user, JSONObject summary) throws Exception {
        String day = summary.getString("createTime");
        JSONObject kept = user.walks.get(day);
        if (kept == null || "I".equals(summary.optString("requestType"))) {
            user.walks.put(day, summary);
            return;
        }
        Map<String, JSONObject> walks = new TreeMap<String, JSONObject>();
        for (JSONArray list : new JSONArray[] { kept.optJSONArray("walkInfoList"), summary.optJSONArray("walkInfoList") }) {
            for (int i = 0; list != null && i < list.length(); i++) {
                walks.put(list.getJSONObject(i).getString("createTime"), list.getJSONObject(i));
            }
        }
        copy(summary, kept);
        JSONArray merged = new JSONArray();
        for (JSONObject walk : walks.values()) {
            merged.put(walk);
        }
        kept.put("walkInfoList", merged);
    }

    private void summary(HttpExchange exchange, JSONObject request) throws Exception {
        String userId = request.optString("guid");
        if (failNextSummary != null) {
            error(exchange, 400, failNextSummary);
            failNextSummary = null;
            return;
        }
        if (!mAccount.accepts(exchange.getRequestHeaders().getFirst("Authorization"), userId)) {
            error(exchange, 401, "MWB_4301");
            return;
        }
        User user = mUsers.get(userId);
        if (user == null || user.profile == null) {
            error(exchange, 404, "MWB_4307");
            return;
        }
        String session = UUID.randomUUID().toString();
        mSessions.put(session, userId);
        JSONArray urls = new JSONArray();
        for (String[] page : PAGES) {
            boolean hasLog = page[1].equals("walk") ? !user.walks.isEmpty() : user.records.containsKey(page[1]);
            urls.put(new JSONObject().put("mainCategory", page[0]).put("subCategory", "main").put("pageURL", "/page/" + page[0]).put("logYn", "yes"));
            urls.put(new JSONObject().put("mainCategory", page[0]).put("subCategory", "log").put("pageURL", "/page/" + page[0] + "/log")
                    .put("logYn", hasLog ? "yes" : "no"));
        }
        urls.put(new JSONObject().put("mainCategory", "stress").put("subCategory", "main").put("pageURL", "/page/stress").put("logYn", "no"));
        urls.put(new JSONObject().put("mainCategory", "initial").put("subCategory", "main").put("pageURL", "/page/initial").put("logYn", "no"));
        JSONObject answer = new JSONObject().put("sessionID", session).put("domainURL", url()).put("URL", urls);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A page, or log page, of the session's user: that user's stored records of the page's kind.
     */
    private void page(HttpExchange exchange, String path, String form) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String userId = mSessions.get(fields.get("sessionID"));
        if (userId == null || !userId.equals(fields.get("guid"))) {
            send(exchange, 403, "text/html", "<html><body>Session expired</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = path.split("/");
        String kind = parts[2];
        User user = mUsers.get(userId);
        StringBuilder html = new StringBuilder("<html><body><h1>" + kind + (parts.length > 3 ? " log" : "") + "</h1><ul>");
        for (String[] page : PAGES) {
            if (page[0].equals(kind)) {
                Map<String, JSONObject> records = page[1].equals("walk") ? user.walks : user.records.get(page[1]);
                for (JSONObject record : records == null ? new java.util.ArrayList<JSONObject>() : records.values()) {
                    html.append("<li>").append(record.toString().replace("<", "&lt;")).append("</li>");
                }
            }
        }
        html.append("</ul></body></html>");
        send(exchange, 200, "text/html", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void checkUpdate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        boolean newer = storeVersionCode > Integer.parseInt(query.get("versionCode"));
        String xml = "<appInfo><appId>" + query.get("appId") + "</appId><resultCode>" + (newer ? 2 : 1) + "</resultCode><resultMsg>"
                + (newer ? "update available" : "latest version") + "</resultMsg><version>" + storeVersionName + "</version><versionCode>"
                + storeVersionCode + "</versionCode></appInfo>";
        send(exchange, 200, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        for (Iterator<String> names = from.keys(); names.hasNext(); ) {
            String name = names.next();
            to.put(name, from.get(name));
        }
    }

    /** The file of a one-part multipart form. */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--");
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        send(exchange, status, "application/json", ("{\"code\":\"" + code.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
