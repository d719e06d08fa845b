/*
 * Stands in for: the per-article marks that the native library api_engine kept for the user:
 * opened articles (staged by setArticleAsOpened, kept by commitOpenedArticle), poll answers
 * (staged by updatePollAnswerResult, kept by commitPollAnswerResult) and like/dislike counts with
 * the user's choice (kept at once by updateLikeDislikeBodyItem). Files under files/api_engine/.
 */
package stubs.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Marks {
    private final File openedFile, pollsFile, likesFile;
    private final Set<String> opened = new LinkedHashSet<>();
    private final Set<String> openedStaged = new LinkedHashSet<>();
    private final JsonObject polls;
    private final Map<String, JsonObject> pollsStaged = new LinkedHashMap<>();
    private final JsonObject likes;

    Marks(File dir) {
        openedFile = new File(dir, "opened.json");
        pollsFile = new File(dir, "polls.json");
        likesFile = new File(dir, "likes.json");
        JsonElement o = Disk.readJson(openedFile);
        if (o != null && o.isJsonArray()) for (JsonElement e : o.getAsJsonArray()) opened.add(e.getAsString());
        polls = Disk.readObject(pollsFile);
        likes = Disk.readObject(likesFile);
    }

    // ---- opened articles

    synchronized void setOpened(String articleId) {
        if (articleId != null && !opened.contains(articleId)) openedStaged.add(articleId);
    }

    synchronized void commitOpened() {
        if (openedStaged.isEmpty()) return;
        opened.addAll(openedStaged);
        openedStaged.clear();
        JsonArray a = new JsonArray();
        for (String id : opened) a.add(id);
        Disk.write(openedFile, a);
    }

    synchronized boolean isOpened(String articleId) {
        return opened.contains(articleId) || openedStaged.contains(articleId);
    }

    // ---- polls

    /**
     * Reads the poll's results, {"answers":[{"id":"1","votes":3},…],"votes":N} (PollResults), and
     * stages for each answer, under issuer + pollId + answer id, its votes and whether it is the
     * answer the user chose. Without force, an earlier choice on this poll stays as it was.
     */
    synchronized void updatePoll(String json, String issuer, String pollId, int selected, boolean force) {
        JsonElement root = parse(json);
        if (root == null || !root.isJsonObject() || issuer == null || pollId == null) return;
        JsonElement answers = root.getAsJsonObject().get("answers");
        if (answers == null || !answers.isJsonArray()) return;
        boolean keepChoice = !force && pollAnswered(issuer + pollId, answers.getAsJsonArray());
        for (JsonElement e : answers.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("id")) continue;
            JsonObject a = e.getAsJsonObject();
            String key = issuer + pollId + a.get("id").getAsString();
            JsonObject mark = new JsonObject();
            mark.addProperty("votes", a.has("votes") ? a.get("votes").getAsInt() : 0);
            JsonObject old = poll(key);
            mark.addProperty("selected", keepChoice
                    ? old != null && old.get("selected").getAsBoolean()
                    : String.valueOf(selected).equals(a.get("id").getAsString()));
            pollsStaged.put(key, mark);
        }
    }

    private boolean pollAnswered(String prefix, JsonArray answers) {
        for (JsonElement e : answers) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("id")) continue;
            JsonObject old = poll(prefix + e.getAsJsonObject().get("id").getAsString());
            if (old != null && old.get("selected").getAsBoolean()) return true;
        }
        return false;
    }

    synchronized void commitPolls() {
        if (pollsStaged.isEmpty()) return;
        for (Map.Entry<String, JsonObject> e : pollsStaged.entrySet()) polls.add(e.getKey(), e.getValue());
        pollsStaged.clear();
        Disk.write(pollsFile, polls);
    }

    synchronized JsonObject poll(String key) {
        if (key == null) return null;
        if (pollsStaged.containsKey(key)) return pollsStaged.get(key);
        JsonElement e = polls.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    // ---- likes and dislikes

    /**
     * Keeps the counts from the server's answer for one article (source 30, "extra"): an article
     * object, or {"articles":[article]}, with "id" and "issuer", and "likes" and "dislikes" counts
     * in its "stats" object (or on it); with them the user's choice (10 like, 20 dislike, 30 none)
     * and the time. 0 when kept, 1 when the answer names no article.
     */
    synchronized int updateLike(String json, int state) {
        JsonObject article = Articles.firstArticle(parse(json));
        if (article == null || !article.has("id") || !article.has("issuer")) return 1;
        JsonObject counts = article.has("stats") && article.get("stats").isJsonObject()
                ? article.getAsJsonObject("stats") : article;
        JsonObject mark = new JsonObject();
        mark.addProperty("id", article.get("id").getAsString());
        mark.addProperty("issuer", article.get("issuer").getAsString());
        if (article.has("url")) mark.addProperty("articleUrl", article.get("url").getAsString());
        mark.addProperty("like", count(counts, "likes"));
        mark.addProperty("dislike", count(counts, "dislikes"));
        mark.addProperty("selectedState", state);
        mark.addProperty("timestamp", System.currentTimeMillis());
        likes.add(likeKey(mark.get("issuer").getAsString(), mark.get("id").getAsString()), mark);
        Disk.write(likesFile, likes);
        return 0;
    }

    private static int count(JsonObject counts, String key) {
        JsonElement e = counts.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : 0;
    }

    synchronized JsonObject like(String issuer, String id) {
        JsonElement e = likes.get(likeKey(issuer, id));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String likeKey(String issuer, String id) {
        return issuer + "/" + id;
    }

    static JsonElement parse(String json) {
        if (json == null) return null;
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
