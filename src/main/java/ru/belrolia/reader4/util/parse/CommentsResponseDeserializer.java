/*
 * Builds a CommentsResponse from a comments page object in three parts: an optional next-page
 * argument object, a commenting-open flag worked out from meta, and the message list. Each message
 * is handed back to Gson as a Comment. A comment without reactions gets an empty reactions item.
 * Its reactions are tagged with the comment's id before the comment is appended to the response's
 * own list.
 */
package ru.belrolia.reader4.util.parse;

import com.ReactionsParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsResponse;
import ru.belrolia.reader4.data.comment.NextPageComment;

public final class CommentsResponseDeserializer implements JsonDeserializer<CommentsResponse> {

  public CommentsResponseDeserializer() {
  }

  @Override
  public CommentsResponse deserialize(
    JsonElement json,
    Type typeOfT,
    JsonDeserializationContext context
  ) {
    JsonObject root_obj = json.getAsJsonObject();
    // Stays null when nextUrlQueryArgs is missing or is not an object, for example a JSON null.
    NextPageComment next_page = null;
    if (root_obj.has("nextUrlQueryArgs")) {
      JsonElement elem = root_obj.get("nextUrlQueryArgs");
      if (elem.isJsonObject()) {
        next_page = (NextPageComment) context.deserialize(elem, NextPageComment.class);
      }
    }

    // The value is read but not used for the response
    if (root_obj.has("isCommentingOpen")) {
      JsonElement elem = root_obj.get("isCommentingOpen");
      if (elem.isJsonPrimitive()) {
        elem.getAsBoolean();
      }
    }

    // Defaults to closed. meta.commentingExpiresAt takes precedence, and meta.isCommentingEnabled
    // is read only when the expiry key is absent.
    boolean isCommentingOpen = false;
    if (root_obj.has("meta")) {
      JsonElement meta_elem = root_obj.get("meta");
      if (meta_elem.isJsonObject()) {
        JsonObject meta_obj = meta_elem.getAsJsonObject();
        if (meta_obj.has("commentingExpiresAt")) {
          JsonElement disable_time_elem = meta_obj.get("commentingExpiresAt");
          if (disable_time_elem.isJsonPrimitive()) {
            // Commenting stays open while the expiry time lies in the future
            long disable_time_unix = disable_time_elem.getAsLong();
            // The current time is taken in whole seconds for the comparison. For example, expiry
            // 1000 with now 999 gives 1 > 0, so commenting is open, while equal times give closed.
            long current_time = System.currentTimeMillis() / (long) 1000;
            isCommentingOpen = disable_time_unix - current_time > (long) 0;
          }
        } else if (meta_obj.has("isCommentingEnabled")) {
          JsonElement is_commenting_open_elem = meta_obj.get("isCommentingEnabled");
          if (is_commenting_open_elem.isJsonPrimitive()) {
            isCommentingOpen = is_commenting_open_elem.getAsBoolean();
          }
        }
      }
    }

    CommentsResponse response = new CommentsResponse(next_page, isCommentingOpen);
    if (root_obj.has("messages")) {
      JsonElement messages_elem = root_obj.get("messages");
      if (messages_elem.isJsonArray()) {
        Iterator<JsonElement> iterator = messages_elem.getAsJsonArray().iterator();

        while (iterator.hasNext()) {
          Object next = iterator.next();
          JsonElement item_elem = (JsonElement) next;
          // Entries that are not objects, such as nulls or strings, are skipped rather than
          // failing the whole page.
          if (!item_elem.isJsonObject()) {
            continue;
          }

          Comment item = (Comment) context.deserialize(item_elem, Comment.class);
          // A comment without reactions gets a fresh item built from empty strings; the null check
          // below still guards whatever that call returned.
          if (item.getReactions() == null) {
            item.setReactions(ReactionsParser.INSTANCE.createReactions("", "", ""));
          }

          ReactionsBodyItem reactions = item.getReactions();
          if (reactions != null) {
            reactions.setArticleId(item.getId());
          }

          // Adds through the list getComments returns, which the response must hold as a mutable
          // list for the comment to end up in it.
          List<Comment> comments = response.getComments();
          comments.add(item);
        }
      }
    }

    return response;
  }
}
