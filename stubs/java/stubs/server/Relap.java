/*
 * Stands in for: the Relap recommendation service (https://relap.io), which the older article
 * screen asks for the articles similar to its page and tells what it showed and what was tapped
 * (ru.belrolia.reader4.relap.RestClient, IRelapApi: POST recommendations, POST event). NewsServer
 * serves it below /relap/, where the app's address setting points RestClient.
 * It recommends the news server's own articles that share a rubric or tag with the page's article
 * (NewsServer.Store.recommendations), at most the asked limit, and no advertising rows (an ad
 * stand-in loads no ad); it keeps every event it is sent, and GET events lists them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class Relap {
    private final NewsServer.Store store;
    private final JsonArray events = new JsonArray();
    private int nextGroup = 1;

    Relap(NewsServer.Store store) {
        this.store = store;
    }

    /** POST recommendations {limit, ads, image_type, url}; POST event {event, url, rgid, rid}; GET events. */
    synchronized void handle(Http r, String sub) throws IOException {
        if (sub.equals("recommendations") && "POST".equals(r.method)) {
            r.json(recommendations(r.param("url", ""), r.intParam("limit", 0)));
        } else if (sub.equals("event") && "POST".equals(r.method) && r.json != null) {
            events.add(r.json.deepCopy());
            JsonObject ok = new JsonObject();
            ok.addProperty("status", "ok");
            r.json(ok);
        } else if (sub.equals("events")) {
            JsonObject o = new JsonObject();
            o.add("events", events.deepCopy());
            r.json(o);
        } else {
            r.error(404, "unknown relap path " + sub);
        }
    }

    /** {"items":[{articleId, articleIssuer, url, title, description, thumbUrl, type:"article", rgid, rid}]} (SimilarArticle). */
    private JsonObject recommendations(String pageUrl, int limit) {
        // the page is one of the news server's articles, whose address ends in /html/<id>.html
        String id = pageUrl.replaceAll("^.*/html/(.+)\\.html$", "$1");
        String group = String.valueOf(nextGroup++);
        JsonArray items = new JsonArray();
        for (JsonElement rec : store.recommendations(id).getAsJsonArray("recs")) {
            JsonObject a = store.article(rec.getAsJsonObject().get("id").getAsString());
            if (items.size() >= limit || a == null) continue;
            JsonObject item = new JsonObject();
            item.add("articleId", a.get("id"));
            item.add("articleIssuer", a.get("issuer"));
            item.add("url", a.get("url"));
            item.add("title", a.get("title"));
            item.add("description", a.get("announce"));
            item.add("thumbUrl", a.getAsJsonObject("cover").get("url"));
            item.addProperty("type", "article");
            item.addProperty("rgid", group);
            item.add("rid", a.get("id"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }
}
