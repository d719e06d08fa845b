/*
 * Stands in for: the article and block cache and the favourites of the native library api_engine.
 *
 * The feed JSON that updateBlock reads (the answer of the articles source, hs:40, for a block's
 * query args) and updateOneArticle reads (the same source for one issuer and id) is the one the
 * app's own code reads from that source (CommentsActivityBest, ChatRoomsListFragment,
 * LinkedArticleParser, MediaParser, BodyDeserializer):
 *
 *   { "articles": [ {
 *         "id": "…", "issuer": "…", "type": "text", "title": "…", "announce": "…", "url": "…",
 *         "publishedAt": 1700000000, "modifiedAt": 1700000000,
 *         "cover": {media}, "media": [{media}], "photobook": [{media}],   media as com.MediaParser reads it
 *         "lists": [{"id","type","title",…}], "authors": [{…}],
 *         "extra": {…}, "origin": {…}, "publisher": {…},                  kept as JSON text
 *         "externalId": "…", "externalIssuer": "…",                      an article to be fetched on its own
 *         "body": [ {"type": "lead", …}, … ]                             full articles: read by BodyDeserializer
 *     }, … ],
 *     "next": "query args of the next page, e.g. before=1700000000&limit=20",   optional
 *     "update": "query args to refresh the block with"                         optional }
 *
 * An article alone may also come without the "articles" wrapper. Any other key named after a
 * model field (see Models) is read too. Blocks are kept by complex id in
 * files/api_engine/cache/blocks, articles by issuer and id in files/api_engine/cache/articles,
 * favourites (with a copy of their article) in files/api_engine/favorites.json.
 */
package stubs.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

final class Articles {
    static final String ARTICLE_BUNDLE = "ru.belrolia.reader4.data.article.ArticleBundle";
    /** updateBlock page modes: the block's next page is added; external articles are merged in. */
    static final int NEXT_PAGE = 3, EXTERNAL = 10;

    private final File cache, blocks, articles, favoritesFile;
    private final JsonArray favorites;

    Articles(File dir) {
        cache = new File(dir, "cache");
        blocks = new File(cache, "blocks");
        articles = new File(cache, "articles");
        favoritesFile = new File(dir, "favorites.json");
        JsonElement f = Disk.readJson(favoritesFile);
        favorites = f != null && f.isJsonArray() ? f.getAsJsonArray() : new JsonArray();
    }

    /** The article object of an answer: the first of its "articles", or the answer itself. */
    static JsonObject firstArticle(JsonElement root) {
        if (root == null || !root.isJsonObject()) return null;
        JsonObject o = root.getAsJsonObject();
        if (o.has("articles")) {
            JsonElement list = o.get("articles");
            if (!list.isJsonArray() || list.getAsJsonArray().isEmpty()) return null;
            JsonElement first = list.getAsJsonArray().get(0);
            return first.isJsonObject() ? first.getAsJsonObject() : null;
        }
        return o.has("id") ? o : null;
    }

    // ---- blocks

    /**
     * Keeps a block's articles from the feed JSON: page mode 3 adds the next page after the
     * articles held, 10 puts each fetched article in place of the block's entries that name it as
     * their external article, any other mode replaces the block. 0 when kept, 1 when the JSON holds
     * no article list or the block has no id.
     */
    int updateBlock(String complexId, String sectionId, String feedId, String id, int sortBy, int sortDir,
                    int limit, String title, String json, int pageMode) {
        JsonElement root = Marks.parse(json);
        if (empty(complexId) || root == null || !root.isJsonObject()) return 1;
        JsonObject answer = root.getAsJsonObject();
        JsonArray incoming = new JsonArray();
        if (answer.has("articles") && answer.get("articles").isJsonArray()) {
            for (JsonElement e : answer.getAsJsonArray("articles")) if (e.isJsonObject()) incoming.add(e);
        } else if (answer.has("id")) {
            incoming.add(answer);
        } else {
            return 1;
        }
        JsonObject block = readBlock(complexId);
        if (block == null) block = new JsonObject();
        block.addProperty("complexId", complexId);
        block.addProperty("sectionId", sectionId);
        block.addProperty("feedId", feedId);
        block.addProperty("id", id);
        block.addProperty("title", title);
        block.addProperty("sortBy", sortBy);
        block.addProperty("sortDir", sortDir);
        block.addProperty("limit", limit);
        JsonArray held = block.has("articles") ? block.getAsJsonArray("articles") : new JsonArray();
        if (pageMode == EXTERNAL) {
            for (JsonElement e : incoming) mergeExternal(held, e.getAsJsonObject());
        } else {
            if (pageMode == NEXT_PAGE) {
                for (JsonElement e : incoming) if (indexOf(held, e.getAsJsonObject()) < 0) held.add(e);
            } else {
                held = incoming;
            }
            for (String piece : new String[]{"next", "update"}) {
                if (answer.has(piece) && answer.get(piece).isJsonPrimitive()) block.add(piece, answer.get(piece));
                else block.remove(piece);
            }
        }
        block.add("articles", held);
        Disk.write(blockFile(complexId), block);
        return 0;
    }

    private static void mergeExternal(JsonArray held, JsonObject fetched) {
        String issuer = string(fetched, "issuer"), id = string(fetched, "id");
        for (int i = 0; i < held.size(); i++) {
            JsonObject entry = held.get(i).getAsJsonObject();
            if (id != null && id.equals(string(entry, "externalId")) && issuer != null
                    && issuer.equals(string(entry, "externalIssuer"))) {
                JsonObject merged = fetched.deepCopy();
                merged.addProperty("isSupplemented", true);
                held.set(i, merged);
            }
        }
    }

    private static int indexOf(JsonArray list, JsonObject article) {
        String issuer = string(article, "issuer"), id = string(article, "id");
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            if (id != null && id.equals(string(o, "id")) && (issuer == null || issuer.equals(string(o, "issuer")))) return i;
        }
        return -1;
    }

    /** The URL of the block's next page (mode 3) or of its refresh (other modes), or null. */
    String blockUrl(String baseUrl, String complexId, int mode) {
        JsonObject block = readBlock(complexId);
        String piece = block == null ? null : string(block, mode == NEXT_PAGE ? "next" : "update");
        if (empty(baseUrl) || empty(piece)) return null;
        if (piece.startsWith("http://") || piece.startsWith("https://")) return piece;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + piece;
    }

    /**
     * The block as an ArticleBundle, or null when it isn't cached: ArticleFull entries (full),
     * only the entries that name an external article (externalOnly), or ArticleShort entries
     * followed by a NextPageItem when the block has a next page.
     */
    Object bundle(String complexId, boolean full, boolean externalOnly) {
        JsonObject block = readBlock(complexId);
        if (block == null) return null;
        Object bundle = newBundle(string(block, "feedId"));
        Models.set(bundle, "mSectionId", string(block, "sectionId"));
        Models.set(bundle, "mBlockId", complexId);
        ArrayList<Object> list = new ArrayList<>();
        for (JsonElement e : block.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (externalOnly && (empty(string(a, "externalId")) || empty(string(a, "externalIssuer")))) continue;
            if (full) {
                JsonObject cached = readArticle(string(a, "issuer"), string(a, "id"));
                list.add(Models.read(Models.ARTICLE_FULL, cached != null ? cached : a));
            } else {
                Object article = Models.read(Models.ARTICLE_SHORT, a);
                if (list.isEmpty()) Models.set(article, "isFirstInBlock", true);
                list.add(article);
            }
        }
        if (!full && !externalOnly && !empty(string(block, "next"))) {
            Object next = newInstance(Models.NEXT_PAGE, complexId);
            Models.set(next, "mQueryValue", string(block, "next"));
            list.add(next);
        }
        setList(bundle, list);
        return bundle;
    }

    // ---- single articles

    /** Keeps one article's JSON under issuer and id. 0 when kept, 1 when the JSON holds none. */
    int updateArticle(String issuer, String articleId, String url, String json) {
        JsonObject article = firstArticle(Marks.parse(json));
        if (article == null || empty(issuer) || empty(articleId)) return 1;
        article = article.deepCopy();
        if (!article.has("issuer")) article.addProperty("issuer", issuer);
        if (!article.has("id")) article.addProperty("id", articleId);
        if (!article.has("url") && !empty(url)) article.addProperty("url", url);
        Disk.write(articleFile(issuer, articleId), article);
        return 0;
    }

    Object article(String issuer, String articleId) {
        JsonObject a = readArticle(issuer, articleId);
        return a == null ? null : Models.read(Models.ARTICLE_FULL, a);
    }

    void clear() {
        Disk.delete(cache);
    }

    long size() {
        return Disk.size(cache);
    }

    // ---- favourites

    /**
     * Adds the article, as the cache holds it (on its own or in a block), first in the
     * favourites. False when the cache holds no such article.
     */
    boolean addFavorite(String issuer, String id) {
        if (favoriteIndex(issuer, id) >= 0) return true;
        JsonObject article = readArticle(issuer, id);
        if (article == null) article = findInBlocks(issuer, id);
        if (article == null) return false;
        JsonObject entry = new JsonObject();
        entry.addProperty("issuer", issuer);
        entry.addProperty("id", id);
        entry.addProperty("addedAt", System.currentTimeMillis());
        entry.add("article", article);
        JsonArray updated = new JsonArray();
        updated.add(entry);
        updated.addAll(favorites);
        replaceFavorites(updated);
        return true;
    }

    boolean deleteFavorite(String issuer, String id) {
        int i = favoriteIndex(issuer, id);
        if (i < 0) return false;
        favorites.remove(i);
        Disk.write(favoritesFile, favorites);
        return true;
    }

    boolean isFavorite(String issuer, String id) {
        return favoriteIndex(issuer, id) >= 0;
    }

    int favoriteCount() {
        return favorites.size();
    }

    /** Fills the bundle with the favourites, newest first, as ArticleShort or ArticleFull. */
    Object favorites(Object bundle, boolean full) {
        ArrayList<Object> list = new ArrayList<>();
        for (JsonElement e : favorites) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject article = entry.getAsJsonObject("article");
            if (full) {
                JsonObject cached = readArticle(string(entry, "issuer"), string(entry, "id"));
                list.add(Models.read(Models.ARTICLE_FULL, cached != null ? cached : article));
            } else {
                list.add(Models.read(Models.ARTICLE_SHORT, article));
            }
        }
        setList(bundle, list);
        return bundle;
    }

    private void replaceFavorites(JsonArray updated) {
        while (!favorites.isEmpty()) favorites.remove(0);
        favorites.addAll(updated);
        Disk.write(favoritesFile, favorites);
    }

    private int favoriteIndex(String issuer, String id) {
        for (int i = 0; i < favorites.size(); i++) {
            JsonObject entry = favorites.get(i).getAsJsonObject();
            if (String.valueOf(id).equals(string(entry, "id")) && String.valueOf(issuer).equals(string(entry, "issuer"))) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject findInBlocks(String issuer, String id) {
        File[] files = blocks.listFiles();
        if (files == null) return null;
        JsonObject probe = new JsonObject();
        probe.addProperty("issuer", issuer);
        probe.addProperty("id", id);
        for (File f : files) {
            JsonObject block = Disk.readObject(f);
            if (!block.has("articles")) continue;
            int i = indexOf(block.getAsJsonArray("articles"), probe);
            if (i >= 0) return block.getAsJsonArray("articles").get(i).getAsJsonObject();
        }
        return null;
    }

    // ---- files and model objects

    private File blockFile(String complexId) {
        return new File(blocks, Disk.name(complexId));
    }

    private File articleFile(String issuer, String id) {
        return new File(articles, Disk.name(issuer + "/" + id));
    }

    private JsonObject readBlock(String complexId) {
        if (empty(complexId)) return null;
        JsonObject block = Disk.readObject(blockFile(complexId));
        return block.has("articles") ? block : null;
    }

    private JsonObject readArticle(String issuer, String id) {
        if (empty(issuer) || empty(id)) return null;
        JsonObject a = Disk.readObject(articleFile(issuer, id));
        return a.has("id") ? a : null;
    }

    private static Object newBundle(String feedId) {
        return newInstance(ARTICLE_BUNDLE, feedId);
    }

    private static Object newInstance(String className, String arg) {
        try {
            return Models.type(className).getConstructor(String.class).newInstance(arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setList(Object bundle, ArrayList<Object> list) {
        try {
            bundle.getClass().getMethod("setList", ArrayList.class).invoke(bundle, list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
