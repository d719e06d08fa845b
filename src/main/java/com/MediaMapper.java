package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import ru.belrolia.riadata.core.model.Media;

public final class MediaMapper {
    public static final MediaMapper INSTANCE = new MediaMapper();

    public final synchronized Media parseMedia(JsonObject json) {
        // Locals start as defaults, so fields absent from the JSON reach the Media constructor as
        // null, empty or zero.
        String id = "";
        String subtype = "";
        String title = null, description = null, copyright = null, posterUrl = null;
        int mediaType = 0, posterWidth = 0, posterHeight = 0;
        String url = "", etag = null, issuer = "", downloadUrl = null, averageColor = null;
        long duration = 0;
        // has alone is not enough, since a JSON null or an object under id would fail getAsString;
        // isJsonPrimitive guards that.
        if (json.has("id") && json.get("id").isJsonPrimitive()) {
            id = json.get("id").getAsJsonPrimitive().getAsString();
            if (TextUtils.isEmpty(id)) {
                return null;
            }
        } else {
            return null;
        }
        if (json.has("type") && json.get("type").isJsonPrimitive()) {
            // The top-level type key fills the local named subtype, which picks mediaType below.
            subtype = json.get("type").getAsJsonPrimitive().getAsString();
            if (TextUtils.isEmpty(subtype)) {
                return null;
            }
        } else {
            return null;
        }
        // The subtype key only filters: a match with podcast-episode drops the item, and any other
        // value is ignored.
        if (json.has("subtype") && json.get("subtype").isJsonPrimitive()) {
            String subtypeTemp = json.get("subtype").getAsString();
            boolean isPodcast = StringUtils2.stringEquals("podcast-episode", subtypeTemp, true);
            if (isPodcast) {
                return null;
            }
        }
        // Maps type to mediaType: image gives 10, video 20, audio 30, gif 40 and external 50. Any
        // other type keeps 0 and is not rejected here; for example, type video yields 20.
        if (StringUtils2.stringEquals("image", subtype, true)) {
            mediaType = 10;
        } else {
            if (StringUtils2.stringEquals("video", subtype, true)) {
                mediaType = 20;
            } else {
                if (StringUtils2.stringEquals("audio", subtype, true)) {
                    mediaType = 30;
                } else {
                    if (StringUtils2.stringEquals("gif", subtype, true)) {
                        mediaType = 40;
                    } else {
                        if (StringUtils2.stringEquals("external", subtype, true)) {
                            mediaType = 50;
                        }
                    }
                }
            }
        }
        if (json.has("sourceUrl") && json.get("sourceUrl").isJsonPrimitive()) {
            url = json.get("sourceUrl").getAsJsonPrimitive().getAsString();
            if (TextUtils.isEmpty(url)) {
                return null;
            }
        } else {
            return null;
        }
        // Duration is the only value read from extra. A missing extra or a non-primitive duration
        // leaves 0, while a non-numeric string makes Gson throw NumberFormatException instead of
        // returning null.
        if (json.has("extra")) {
            JsonElement mediaExtra = json.get("extra");
            if (mediaExtra.isJsonObject()) {
                JsonObject mediaExtraJson = mediaExtra.getAsJsonObject();
                if (mediaExtraJson.has("duration")) {
                    JsonElement durationElement = mediaExtraJson.get("duration");
                    if (durationElement.isJsonPrimitive()) {
                        duration = durationElement.getAsLong();
                    }
                }
            }
        }
        if (json.has("downloadUrl")) {
            JsonElement downloadElement = json.get("downloadUrl");
            if (downloadElement.isJsonPrimitive()) {
                downloadUrl = downloadElement.getAsJsonPrimitive().getAsString();
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadUrl = null;
                }
            } else {
                return null;
            }
        }
        // Issuer is required like id, and an empty string returns null.
        if (json.has("issuer") && json.get("issuer").isJsonPrimitive()) {
            issuer = json.get("issuer").getAsJsonPrimitive().getAsString();
            if (TextUtils.isEmpty(issuer)) {
                return null;
            }
        } else {
            return null;
        }
        if (json.has("title")) {
            JsonElement titleElement = json.get("title");
            if (titleElement.isJsonPrimitive()) {
                title = titleElement.getAsJsonPrimitive().getAsString();
                if (TextUtils.isEmpty(title)) {
                    title = null;
                }
            } else {
              return null;
            }
        }
        if (json.has("description")) {
            JsonElement descriptionElement = json.get("description");
            if (descriptionElement.isJsonPrimitive()) {
                description = descriptionElement.getAsJsonPrimitive().getAsString();
                if (TextUtils.isEmpty(description)) {
                    description = null;
                }
            } else {
                return null;
            }
        }
        if (json.has("copyright")) {
            JsonElement copyrightElement = json.get("copyright");
            if (copyrightElement.isJsonPrimitive()) {
                copyright = copyrightElement.getAsJsonPrimitive().getAsString();
                if (TextUtils.isEmpty(copyright)) {
                    copyright = null;
                }
            } else {
                return null;
            }
        }
        if (json.has("etag")) {
            JsonElement etagElement = json.get("etag");
            if (etagElement.isJsonPrimitive()) {
                etag = etagElement.getAsJsonPrimitive().getAsString();
                if (TextUtils.isEmpty(etag)) {
                    etag = null;
                }
            } else {
                return null;
            }
        }

        // A poster is optional, but once present it must be an object with primitive url, width
        // and height and a non-empty url. Any gap rejects the whole media, not just the poster.
        if (json.has("poster")) {
            JsonElement posterElement = json.get("poster");
            if (posterElement.isJsonObject()) {
                JsonObject posterJson = posterElement.getAsJsonObject();
                if (posterJson.has("url") && posterJson.has("width") && posterJson.has("height")) {
                    // averageColor may be absent, in which case get returns null; hence the null
                    // check before isJsonPrimitive.
                    JsonElement averageColorElement = posterJson.get("averageColor");
                    JsonElement urlElement = posterJson.get("url");
                    JsonElement widthElement = posterJson.get("width");
                    JsonElement hveightElement = posterJson.get("height");
                    if (urlElement.isJsonPrimitive() && widthElement.isJsonPrimitive() && hveightElement.isJsonPrimitive()) {
                        JsonPrimitive width = widthElement.getAsJsonPrimitive();
                        JsonPrimitive height = hveightElement.getAsJsonPrimitive();
                        JsonPrimitive urlPrimitive = urlElement.getAsJsonPrimitive();
                        JsonPrimitive averageColorPrimitive = null;
                        if (averageColorElement != null && averageColorElement.isJsonPrimitive()) {
                            averageColorPrimitive = averageColorElement.getAsJsonPrimitive();
                        }

                        posterUrl = urlPrimitive.getAsString();
                        if (TextUtils.isEmpty(posterUrl)) {
                            return null;
                        }

                        if (averageColorPrimitive != null) {
                            averageColor = averageColorPrimitive.getAsString();
                        }

                        // getAsInt also parses numeric strings; a non-numeric width or height
                        // throws instead of returning null.
                        posterWidth = width.getAsInt();
                        posterHeight = height.getAsInt();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        Media media = new Media(id, issuer, url, downloadUrl, mediaType, title, description,
                copyright, posterUrl, posterWidth, posterHeight, etag);

        // Average color and duration are not constructor arguments, so they are set on the built
        // object afterwards.
        media.mPosterAverageColor = averageColor;
        media.setDuration(duration);

        return media;
    }

}
