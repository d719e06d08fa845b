/*
 * Deserializes a publisher object into a Publisher that requires a non-empty primitive title and
 * id, then attaches an optional poster Media and country title. deserialize hands any JSON object
 * to parsePublisher with three empty strings, which parsePublisher accepts but does not read; a
 * non-object gives null. parsePoster and parseCountryTitle return null for a missing or non-object
 * part or a non-primitive field, so these problems do not reject the publisher itself.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import ru.belrolia.reader4.data.article.Publisher;
import ru.belrolia.riadata.core.model.Media;

public final class PublisherDeserializer implements JsonDeserializer<Publisher> {

  public PublisherDeserializer() {
  }

  @Override
  public Publisher deserialize(
    JsonElement json,
    Type typeOfT,
    JsonDeserializationContext context
  ) {
    return json.isJsonObject() != true ? null : this.parsePublisher((JsonObject) json, "", "", "");
  }

  public final synchronized Publisher parsePublisher(
    JsonObject json,
    String pId,
    String pIssuer,
    String pUrl
  ) {
    // Title and id are both required keys; a JSON null value counts as present here but fails the
    // primitive checks below.
    if (json.isJsonObject() != true || json.has("title") != true || json.has("id") != true) {
      return null;
    }
    JsonElement elem = json.get("title");
    if (elem.isJsonPrimitive()) {
      String title = elem.getAsString();
      if (TextUtils.isEmpty(title)) {
        return null;
      } else {
        elem = json.get("id");
        if (elem.isJsonPrimitive()) {
          String id = elem.getAsString();
          if (TextUtils.isEmpty(id)) {
            return null;
          } else {
            // The poster is parsed before the publisher is built, and setMedia is called only with
            // a non-null result.
            Media media = this.parsePoster(json);
            Publisher publisher = new Publisher(id, title);
            if (media != null) {
              publisher.setMedia(media);
            }

            // Unlike the media, the country title is set even when it is null.
            String country_title = this.parseCountryTitle(json);
            publisher.setCountryTitle(country_title);
            return publisher;
          }
        } else {
          return null;
        }
      }
    } else {
      return null;
    }
  }

  /**
   * Returns the country object's non-empty primitive title, else null; e.g.
   * {"country":{"title":""}} gives null, as does a country given as a plain string.
   */
  public final String parseCountryTitle(JsonObject json) {
    if (json.has("country")) {
      JsonElement element = json.get("country");
      String country = null;
      if (element.isJsonObject()) {
        JsonObject country_obj = element.getAsJsonObject();
        JsonElement title_elem;
        if (country_obj.has("title")) {
          title_elem = country_obj.get("title");
          if (!title_elem.isJsonPrimitive()) {
            country = null;
          } else {
            country = title_elem.getAsString();
          }
          if (TextUtils.isEmpty(country)) {
            country = null;
          }
        }
      }
      return country;
    }
    return null;
  }

  public final Media parsePoster(JsonObject json_obj) {
    if (json_obj.has("poster") == true) {
      JsonElement poster_elem = json_obj.get("poster");
      if (poster_elem.isJsonObject() != true) {
        return null;
      } else {
        JsonObject poster_obj = poster_elem.getAsJsonObject();
        // url, width and height must all be present and primitive; a missing key or a
        // non-primitive value yields null.
        if (poster_obj.has("url") != true) {
          return null;
        } else if (poster_obj.has("width") != true) {
          return null;
        } else if (poster_obj.has("height") != true) {
          return null;
        } else {
          JsonElement url_elem = poster_obj.get("url");
          JsonElement poster_w = poster_obj.get("width");
          JsonElement poster_h = poster_obj.get("height");
          if ((url_elem.isJsonPrimitive() && poster_w.isJsonPrimitive()) && poster_h.isJsonPrimitive()) {
            JsonPrimitive width_prim = poster_w.getAsJsonPrimitive();
            JsonPrimitive height_prim = poster_h.getAsJsonPrimitive();
            JsonPrimitive url_prim = url_elem.getAsJsonPrimitive();
            String url = url_prim.getAsString();
            if (TextUtils.isEmpty(url)) {
              return null;
            }
            // getAsInt throws on a non-numeric string, so a width of "abc" fails the
            // deserialization rather than returning null.
            int w = width_prim.getAsInt();
            int h = height_prim.getAsInt();
            // A zero width or height gives null, e.g. 640 by 0; negative sizes pass through to
            // Media.
            if ((TextUtils.isEmpty(url) == true) || w == 0) {
              return null;
            } else if (h == 0) {
              return null;
            } else {
              Media media = new Media(url, w, h);
              return media;
            }
          } else {
            return null;
          }
        }
      }
    } else {
      return null;
    }
  }
}
