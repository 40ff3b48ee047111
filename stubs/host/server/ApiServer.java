package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's REST server (domain/proxies/Endpoints.java, everything under /api/) and
 * its OAuth access-token call (Proxy.loginWithFilmow, domain/proxies/OauthMain). A real HTTP
 * server on 127.0.0.1 over in-memory state seeded from seed.json; every answer is computed from
 * that state and what earlier requests changed. Calls carry the token in the OAuth Authorization
 * header (oauth_token="T"); it tells who "me" is. The picture URLs it sends point at its own
 * media/ paths, each answered with a picture of one colour made from the path.
 */
public final class ApiServer {

    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    private static final Pattern PICTURE = Pattern.compile("/media/(.+?)(?:_(\\d+)x(\\d+|X))?(?:\\.jpg)?");
    private static final int DEFAULT_LIMIT = 20;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(getBaseUrl());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The server's own address; its pictures are under media/, the API under api/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String getApiUrl() {
        return getBaseUrl() + "api/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getApiUrl());
    }

    //<editor-fold desc="HTTP">
    /** One request as the routes see it: method, path segments after /api/, parameters, caller. */
    private static final class Call {
        String method;
        List<String> path;
        Map<String, String> params = new HashMap<>();
        JsonObject json;
        Store.User me;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            return toInt(params.get(name));
        }

        int limit() {
            String v = params.get("limit");
            return v == null || toInt(v) <= 0 ? DEFAULT_LIMIT : toInt(v);
        }

        int page() {
            String v = params.get("page");
            return v == null || toInt(v) <= 0 ? 1 : toInt(v);
        }

        Store.User requireMe() {
            if (me == null) throw new Store.Refused(401, "Autenticação necessária.");
            return me;
        }
    }

    private static final class Reply {
        final int status;
        final String body;
        final String contentType;

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher picture = PICTURE.matcher(exchange.getRequestURI().getPath());
        if (picture.matches() && exchange.getRequestMethod().equals("GET")) {
            picture(exchange, picture);
            return;
        }
        Reply reply;
        try {
            Call call = read(exchange);
            synchronized (store) {
                call.me = store.userByToken(token(exchange));
                reply = route(call);
            }
        } catch (Store.Refused e) {
            reply = error(e.status, e.getMessage());
        } catch (JsonParseException e) {
            reply = error(400, "Corpo JSON inválido.");
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply.status != 204) out.write(bytes);
        }
    }

    /**
     * media/{kind}/{name}[_{W}x{H}].jpg: a JPEG of one colour taken from the name, so every size of
     * a picture looks alike; W x H when the path gives them (an X height keeps 4:3), else square.
     */
    private static void picture(HttpExchange exchange, Matcher m) throws IOException {
        int width = m.group(2) == null ? 300 : Integer.parseInt(m.group(2));
        int height = m.group(3) == null ? width : m.group(3).equals("X") ? width * 3 / 4 : Integer.parseInt(m.group(3));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((m.group(1).hashCode() & 0xFFFF) / 65536f, 0.55f, 0.8f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, jpeg.size());
        try (OutputStream out = exchange.getResponseBody()) {
            jpeg.writeTo(out);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/api/")) throw new Store.Refused(404, "Não encontrado.");
        path = path.substring("/api/".length());
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.endsWith(".json")) path = path.substring(0, path.length() - ".json".length());
        call.path = Arrays.asList(path.split("/"));
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String body = readBody(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (type != null && type.startsWith("application/json")) {
                JsonElement json = new JsonParser().parse(body);
                if (!json.isJsonObject()) throw new Store.Refused(400, "Corpo JSON inválido.");
                call.json = json.getAsJsonObject();
            } else {
                parseForm(body, call.params);
            }
        }
        return call;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) return null;
        Matcher m = OAUTH_TOKEN.matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Store.Refused(400, "Número inválido: " + value);
        }
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, gson.toJson(body), "application/json; charset=utf-8");
    }

    private Reply ok(JsonElement body) {
        return json(200, body);
    }

    private Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(status, o);
    }
    //</editor-fold>

    //<editor-fold desc="Routes">
    private Reply route(Call c) {
        List<String> p = c.path;
        String head = p.get(0);
        String m = c.method;
        int n = p.size();
        if (head.equals("oauth") && n == 2 && p.get(1).equals("access_token") && m.equals("POST")) return accessToken(c);
        if (head.equals("facebook") && n == 2 && p.get(1).equals("connect")) {
            if (m.equals("GET")) return facebookLogin(c);
            if (m.equals("POST")) return facebookRegister(c);
        }
        if (head.equals("users")) {
            if (n == 2 && p.get(1).equals("register") && m.equals("POST")) return register(c);
            if (n == 2 && p.get(1).equals("me") && m.equals("GET")) return ok(Views.me(store, c.requireMe()));
            if (n >= 3 && p.get(1).equals("profile") && m.equals("GET")) return profile(c, p.subList(2, n));
            if (n == 4 && p.get(1).equals("toggle") && m.equals("POST")) return toggle(c, p.get(2) + "/" + p.get(3));
            if (p.get(1).equals("friendship")) return friendship(c, p.subList(2, n));
            if (n == 2 && p.get(1).equals("unapproved-friendships") && m.equals("GET")) return unapproved(c);
        }
        if (head.equals("movies") && m.equals("GET")) {
            if (n == 2 && (p.get(1).equals("list") || p.get(1).equals("top"))) return movies(c, p.get(1).equals("top"));
            if (n >= 3 && p.get(1).equals("show")) return movie(c, p.subList(2, n));
        }
        if (head.equals("artists") && m.equals("GET")) {
            if (n == 2 && p.get(1).equals("top")) return topArtists(c);
            if (n >= 3 && p.get(1).equals("profile")) return artist(c, p.subList(2, n));
        }
        if (head.equals("articles") && n == 2 && m.equals("GET")) return articles(c, p.get(1));
        if (head.equals("comments")) return comments(c, p.subList(1, n));
        if (head.equals("likes") && n == 4) return like(c, p.get(1), p.get(2), toInt(p.get(3)));
        if (n == 1 && head.equals("search") && m.equals("GET")) return search(c);
        if (n == 1 && head.equals("search_suggest") && m.equals("GET")) return suggest(c);
        throw new Store.Refused(404, "Não encontrado: " + m + " " + String.join("/", p));
    }

    //<editor-fold desc="Accounts">
    private Reply accessToken(Call c) {
        Store.User u = store.login(c.param("x_auth_username"), c.param("x_auth_password"));
        // Plain text like the token reply: Proxy.loginWithFilmow shows the body as the error
        if (u == null) return new Reply(401, "Usuário ou senha inválidos.", "text/plain; charset=utf-8");
        return new Reply(200, "oauth_token=" + u.token + "&oauth_token_secret=" + u.tokenSecret, "text/plain; charset=utf-8");
    }

    private static JsonObject social(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("oauth_token", u.token);
        o.addProperty("oauth_token_secret", u.tokenSecret);
        return o;
    }

    private Reply facebookLogin(Call c) {
        String token = c.param("facebook_access_token");
        if (Store.isBlank(token)) throw new Store.Refused(400, "facebook_access_token é obrigatório.");
        Store.User u = store.userByFacebookToken(token);
        if (u == null) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "Conta do Facebook não cadastrada.");
            return ok(o);
        }
        return ok(social(u));
    }

    private Reply facebookRegister(Call c) {
        JsonObject b = c.json == null ? new JsonObject() : c.json;
        String token = string(b, "facebook_access_token");
        if (Store.isBlank(token)) throw new Store.Refused(400, "facebook_access_token é obrigatório.");
        if (store.userByFacebookToken(token) != null) throw new Store.Refused(400, "Esta conta do Facebook já está cadastrada.");
        String password = string(b, "password1");
        if (password == null || !password.equals(string(b, "password2"))) throw new Store.Refused(400, "As senhas não conferem.");
        Store.User u = store.register(string(b, "username"), string(b, "email"), password, null, token);
        return json(201, social(u));
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply register(Call c) {
        Store.User u = store.register(c.param("login"), c.param("email"), c.param("password"), c.param("name"), null);
        u.gender = c.param("gender");
        u.country = c.param("country");
        int year = c.params.containsKey("birthyear") ? c.intParam("birthyear") : 0;
        if (year > 0) {
            u.birthday = String.format("%04d-%02d-%02d", year, c.intParam("birthmonth"), c.intParam("birthday"));
        }
        JsonObject o = Views.user(u);
        o.addProperty("email", u.email);
        return json(201, o);
    }
    //</editor-fold>

    //<editor-fold desc="Users">
    private Store.User userOr404(String id) {
        Store.User u = store.user(toInt(id));
        if (u == null) throw new Store.Refused(404, "Usuário não encontrado.");
        return u;
    }

    /** users/profile/{id}[/lists/{list} | /comments[/{type}] | /friends | /idols] */
    private Reply profile(Call c, List<String> p) {
        Store.User u = userOr404(p.get(0));
        if (p.size() == 1) return ok(Views.profile(store, c.me, u));
        String what = p.get(1);
        List<JsonObject> all = new ArrayList<>();
        if (what.equals("lists") && p.size() == 3) {
            String list = p.get(2).toUpperCase();
            String type = c.param("type");
            if (!Arrays.asList("SAW", "WISHTOSEE", "DONTWANTTOSEE", "FAVORITE", "RATING").contains(list)) {
                throw new Store.Refused(404, "Lista desconhecida: " + p.get(2));
            }
            for (Store.Entry e : u.movies) {
                Store.Movie m = store.movie(e.movie);
                boolean in = list.equals("FAVORITE") ? e.favorite : list.equals("RATING") ? e.rating > 0 : list.equals(e.status);
                if (in && (type == null || type.equalsIgnoreCase(m.type))) all.add(Views.item(store, c.me, m));
            }
            return ok(Views.page(all, c.limit(), c.page(), "movies"));
        }
        if (what.equals("comments") && p.size() <= 3) {
            String kind = p.size() == 3 ? Store.contentKind(p.get(2).toLowerCase()) : null;
            List<Store.Comment> list = store.commentsBy(u.id, kind);
            list.sort(Comparator.comparing((Store.Comment x) -> x.createdAt).reversed());
            for (Store.Comment x : list) all.add(Views.comment(store, x));
            return ok(Views.page(all, c.limit(), c.page(), "comments"));
        }
        if (what.equals("friends") && p.size() == 2) {
            for (Store.User f : store.friendsOf(u.id)) all.add(Views.user(f));
            return ok(Views.page(all, c.limit(), c.page(), "friends"));
        }
        if (what.equals("idols") && p.size() == 2) {
            for (int id : u.idols) all.add(Views.artist(store.artist(id)));
            return ok(Views.page(all, c.limit(), c.page(), "idols"));
        }
        throw new Store.Refused(404, "Não encontrado.");
    }

    /** users/friendship (POST friend), users/friendship/{id} (DELETE), users/friendship/deny (POST friend) */
    private Reply friendship(Call c, List<String> p) {
        Store.User me = c.requireMe();
        Store.User other;
        if (p.isEmpty() && c.method.equals("POST")) {
            other = userOr404(c.param("friend"));
            store.befriend(me, other);
        } else if (p.size() == 1 && p.get(0).equals("deny") && c.method.equals("POST")) {
            other = userOr404(c.param("friend"));
            store.deny(me, other);
        } else if (p.size() == 1 && c.method.equals("DELETE")) {
            other = userOr404(p.get(0));
            store.unfriend(me, other);
        } else {
            throw new Store.Refused(404, "Não encontrado.");
        }
        JsonObject o = Views.friendship(store, me, other);
        o.addProperty("success", true);
        return ok(o);
    }

    private Reply unapproved(Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (Store.User u : store.requestsTo(c.requireMe().id)) all.add(Views.user(u));
        return ok(Views.page(all, c.limit(), c.page(), "friends"));
    }
    //</editor-fold>

    //<editor-fold desc="Titles">
    /** movies/list (newest first) and movies/top (best rated, then most seen), filtered by type, status, gender. */
    private Reply movies(Call c, boolean top) {
        String type = c.param("type");
        String status = c.param("status");
        String gender = c.param("gender");
        List<Store.Movie> list = new ArrayList<>();
        for (Store.Movie m : store.movies) {
            if (type != null && !type.equalsIgnoreCase(m.type)) continue;
            if (status != null && !status.equalsIgnoreCase("ALL")
                    && !(status.equalsIgnoreCase("SPOTLIGHT") ? m.spotlight : status.equalsIgnoreCase(m.status))) continue;
            if (gender != null && !gender.isEmpty() && !m.genres.contains(gender)) continue;
            list.add(m);
        }
        if (top) {
            list.sort(Comparator.comparing((Store.Movie m) -> Float.parseFloat(store.averageRating(m)))
                    .thenComparing(m -> store.count(m, "SAW", store.users)).reversed()
                    .thenComparing(m -> m.id));
        } else {
            list.sort(Comparator.comparing((Store.Movie m) -> m.year).reversed().thenComparing(m -> m.id));
        }
        List<JsonObject> all = new ArrayList<>();
        for (Store.Movie m : list) all.add(Views.item(store, c.me, m));
        return ok(Views.page(all, c.limit(), c.page(), "movies"));
    }

    /** movies/show/{id} and movies/show/{id}/users (list, friends 0|1) */
    private Reply movie(Call c, List<String> p) {
        Store.Movie m = store.movie(toInt(p.get(0)));
        if (m == null) throw new Store.Refused(404, "Título não encontrado.");
        if (p.size() == 1) return ok(Views.movieDetail(store, c.me, m));
        if (p.size() == 2 && p.get(1).equals("users")) {
            String list = c.param("list") == null ? "SAW" : c.param("list").toUpperCase();
            String key = list.equals("FAVORITE") ? "favorite" : list.equals("RATING") ? "rating" : list;
            boolean friends = "1".equals(c.param("friends"));
            List<JsonObject> all = new ArrayList<>();
            for (Store.User u : friends ? (c.me == null ? new ArrayList<Store.User>() : store.friendsOf(c.me.id)) : store.users) {
                if (store.count(m, key, Collections.singletonList(u)) > 0) all.add(Views.user(u));
            }
            return ok(Views.page(all, c.limit(), c.page(), "items"));
        }
        throw new Store.Refused(404, "Não encontrado.");
    }

    /** users/toggle/movie/status, movie/rating, movie/favorite, artist/idol */
    private Reply toggle(Call c, String what) {
        Store.User me = c.requireMe();
        if (what.equals("artist/idol")) {
            Store.Artist a = store.artist(c.intParam("artist"));
            if (a == null) throw new Store.Refused(404, "Artista não encontrado.");
            boolean created = !me.idols.contains(a.id);
            if (created) me.idols.add(a.id);
            else me.idols.remove(Integer.valueOf(a.id));
            JsonObject o = new JsonObject();
            o.addProperty("has_been_created", created);
            o.addProperty("has_been_deleted", !created);
            return ok(o);
        }
        Store.Movie m = store.movie(c.intParam("movie"));
        if (m == null) throw new Store.Refused(404, "Título não encontrado.");
        Store.Entry e = store.entryOrNew(me, m.id);
        JsonObject o = new JsonObject();
        boolean created;
        switch (what) {
            case "movie/status": {
                String status = c.param("status") == null ? "" : c.param("status").toUpperCase();
                int times = c.params.containsKey("times") ? c.intParam("times") : 0;
                if (status.equals("FAVORITE")) {
                    e.favorite = !e.favorite;
                    created = e.favorite;
                } else if (status.equals("SAW")) {
                    created = times > 0;
                    e.status = created ? "SAW" : "SAW".equals(e.status) ? null : e.status;
                    e.times = created ? times : 0;
                } else if (status.equals("WISHTOSEE") || status.equals("DONTWANTTOSEE")) {
                    created = !status.equals(e.status);
                    e.status = created ? status : null;
                    e.times = 0;
                } else {
                    throw new Store.Refused(400, "Status inválido: " + c.param("status"));
                }
                o.addProperty("status", status);
                break;
            }
            case "movie/rating": {
                int rating = c.intParam("rating");
                if (rating < 0 || rating > 5) throw new Store.Refused(400, "A nota vai de 0 a 5.");
                e.rating = rating;
                created = rating > 0;
                break;
            }
            case "movie/favorite": {
                e.favorite = !e.favorite;
                created = e.favorite;
                if (created) {
                    // A favourite counts as seen: status carries the see-status the title now has
                    if (!"SAW".equals(e.status)) {
                        e.status = "SAW";
                        e.times = Math.max(1, e.times);
                    }
                    JsonObject status = new JsonObject();
                    status.addProperty("has_been_created", true);
                    status.addProperty("has_been_deleted", false);
                    status.addProperty("status", "SAW");
                    status.addProperty("times", e.times);
                    status.addProperty("rating", e.rating);
                    status.add("movie", Views.info(m));
                    o.add("status", status);
                }
                break;
            }
            default:
                throw new Store.Refused(404, "Não encontrado.");
        }
        o.addProperty("has_been_created", created);
        o.addProperty("has_been_deleted", !created);
        o.add("movie", Views.info(m));
        if (!what.equals("movie/favorite")) {
            o.addProperty("times", e.times);
            o.addProperty("rating", e.rating);
        }
        return ok(o);
    }
    //</editor-fold>

    //<editor-fold desc="Artists">
    private Reply topArtists(Call c) {
        List<Store.Artist> list = new ArrayList<>(store.artists);
        list.sort(Comparator.comparing((Store.Artist a) -> store.fans(a).size()).reversed().thenComparing(a -> a.name));
        List<JsonObject> all = new ArrayList<>();
        for (Store.Artist a : list) all.add(Views.artist(a));
        return ok(Views.page(all, c.limit(), c.page(), "artists"));
    }

    /** artists/profile/{id}[/fans | /movies (as)] */
    private Reply artist(Call c, List<String> p) {
        Store.Artist a = store.artist(toInt(p.get(0)));
        if (a == null) throw new Store.Refused(404, "Artista não encontrado.");
        if (p.size() == 1) return ok(Views.artistDetail(store, c.me, a));
        List<JsonObject> all = new ArrayList<>();
        if (p.size() == 2 && p.get(1).equals("fans")) {
            for (Store.User u : store.fans(a)) all.add(Views.user(u));
            return ok(Views.page(all, c.limit(), c.page(), "items"));
        }
        if (p.size() == 2 && p.get(1).equals("movies")) {
            String as = c.param("as");
            for (Store.Movie m : store.movies) {
                for (Store.Cast x : m.cast) {
                    if (x.artist == a.id && (as == null || as.equalsIgnoreCase(x.as))) {
                        all.add(Views.item(store, c.me, m));
                        break;
                    }
                }
            }
            return ok(Views.page(all, c.limit(), c.page(), "movies"));
        }
        throw new Store.Refused(404, "Não encontrado.");
    }
    //</editor-fold>

    //<editor-fold desc="Articles">
    /** articles/hottest (most liked and commented), articles/latest (newest), articles/{id} */
    private Reply articles(Call c, String what) {
        if (!what.equals("hottest") && !what.equals("latest")) {
            Store.Article a = store.article(toInt(what));
            if (a == null) throw new Store.Refused(404, "Notícia não encontrada.");
            return ok(Views.article(store, a));
        }
        List<Store.Article> list = new ArrayList<>(store.articles);
        if (what.equals("hottest")) {
            list.sort(Comparator.comparing((Store.Article a) -> store.votes(a.votes, 1) + store.commentsOn("article", a.id).size())
                    .reversed().thenComparing(a -> a.id));
        } else {
            list.sort(Comparator.comparing((Store.Article a) -> a.publishedAt).reversed());
        }
        List<JsonObject> all = new ArrayList<>();
        for (Store.Article a : list) all.add(Views.article(store, a));
        return ok(Views.page(all, c.limit(), c.page(), "articles"));
    }
    //</editor-fold>

    //<editor-fold desc="Comments and likes">
    /** comments/{type}/{id} GET (list) / POST (body), comments/{id} DELETE (own only) */
    private Reply comments(Call c, List<String> p) {
        if (p.size() == 1 && c.method.equals("DELETE")) {
            Store.User me = c.requireMe();
            Store.Comment x = store.comment(toInt(p.get(0)));
            if (x == null) throw new Store.Refused(404, "Comentário não encontrado.");
            if (x.user != me.id) throw new Store.Refused(403, "Só é possível apagar os próprios comentários.");
            x.deleted = true;
            return new Reply(204, null, null);
        }
        if (p.size() != 2) throw new Store.Refused(404, "Não encontrado.");
        String kind = Store.contentKind(p.get(0).toLowerCase());
        int id = toInt(p.get(1));
        if (!store.contentExists(kind, id)) throw new Store.Refused(404, "Conteúdo não encontrado.");
        if (c.method.equals("GET")) {
            List<Store.Comment> list = store.commentsOn(kind, id);
            // Replies read oldest first, comments on content newest first
            Comparator<Store.Comment> byDate = Comparator.comparing(x -> x.createdAt);
            list.sort(kind.equals("comment") ? byDate : byDate.reversed());
            List<JsonObject> all = new ArrayList<>();
            for (Store.Comment x : list) all.add(Views.comment(store, x));
            return ok(Views.page(all, c.limit(), c.page(), "comments"));
        }
        if (c.method.equals("POST")) {
            Store.User me = c.requireMe();
            JsonObject o = new JsonObject();
            String body = c.param("body");
            if (Store.isBlank(body)) {
                JsonObject errors = new JsonObject();
                errors.addProperty("message", "O comentário não pode ficar vazio.");
                o.addProperty("success", false);
                o.add("errors", errors);
                return ok(o);
            }
            Store.Comment x = store.addComment(me, kind, id, body.trim());
            o.addProperty("success", true);
            o.add("comment", Views.commentData(store, x));
            return json(201, o);
        }
        throw new Store.Refused(405, "Método não permitido.");
    }

    /** likes/like|dislike/{type}/{id} POST, likes/like/{type}/{id} DELETE: one vote per user */
    private Reply like(Call c, String what, String type, int id) {
        Store.User me = c.requireMe();
        Map<Integer, Integer> votes;
        if (type.equals("article") && store.article(id) != null) votes = store.article(id).votes;
        else if (type.equals("comment") && store.comment(id) != null) votes = store.comment(id).votes;
        else throw new Store.Refused(404, "Conteúdo não encontrado.");
        if (what.equals("like") && c.method.equals("DELETE")) votes.remove(me.id);
        else if (what.equals("like") && c.method.equals("POST")) votes.put(me.id, 1);
        else if (what.equals("dislike") && c.method.equals("POST")) votes.put(me.id, -1);
        else throw new Store.Refused(404, "Não encontrado.");
        return ok(Views.like(votes, store));
    }
    //</editor-fold>

    //<editor-fold desc="Search">
    /** search (q): titles, then artists, then users whose names contain q (accents and case ignored) */
    private Reply search(Call c) {
        String q = c.param("q");
        List<JsonObject> all = new ArrayList<>();
        for (Store.Movie m : store.movies) if (Store.matches(q, m.title, m.titleOrig)) all.add(Views.search(store, m));
        for (Store.Artist a : store.artists) if (Store.matches(q, a.name)) all.add(Views.search(a));
        for (Store.User u : store.users) if (Store.matches(q, u.name, u.username)) all.add(Views.search(u));
        return ok(Views.page(all, c.limit(), c.page(), "items"));
    }

    private Reply suggest(Call c) {
        String q = c.param("q");
        List<JsonObject> all = new ArrayList<>();
        for (Store.Movie m : store.movies) {
            if (Store.matches(q, m.title, m.titleOrig)) all.add(Views.suggestion(m.title, m.id, Views.thumbnail(m), "movie"));
        }
        for (Store.Artist a : store.artists) {
            if (Store.matches(q, a.name)) all.add(Views.suggestion(a.name, a.id, a.avatar, "artist"));
        }
        return ok(Views.page(all, c.limit(), c.page(), "options"));
    }
    //</editor-fold>
    //</editor-fold>
}
