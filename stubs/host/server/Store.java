/*
 * Reads seed.json from the class path with Gson, mapping snake_case keys onto the camelCase
 * fields, then prefixes every user and artist avatar, article image, movie poster and movie image
 * path with base. Look-ups scan their lists one by one and return null when nothing matches, and
 * comment(id) also skips deleted comments. Friendship state lives in two lists: befriend either
 * adds a request or, when the other user already sent one, turns that request into a friendship,
 * while unfriend and deny remove entries and throw Refused when there is nothing to remove. New
 * users and comments take the highest existing id plus one.
 */
package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's REST server data: users and their tokens, titles, artists, articles,
 * comments, per-user lists, idols, votes and friendships. Loaded from seed.json (class path), its
 * picture paths made URLs on the server, and changed only by requests; callers hold the lock
 * (ApiServer synchronizes on the store).
 */
final class Store {

    static final class User {
        int id;
        String username;
        String password;
        String email;
        String name;
        String gender;
        String birthday;
        String location;
        String country;
        String dateJoined;
        String avatar;
        String token;
        String tokenSecret;
        String facebookToken;
        List<Entry> movies = new ArrayList<>();
        List<Integer> idols = new ArrayList<>();
    }

    /** One user's state for one title: see status (SAW, WISHTOSEE, DONTWANTTOSEE or null), favourite, rating. */
    static final class Entry {
        int movie;
        String status;
        int times;
        boolean favorite;
        int rating;
    }

    static final class Movie {
        int id;
        String title;
        String titleOrig;
        String type;
        String status;
        boolean spotlight;
        int year;
        int duration;
        List<String> genres = new ArrayList<>();
        String synopsis;
        String poster;
        String video;
        List<String> images = new ArrayList<>();
        List<Cast> cast = new ArrayList<>();
    }

    static final class Cast {
        int artist;
        String as;
    }

    static final class Artist {
        int id;
        String name;
        String avatar;
        String bio;
    }

    static final class Genre {
        String slug;
        String name;
    }

    /** A tag names either a movie or an artist. */
    static final class Tag {
        Integer movie;
        Integer artist;
    }

    static final class Article {
        int id;
        String title;
        String excerpt;
        String text;
        String publishedAt;
        String image;
        int user;
        List<Tag> tags = new ArrayList<>();
        Map<Integer, Integer> votes = new LinkedHashMap<>();
    }

    /** target is movie, artist, article, comment (a reply) or user. */
    static final class Comment {
        int id;
        int user;
        String target;
        int targetId;
        String body;
        String createdAt;
        boolean deleted;
        Map<Integer, Integer> votes = new LinkedHashMap<>();
    }

    static final class Request {
        int from;
        int to;
    }

    static final class Seed {
        List<Genre> genres;
        List<User> users;
        List<int[]> friendships;
        List<Request> friendRequests;
        List<Artist> artists;
        List<Movie> movies;
        List<Article> articles;
        List<Comment> comments;
    }

    /** A request the server refuses: HTTP status plus the message shown to the user. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final List<Genre> genres;
    final List<User> users;
    final List<int[]> friendships;
    final List<Request> requests;
    final List<Artist> artists;
    final List<Movie> movies;
    final List<Article> articles;
    final List<Comment> comments;
    /** The server's own address: picture paths are served under it (ApiServer). */
    final String base;

    Store(String base) {
        this.base = base;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        Seed seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        genres = seed.genres;
        users = seed.users;
        friendships = seed.friendships;
        requests = seed.friendRequests;
        artists = seed.artists;
        movies = seed.movies;
        articles = seed.articles;
        comments = seed.comments;
        for (User u : users) u.avatar = base + u.avatar;
        for (Artist a : artists) a.avatar = base + a.avatar;
        for (Article a : articles) a.image = base + a.image;
        for (Movie m : movies) {
            m.poster = base + m.poster;
            m.images.replaceAll(path -> base + path);
        }
    }

    //<editor-fold desc="Look-ups">
    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User userByToken(String token) {
        if (token == null) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    User userByFacebookToken(String token) {
        for (User u : users) if (token.equals(u.facebookToken)) return u;
        return null;
    }

    Movie movie(int id) {
        for (Movie m : movies) if (m.id == id) return m;
        return null;
    }

    Artist artist(int id) {
        for (Artist a : artists) if (a.id == id) return a;
        return null;
    }

    Article article(int id) {
        for (Article a : articles) if (a.id == id) return a;
        return null;
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id && !c.deleted) return c;
        return null;
    }

    Genre genre(String slug) {
        for (Genre g : genres) if (g.slug.equals(slug)) return g;
        return null;
    }

    Entry entry(User u, int movieId) {
        for (Entry e : u.movies) if (e.movie == movieId) return e;
        return null;
    }

    Entry entryOrNew(User u, int movieId) {
        Entry e = entry(u, movieId);
        if (e == null) {
            e = new Entry();
            e.movie = movieId;
            u.movies.add(e);
        }
        return e;
    }

    /** Titles of every type are one kind of content; serie, novela and short comment on them too. */
    static String contentKind(String type) {
        switch (type) {
            case "serie":
            case "novela":
            case "short":
                return "movie";
            default:
                return type;
        }
    }

    boolean contentExists(String kind, int id) {
        switch (kind) {
            case "movie": return movie(id) != null;
            case "artist": return artist(id) != null;
            case "article": return article(id) != null;
            case "comment": return comment(id) != null;
            case "user": return user(id) != null;
            default: return false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Counts">
    int count(Movie m, String status, List<User> among) {
        int n = 0;
        for (User u : among) {
            Entry e = entry(u, m.id);
            if (e == null) continue;
            if ("favorite".equals(status) ? e.favorite : "rating".equals(status) ? e.rating > 0 : status.equals(e.status)) n++;
        }
        return n;
    }

    /** Average of the users' ratings, "0.0" when nobody rated; always with a dot. */
    String averageRating(Movie m) {
        int sum = 0, n = 0;
        for (User u : users) {
            Entry e = entry(u, m.id);
            if (e != null && e.rating > 0) {
                sum += e.rating;
                n++;
            }
        }
        return String.format(Locale.US, "%.1f", n == 0 ? 0f : (float) sum / n);
    }

    List<Comment> commentsOn(String kind, int id) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (!c.deleted && c.target.equals(kind) && c.targetId == id) list.add(c);
        return list;
    }

    List<Comment> commentsBy(int userId, String kind) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (!c.deleted && c.user == userId && (kind == null || c.target.equals(kind))) list.add(c);
        return list;
    }

    int votes(Map<Integer, Integer> votes, int sign) {
        int n = 0;
        for (int v : votes.values()) if (v == sign) n++;
        return n;
    }

    List<User> fans(Artist a) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.idols.contains(a.id)) list.add(u);
        return list;
    }
    //</editor-fold>

    //<editor-fold desc="Friendships">
    boolean areFriends(int a, int b) {
        for (int[] f : friendships) if ((f[0] == a && f[1] == b) || (f[0] == b && f[1] == a)) return true;
        return false;
    }

    Request request(int from, int to) {
        for (Request r : requests) if (r.from == from && r.to == to) return r;
        return null;
    }

    List<User> friendsOf(int id) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.id != id && areFriends(id, u.id)) list.add(u);
        return list;
    }

    List<User> requestsTo(int id) {
        List<User> list = new ArrayList<>();
        for (Request r : requests) if (r.to == id) list.add(user(r.from));
        return list;
    }

    /** Sends a request, or accepts the one the other user already sent. */
    void befriend(User me, User other) {
        if (me.id == other.id) throw new Refused(400, "Você não pode adicionar a si mesmo.");
        if (areFriends(me.id, other.id) || request(me.id, other.id) != null) return;
        Request received = request(other.id, me.id);
        if (received != null) {
            requests.remove(received);
            friendships.add(new int[]{me.id, other.id});
        } else {
            Request r = new Request();
            r.from = me.id;
            r.to = other.id;
            requests.add(r);
        }
    }

    /** Ends a friendship or withdraws the request I sent. */
    void unfriend(User me, User other) {
        for (int[] f : new ArrayList<>(friendships)) {
            if ((f[0] == me.id && f[1] == other.id) || (f[0] == other.id && f[1] == me.id)) {
                friendships.remove(f);
                return;
            }
        }
        Request sent = request(me.id, other.id);
        if (sent == null) throw new Refused(404, "Vocês não são amigos.");
        requests.remove(sent);
    }

    void deny(User me, User other) {
        Request received = request(other.id, me.id);
        if (received == null) throw new Refused(404, "Nenhum pedido de amizade deste usuário.");
        requests.remove(received);
    }
    //</editor-fold>

    //<editor-fold desc="Accounts">
    User login(String username, String password) {
        for (User u : users) {
            if (u.username.equals(username) && u.password.equals(password)) return u;
        }
        return null;
    }

    User register(String login, String email, String password, String name, String facebookToken) {
        if (isBlank(login) || isBlank(email) || isBlank(password)) {
            throw new Refused(400, "Usuário, e-mail e senha são obrigatórios.");
        }
        for (User u : users) {
            if (u.username.equalsIgnoreCase(login)) throw new Refused(400, "Este nome de usuário já está em uso.");
            if (u.email.equalsIgnoreCase(email)) throw new Refused(400, "Este e-mail já está cadastrado.");
        }
        User u = new User();
        for (User other : users) u.id = Math.max(u.id, other.id);
        u.id++;
        u.username = login;
        u.email = email;
        u.password = password;
        u.name = isBlank(name) ? login : name;
        u.avatar = base + "media/avatars/default.jpg";
        u.dateJoined = now();
        u.token = "tok-" + UUID.randomUUID().toString().replace("-", "");
        u.tokenSecret = "sec-" + UUID.randomUUID().toString().replace("-", "");
        u.facebookToken = facebookToken;
        users.add(u);
        return u;
    }
    //</editor-fold>

    //<editor-fold desc="Comments">
    Comment addComment(User me, String kind, int targetId, String body) {
        Comment c = new Comment();
        for (Comment other : comments) c.id = Math.max(c.id, other.id);
        c.id++;
        c.user = me.id;
        c.target = kind;
        c.targetId = targetId;
        c.body = body;
        c.createdAt = now();
        comments.add(c);
        return c;
    }
    //</editor-fold>

    //<editor-fold desc="Search">
    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static boolean matches(String q, String... texts) {
        String f = fold(q).trim();
        for (String t : texts) if (!f.isEmpty() && fold(t).contains(f)) return true;
        return false;
    }
    //</editor-fold>

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The API's date-time form, as Utils.getTimeArticle reads it: yyyy-MM-ddTHH:mm:ss, local time. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
