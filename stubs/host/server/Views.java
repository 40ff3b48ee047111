/*
 * Static builders turn store records into Gson JsonObjects, and the larger views are built from
 * the smaller ones. item adds poster sizes, the caller's own entry and aggregate counts to a
 * title, and movieDetail extends item with genres, overall and friends' statistics, videos, images
 * and cast. sizes derives each picture URL by appending _key.jpg to a base path, and adds an
 * original .jpg. Counts are recomputed from the store on each call. page cuts an already built
 * list into one page with its pagination block: for example, 25 items with limit 10 and page 3
 * give items 20 to 24, has_next false and num_pages 3.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's REST server representations: builds the JSON bodies the app's models
 * (domain/models/**) read, from the store's current state. me is the caller, or null when the
 * request carries no valid token.
 */
final class Views {
    private Views() {
    }

    /** Picture URLs on the server, one per size key the app's ImageResolution reads. */
    static JsonObject sizes(String base, String... keys) {
        JsonObject o = new JsonObject();
        if (base == null) return o;
        for (String key : keys) o.addProperty(key, base + "_" + key + ".jpg");
        o.addProperty("original", base + ".jpg");
        return o;
    }

    static JsonObject poster(Store.Movie m) {
        return sizes(m.poster, "60x80", "73x112", "134x193", "220x310");
    }

    static String thumbnail(Store.Movie m) {
        return m.poster + "_73x112.jpg";
    }

    static JsonObject contentType(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", contentTypeId(name));
        o.addProperty("name", name);
        return o;
    }

    /** Fixed ids per content type, in the order of the app's CommentContentType. */
    static int contentTypeId(String name) {
        String[] names = {"movie", "artist", "list", "article", "comment", "serie", "short", "novela", "user"};
        for (int i = 0; i < names.length; i++) if (names[i].equals(name)) return i + 1;
        return 0;
    }

    //<editor-fold desc="Users">
    static JsonObject user(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("name", u.name);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    static JsonObject me(Store s, Store.User u) {
        JsonObject o = user(u);
        o.addProperty("email", u.email);
        o.add("cover", sizes(s.base + "media/covers/" + u.username, "1300x200"));
        o.addProperty("birthday", u.birthday);
        o.addProperty("date_joined", u.dateJoined);
        o.addProperty("location", u.location);
        o.addProperty("country", u.country);
        o.addProperty("gender", u.gender);
        o.add("stats", stats(s, u));
        return o;
    }

    /** The counters of users/me.json (MeStats) and users/profile (UserStats): same keys. */
    static JsonObject stats(Store s, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("friends", s.friendsOf(u.id).size());
        o.addProperty("lists", 0);
        o.addProperty("photos", 0);
        o.addProperty("scraps", 0);
        o.addProperty("idols", u.idols.size());
        o.add("saw", detail(s, u, "SAW", false));
        o.add("wish_to_see", detail(s, u, "WISHTOSEE", false));
        o.add("dont_want_to_see", detail(s, u, "DONTWANTTOSEE", false));
        o.add("favorite", detail(s, u, "favorite", false));
        o.add("ratings", detail(s, u, "rating", false));
        o.add("minutes_spent", detail(s, u, "SAW", true));
        JsonObject comments = new JsonObject();
        comments.addProperty("total", s.commentsBy(u.id, null).size());
        o.add("comments", comments);
        return o;
    }

    /** {total, by_type{movies, series, tv, shorts}}: titles in a list, or minutes watched. */
    private static JsonObject detail(Store s, Store.User u, String list, boolean minutes) {
        int movies = 0, series = 0, tv = 0, shorts = 0;
        for (Store.Entry e : u.movies) {
            boolean in = "favorite".equals(list) ? e.favorite : "rating".equals(list) ? e.rating > 0 : list.equals(e.status);
            Store.Movie m = s.movie(e.movie);
            if (!in || m == null) continue;
            int n = minutes ? m.duration * Math.max(1, e.times) : 1;
            switch (m.type) {
                case "SERIE": series += n; break;
                case "NOVELA": tv += n; break;
                case "SHORT": shorts += n; break;
                default: movies += n; break;
            }
        }
        JsonObject byType = new JsonObject();
        byType.addProperty("movies", String.valueOf(movies));
        byType.addProperty("series", String.valueOf(series));
        byType.addProperty("tv", String.valueOf(tv));
        byType.addProperty("shorts", String.valueOf(shorts));
        JsonObject o = new JsonObject();
        o.addProperty("total", movies + series + tv + shorts);
        o.add("by_type", byType);
        return o;
    }

    static JsonObject friendship(Store s, Store.User me, Store.User other) {
        JsonObject o = new JsonObject();
        o.addProperty("friendship_request_received", me != null && s.request(other.id, me.id) != null);
        o.addProperty("friendship_request_sent", me != null && s.request(me.id, other.id) != null);
        o.addProperty("friends", me != null && s.areFriends(me.id, other.id));
        return o;
    }

    static JsonObject profile(Store s, Store.User me, Store.User u) {
        JsonObject o = me(s, u);
        o.remove("email");
        // The profile's avatar comes in sizes (UserAvatarSizes), unlike users/me.json's plain URL
        o.add("avatar", sizes(u.avatar.replaceAll("\\.jpg$", ""), "60x60", "60x80", "130x130", "195xX", "220x310", "640xX"));
        o.add("friendship", friendship(s, me, u));
        return o;
    }
    //</editor-fold>

    //<editor-fold desc="Titles">
    static JsonObject itemMe(Store.Entry e) {
        JsonObject o = new JsonObject();
        if (e != null && e.status != null) o.addProperty("status", e.status);
        o.addProperty("favorited", e != null && e.favorite);
        o.addProperty("how_many_times", e == null ? 0 : e.times);
        o.addProperty("rating", e == null ? 0 : e.rating);
        return o;
    }

    static JsonObject item(Store s, Store.User me, Store.Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("title_orig", m.titleOrig);
        o.add("poster", poster(m));
        if (me != null) o.add("me", itemMe(s.entry(me, m.id)));
        JsonObject stats = new JsonObject();
        int times = 0;
        for (Store.User u : s.users) {
            Store.Entry e = s.entry(u, m.id);
            if (e != null && "SAW".equals(e.status)) times += e.times;
        }
        stats.addProperty("favorite", s.count(m, "favorite", s.users));
        stats.addProperty("saw", s.count(m, "SAW", s.users));
        stats.addProperty("howManyTimes", times);
        stats.addProperty("rating", Math.round(Float.parseFloat(s.averageRating(m))));
        o.add("stats", stats);
        return o;
    }

    /** Info: a title as the toggles name it, or an artist in a cast list. */
    static JsonObject info(Store.Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("name", m.title);
        o.addProperty("avatar", thumbnail(m));
        return o;
    }

    static JsonObject info(Store.Artist a, String as) {
        JsonObject o = artist(a);
        o.addProperty("as", as);
        return o;
    }

    static JsonObject movieStats(Store s, Store.Movie m, List<Store.User> among) {
        JsonObject o = new JsonObject();
        o.addProperty("saw", s.count(m, "SAW", among));
        o.addProperty("wish_to_see", s.count(m, "WISHTOSEE", among));
        o.addProperty("dont_want_to_see", s.count(m, "DONTWANTTOSEE", among));
        o.addProperty("favorite", s.count(m, "favorite", among));
        o.addProperty("ratings", s.count(m, "rating", among));
        int reviews = 0;
        for (Store.Comment c : s.commentsOn("movie", m.id)) if (among.contains(s.user(c.user))) reviews++;
        o.addProperty("reviews", reviews);
        return o;
    }

    static JsonObject movieDetail(Store s, Store.User me, Store.Movie m) {
        JsonObject o = item(s, me, m);
        o.addProperty("type", m.type);
        o.addProperty("status", m.status);
        o.addProperty("year", m.year);
        o.addProperty("duration", m.duration);
        o.addProperty("synopsis", m.synopsis);
        o.addProperty("average_rating", s.averageRating(m));
        JsonArray genres = new JsonArray();
        for (String slug : m.genres) {
            Store.Genre g = s.genre(slug);
            JsonObject genre = new JsonObject();
            genre.addProperty("slug", slug);
            genre.addProperty("name", g == null ? slug : g.name);
            genres.add(genre);
        }
        o.add("genres", genres);
        JsonObject stats = movieStats(s, m, s.users);
        if (me != null) stats.add("friends", movieStats(s, m, s.friendsOf(me.id)));
        o.add("stats", stats);
        if (me == null) o.add("me", itemMe(null));
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("url", m.video);
        videos.add(video);
        o.add("videos", videos);
        JsonArray images = new JsonArray();
        for (String base : m.images) {
            JsonObject image = new JsonObject();
            image.add("image", sizes(base, "195xX", "640xX"));
            images.add(image);
        }
        o.add("images", images);
        JsonArray cast = new JsonArray();
        for (Store.Cast c : m.cast) cast.add(info(s.artist(c.artist), c.as));
        o.add("infos", cast);
        return o;
    }
    //</editor-fold>

    //<editor-fold desc="Artists">
    static JsonObject artist(Store.Artist a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("avatar", a.avatar);
        return o;
    }

    static JsonObject artistDetail(Store s, Store.User me, Store.Artist a) {
        JsonObject o = artist(a);
        o.addProperty("bio", a.bio);
        int cast = 0, director = 0, producer = 0, writer = 0;
        Set<Integer> coworkers = new HashSet<>();
        for (Store.Movie m : s.movies) {
            boolean in = false;
            for (Store.Cast c : m.cast) {
                if (c.artist != a.id) continue;
                in = true;
                switch (c.as) {
                    case "casting": cast++; break;
                    case "director": director++; break;
                    case "producer": producer++; break;
                    case "writer": writer++; break;
                }
            }
            if (in) for (Store.Cast c : m.cast) if (c.artist != a.id) coworkers.add(c.artist);
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("asCast", cast);
        stats.addProperty("asDirector", director);
        stats.addProperty("asProducer", producer);
        stats.addProperty("asWriter", writer);
        stats.addProperty("fans", s.fans(a).size());
        stats.addProperty("coworkers", coworkers.size());
        o.add("stats", stats);
        JsonObject meState = new JsonObject();
        meState.addProperty("idol", me != null && me.idols.contains(a.id));
        o.add("me", meState);
        return o;
    }
    //</editor-fold>

    //<editor-fold desc="Articles, comments, likes">
    static JsonObject article(Store s, Store.Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("excerpt", a.excerpt);
        o.addProperty("text", a.text);
        o.addProperty("published_at", a.publishedAt);
        o.add("image", sizes(a.image, "600xX", "640xX", "1300x200"));
        JsonArray tags = new JsonArray();
        for (Store.Tag t : a.tags) {
            if (t.movie != null) tags.add(search(s, s.movie(t.movie)));
            else tags.add(search(s.artist(t.artist)));
        }
        o.add("tags", tags);
        o.add("user", user(s.user(a.user)));
        o.addProperty("num_likes", s.votes(a.votes, 1));
        o.addProperty("num_dislikes", s.votes(a.votes, -1));
        o.addProperty("num_comments", s.commentsOn("article", a.id).size());
        return o;
    }

    static JsonObject comment(Store s, Store.Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        JsonObject target = new JsonObject();
        target.addProperty("id", c.targetId);
        target.addProperty("name", c.target);
        o.add("target", target);
        o.add("user", user(s.user(c.user)));
        o.addProperty("created_at", c.createdAt);
        o.addProperty("body", c.body);
        o.addProperty("deleted", c.deleted);
        JsonObject stats = new JsonObject();
        stats.addProperty("likes", s.votes(c.votes, 1));
        stats.addProperty("dislikes", s.votes(c.votes, -1));
        stats.addProperty("replies", s.commentsOn("comment", c.id).size());
        o.add("stats", stats);
        return o;
    }

    /** CommentResponse's comment (CommentData): the new comment plus the id of what it is on. */
    static JsonObject commentData(Store s, Store.Comment c) {
        JsonObject o = comment(s, c);
        o.addProperty("comment_content_type_id", c.targetId);
        return o;
    }

    static JsonObject like(Map<Integer, Integer> votes, Store s) {
        JsonObject o = new JsonObject();
        o.addProperty("num_likes", s.votes(votes, 1));
        o.addProperty("num_dislikes", s.votes(votes, -1));
        return o;
    }
    //</editor-fold>

    //<editor-fold desc="Search">
    static JsonObject search(Store s, Store.Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("title_orig", m.titleOrig);
        o.add("poster", poster(m));
        o.addProperty("average_rating", s.averageRating(m));
        o.add("content_type", contentType("movie"));
        return o;
    }

    static JsonObject search(Store.Artist a) {
        JsonObject o = artist(a);
        o.add("content_type", contentType("artist"));
        return o;
    }

    static JsonObject search(Store.User u) {
        JsonObject o = user(u);
        o.add("content_type", contentType("user"));
        return o;
    }

    static JsonObject suggestion(String text, int id, String thumbnail, String type) {
        JsonObject payload = new JsonObject();
        payload.addProperty("id", id);
        payload.addProperty("thumbnail", thumbnail);
        payload.addProperty("content_type", type);
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.add("payload", payload);
        return o;
    }
    //</editor-fold>

    /** {"pagination":{...}, "count": total, key: [one page]}; page starts at 1. */
    static JsonObject page(List<JsonObject> all, int limit, int page, String key) {
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        JsonArray items = new JsonArray();
        for (JsonObject o : all.subList(from, to)) items.add(o);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("has_next", to < all.size());
        pagination.addProperty("has_previous", page > 1);
        pagination.addProperty("page", page);
        pagination.addProperty("limit", limit);
        pagination.addProperty("num_pages", Math.max(1, (all.size() + limit - 1) / limit));
        JsonObject o = new JsonObject();
        o.add("pagination", pagination);
        o.addProperty("count", all.size());
        o.add(key, items);
        return o;
    }
}
