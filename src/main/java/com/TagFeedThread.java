/*
 * Loads a tag's article feed on a background thread and reports the outcome through the
 * TagCallbackEvent it was given. run first checks the source URL and the tag's id and issuer. A
 * missing title is filled from the local tag database or, failing that, from a server request
 * whose result is then cached. With no error recorded, it asks HandshakeManager to build the tag
 * feed, fetches articles for the feed's first block and stores them through ApiEngineHelper. Each
 * normal return from run follows exactly one post of the event; a sync thread may start after a
 * successful post.
 */
package com;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.TagCallbackEvent;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.reader5.data.aria.AriaModel;
import ru.belrolia.reader5.data.tag.ParsedLists;
import ru.belrolia.reader5.data.tag.ParsedTags;
import ru.belrolia.reader5.data.tag.TagEntity;
import ru.belrolia.reader5.data.tag.TagEntityDao;
import ru.belrolia.reader5.data.tag.TagEntityDatabase;
import ru.belrolia.reader5.data.tag.TagEntityKt;
import ru.belrolia.reader5.util.TagItemExtention;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TagFeedThread extends Thread {
    public static final String TAG;
    public static final int DEFAULT_LIMIT;
    /**
     * Serves as both input, through its TagItem, and output. run changes the item's title and the
     * event's error code and feed.
     */
    public final TagCallbackEvent callbackEvent;
    public static final TagFeedThread.Companion Companion = new TagFeedThread.Companion((DefaultConstructorMarker) null);

    @Override
    public void run() {
        // A Thread built without a Runnable, as this one is, does nothing in its base run.
        super.run();
        ParsedTags tags = null;
        TagEntity tagEntity = null;
        TagItem tagItem = this.callbackEvent.getTagItem();
        // Computed once and sent with both the title request and the articles request.
        String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        Intrinsics.checkNotNullExpressionValue(userAgent, "getCheckedUserAgentValue(...)");
        String source = HandshakeManager.getSourceUrl(40);
        // These checks only record code 300 and do not return. The title lookup below still runs,
        // and the recorded code stops the feed step further down.
        if (TextUtils.isEmpty(source)) {
            this.callbackEvent.setErrorCode(300);
        }
        if (TextUtils.isEmpty(tagItem.getId())) {
            this.callbackEvent.setErrorCode(300);
        }
        if (TextUtils.isEmpty(tagItem.getIssuer())) {
            this.callbackEvent.setErrorCode(300);
        }
        // Prefer a title cached in the local tag database
        if (TextUtils.isEmpty(tagItem.getTitle())) {
            // A null database or DAO leaves tagEntity null and the title empty, so the server
            // lookup runs next.
            TagEntityDatabase.Companion companion = TagEntityDatabase.Companion;
            ReaderApp instance = ReaderApp.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
            TagEntityDatabase database = companion.getInstance(instance);
            TagEntityDao dao = database != null ? database.tagDataDao() : null;
            tagEntity = dao != null ? dao.findById(tagItem.getId()) : null;

            if (tagEntity != null) {
                String title = tagEntity.getTitle();
                if (title != null) {
                    tagItem.setTitle(title);
                }
            }
        }
        // Otherwise ask the server for the title and cache it
        if (TextUtils.isEmpty(tagItem.getTitle())) {
            String url = HandshakeManager.getSourceUrl(410);
            if (url != null && url.length() != 0) {
                // Issuer and id are appended to the query string without percent-encoding.
                url = url + "?issuer=" + tagItem.getIssuer() + "&id=" + tagItem.getId();
            } else {
                url = null;
            }

            if (url != null) {
                RequestResult result = NetworkWrapper.getNetworkResult(url, userAgent, (String) null);
                int responseCode = result.responseCode;
                // Only a 2xx reply is parsed. A parse failure is swallowed and leaves tags null,
                // so the title stays empty.
                if (200 <= responseCode && responseCode < 300) {
                    try {
                        tags = new Gson().fromJson(result.result, ParsedTags.class);
                    } catch (Exception e) {
                    }
                }

                if (tags != null && tags.getLists() != null && !tags.getLists().isEmpty()) {
                    try {
                        List<ParsedLists> lists = tags.getLists();
                        ParsedLists firstList;
                        String title;
                        // A null first list or null title becomes an empty string. The entity is
                        // still built and stored, and the check after this block turns the empty
                        // title into error 300.
                        if (lists == null || (firstList = lists.get(0)) == null
                                || (title = firstList.getTitle()) == null) {
                            title = "";
                        }
                        tagItem.setTitle(title);
                        // Caching the fetched title means a later run for the same id finds it in
                        // the database and skips the request.
                        tagEntity = TagEntityKt.getTagEntity(tagItem);
                        if (tagEntity != null) {
                            TagEntityDatabase.Companion companion = TagEntityDatabase.Companion;
                            ReaderApp instance = ReaderApp.getInstance();
                            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
                            TagEntityDatabase database = companion.getInstance(instance);
                            if (database != null) {
                                TagEntityDao dao = database.tagDataDao();
                                if (dao != null) {
                                    dao.insert(tagEntity);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Reached with an empty title only when both the database and the server gave nothing
        // usable.
        if (TextUtils.isEmpty(tagItem.getTitle())) {
            this.callbackEvent.setErrorCode(300);
        }

        // errorCode starts at 200. A successful request whose stored bundle is empty keeps 200,
        // and a non-empty bundle takes updateCode. A failed request sets -1, reported as 300, and
        // an updateCode of -1 is also reported as 300.
        int errorCode = 200;
        int succeeded = 0;
        // Any nonzero code ends the run here, including one already on the event when the thread
        // started. The event is posted with that code unchanged.
        if (this.callbackEvent.getErrorCode() != 0) {
            this.callbackEvent.post();
            return;
        } else {
            // The feed is read back through getTagFeed right after creation; only its first block
            // is used.
            HandshakeManager.createTagFeed(tagItem.getIssuer(), tagItem.getId(), tagItem.getTitle());
            Feed feed = HandshakeManager.getTagFeed();
            if (feed != null && feed.getBlocks() != null && !feed.getBlocks().isEmpty()) {
                Block block = feed.getBlocks().get(0);
                if (block != null && block.getDataUrlQueryArgs() != null) {
                    this.callbackEvent.setTagFeed(feed);
                    ApiEngineHelper instance = ApiEngineHelper.getInstance();
                    // Cannot be empty here: an empty source recorded 300 earlier and took the
                    // early return.
                    Intrinsics.checkNotNull(source);
                    String preparedUrl = instance.getPreparedUrl(source, block.getDataUrlQueryArgs().getNames(), block.getDataUrlQueryArgs().getValues());
                    if (TextUtils.isEmpty(preparedUrl)) {
                        this.callbackEvent.setErrorCode(300);
                        this.callbackEvent.post();
                        return;
                    }

                    Intrinsics.checkNotNull(preparedUrl);
                    RequestResult articlesResult = NetworkWrapper.getArticlesResult(preparedUrl, userAgent);
                    if (NetworkHelper.isSuccessful(articlesResult.responseCode)) {
                        // The raw response is stored under the block's ids. updateCode is adopted
                        // only if reading back the block's short articles gives a non-empty list.
                        int updateCode = ApiEngineHelper.getInstance().updateCachedBlock(block.getComplexId(), block.getSectionId(), block.getFeedId(), block.getComplexId(), block.getIntSortBy(), block.getSortDir(), block.getLimit(), block.getTitle(), articlesResult.result, 1);
                        ArticleBundle bundle = ApiEngineHelper.getInstance().getShortArticles(block.getComplexId());
                        if (bundle != null && bundle.getList() != null && !bundle.getList().isEmpty()) {
                            errorCode = updateCode;
                        }
                    } else {
                        errorCode = -1;
                    }

                    // Only a code other than -1 counts as success and allows the sync step below.
                    if (errorCode != -1) {
                        this.callbackEvent.setErrorCode(errorCode);
                        succeeded = 1;
                    } else {
                        this.callbackEvent.setErrorCode(300);
                    }

                    this.callbackEvent.post();
                    // The sync starts only after the result is posted, and only for a successful
                    // load of a tag that has a urlref. It runs on its own thread.
                    if (succeeded != 0 && tagItem.getUrlref() != null) {
                        AriaModel ariaModel = TagItemExtention.getAriaModel(tagItem);
                        if (ariaModel != null) {
                            new AriaSyncThread(ariaModel).start();
                        }
                    }
                } else {
                    // A missing first block or missing query arguments means no article request
                    // can be built.
                    this.callbackEvent.setErrorCode(300);
                    this.callbackEvent.post();
                }
            } else {
                this.callbackEvent.setErrorCode(300);
                this.callbackEvent.post();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TagFeedThread(TagCallbackEvent mCallbackEvent) {
        // Fails at construction on a null event, so run can use callbackEvent without checks.
        Intrinsics.checkNotNullParameter(mCallbackEvent, "mCallbackEvent");
        this.callbackEvent = mCallbackEvent;
    }

    static {
        DEFAULT_LIMIT = 8;
        TAG = TagFeedThread.class.getSimpleName();
    }
}
