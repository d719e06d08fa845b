/*
 * Stands in for: the news server that the app reaches through its handshake (the handshake
 * endpoint and every URL of the handshake's "sources" table: feeds and articles, search, lists
 * and tags, comments and chats with their WebSocket, polls, reactions, likes, accounts,
 * feedback, podcasts, the informer, web pages, images, self-update info).
 * Listens on 127.0.0.1 only, on the port it is given (0 = a free port). Its data is read at
 * start from stubs/server/ (handshake.json, articles.json, lists.json, pages/); what users post
 * (comments, accounts, votes, reactions, feedback) is kept in memory while it runs.
 * Start by hand: java -cp target/classes stubs.server.Main --port 9292 [--data stubs/server]
 * The wire formats are described in stubs/server/README.md.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class NewsServer {
    private final HttpServer http;
    private final ChatSocket chat;
    private final File dataDir;
    private final String base;
    private final Store store;
    /** The Relap recommendation service's stand-in, below /relap/ (Relap.java). */
    private final Relap relap;

    private NewsServer(int port, int wsPort, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        chat = new ChatSocket(wsPort);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(dataDir, base);
        relap = new Relap(store);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the data in dataDir. */
    public static NewsServer start(int port, File dataDir) throws IOException {
        return new NewsServer(port, 0, dataDir);
    }

    /** Starts a server on a free port with the data shipped in stubs/server. */
    public static NewsServer start() throws IOException {
        return start(0, defaultDataDir());
    }

    public static File defaultDataDir() {
        String dir = System.getProperty("newsserver.data", "stubs/server");
        return new File(dir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the address the app's handshake setting points at. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        chat.close();
    }

    public static void main(String[] args) throws IOException {
        int port = 9292;
        int wsPort = 0;
        File data = defaultDataDir();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            else if ("--ws-port".equals(args[i])) wsPort = Integer.parseInt(args[i + 1]);
            else if ("--data".equals(args[i])) data = new File(args[i + 1]);
        }
        NewsServer s = new NewsServer(port, wsPort, data);
        System.out.println("news server stand-in on " + s.baseUrl() + " (chat socket ws://127.0.0.1:" + s.chat.port()
                + "), handshake " + s.baseUrl() + "/handshake");
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Http r = new Http(ex);
            route(r);
        } catch (Exception e) {
            try {
                Http.class.getName();
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private void route(Http r) throws IOException {
        String p = r.path.replaceAll("/+$", "");
        if (p.isEmpty()) p = "/";
        if (p.equals("/handshake")) {
            r.json(store.handshake(chat.port()));
        } else if (p.equals("/articles")) {
            articles(r);
        } else if (p.equals("/search")) {
            search(r);
        } else if (p.startsWith("/images")) {
            // a picture asked for by one side keeps the 16:9 shape of the default 320 x 180, as a scaled photo keeps its own
            int w = r.intParam("w", r.intParam("width", 0));
            int h = r.intParam("h", r.intParam("height", 0));
            r.send(200, "image/png", Media.png(w > 0 ? w : h > 0 ? h * 16 / 9 : 320, h > 0 ? h : w > 0 ? w * 9 / 16 : 180, p + r.param("id", "")));
        } else if (p.startsWith("/media/radio")) {
            // the live radio: a minute of tone as it is broadcast, 3 s ahead, then in real time
            r.stream("audio/wav", Media.wav(60, 440), 44 + 3 * 16000, 16000);
        } else if (p.startsWith("/media/") && p.endsWith("-audio.wav")) {
            // an article's audio block: its 20 s sent as it plays, 3 s ahead, then in real time
            r.stream("audio/wav", Media.wav(20, 523), 44 + 3 * 16000, 16000);
        } else if (p.startsWith("/media/")) {
            r.send(200, "audio/wav", Media.wav(20, p.hashCode() % 2 == 0 ? 440 : 523));
        } else if (p.startsWith("/html/")) {
            JsonObject a = store.article(p.substring("/html/".length()).replaceAll("\\.html$", ""));
            if (a == null) r.error(404, "no such article");
            else r.text(200, "text/html; charset=utf-8", Store.html(a));
        } else if (p.startsWith("/pages/")) {
            String page = store.page(p.substring("/pages/".length()));
            if (page == null) r.error(404, "no such page");
            else r.text(200, "text/html; charset=utf-8", page);
        } else if (p.equals("/lists")) {
            r.json(store.listsById(r.param("id")));
        } else if (p.equals("/lists/popular")) {
            r.json(store.popularLists());
        } else if (p.equals("/lists/search")) {
            r.json(store.searchLists(r.param("query", "")));
        } else if (p.equals("/lists/suggestions")) {
            r.json(store.suggestions(r.param("query", "")));
        } else if (p.equals("/extra")) {
            r.json(store.extra(r.param("issuer", "rian"), r.param("id", "")));
        } else if (p.equals("/like") || p.equals("/dislike")) {
            r.json(store.like(r.param("issuer", "rian"), r.param("id", ""), p.equals("/like")));
        } else if (p.equals("/reactions")) {
            r.json(store.react(r.param("issuer", "rian"), r.param("id", r.param("article_id", "")), r.param("reaction", "")));
        } else if (p.equals("/polls")) {
            polls(r);
        } else if (p.startsWith("/chat")) {
            chat(r, p.substring("/chat".length()));
        } else if (p.startsWith("/account/")) {
            account(r, p.substring("/account/".length()));
        } else if (p.equals("/feedback")) {
            feedback(r);
        } else if (p.equals("/podcast-playlist")) {
            r.json(store.podcast(r.param("podcast_id", "")));
        } else if (p.equals("/informer")) {
            r.json(store.informer());
        } else if (p.equals("/geo")) {
            JsonObject data = new JsonObject();
            data.addProperty("country", r.param("country", "rus"));
            JsonObject o = new JsonObject();
            o.add("data", data);
            r.json(o);
        } else if (p.startsWith("/recommender")) {
            r.json(store.recommendations(r.param("id", r.param("article_id", ""))));
        } else if (p.startsWith("/relap/")) {
            relap.handle(r, p.substring("/relap/".length()));
        } else if (p.equals("/counter")) {
            r.json(new JsonObject());
        } else if (p.startsWith("/update/")) {
            r.send(200, "application/vnd.android.package-archive", ("stand-in apk " + p).getBytes(StandardCharsets.UTF_8));
        } else {
            r.error(404, "unknown path " + p);
        }
    }

    // ------------------------------------------------------------------ feeds and articles

    /** ?issuer&id: one article; ?issuer&lists[&offset][&limit]: a page of a list's articles. */
    private void articles(Http r) throws IOException {
        String id = r.param("id");
        if (id != null) {
            JsonObject a = store.article(id);
            if (a == null) {
                r.error(404, "no such article");
                return;
            }
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(a);
            o.add("articles", list);
            r.json(o);
            return;
        }
        String lists = r.param("lists", "main");
        r.json(page(r, "issuer=" + r.param("issuer", "rian") + "&lists=" + lists, store.byList(lists)));
    }

    private void search(Http r) throws IOException {
        String query = r.param("query", "");
        r.json(page(r, "issuer=" + r.param("issuer", "rian") + "&query=" + java.net.URLEncoder.encode(query, StandardCharsets.UTF_8), store.search(query)));
    }

    /** {"articles":[...], "update": query of the first page, "next": query of the next page (absent on the last)}. */
    private JsonObject page(Http r, String queryBase, List<JsonObject> all) {
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = Math.max(1, Math.min(r.intParam("limit", 5), 100));
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) list.add(all.get(i));
        o.add("articles", list);
        o.addProperty("total", all.size());
        o.addProperty("update", queryBase + "&limit=" + limit);
        if (offset + limit < all.size()) {
            o.addProperty("next", queryBase + "&offset=" + (offset + limit) + "&limit=" + limit);
        }
        return o;
    }

    private void polls(Http r) throws IOException {
        String id = r.param("id", r.param("poll_id", ""));
        String answer = r.param("answer", r.param("answer_id"));
        JsonObject poll = "POST".equals(r.method) && answer != null
                ? store.vote(id, answer, r.param("installation_id", r.header("User-Agent")))
                : store.poll(id);
        if (poll == null) r.error(404, "no such poll");
        else r.json(poll);
    }

    // ------------------------------------------------------------------ comments and chats

    private void chat(Http r, String sub) throws IOException {
        String token = r.param("token");
        String room = r.param("room_id", r.param("article_id", r.param("obj_id", "")));
        switch (sub) {
            case "/rooms":
                r.json(store.rooms(token, r.param("installation_id", "")));
                return;
            case "/messages":
                if ("GET".equals(r.method)) {
                    r.json(store.messages(room, r.param("after_id"), r.param("sort_by"), r.intParam("limit", 50)));
                } else if ("POST".equals(r.method)) {
                    Store.User u = store.userByToken(token);
                    if (u == null) {
                        r.error(401, "sign in to comment");
                        return;
                    }
                    JsonObject m = store.post(u, room, r.param("body", ""), r.param("in_reply_to_message_id"));
                    chat.broadcast(room, m);
                    JsonObject o = new JsonObject();
                    o.add("comment", Store.restForm(m));
                    JsonArray wrapped = new JsonArray();
                    wrapped.add(o);
                    r.json(wrapped);
                } else if ("DELETE".equals(r.method)) {
                    Store.User u = store.userByToken(token);
                    JsonObject m = u == null ? null : store.delete(u, r.param("message_id", ""));
                    if (m == null) {
                        r.error(u == null ? 401 : 404, "cannot delete");
                        return;
                    }
                    JsonObject event = new JsonObject();
                    event.addProperty("type", "chat_message_delete");
                    event.addProperty("id", m.get("id").getAsString());
                    event.addProperty("message_id", m.get("id").getAsString());
                    event.addProperty("article_id", m.get("article_id").getAsString());
                    chat.broadcast(m.get("article_id").getAsString(), event);
                    r.json(new JsonObject());
                } else {
                    r.error(405, "method");
                }
                return;
            case "/comments": {
                // the older comments answer (source 50): the top comments of a room
                JsonObject page = store.messages(room, null, r.param("sort_by"), r.intParam("limit", 50));
                JsonObject o = new JsonObject();
                o.add("isCommentingOpen", page.getAsJsonObject("meta").get("isCommentingOpen"));
                o.add("comments", page.get("messages"));
                r.json(o);
                return;
            }
            case "/message": {
                JsonObject m = store.message(r.param("message_id", r.param("id", "")));
                if (m == null) {
                    r.error(404, "no such message");
                    return;
                }
                JsonObject o = new JsonObject();
                o.add("message", Store.restForm(m));
                o.add("meta", store.meta(m.get("article_id").getAsString()));
                r.json(o);
                return;
            }
            case "/message/reactions":
            case "/message/reaction": {
                JsonObject m = store.reactMessage(r.param("message_id", ""), r.param("reaction", r.param("emotion", "like")), token);
                if (m == null) {
                    r.error(404, "no such message or reaction");
                    return;
                }
                JsonObject event = m.deepCopy();
                event.addProperty("type", "chat_emoji_add");
                chat.broadcast(m.get("article_id").getAsString(), event);
                JsonObject o = new JsonObject();
                o.add("message", Store.restForm(m));
                r.json(o);
                return;
            }
            case "/message/block":
            case "/message/report":
            case "/messages/report":
            case "/message/read": {
                Store.User u = store.userByToken(token);
                // a block needs a signed-in user; reports may come from an installation alone
                if (u == null && (sub.equals("/message/block") || r.param("installation_id") == null && !sub.equals("/message/read"))) {
                    r.error(401, "sign in first");
                    return;
                }
                String kind = sub.substring(sub.lastIndexOf('/') + 1);
                String target = r.param("message_id", r.param("user_id", ""));
                if ("DELETE".equals(r.method)) store.unmark(kind, u, target);
                else store.mark(kind, u, target, r.param("reason", ""));
                if (!sub.equals("/message/block")) {
                    // the report and read tasks count 204 No Content alone as done
                    r.send(204, "text/plain", new byte[0]);
                    return;
                }
                JsonObject ok = new JsonObject();
                ok.addProperty("status", "ok");
                r.json(ok);
                return;
            }
            case "/notifications/state":
                if ("PATCH".equals(r.method) || "POST".equals(r.method) || "PUT".equals(r.method)) {
                    String active = r.param("is_active", r.param("isActive", "1"));
                    store.setNotify(token, room, "1".equals(active) || "true".equalsIgnoreCase(active));
                }
                // the state comes in a one-element array, as the message post's answer: the app's
                // reader (ChatGetNotificationsTask) drops the first and last character
                JsonArray wrappedState = new JsonArray();
                wrappedState.add(store.notifyState(token));
                r.json(wrappedState);
                return;
            default:
                r.error(404, "unknown chat path " + sub);
        }
    }

    // ------------------------------------------------------------------ accounts

    private void account(Http r, String sub) throws IOException {
        String token = r.param("token");
        switch (sub) {
            case "registration/email": {
                String email = r.param("email", "");
                String password = r.param("password", "");
                if (!email.contains("@") || password.length() < 6) {
                    Store.authError(r, 422, "unprocessable-entity", email.contains("@") ? "password" : "email");
                    return;
                }
                Store.User u = store.register(email, password);
                if (u == null) {
                    Store.authError(r, 409, "user-already-registered", "email");
                    return;
                }
                r.json(store.auth(u));
                return;
            }
            case "auth/email": {
                Store.User u = store.signIn(r.param("email", ""), r.param("password", ""));
                if (u == null) {
                    Store.authError(r, 401, "unauthorized", "password");
                    return;
                }
                r.json(store.auth(u));
                return;
            }
            case "password/reset": {
                Store.User u = store.userByEmail(r.param("email", ""));
                if (u == null) {
                    Store.authError(r, 404, "unregistered", "email");
                    return;
                }
                u.resetRequested = true;
                // the link goes by mail: the answer hands over no session token
                JsonObject sent = new JsonObject();
                sent.addProperty("token", "");
                r.json(sent);
                return;
            }
            case "auth/provider": {
                // a social network's access token (provider_id is the app's ProviderId name) signs into
                // the account that linked that provider and token (profile/provider); a pair no account
                // linked is refused
                String provider = r.param("provider_id", "");
                String access = r.param("provider_access_token", "");
                if (provider.isEmpty() || access.isEmpty()) {
                    Store.authError(r, 401, "provider-access-token-is-invalid", "provider_access_token");
                    return;
                }
                Store.User linked = store.signInWith(provider, access);
                if (linked == null) {
                    Store.authError(r, 404, "provider-account-is-not-registered", "provider_access_token");
                    return;
                }
                r.json(store.auth(linked));
                return;
            }
            case "profile/email/confirmation": {
                Store.User u = store.userByToken(token);
                if (u == null) {
                    Store.authError(r, 401, "unauthorized", "token");
                    return;
                }
                u.emailVerified = true;
                r.json(store.auth(u));
                return;
            }
            case "profile":
            case "profile/avatar":
            case "profile/provider": {
                Store.User u = store.userByToken(token);
                if (u == null) {
                    Store.authError(r, 401, "unauthorized", "token");
                    return;
                }
                if ("DELETE".equals(r.method) && sub.equals("profile")) {
                    store.deleteUser(u);
                    r.json(store.auth(u));
                    return;
                }
                if ("PATCH".equals(r.method)) {
                    String oldPass = r.param("passwordOld");
                    String newPass = r.param("passwordNew");
                    if (newPass != null) {
                        if (!u.password.equals(oldPass) || newPass.length() < 6) {
                            Store.authError(r, 422, "old-password-is-invalid", "passwordOld");
                            return;
                        }
                        u.password = newPass;
                    }
                    for (String f : new String[]{"firstName", "lastName", "displayName"}) {
                        String v = r.param(f);
                        if (v != null) u.fields.put(f, v);
                    }
                } else if (sub.equals("profile/avatar") && "POST".equals(r.method)) {
                    u.fields.put("avatarUrl", base + "/images/avatar/" + u.id + "?w=128&h=128");
                } else if (sub.equals("profile/provider")) {
                    String provider = r.param("provider_id", "");
                    if ("DELETE".equals(r.method)) {
                        u.providers.remove(provider);
                        u.providerTokens.removeIf(k -> k.startsWith(provider + ":"));
                    } else if (!provider.isEmpty()) {
                        u.providers.add(provider);
                        u.providerTokens.add(provider + ":" + r.param("provider_access_token", ""));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("user", store.userJson(u));
                // the older profile reader (UserAccountDetailsGetter, source 180) takes it under "profile"
                o.add("profile", store.userJson(u));
                r.json(o);
                return;
            }
            default:
                r.error(404, "unknown account path " + sub);
        }
    }

    private void feedback(Http r) throws IOException {
        String email = r.param("email", "");
        String text = r.param("text", r.param("body", ""));
        if (text.isEmpty()) {
            r.error(422, "text is empty");
            return;
        }
        JsonObject saved = store.feedback(email, text, r.param("os", r.param("osname", "")), r.param("osversion", ""));
        // 201 Created: the app's feedback senders count only 201 as delivered
        r.json(201, saved);
    }

    // ------------------------------------------------------------------ data

    /** What the server holds: the shipped data plus what users post while it runs. */
    static final class Store {
        /** The reactions the app offers on articles and messages (ReactionUtils). */
        static final List<String> REACTIONS = List.of("like", "haha", "wow", "sad", "angry", "dislike");
        private final String base;
        private final JsonObject handshake;
        private final Map<String, JsonObject> lists = new LinkedHashMap<>();
        private final List<JsonObject> articles = new ArrayList<>();
        private final Map<String, JsonObject> byId = new LinkedHashMap<>();
        private final Map<String, JsonObject> polls = new LinkedHashMap<>();
        private final Map<String, Map<String, Integer>> reactions = new LinkedHashMap<>();
        private final Map<String, int[]> likes = new LinkedHashMap<>();
        private final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
        private final Map<String, User> users = new LinkedHashMap<>();
        private final Map<String, Map<String, Boolean>> notify = new LinkedHashMap<>();
        private final List<JsonObject> feedback = new ArrayList<>();
        private final List<String[]> marks = new ArrayList<>();
        private final Map<String, String> pages = new LinkedHashMap<>();
        private long nextMessage = 1;

        static final class User {
            String id;
            String email;
            String password;
            String token;
            boolean emailVerified;
            boolean resetRequested;
            final Map<String, String> fields = new LinkedHashMap<>();
            final List<String> providers = new ArrayList<>();
            /** provider:access token pairs that sign into this account */
            final List<String> providerTokens = new ArrayList<>();
        }

        Store(File dir, String base) throws IOException {
            this.base = base;
            handshake = JsonParser.parseString(read(new File(dir, "handshake.json"))).getAsJsonObject();
            for (JsonElement e : JsonParser.parseString(read(new File(dir, "lists.json"))).getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                lists.put(l.get("id").getAsString(), l);
            }
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : JsonParser.parseString(read(new File(dir, "articles.json"))).getAsJsonArray()) {
                JsonObject a = build(e.getAsJsonObject(), now);
                articles.add(a);
                byId.put(a.get("id").getAsString(), a);
            }
            // Linked articles are filled once every article is known.
            for (JsonElement e : JsonParser.parseString(read(new File(dir, "articles.json"))).getAsJsonArray()) {
                JsonObject plain = e.getAsJsonObject();
                if (plain.has("linked") && byId.containsKey(plain.get("linked").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", "article");
                    item.add("article", shortOf(byId.get(plain.get("linked").getAsString())));
                    JsonArray body = byId.get(plain.get("id").getAsString()).getAsJsonArray("body");
                    body.add(item);
                }
                // "photobookArticle": "<id>": that photobook article with its pictures (the app's ArticlePhotobookItem)
                if (plain.has("photobookArticle") && byId.containsKey(plain.get("photobookArticle").getAsString())) {
                    JsonObject book = byId.get(plain.get("photobookArticle").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("type", "article-photobook");
                    item.add("article", shortOf(book));
                    item.add("medias", book.has("photobook") ? book.getAsJsonArray("photobook").deepCopy() : new JsonArray());
                    byId.get(plain.get("id").getAsString()).getAsJsonArray("body").add(item);
                }
            }
            articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("publishedAt").getAsLong()).reversed());
            File pageDir = new File(dir, "pages");
            File[] files = pageDir.listFiles();
            if (files != null) {
                for (File f : files) pages.put(f.getName().replaceAll("\\.html$", ""), read(f));
            }
        }

        private static String read(File f) throws IOException {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }

        // ---- handshake

        /** The shipped handshake with every "/..." address made absolute on this server. */
        synchronized JsonObject handshake(int wsPort) {
            JsonObject hs = handshake.deepCopy();
            absolutize(hs, "ws://127.0.0.1:" + wsPort);
            return hs;
        }

        private void absolutize(JsonElement e, String ws) {
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    JsonElement v = en.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        String s = v.getAsString();
                        if (s.startsWith("/")) en.setValue(new JsonPrimitive(base + s));
                        else if (s.startsWith("{ws}")) en.setValue(new JsonPrimitive(ws + s.substring(4)));
                    } else {
                        absolutize(v, ws);
                    }
                }
            } else if (e.isJsonArray()) {
                for (JsonElement v : e.getAsJsonArray()) absolutize(v, ws);
            }
        }

        // ---- articles

        /** A body block of type media that shows this one media. */
        private JsonObject mediaBlock(JsonObject media) {
            JsonObject block = new JsonObject();
            block.addProperty("type", "media");
            JsonArray medias = new JsonArray();
            medias.add(media);
            block.add("medias", medias);
            return block;
        }

        private JsonObject media(String id, String title, int w, int h) {
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("type", "image");
            m.addProperty("issuer", "rian");
            m.addProperty("title", title);
            m.addProperty("description", title);
            m.addProperty("copyright", "Фото: редакция");
            m.addProperty("url", base + "/images/" + id + ".png?w=" + w + "&h=" + h);
            m.addProperty("sourceUrl", base + "/images/" + id + ".png?w=" + w + "&h=" + h);
            m.addProperty("width", w);
            m.addProperty("height", h);
            return m;
        }

        private JsonObject listRef(String id) {
            JsonObject l = lists.getOrDefault(id, new JsonObject());
            JsonObject o = new JsonObject();
            o.addProperty("issuer", "rian");
            o.addProperty("id", id);
            o.addProperty("type", l.has("type") ? l.get("type").getAsString() : "tag");
            o.addProperty("title", l.has("title") ? l.get("title").getAsString() : id);
            o.addProperty("url", base + "/articles?issuer=rian&lists=" + id);
            return o;
        }

        /** The wire form of one article from its plain form in articles.json. */
        private JsonObject build(JsonObject p, long now) {
            String id = p.get("id").getAsString();
            String title = p.get("title").getAsString();
            long published = now - 3600L * (p.has("hoursAgo") ? p.get("hoursAgo").getAsLong() : 0);
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("issuer", "rian");
            a.addProperty("type", p.has("type") ? p.get("type").getAsString() : "article");
            a.addProperty("title", title);
            a.addProperty("announce", p.has("announce") ? p.get("announce").getAsString() : "");
            a.addProperty("url", base + "/html/" + id + ".html");
            a.addProperty("publishedAt", published);
            a.addProperty("modifiedAt", published);
            a.addProperty("sortkey", published);
            a.addProperty("views", 0);
            a.addProperty("comments", 0);
            JsonObject cover = media(id.replace('/', '-') + "-cover", title, 640, 360);
            // "coverPoster": [w, h]: the cover's poster of that size (MediaParser's poster width and height)
            if (p.has("coverPoster")) {
                JsonObject poster = new JsonObject();
                poster.addProperty("url", cover.get("url").getAsString());
                poster.addProperty("width", p.getAsJsonArray("coverPoster").get(0).getAsInt());
                poster.addProperty("height", p.getAsJsonArray("coverPoster").get(1).getAsInt());
                cover.add("poster", poster);
            }
            a.add("cover", cover);
            JsonArray mediaList = new JsonArray();
            mediaList.add(cover.deepCopy());
            a.add("media", mediaList);
            JsonArray ls = new JsonArray();
            for (JsonElement l : p.getAsJsonArray("lists")) ls.add(listRef(l.getAsString()));
            a.add("lists", ls);
            JsonObject publisher = new JsonObject();
            publisher.addProperty("id", "rian");
            publisher.addProperty("title", "Новости");
            a.add("publisher", publisher);
            JsonObject extra = new JsonObject();
            extra.addProperty("isCommentingEnabled", true);
            extra.addProperty("commentingTtl", 7 * 24 * 3600);
            extra.addProperty("commentingExpiresAt", published + 7 * 24 * 3600);
            extra.addProperty("isBreaking", p.has("breaking") && p.get("breaking").getAsBoolean());
            JsonObject mainPage = new JsonObject();
            mainPage.addProperty("isImportant", p.has("important") && p.get("important").getAsBoolean());
            extra.add("mainPage", mainPage);
            a.add("extra", extra);

            JsonArray body = new JsonArray();
            JsonObject headline = new JsonObject();
            headline.addProperty("type", "headline");
            JsonObject h = new JsonObject();
            h.addProperty("title", title);
            h.add("cover", cover);
            headline.add("headline", h);
            body.add(headline);
            JsonObject date = new JsonObject();
            date.addProperty("type", "publicationDateTime");
            JsonObject unix = new JsonObject();
            unix.addProperty("unix", published);
            date.add("publicationDateTime", unix);
            body.add(date);
            if (p.has("announce")) {
                JsonObject lead = new JsonObject();
                lead.addProperty("type", "lead");
                lead.addProperty("lead", p.get("announce").getAsString());
                body.add(lead);
            }
            JsonArray paragraphs = p.getAsJsonArray("paragraphs");
            for (int i = 0; paragraphs != null && i < paragraphs.size(); i++) {
                JsonObject html = new JsonObject();
                html.addProperty("type", "html");
                html.addProperty("html", "<p>" + escape(paragraphs.get(i).getAsString()) + "</p>");
                body.add(html);
                if (i == 0 && p.has("quote")) {
                    JsonObject q = p.getAsJsonObject("quote");
                    JsonObject quote = new JsonObject();
                    quote.addProperty("type", "quote");
                    JsonObject qq = new JsonObject();
                    qq.addProperty("text", q.get("text").getAsString());
                    if (q.has("author")) {
                        JsonObject author = new JsonObject();
                        author.addProperty("displayName", q.get("author").getAsString());
                        qq.add("author", author);
                    }
                    quote.add("quote", qq);
                    body.add(quote);
                }
            }
            // "links": [{text, article|list|url}]: one paragraph of links, each in-app target told
            // by a <deeplink> element beside it (what the app's DeepLinkHandler reads).
            if (p.has("links")) {
                StringBuilder sb = new StringBuilder("<p>");
                for (JsonElement e : p.getAsJsonArray("links")) {
                    JsonObject l = e.getAsJsonObject();
                    String href = l.has("article") ? base + "/html/" + l.get("article").getAsString() + ".html"
                            : l.has("list") ? listRef(l.get("list").getAsString()).get("url").getAsString()
                            : l.get("url").getAsString();
                    sb.append("<a href=\"").append(attr(href)).append("\">").append(escape(l.get("text").getAsString())).append("</a> ");
                    if (l.has("article")) {
                        sb.append("<deeplink issuer=\"rian\" resource-type=\"article\" article-id=\"")
                                .append(attr(l.get("article").getAsString())).append("\" external-url=\"").append(attr(href)).append("\"/>");
                    } else if (l.has("list")) {
                        sb.append("<deeplink issuer=\"rian\" resource-type=\"list\" list-id=\"")
                                .append(attr(l.get("list").getAsString())).append("\" external-url=\"").append(attr(href)).append("\"/>");
                    }
                }
                JsonObject html = new JsonObject();
                html.addProperty("type", "html");
                html.addProperty("html", sb.append("</p>").toString());
                body.add(html);
            }
            // "authors": [{name[, position][, list]}]: the authors block (AuthorsParser), a name with a list
            // linking to that list's feed
            if (p.has("authors")) {
                JsonArray authors = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("authors")) {
                    JsonObject au = e.getAsJsonObject();
                    String name = escape(au.get("name").getAsString());
                    JsonObject author = new JsonObject();
                    author.addProperty("displayName", au.has("list")
                            ? "<a href=\"" + attr(listRef(au.get("list").getAsString()).get("url").getAsString()) + "\">" + name + "</a>" : name);
                    if (au.has("position")) author.addProperty("position", au.get("position").getAsString());
                    authors.add(author);
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", "authors");
                item.add("authors", authors);
                body.add(item);
            }
            int images = p.has("images") ? p.get("images").getAsInt() : 0;
            for (int i = 0; i < images; i++) {
                body.add(mediaBlock(media(id.replace('/', '-') + "-img" + i, title, 640, 427)));
            }
            // "audio": "<title>": an audio block (a media item of type audio, its sound a WAV tone from /media)
            if (p.has("audio")) {
                JsonObject audio = media(id.replace('/', '-') + "-audio", p.get("audio").getAsString(), 640, 360);
                audio.addProperty("type", "audio");
                audio.addProperty("sourceUrl", base + "/media/" + id.replace('/', '-') + "-audio.wav");
                JsonObject poster = new JsonObject();
                poster.addProperty("url", audio.get("url").getAsString());
                poster.addProperty("width", 640);
                poster.addProperty("height", 360);
                audio.add("poster", poster);
                JsonObject length = new JsonObject();
                length.addProperty("duration", 20);
                audio.add("extra", length);
                body.add(mediaBlock(audio));
            }
            // "videoLinks": [{title, url}]: a media block each, its media a video whose source is the link
            // (a url starting with / is this server's)
            if (p.has("videoLinks")) {
                int n = 0;
                for (JsonElement e : p.getAsJsonArray("videoLinks")) {
                    JsonObject l = e.getAsJsonObject();
                    String url = l.get("url").getAsString();
                    JsonObject video = media(id.replace('/', '-') + "-video" + n++, l.get("title").getAsString(), 640, 360);
                    video.addProperty("type", "video");
                    video.addProperty("sourceUrl", url.startsWith("/") ? base + url : url);
                    body.add(mediaBlock(video));
                }
            }
            int gallery = p.has("gallery") ? p.get("gallery").getAsInt() : 0;
            if (gallery > 0) {
                JsonObject pb = new JsonObject();
                pb.addProperty("type", "photobook");
                JsonObject book = new JsonObject();
                book.addProperty("title", title);
                JsonArray medias = new JsonArray();
                for (int i = 0; i < gallery; i++) medias.add(media(id.replace('/', '-') + "-photo" + i, title + " — " + (i + 1), 800, 533));
                book.add("medias", medias);
                pb.add("photobook", book);
                pb.add("medias", medias.deepCopy());
                body.add(pb);
                a.add("photobook", medias.deepCopy());
                a.addProperty("photoBookSize", gallery);
            }
            if (p.has("video")) {
                // a YouTube video (ExternalBodyItemParser, subtype youtube): its id and a poster from /images
                String video = p.get("video").getAsString();
                String watch = "https://www.youtube.com/watch?v=" + video;
                JsonObject item = new JsonObject();
                item.addProperty("type", "external");
                item.addProperty("subtype", "youtube");
                item.addProperty("url", watch);
                JsonObject data = new JsonObject();
                data.addProperty("id", video);
                data.addProperty("url", watch);
                item.add("youtubeData", data);
                JsonObject poster = new JsonObject();
                poster.addProperty("url", base + "/images/" + id.replace('/', '-') + "-video.png?w=640&h=360");
                poster.addProperty("width", 640);
                poster.addProperty("height", 360);
                poster.addProperty("button", "play");
                item.add("poster", poster);
                body.add(item);
            }
            if (p.has("poll")) {
                JsonObject pl = p.getAsJsonObject("poll");
                JsonObject poll = new JsonObject();
                String pollId = pl.get("id").getAsString();
                poll.addProperty("id", pollId);
                poll.addProperty("issuer", "rian");
                poll.addProperty("title", pl.get("title").getAsString());
                poll.addProperty("article_id", id);
                JsonArray answers = new JsonArray();
                int n = 1;
                for (JsonElement t : pl.getAsJsonArray("answers")) {
                    JsonObject ans = new JsonObject();
                    ans.addProperty("id", String.valueOf(n++));
                    ans.addProperty("text", t.getAsString());
                    ans.addProperty("votes", 0);
                    answers.add(ans);
                }
                poll.add("answers", answers);
                poll.addProperty("votes", 0);
                polls.put(pollId, poll);
                JsonObject item = new JsonObject();
                item.addProperty("type", "poll");
                item.add("poll", poll);
                body.add(item);
            }
            if (p.has("quiz")) {
                body.add(quiz(p.getAsJsonObject("quiz"), id));
            }
            // "rating": true: the like/dislike block (the app's LikeDislikeBodyItem, counts from /extra)
            if (p.has("rating") && p.get("rating").getAsBoolean()) {
                JsonObject rating = new JsonObject();
                rating.addProperty("type", "rating");
                body.add(rating);
            }
            JsonObject tags = new JsonObject();
            tags.addProperty("type", "lists");
            tags.add("lists", ls.deepCopy());
            body.add(tags);
            // "commentsBlock": true: the article's comments block (its popular comments and the discuss button)
            if (p.has("commentsBlock") && p.get("commentsBlock").getAsBoolean()) {
                JsonObject comments = new JsonObject();
                comments.addProperty("type", "comments");
                body.add(comments);
            }
            // "relap": true: the recommendation block at the body's end (its rows come from the Relap stand-in)
            if (p.has("relap") && p.get("relap").getAsBoolean()) {
                JsonObject relap = new JsonObject();
                relap.addProperty("type", "relap");
                body.add(relap);
            }
            a.add("body", body);
            return a;
        }

        /**
         * The quiz block (the app's QuizParser, QuizQuestionParser, AnswerItemParser) from its plain
         * form: questions and answers get ids "1".."n", each question a picture, an answer with "right"
         * is the right one.
         */
        private JsonObject quiz(JsonObject q, String articleId) {
            JsonObject quiz = new JsonObject();
            quiz.addProperty("id", q.get("id").getAsString());
            quiz.addProperty("title", q.get("title").getAsString());
            quiz.add("cover", media(articleId.replace('/', '-') + "-quiz", q.get("title").getAsString(), 640, 960));
            JsonArray questions = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("questions")) {
                JsonObject plain = e.getAsJsonObject();
                JsonObject question = new JsonObject();
                question.addProperty("id", String.valueOf(questions.size() + 1));
                question.addProperty("type", "text");
                question.addProperty("text", plain.get("text").getAsString());
                question.add("cover", media(articleId.replace('/', '-') + "-quiz" + questions.size(), plain.get("text").getAsString(), 640, 427));
                JsonArray answers = new JsonArray();
                for (JsonElement a : plain.getAsJsonArray("answers")) {
                    JsonObject pa = a.getAsJsonObject();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("id", String.valueOf(answers.size() + 1));
                    answer.addProperty("text", pa.get("text").getAsString());
                    answer.addProperty("isRight", pa.has("right") && pa.get("right").getAsBoolean());
                    if (pa.has("annotation")) answer.addProperty("annotation", pa.get("annotation").getAsString());
                    answers.add(answer);
                }
                question.add("answers", answers);
                questions.add(question);
            }
            quiz.add("questions", questions);
            quiz.add("results", q.getAsJsonArray("results").deepCopy());
            JsonObject item = new JsonObject();
            item.addProperty("type", "quiz");
            item.add("quiz", quiz);
            return item;
        }

        private static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }

        private static String attr(String s) {
            return escape(s).replace("\"", "&quot;");
        }

        static String html(JsonObject a) {
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(a.get("title").getAsString())).append("</title></head><body><h1>")
                    .append(escape(a.get("title").getAsString())).append("</h1>");
            for (JsonElement e : a.getAsJsonArray("body")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("html")) sb.append(item.get("html").getAsString());
            }
            return sb.append("</body></html>").toString();
        }

        private JsonObject shortOf(JsonObject a) {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"id", "issuer", "type", "title", "url", "publishedAt", "modifiedAt", "cover"}) s.add(k, a.get(k).deepCopy());
            return s;
        }

        synchronized JsonObject article(String id) {
            JsonObject a = byId.get(id);
            return a == null ? null : a.deepCopy();
        }

        synchronized List<JsonObject> byList(String list) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : articles) {
                for (JsonElement l : a.getAsJsonArray("lists")) {
                    if (l.getAsJsonObject().get("id").getAsString().equals(list)) {
                        out.add(a.deepCopy());
                        break;
                    }
                }
            }
            return out;
        }

        /** Articles whose title, announce or text holds every word of the query (case ignored). */
        synchronized List<JsonObject> search(String query) {
            List<JsonObject> out = new ArrayList<>();
            String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
            if (query.trim().isEmpty()) return out;
            for (JsonObject a : articles) {
                String text = (a.get("title").getAsString() + " " + a.get("announce").getAsString() + " " + a.get("body")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) all &= text.contains(w);
                if (all) out.add(a.deepCopy());
            }
            return out;
        }

        /** {"recs":[{"id"}]}: the other articles that share a list (other than "main") with the given one. */
        synchronized JsonObject recommendations(String id) {
            JsonArray recs = new JsonArray();
            JsonObject a = byId.get(id);
            if (a != null) {
                for (JsonElement l : a.getAsJsonArray("lists")) {
                    String list = l.getAsJsonObject().get("id").getAsString();
                    if (list.equals("main")) continue;
                    for (JsonObject other : byList(list)) {
                        String oid = other.get("id").getAsString();
                        if (oid.equals(id)) continue;
                        JsonObject rec = new JsonObject();
                        rec.addProperty("id", oid);
                        if (!recs.contains(rec)) recs.add(rec);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("recs", recs);
            return o;
        }

        // ---- lists and tags

        private JsonObject listsAnswer(List<String> ids) {
            JsonObject o = new JsonObject();
            JsonArray arr = new JsonArray();
            for (String id : ids) arr.add(listRef(id));
            o.add("lists", arr);
            return o;
        }

        synchronized JsonObject listsById(String id) {
            List<String> ids = new ArrayList<>();
            if (id == null) ids.addAll(lists.keySet());
            else if (lists.containsKey(id)) ids.add(id);
            return listsAnswer(ids);
        }

        /** Lists ordered by how many articles carry them, "main" left out. */
        synchronized JsonObject popularLists() {
            List<String> ids = new ArrayList<>(lists.keySet());
            ids.remove("main");
            ids.sort(Comparator.comparingInt((String id) -> -byList(id).size()));
            return listsAnswer(ids);
        }

        synchronized JsonObject searchLists(String query) {
            List<String> ids = new ArrayList<>();
            String q = query.toLowerCase(Locale.ROOT);
            for (JsonObject l : lists.values()) {
                if (!q.isEmpty() && l.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) ids.add(l.get("id").getAsString());
            }
            return listsAnswer(ids);
        }

        /** {"suggestions":[{"title":..}]}: list titles and article titles that start with the query. */
        synchronized JsonObject suggestions(String query) {
            JsonObject o = new JsonObject();
            JsonArray arr = new JsonArray();
            String q = query.toLowerCase(Locale.ROOT);
            List<String> titles = new ArrayList<>();
            for (JsonObject l : lists.values()) titles.add(l.get("title").getAsString());
            for (JsonObject a : articles) titles.add(a.get("title").getAsString());
            for (String t : titles) {
                if (!q.isEmpty() && t.toLowerCase(Locale.ROOT).startsWith(q)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("title", t);
                    arr.add(s);
                }
            }
            o.add("suggestions", arr);
            return o;
        }

        // ---- likes, reactions, polls

        /** hs "extra": {"stats":{"reactions":[{"reaction":..,"count":..}],"likes":..,"dislikes":..,"comments":..}}. */
        synchronized JsonObject extra(String issuer, String id) {
            JsonObject stats = new JsonObject();
            JsonArray arr = new JsonArray();
            Map<String, Integer> counts = reactions.getOrDefault(issuer + "/" + id, new LinkedHashMap<>());
            for (String name : REACTIONS) {
                JsonObject r = new JsonObject();
                r.addProperty("reaction", name);
                r.addProperty("count", counts.getOrDefault(name, 0));
                arr.add(r);
            }
            stats.add("reactions", arr);
            int[] ld = likes.getOrDefault(issuer + "/" + id, new int[2]);
            stats.addProperty("likes", ld[0]);
            stats.addProperty("dislikes", ld[1]);
            stats.addProperty("comments", messages.getOrDefault(id, new ArrayList<>()).size());
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("issuer", issuer);
            o.add("stats", stats);
            return o;
        }

        synchronized JsonObject like(String issuer, String id, boolean like) {
            likes.computeIfAbsent(issuer + "/" + id, k -> new int[2])[like ? 0 : 1]++;
            return extra(issuer, id);
        }

        synchronized JsonObject react(String issuer, String id, String reaction) {
            if (REACTIONS.contains(reaction)) reactions.computeIfAbsent(issuer + "/" + id, k -> new LinkedHashMap<>()).merge(reaction, 1, Integer::sum);
            return extra(issuer, id);
        }

        synchronized JsonObject poll(String id) {
            JsonObject p = polls.get(id);
            return p == null ? null : p.deepCopy();
        }

        private final Map<String, String> votes = new LinkedHashMap<>();

        /** One vote per voter and poll; a second vote moves the first. Answer ids are "1".."n". */
        synchronized JsonObject vote(String pollId, String answer, String voter) {
            JsonObject p = polls.get(pollId);
            if (p == null) return null;
            JsonArray answers = p.getAsJsonArray("answers");
            JsonObject chosen = null;
            for (int i = 0; i < answers.size(); i++) {
                JsonObject a = answers.get(i).getAsJsonObject();
                if (a.get("id").getAsString().equals(answer)) chosen = a;
            }
            if (chosen == null) return null;
            String key = pollId + "|" + voter;
            String before = votes.put(key, chosen.get("id").getAsString());
            if (before != null) {
                for (JsonElement e : answers) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("id").getAsString().equals(before)) a.addProperty("votes", a.get("votes").getAsInt() - 1);
                }
            } else {
                p.addProperty("votes", p.get("votes").getAsInt() + 1);
            }
            chosen.addProperty("votes", chosen.get("votes").getAsInt() + 1);
            return p.deepCopy();
        }

        // ---- comments and chat rooms

        JsonObject meta(String room) {
            JsonObject meta = new JsonObject();
            JsonObject a = byId.get(room);
            boolean open = a == null || a.getAsJsonObject("extra").get("isCommentingEnabled").getAsBoolean();
            meta.addProperty("isCommentingEnabled", open);
            meta.addProperty("isCommentingOpen", open);
            if (a != null) meta.add("commentingExpiresAt", a.getAsJsonObject("extra").get("commentingExpiresAt"));
            return meta;
        }

        /** {"messages":[comment..], "nextUrlQueryArgs":{after_id,after_datetime,issuer,article_id}, "meta":{..}}: after_id pages on. */
        synchronized JsonObject messages(String room, String afterId, String sortBy, int limit) {
            List<JsonObject> all = new ArrayList<>(messages.getOrDefault(room, new ArrayList<>()));
            if ("rating".equals(sortBy)) {
                all.sort(Comparator.comparingInt((JsonObject m) -> -reactionTotal(m)));
            }
            int start = 0;
            if (afterId != null) {
                for (int i = 0; i < all.size(); i++) if (all.get(i).get("id").getAsString().equals(afterId)) start = i + 1;
            }
            JsonArray arr = new JsonArray();
            int end = Math.min(all.size(), start + Math.max(1, limit));
            for (int i = start; i < end; i++) arr.add(restForm(all.get(i)));
            JsonObject o = new JsonObject();
            o.add("messages", arr);
            if (end < all.size()) {
                JsonObject last = all.get(end - 1);
                JsonObject next = new JsonObject();
                next.addProperty("after_id", last.get("id").getAsString());
                next.addProperty("after_datetime", last.getAsJsonObject("date").get("sec").getAsLong());
                // the room, for the load-more row (LoadMoreCommentViewHolder reads them from here)
                next.addProperty("issuer", "rian");
                next.addProperty("article_id", room);
                o.add("nextUrlQueryArgs", next);
            }
            o.add("meta", meta(room));
            return o;
        }

        private static int reactionTotal(JsonObject m) {
            int n = 0;
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("emotions").entrySet()) n += e.getValue().getAsInt();
            return n;
        }

        synchronized JsonObject message(String id) {
            for (List<JsonObject> list : messages.values()) {
                for (JsonObject m : list) if (m.get("id").getAsString().equals(id)) return m.deepCopy();
            }
            return null;
        }

        synchronized JsonObject post(User u, String room, String text, String replyTo) {
            String id = String.valueOf(nextMessage++);
            long now = System.currentTimeMillis();
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("type", "chat_message");
            m.addProperty("message_id", id);
            m.addProperty("article_id", room);
            m.addProperty("escaped_text", escape(text));
            m.addProperty("user_id", u.id);
            m.addProperty("avatar", u.fields.getOrDefault("avatarUrl", ""));
            m.addProperty("nickname", u.fields.getOrDefault("displayName", u.email.substring(0, u.email.indexOf('@'))));
            JsonObject date = new JsonObject();
            date.addProperty("sec", now / 1000);
            date.addProperty("usec", (now % 1000) * 1000);
            m.add("date", date);
            m.addProperty("parent_id", replyTo == null ? "" : replyTo);
            JsonObject parent = replyTo == null ? null : message(replyTo);
            if (parent != null) {
                parent.remove("parent_comment");
                m.add("parent_comment", parent);
            }
            JsonObject emotions = new JsonObject();
            for (String e : REACTIONS) emotions.addProperty(e, 0);
            m.add("emotions", emotions);
            m.addProperty("status", "approved");
            messages.computeIfAbsent(room, k -> new ArrayList<>()).add(m);
            JsonObject a = byId.get(room);
            if (a != null) a.addProperty("comments", messages.get(room).size());
            return m.deepCopy();
        }

        /** Only the author may delete a message. */
        synchronized JsonObject delete(User u, String id) {
            for (List<JsonObject> list : messages.values()) {
                for (JsonObject m : list) {
                    if (m.get("id").getAsString().equals(id) && m.get("user_id").getAsString().equals(u.id)) {
                        list.remove(m);
                        return m;
                    }
                }
            }
            return null;
        }

        synchronized JsonObject reactMessage(String id, String reaction, String token) {
            if (!REACTIONS.contains(reaction)) return null;
            for (List<JsonObject> list : messages.values()) {
                for (JsonObject m : list) {
                    if (m.get("id").getAsString().equals(id)) {
                        JsonObject em = m.getAsJsonObject("emotions");
                        em.addProperty(reaction, (em.has(reaction) ? em.get(reaction).getAsInt() : 0) + 1);
                        return m.deepCopy();
                    }
                }
            }
            return null;
        }

        /** Keeps a block, report or read mark: kind, who, what, why. */
        synchronized void mark(String kind, User u, String target, String reason) {
            marks.add(new String[]{kind, u == null ? "" : u.id, target, reason});
        }

        /** Drops a user's mark (an unblock). */
        synchronized void unmark(String kind, User u, String target) {
            String who = u == null ? "" : u.id;
            marks.removeIf(m -> m[0].equals(kind) && m[1].equals(who) && m[2].equals(target));
        }

        /** {"rooms":[{articleId,title,coverUrl,totalMessagesCount,totalUsersCount,unreadMessagesCount,modifiedAt}]}. */
        synchronized JsonObject rooms(String token, String installation) {
            JsonArray arr = new JsonArray();
            List<Map.Entry<String, List<JsonObject>>> entries = new ArrayList<>(messages.entrySet());
            entries.sort(Comparator.comparingLong((Map.Entry<String, List<JsonObject>> e) ->
                    e.getValue().isEmpty() ? 0 : -e.getValue().get(e.getValue().size() - 1).getAsJsonObject("date").get("sec").getAsLong()));
            for (Map.Entry<String, List<JsonObject>> e : entries) {
                if (e.getValue().isEmpty()) continue;
                JsonObject a = byId.get(e.getKey());
                JsonObject room = new JsonObject();
                room.addProperty("articleId", e.getKey());
                room.addProperty("title", a != null ? a.get("title").getAsString() : e.getKey());
                room.addProperty("coverUrl", a != null ? a.getAsJsonObject("cover").get("url").getAsString() : "");
                room.addProperty("totalMessagesCount", e.getValue().size());
                room.addProperty("totalUsersCount", e.getValue().stream().map(m -> m.get("user_id").getAsString()).distinct().count());
                room.addProperty("unreadMessagesCount", 0);
                room.addProperty("modifiedAt", e.getValue().get(e.getValue().size() - 1).getAsJsonObject("date").get("sec").getAsLong());
                arr.add(room);
            }
            JsonObject o = new JsonObject();
            o.add("rooms", arr);
            return o;
        }

        synchronized void setNotify(String token, String room, boolean active) {
            // the comments screen's bell sends the account's id as its token, the settings' switch the session token
            User u = users.containsKey(token) ? users.get(token) : userByToken(token);
            if (u != null) notify.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(room, active);
        }

        /** {"state":{"isActive":all rooms,"rooms":[{"id":room,"isActive":bool}]}}; the room "" is the user's switch for all. */
        synchronized JsonObject notifyState(String token) {
            JsonArray arr = new JsonArray();
            User u = userByToken(token);
            Map<String, Boolean> states = u == null ? new LinkedHashMap<>() : notify.getOrDefault(u.id, new LinkedHashMap<>());
            for (Map.Entry<String, Boolean> e : states.entrySet()) {
                if (e.getKey().isEmpty()) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", e.getKey());
                r.addProperty("isActive", e.getValue());
                arr.add(r);
            }
            JsonObject state = new JsonObject();
            state.addProperty("isActive", states.getOrDefault("", true));
            state.add("rooms", arr);
            JsonObject o = new JsonObject();
            o.add("state", state);
            return o;
        }

        /** A kept message in the form the REST parsers read (Comment): body, user, publishedAt, parent. */
        static JsonObject restForm(JsonObject m) {
            JsonObject c = new JsonObject();
            c.add("id", m.get("id"));
            c.addProperty("isActive", true);
            JsonObject user = new JsonObject();
            user.add("id", m.get("user_id"));
            user.addProperty("isActive", true);
            user.add("nickname", m.get("nickname"));
            user.add("avatar", m.get("avatar"));
            c.add("user", user);
            c.add("body", m.get("escaped_text"));
            JsonObject date = m.getAsJsonObject("date");
            c.addProperty("publishedAt", date.get("sec").getAsString());
            c.addProperty("publishedAtMicroTime", date.get("sec").getAsLong() * 1000000L + date.get("usec").getAsLong() + "");
            if (m.has("parent_comment") && m.get("parent_comment").isJsonObject()) c.add("parent", restForm(m.getAsJsonObject("parent_comment")));
            c.add("status", m.get("status"));
            return c;
        }

        // ---- accounts

        synchronized User register(String email, String password) {
            if (userByEmail(email) != null) return null;
            User u = new User();
            u.id = String.valueOf(1000 + users.size());
            u.email = email;
            u.password = password;
            u.token = UUID.randomUUID().toString();
            u.fields.put("displayName", email.substring(0, email.indexOf('@')));
            users.put(u.id, u);
            return u;
        }

        synchronized User signIn(String email, String password) {
            User u = userByEmail(email);
            if (u == null || !u.password.equals(password)) return null;
            u.token = UUID.randomUUID().toString();
            return u;
        }

        synchronized User signInWith(String provider, String accessToken) {
            String key = provider + ":" + accessToken;
            User u = null;
            for (User each : users.values()) if (each.providerTokens.contains(key)) u = each;
            if (u != null) u.token = UUID.randomUUID().toString();
            return u;
        }

        synchronized User userByEmail(String email) {
            for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
            return null;
        }

        synchronized User userByToken(String token) {
            if (token == null || token.isEmpty()) return null;
            for (User u : users.values()) if (token.equals(u.token)) return u;
            return null;
        }

        synchronized void deleteUser(User u) {
            users.remove(u.id);
            u.token = null;
        }

        JsonObject auth(User u) {
            JsonObject o = new JsonObject();
            o.addProperty("token", u.token == null ? "" : u.token);
            o.add("user", userJson(u));
            return o;
        }

        /** Answers {"token":"","errors":[{"status":"401","code":"unauthorized","source":{"pointer":field}}]} with that HTTP status: the status as text, the app's error codes. */
        static void authError(Http r, int status, String code, String field) throws IOException {
            JsonObject err = new JsonObject();
            err.addProperty("status", String.valueOf(status));
            err.addProperty("code", code);
            err.addProperty("title", code.replace('-', ' '));
            JsonObject src = new JsonObject();
            src.addProperty("pointer", field);
            src.addProperty("parameter", field);
            err.add("source", src);
            JsonArray errors = new JsonArray();
            errors.add(err);
            JsonObject o = new JsonObject();
            o.addProperty("token", "");
            o.add("errors", errors);
            r.json(status, o);
        }

        JsonObject userJson(User u) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("email", u.email);
            o.addProperty("isEmailVerified", u.emailVerified);
            o.addProperty("firstName", u.fields.getOrDefault("firstName", ""));
            o.addProperty("lastName", u.fields.getOrDefault("lastName", ""));
            o.addProperty("displayName", u.fields.getOrDefault("displayName", ""));
            o.addProperty("avatarUrl", u.fields.getOrDefault("avatarUrl", ""));
            // the names the older profile parser (UserInfoParser) reads
            o.addProperty("nickname", u.fields.getOrDefault("displayName", ""));
            o.addProperty("name", (u.fields.getOrDefault("firstName", "") + " " + u.fields.getOrDefault("lastName", "")).trim());
            o.addProperty("profileUrl", base + "/pages/profile");
            o.addProperty("isVerified", u.emailVerified);
            JsonArray providers = new JsonArray();
            for (String p : u.providers) {
                JsonObject po = new JsonObject();
                po.addProperty("id", p);
                providers.add(po);
            }
            o.add("providers", providers);
            o.addProperty("isBanned", false);
            return o;
        }

        // ---- feedback, podcasts, informer, pages

        synchronized JsonObject feedback(String email, String text, String os, String osVersion) {
            JsonObject f = new JsonObject();
            f.addProperty("id", feedback.size() + 1);
            f.addProperty("email", email);
            f.addProperty("text", text);
            f.addProperty("os", os);
            f.addProperty("osversion", osVersion);
            f.addProperty("status", "ok");
            feedback.add(f);
            return f.deepCopy();
        }

        /** {"context":{"podcast_id":..},"playlist":{"id","title","episodes":[..]}}: one episode per article of the podcast's list; none for an unknown podcast. */
        synchronized JsonObject podcast(String podcastId) {
            boolean known = lists.containsKey(podcastId);
            JsonObject o = new JsonObject();
            JsonObject ctx = new JsonObject();
            ctx.addProperty("podcast_id", podcastId);
            ctx.addProperty("issuer", "rian");
            o.add("context", ctx);
            JsonObject pl = new JsonObject();
            pl.addProperty("id", podcastId);
            pl.addProperty("title", known ? "Подкаст: " + listRef(podcastId).get("title").getAsString() : "Подкаст");
            JsonArray eps = new JsonArray();
            for (JsonObject a : known ? byList(podcastId) : new ArrayList<JsonObject>()) {
                JsonObject e = new JsonObject();
                String id = a.get("id").getAsString();
                e.addProperty("id", id);
                e.addProperty("podcastId", podcastId);
                e.addProperty("issuer", "rian");
                e.addProperty("title", a.get("title").getAsString());
                e.addProperty("description", a.get("announce").getAsString());
                e.addProperty("publishedAt", a.get("publishedAt").getAsLong());
                e.addProperty("duration", 20);
                e.addProperty("url", base + "/media/" + id.replace('/', '-') + ".wav");
                e.addProperty("sourceUrl", base + "/media/" + id.replace('/', '-') + ".wav");
                JsonObject poster = new JsonObject();
                poster.addProperty("url", a.getAsJsonObject("cover").get("url").getAsString());
                poster.addProperty("width", 640);
                poster.addProperty("height", 360);
                e.add("poster", poster);
                eps.add(e);
            }
            pl.add("episodes", eps);
            o.add("playlist", pl);
            return o;
        }

        /** {"informer":{"breaking":[newest article],"online":[the next ones, each with its broadcasting entry]}}. */
        synchronized JsonObject informer() {
            JsonObject inf = new JsonObject();
            JsonArray breaking = new JsonArray();
            JsonArray online = new JsonArray();
            for (int i = 0; i < Math.min(4, articles.size()); i++) (i == 0 ? breaking : online).add(shortOf(articles.get(i)));
            // an online's entries (broadcasting): its announce, published with it
            for (JsonElement e : online) {
                JsonObject o = e.getAsJsonObject(), entry = new JsonObject();
                entry.add("publishedAt", o.get("publishedAt").deepCopy());
                entry.add("title", byId.get(o.get("id").getAsString()).get("announce").deepCopy());
                JsonArray broadcasting = new JsonArray();
                broadcasting.add(entry);
                o.add("broadcasting", broadcasting);
            }
            inf.add("breaking", breaking);
            inf.add("online", online);
            JsonObject o = new JsonObject();
            o.add("informer", inf);
            return o;
        }

        synchronized String page(String name) {
            return pages.get(name);
        }
    }
}
