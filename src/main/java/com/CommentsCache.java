/*
 * Caches comment threads per article in memory, fetches them from a messages endpoint and applies
 * live chat events to the cached copies. The static methods of CommentsCache forward to one shared
 * CommentStore, Companion. Each CommentStore method that reads or writes the map takes the lock
 * object first, while network requests, JSON parsing and list building run outside it.
 * handleMessage parses a JSON event and, by its type, calls putComment, removeComment or
 * updateReactions on the cached response for that article. buildCommentList turns a response into
 * a display list: it marks the user's locally stored reaction, sorts by publishedAt and puts any
 * next-page marker first.
 */
package com;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.comment.ChatComment;
import ru.belrolia.reader4.data.comment.ChatCommentDate;
import ru.belrolia.reader4.data.comment.ChatCommentEmotion;
import ru.belrolia.reader4.data.comment.ChatCommentParent;
import ru.belrolia.reader4.data.comment.ChatUserNotification;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentState;
import ru.belrolia.reader4.data.comment.CommentsResponse;
import ru.belrolia.reader4.data.comment.CommentsResult;
import ru.belrolia.reader4.data.comment.NextPageComment;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.data.reaction.ReactionUnit;
import ru.belrolia.reader4.data.reaction.ReactionsDatabase;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.reader4.util.parse.CommentsReactionsDeserializer;
import ru.belrolia.reader4.util.parse.CommentsResponseDeserializer;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public abstract class CommentsCache {
    /**
     * Guards the store map; CommentStore takes it around each get and put on the map, apart from
     * the monitors that the synchronized methods hold.
     */
    public static final Object lock = new Object();
    public static final CommentStore Companion = new CommentStore();
    /**
     * Maps an article id, sent as room_id, to the last response fetched for it, including comments
     * added later by live events; insertion order is kept.
     */
    public static final Map<String, CommentsResponse> store = new LinkedHashMap<>();

    public static final Object getLock() {
        return lock;
    }

    public static final Map<String, CommentsResponse> getStore() {
        return store;
    }

    // Static entry points delegating to the shared store
    public static final synchronized ArrayList getComments(String issuer, String articleId) {
        // Reads only the cache and makes no request; returns an empty list when the article has no
        // cached response or that response has no comments.
        return Companion.getCachedComments(issuer, articleId);
    }

    /**
     * Being static synchronized, this holds the CommentsCache class monitor for the whole network
     * request, so the other static entry points wait until it returns.
     */
    public static final synchronized CommentsResult loadComments(String issuer, String articleId, NextPageComment pageComment) {
        return Companion.fetchComments(issuer, articleId, pageComment);
    }

    /**
     * The result is neither cached nor passed through buildCommentList; null comes back on a
     * non-200 status or a parse failure.
     */
    public static final synchronized CommentsResponse loadTopComments(String issuer, String articleId, int limit) {
        return Companion.fetchTopComments(issuer, articleId, limit);
    }

    /**
     * Returns the id of the handled message, or an empty string when the JSON could not be parsed
     * or parsed to null.
     */
    public static final synchronized String parseMessage(String issuer, String jsonString) {
        return Companion.handleMessage(issuer, jsonString);
    }

    /**
     * Holds all the cache logic. Its synchronized methods lock the store instance, and map access
     * also takes CommentsCache.lock, so nested calls such as handleMessage into putComment
     * re-enter the instance monitor on the same thread.
     */
    public static final class CommentStore {
        public CommentStore() {
        }

        /**
         * Stores a comment from a live chat message in the cached response for chatComment's
         * article. A match is an existing comment with the same id ignoring case, or one still
         * holding the placeholder id whose body equals the new body exactly. A match is replaced
         * in place; otherwise the comment is appended. Returns true whenever the article has a
         * cached response and false otherwise, with nothing stored.
         */
        public final synchronized boolean putComment(String issuer, ChatComment chatComment, Comment comment) {
            boolean result;
            synchronized (CommentsCache.getLock()) {
                // The cache key is the chat message's article id; issuer is only used to build the
                // default reactions body.
                CommentsResponse cur = CommentsCache.Companion.getStoreMap().get(chatComment.getArticleId());
                result = true;
                boolean exists = false;
                if (cur != null) {
                    int size = cur.getComments().size();
                    for (int i = 0; i < size; i++) {
                        Comment existing = cur.getComments().get(i);
                        // comments still carrying the placeholder id "12345" are matched by body
                        if (StringsKt.equals(existing.getId(), comment.getId(), true)
                                || Objects.equals(existing.getId(), "12345")
                                && StringsKt.equals(existing.getBody(), comment.getBody(), false)) {
                            // Replacing at index i keeps the comment's position; the default
                            // reactions added below still reach this stored entry because it is
                            // the same object.
                            cur.getComments().set(i, comment);
                            exists = true;
                            break;
                        }
                    }
                }
                if (comment.getReactions() == null) {
                    // default reaction set: like, haha, wow, sad, angry, dislike
                    comment.setReactions(new ReactionsBodyItem(chatComment.getArticleId(), issuer, ""));
                    ArrayList<ReactionUnit> items = new ArrayList<>();
                    items.add(new ReactionUnit(5, 0, false));
                    items.add(new ReactionUnit(10, 0, false));
                    items.add(new ReactionUnit(20, 0, false));
                    items.add(new ReactionUnit(30, 0, false));
                    items.add(new ReactionUnit(40, 0, false));
                    items.add(new ReactionUnit(50, 0, false));
                    ReactionsBodyItem reactionsBodyItem = comment.getReactions();
                    Objects.requireNonNull(reactionsBodyItem);
                    reactionsBodyItem.setReactionUnits(items);
                }
                // With no cached response for the article, exists stays false and the comment is
                // not stored, so false is returned.
                if (!exists && cur != null) {
                    cur.getComments().add(comment);
                } else {
                    result = exists;
                }
            }
            return result;
        }

        /**
         * Deletes the first comment whose id equals commentId ignoring case; false when the
         * article is not cached or no id matches. The loop breaks right after removal because size
         * was read before the loop and the list is now one shorter.
         */
        public final synchronized boolean removeComment(String issuer, String articleId, String commentId) {
            boolean res;
            synchronized (CommentsCache.getLock()) {
                CommentsResponse cur = CommentsCache.Companion.getStoreMap().get(articleId);
                res = false;
                if (cur != null) {
                    int size = cur.getComments().size();
                    for (int i = 0; i < size; i++) {
                        Comment comment = cur.getComments().get(i);
                        if (StringsKt.equals(comment.getId(), commentId, true)) {
                            cur.getComments().remove(comment);
                            res = true;
                            break;
                        }
                    }
                }
            }
            return res;
        }

        /**
         * Replaces a cached comment in place and never appends. It matches by id ignoring case, or
         * by body when both comments hold the placeholder id; in that case the given comment first
         * takes newId. Example: cached id "12345" body "hi", given id "12345" body "hi" and newId
         * "m7" leave a comment with id "m7" at the same index. Returns false when nothing matches
         * or the article is not cached.
         */
        public final synchronized boolean replaceComment(String issuer, String articleId, Comment comment, String newId) {
            boolean res;
            synchronized (CommentsCache.getLock()) {
                CommentsResponse cur = CommentsCache.Companion.getStoreMap().get(articleId);
                res = false;
                if (cur != null) {
                    int size = cur.getComments().size();
                    for (int i = 0; i < size; i++) {
                        Comment existing = cur.getComments().get(i);
                        // Negation of the match test: skip entries that share neither the id nor
                        // the placeholder-and-body pair.
                        if (!StringsKt.equals(existing.getId(), comment.getId(), true)
                                && (!Objects.equals(existing.getId(), "12345")
                                || !Objects.equals(comment.getId(), "12345")
                                || !StringsKt.equals(existing.getBody(), comment.getBody(), false))) {
                            continue;
                        }
                        // a placeholder comment matched by body takes the new id
                        if (Objects.equals(existing.getId(), "12345") && Objects.equals(comment.getId(), "12345")
                                && StringsKt.equals(existing.getBody(), comment.getBody(), false)) {
                            comment.setId(newId);
                        }
                        // Same default reactions as in putComment, so later list building finds a
                        // reactions body.
                        if (comment.getReactions() == null) {
                            comment.setReactions(new ReactionsBodyItem(articleId, issuer, ""));
                            ArrayList<ReactionUnit> items = new ArrayList<>();
                            items.add(new ReactionUnit(5, 0, false));
                            items.add(new ReactionUnit(10, 0, false));
                            items.add(new ReactionUnit(20, 0, false));
                            items.add(new ReactionUnit(30, 0, false));
                            items.add(new ReactionUnit(40, 0, false));
                            items.add(new ReactionUnit(50, 0, false));
                            ReactionsBodyItem reactionsBodyItem = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem);
                            reactionsBodyItem.setReactionUnits(items);
                        }
                        cur.getComments().set(i, comment);
                        res = true;
                        break;
                    }
                }
            }
            return res;
        }

        public final synchronized ArrayList getCachedComments(String issuer, String articleId) {
            CommentsResponse cur;
            synchronized (CommentsCache.getLock()) {
                cur = CommentsCache.Companion.getStoreMap().get(articleId);
            }
            // buildCommentList runs outside the lock and works on the cached response object
            // itself.
            return buildCommentList(issuer, articleId, cur);
        }

        /**
         * Starts from the list built from the cache, then requests one page from the server. If a
         * 200 response parses to a non-null value, that response, merged with the cache when
         * paging, replaces the cache entry, and its list is returned with the server's
         * commenting-open flag. Otherwise, including a missing source URL, another status, a null
         * parse or an exception while parsing or building, the cached list is returned with
         * commenting reported open.
         */
        public final synchronized CommentsResult fetchComments(String issuer, String articleId, NextPageComment pageComment) {
            CommentsResponse cur;
            synchronized (CommentsCache.getLock()) {
                cur = CommentsCache.Companion.getStoreMap().get(articleId);
            }
            ArrayList curCommentList = buildCommentList(issuer, articleId, cur);
            if (HandshakeManager.getSourceUrl(450) == null) {
                return new CommentsResult(true, curCommentList);
            }
            String url = HandshakeManager.getSourceUrl(450) + "/messages";
            // 4 when paging parameters are appended
            int lineCount = 2;
            // Paging needs both after_datetime and after_id non-empty; with only one, the request
            // asks for a plain first page and the response replaces the cache entry without a
            // merge.
            if (pageComment != null && !TextUtils.isEmpty(pageComment.getAfter_datetime()) && !TextUtils.isEmpty(pageComment.getAfter_id())) {
                lineCount = 4;
            }
            String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
            StringBuilder postParams = new StringBuilder(300);
            postParams.append("?issuer=").append(issuer);
            postParams.append("&room_id=").append(articleId);
            if (lineCount > 2) {
                postParams.append("&after_datetime=");
                // lineCount is above 2 only when pageComment is non-null, so this check passes
                // here.
                Objects.requireNonNull(pageComment);
                postParams.append(pageComment.getAfter_datetime());
                postParams.append("&after_id=").append(pageComment.getAfter_id());
            }
            // Concatenation calls toString on the builder; e.g. issuer "a" and articleId "r1" on
            // an unpaged call give the base URL plus "/messages?issuer=a&room_id=r1".
            String urlConnectionParams = url + ((Object) postParams);
            RequestResult response = NetworkWrapper.getArticlesResult(urlConnectionParams, userAgent);
            if (response.responseCode == 200) {
                try {
                    // The two registered deserializers turn the JSON into a CommentsResponse and
                    // each ReactionsBodyItem.
                    Gson messageJsonData = new GsonBuilder().registerTypeAdapter(CommentsResponse.class, new CommentsResponseDeserializer()).registerTypeAdapter(ReactionsBodyItem.class, new CommentsReactionsDeserializer()).create();
                    CommentsResponse webResponse = (CommentsResponse) messageJsonData.fromJson(response.result, CommentsResponse.class);
                    if (webResponse != null) {
                        // Only a paged request merges: the new page keeps its comments and gains
                        // cached ones whose ids it lacks, and the result replaces the cache entry
                        // whole.
                        if (lineCount > 2) {
                            webResponse = mergeResponses(cur, webResponse);
                        }
                        // The list is built before the put, so the stored response is already
                        // sorted and reaction-marked; the list and the stored response hold the
                        // same Comment objects.
                        ArrayList commentList = buildCommentList(issuer, articleId, webResponse);
                        synchronized (CommentsCache.getLock()) {
                            CommentsCache.Companion.getStoreMap().put(articleId, webResponse);
                        }
                        return new CommentsResult(webResponse.isCommentingOpen(), commentList);
                    }
                } catch (Exception e) {
                    String.format("getComments url == %s", Arrays.copyOf(new Object[]{urlConnectionParams}, 1));
                }
            }
            return new CommentsResult(true, curCommentList);
        }

        public final Map<String, CommentsResponse> getStoreMap() {
            return CommentsCache.getStore();
        }

        /**
         * Requests the top comments for an article, passing limit as given. Unlike fetchComments,
         * a null source URL throws NullPointerException here, and the parsed response skips
         * buildCommentList, so it is neither sorted nor marked with the user's reaction.
         */
        public final synchronized CommentsResponse fetchTopComments(String issuer, String articleId, int limit) {
            CommentsResponse response;
            String url = HandshakeManager.getSourceUrl(450);
            Objects.requireNonNull(url);
            String url2 = url + "/messages/top";
            String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
            StringBuilder postParams = new StringBuilder(300);
            postParams.append("?issuer=").append(issuer);
            postParams.append("&room_id=").append(articleId);
            postParams.append("&limit=").append(String.valueOf(limit));
            String urlConnectionParams = url2 + ((Object) postParams);
            RequestResult response2 = NetworkWrapper.getArticlesResult(urlConnectionParams, userAgent);
            if (response2.responseCode == 200) {
                try {
                    Gson messageJsonData = new GsonBuilder().registerTypeAdapter(CommentsResponse.class, new CommentsResponseDeserializer()).registerTypeAdapter(ReactionsBodyItem.class, new CommentsReactionsDeserializer()).create();
                    response = (CommentsResponse) messageJsonData.fromJson(response2.result, CommentsResponse.class);
                } catch (Exception ex) {
                    response = null;
                }
                return response;
            }
            return null;
        }

        /** Appends the cached comments that are missing from the new response. */
        public final CommentsResponse mergeResponses(CommentsResponse curResp, CommentsResponse newResp) {
            // If both responses are null the result is null; if only one is null the other is
            // returned. Otherwise newResp is changed in place: each cached comment whose id it
            // lacks is appended after its own comments. Example: new ids [b, c] and cached [a, b]
            // give [b, c, a].
            if (curResp == null && newResp == null) {
                return null;
            }
            if (curResp == null) {
                return newResp;
            }
            if (newResp == null) {
                return curResp;
            }
            Iterable<Comment> newList = newResp.getComments();
            // Sizes the hash map so newList's entries fit without resizing, with 16 as the floor;
            // the size is taken when newList is a collection, else 10 is used.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(newList, 10)), 16);
            Map<String, Comment> newComments = new LinkedHashMap<>(capacity);
            for (Comment element : newList) {
                // Ids are compared exactly here, unlike the case-insensitive matches elsewhere, so
                // ids differing only in case count as different.
                newComments.put(element.getId(), element);
            }
            for (Comment comment : curResp.getComments()) {
                String id = comment.getId();
                Comment found = newComments.get(id);
                if (found == null) {
                    newResp.getComments().add(comment);
                }
            }
            return newResp;
        }

        /**
         * Parses one chat event and applies it by type, compared ignoring case: chat_message
         * builds a Comment and stores it with putComment, chat_message_delete removes it by
         * messageId, and chat_emoji_add rewrites its reaction counts. Any other type changes
         * nothing but still returns its messageId.
         */
        public final synchronized String handleMessage(String issuer, String jsonString) {
            try {
                Gson messageJsonData = new GsonBuilder().create();
                ChatComment chatComment = (ChatComment) messageJsonData.fromJson(jsonString, ChatComment.class);
                if (chatComment != null) {
                    String messageId = chatComment.getMessageId();
                    if (StringsKt.equals(chatComment.getType(), "chat_message", true)) {
                        // A new chat message is identified by its id field rather than messageId,
                        // and that id is what the caller gets back.
                        messageId = chatComment.getId();
                        User user = new User(chatComment.getUserId(), true, chatComment.getNickname(), chatComment.getAvatar());
                        Comment parent = null;
                        if (chatComment.getParent() != null) {
                            ChatCommentParent parentChatComment = chatComment.getParent();
                            User user2 = new User(parentChatComment.getUserId(), true, parentChatComment.getNickname(), parentChatComment.getAvatar());
                            String id = chatComment.getParentId();
                            String body = parentChatComment.getBody();
                            // The parent is a minimal Comment holding only its id, author and
                            // body; the remaining arguments are fixed values.
                            parent = new Comment(id, true, user2, body, "0", "", null, "approved", null, 256, null);
                        }
                        String commentBody = chatComment.getBody();
                        ChatCommentDate date = chatComment.getDate();
                        // A chat message without a date throws here; the catch below turns that
                        // into an empty-string result, and nothing is stored.
                        Objects.requireNonNull(date);
                        String sec = String.valueOf(date.getSec());
                        // publishedAt joins seconds and microseconds padded to six digits, e.g.
                        // sec 1700 and usec 250 give "1700.000250".
                        String publishedAt = chatComment.getDate().getSec() + "." + StringsKt.padStart(String.valueOf(chatComment.getDate().getUsec()), 6, '0');
                        CommentState state = CommentState.SEND_OK;
                        Comment item = new Comment(messageId, true, user, commentBody, sec, publishedAt, parent, "approved", state);
                        // putComment's result is ignored: if the article is not cached the message
                        // is dropped, yet its id is still returned.
                        putComment(issuer, chatComment, item);
                    } else if (StringsKt.equals(chatComment.getType(), "chat_message_delete", true)) {
                        removeComment(issuer, chatComment.getArticleId(), messageId);
                    } else if (StringsKt.equals(chatComment.getType(), "chat_emoji_add", true)) {
                        updateReactions(issuer, chatComment.getArticleId(), messageId, chatComment.getEmotions());
                    }
                    return messageId;
                }
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
            return "";
        }

        /**
         * Parses a user notification event with a plain Gson; returns null when parsing throws.
         */
        public final synchronized ChatUserNotification parseUserNotification(String jsonString) {
            try {
                Gson messageJsonData = new GsonBuilder().create();
                ChatUserNotification chatUserNotification = (ChatUserNotification) messageJsonData.fromJson(jsonString, ChatUserNotification.class);
                return chatUserNotification;
            } catch (Exception ex) {
                return null;
            }
        }

        /**
         * Changes webResponse in place and returns a new list for display. For each comment it
         * marks the reaction the user stored locally as selected. It then sorts the comments by
         * publishedAt in ascending order and puts the next-page marker, if any, ahead of them. A
         * null response or one with no comments gives an empty list without touching the database.
         */
        public final ArrayList buildCommentList(String issuer, String articleId, CommentsResponse webResponse) {
            if (webResponse != null && !webResponse.getComments().isEmpty()) {
                List<Comment> comments = webResponse.getComments();
                for (Comment comment : comments) {
                    ReactionsBodyItem reactionsResponse = comment.getReactions();
                    ReactionsDatabase.Companion databaseCompanion = ReactionsDatabase.Companion;
                    ReaderApp app = ReaderApp.getInstance();
                    // the reaction the user picked is stored locally
                    ReactionPreference reactionPreference = databaseCompanion.getInstance(app).reactionDao().getReaction(issuer + articleId + comment.getId());
                    Integer reactionsId;
                    if (reactionPreference != null) {
                        reactionsId = reactionPreference.getReactionType();
                    } else {
                        reactionsId = null;
                    }
                    // Each comment must carry a reactions body; one without it throws
                    // NullPointerException here.
                    Objects.requireNonNull(reactionsResponse);
                    List<ReactionUnit> reactionList = reactionsResponse.getReactionUnits();
                    Iterator<ReactionUnit> iterator = reactionList.iterator();
                    while (iterator.hasNext()) {
                        ReactionUnit reactionUnit = iterator.next();
                        // The matching unit is swapped for a selected copy added at the end, so
                        // the selected type moves last: types [5, 10, 20] with stored type 10
                        // become [5, 20, 10 selected]. The loop breaks at once because the list
                        // was just changed under the iterator.
                        if (reactionsId != null && reactionUnit.getType() == reactionsId.intValue()) {
                            reactionsResponse.getReactionUnits().add(new ReactionUnit(reactionUnit.getType(), reactionUnit.getNumber(), true));
                            reactionsResponse.getReactionUnits().remove(reactionUnit);
                            break;
                        }
                    }
                }
                List<Comment> comments2 = webResponse.getComments();
                if (comments2.size() > 1) {
                    // sort by publish time
                    CollectionsKt.sortWith(comments2, new Comparator() {
                        @Override
                        public final int compare(Object a, Object b) {
                            return ComparisonsKt.compareValues(((Comment) a).getPublishedAt(), ((Comment) b).getPublishedAt());
                        }
                    });
                }
                ArrayList commentList = new ArrayList<>();
                // The resulting list holds a NextPageComment at index 0 when one exists, followed
                // by Comment objects.
                if (webResponse.getNextPageComment() != null) {
                    commentList.add(webResponse.getNextPageComment());
                }
                commentList.addAll(webResponse.getComments());
                return commentList;
            }
            return new ArrayList<>();
        }

        /**
         * Rewrites all reaction counts of one cached comment from a chat emoji event. The units
         * are cleared and rebuilt in type order 5, 10, 20, 30, 40, 50 from the like, haha, wow,
         * sad, angry and dislike counts. Only the type equal to the locally stored reaction is
         * marked selected. Example: like 3 with stored type 20 gives unit 5 with count 3
         * unselected and unit 20 selected. Returns false when the article is not cached or no id
         * matches ignoring case.
         */
        public final synchronized boolean updateReactions(String issuer, String articleId, String commentId, ChatCommentEmotion emotionObj) {
            boolean res;
            synchronized (CommentsCache.getLock()) {
                CommentsResponse cur = CommentsCache.Companion.getStoreMap().get(articleId);
                res = false;
                if (cur != null) {
                    int size = cur.getComments().size();
                    for (int i = 0; i < size; i++) {
                        if (StringsKt.equals(cur.getComments().get(i).getId(), commentId, true)) {
                            Comment comment = cur.getComments().get(i);
                            ReactionsDatabase.Companion databaseCompanion = ReactionsDatabase.Companion;
                            ReaderApp app = ReaderApp.getInstance();
                            // Same concatenated key as buildCommentList, so the selected mark
                            // agrees between fetched lists and live updates.
                            ReactionPreference reactionPreference = databaseCompanion.getInstance(app).reactionDao().getReaction(issuer + articleId + commentId);
                            Integer idDb = reactionPreference == null ? null : reactionPreference.getReactionType();
                            ReactionsBodyItem reactionsBodyItem = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem);
                            // The old units are cleared before the six new ones are added, so the
                            // counts are replaced, not summed.
                            reactionsBodyItem.getReactionUnits().clear();
                            ReactionsBodyItem reactionsBodyItem2 = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem2);
                            ArrayList<ReactionUnit> reactionUnits = reactionsBodyItem2.getReactionUnits();
                            Objects.requireNonNull(emotionObj);
                            int like = emotionObj.getLike();
                            boolean likeSelected = false;
                            if (idDb != null && idDb.intValue() == 5) {
                                likeSelected = true;
                            }
                            reactionUnits.add(new ReactionUnit(5, like, likeSelected));
                            ReactionsBodyItem reactionsBodyItem3 = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem3);
                            ArrayList<ReactionUnit> reactionUnits2 = reactionsBodyItem3.getReactionUnits();
                            int haha = emotionObj.getHaha();
                            boolean hahaSelected = false;
                            if (idDb != null && idDb.intValue() == 10) {
                                hahaSelected = true;
                            }
                            reactionUnits2.add(new ReactionUnit(10, haha, hahaSelected));
                            ReactionsBodyItem reactionsBodyItem4 = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem4);
                            ArrayList<ReactionUnit> reactionUnits3 = reactionsBodyItem4.getReactionUnits();
                            int wow = emotionObj.getWow();
                            boolean wowSelected = false;
                            if (idDb != null && idDb.intValue() == 20) {
                                wowSelected = true;
                            }
                            reactionUnits3.add(new ReactionUnit(20, wow, wowSelected));
                            ReactionsBodyItem reactionsBodyItem5 = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem5);
                            ArrayList<ReactionUnit> reactionUnits4 = reactionsBodyItem5.getReactionUnits();
                            int sad = emotionObj.getSad();
                            boolean sadSelected = false;
                            if (idDb != null && idDb.intValue() == 30) {
                                sadSelected = true;
                            }
                            reactionUnits4.add(new ReactionUnit(30, sad, sadSelected));
                            ReactionsBodyItem reactionsBodyItem6 = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem6);
                            ArrayList<ReactionUnit> reactionUnits5 = reactionsBodyItem6.getReactionUnits();
                            int angry = emotionObj.getAngry();
                            boolean angrySelected = false;
                            if (idDb != null && idDb.intValue() == 40) {
                                angrySelected = true;
                            }
                            reactionUnits5.add(new ReactionUnit(40, angry, angrySelected));
                            ReactionsBodyItem reactionsBodyItem7 = comment.getReactions();
                            Objects.requireNonNull(reactionsBodyItem7);
                            ArrayList<ReactionUnit> reactionUnits6 = reactionsBodyItem7.getReactionUnits();
                            int dislike = emotionObj.getDislike();
                            boolean dislikeSelected = false;
                            if (idDb != null && idDb.intValue() == 50) {
                                dislikeSelected = true;
                            }
                            reactionUnits6.add(new ReactionUnit(50, dislike, dislikeSelected));
                            res = true;
                            break;
                        }
                    }
                }
            }
            return res;
        }
    }
}
