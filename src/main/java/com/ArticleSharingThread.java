/*
 * Refreshes one feed's cached article blocks on a background thread, then broadcasts the articles
 * to the collection widget, capped at seven, and to an explicit answer component named by package
 * and class. run resolves the feed, reloading the saved handshake once if needed, checks the user
 * agent and base URL, snapshots the cache, downloads each articles block into it and collects
 * again. collectArticles reads the cache by a key built from block fields, fillIntentExtras turns
 * a bundle into numbered extras, and sendResult sends both intents. run sets the feed field, which
 * collectArticles needs non-null.
 */
package com;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.widget.provider.RiaCollectionWidget;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ArticleSharingThread extends Thread {
    public final String feedId;
    public final String requestId;
    public final String answerPackage;
    public final String answerClass;
    /**
     * Dividing the cover width by this factor gives the large cover's other dimension, three
     * quarters of the width: a 960-px width gives about 720, truncated by the int cast.
     */
    public final double coverScaleFactor = 1.3333333333333333d;
    public Feed feed;

    /**
     * All four strings must be non-null or the Kotlin checks throw here; empty strings pass but
     * make run end without sending anything.
     */
    public ArticleSharingThread(String mFeedId, String mRequestId, String mAnswerPackage, String mAnswerClass) {
        Intrinsics.checkNotNullParameter(mFeedId, "mFeedId");
        Intrinsics.checkNotNullParameter(mRequestId, "mRequestId");
        Intrinsics.checkNotNullParameter(mAnswerPackage, "mAnswerPackage");
        Intrinsics.checkNotNullParameter(mAnswerClass, "mAnswerClass");
        this.feedId = mFeedId;
        this.requestId = mRequestId;
        this.answerPackage = mAnswerPackage;
        this.answerClass = mAnswerClass;
    }

    @Override
    public void run() {
        super.run();
        // If any of the four strings is empty the thread ends silently, with no broadcast to
        // either receiver.
        if (!TextUtils.isEmpty(this.feedId) && !TextUtils.isEmpty(this.requestId) && !TextUtils.isEmpty(this.answerPackage) && !TextUtils.isEmpty(this.answerClass)) {
            this.feed = HandshakeManager.getFeedById(this.feedId);
            if (this.feed == null) {
                HandshakeManager.loadSavedHandshake();
                this.feed = HandshakeManager.getFeedById(this.feedId);
            }
            // From here on, each failed precondition replies with a null bundle, which
            // fillIntentExtras sends as a zero article count.
            if (this.feed == null) {
                sendResult(null);
                return;
            }
            String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
            if (TextUtils.isEmpty(userAgent)) {
                sendResult(null);
                return;
            }
            String mBaseSourceUrl = HandshakeManager.getSourceUrl(40);
            if (TextUtils.isEmpty(mBaseSourceUrl)) {
                sendResult(null);
                return;
            }
            // Snapshot taken before downloading, so the reply still has the earlier cached
            // articles when every refresh fails or returns nothing.
            ArticleBundle oldBundle = collectArticles();
            Feed feed = this.feed;
            Intrinsics.checkNotNull(feed);
            for (Block block : feed.getBlocks()) {
                // Only blocks whose content type equals "articles", ignoring case, are fetched;
                // other blocks are skipped.
                if (StringsKt.equals("articles", block.getContentType(), true)) {
                    String realUrl = ApiEngineHelper.getInstance().getPreparedUrl(mBaseSourceUrl, block.getDataUrlQueryArgs().getNames(), block.getDataUrlQueryArgs().getValues());
                    if (!TextUtils.isEmpty(realUrl)) {
                        // Cache key: section id, feed id, the literal widget and block id joined
                        // with no separator, e.g. main, f1, 3 give mainf1widget3; collectArticles
                        // builds the same key, so the two must stay in step.
                        String mHash = block.getSectionId() + block.getFeedId() + "widget" + block.getId();
                        Intrinsics.checkNotNull(realUrl);
                        RequestResult requestResult = NetworkWrapper.getArticlesResult(realUrl, userAgent);
                        // An unsuccessful response code leaves that block's cache as it was.
                        if (NetworkHelper.isSuccessful(requestResult.responseCode)) {
                            int updatedRecords = ApiEngineHelper.getInstance().updateCachedBlock(mHash, block.getSectionId(), block.getFeedId(), "widget" + block.getId(), block.getIntSortBy(), block.getSortDir(), block.getLimit(), block.getTitle(), requestResult.result, 1);
                            new StringBuilder().append("updated block:").append(mHash).append(" with result:").append(updatedRecords);
                        }
                    }
                }
            }
            // Prefer the freshly cached articles, fall back to the ones cached before the update
            ArticleBundle newBundle = collectArticles();
            // Three cases: a non-empty new bundle wins; if the old one is also empty, the new one
            // is sent even when null; otherwise the old snapshot is sent.
            if (newBundle != null && newBundle.getList() != null && !newBundle.getList().isEmpty()) {
                sendResult(newBundle);
            } else if (oldBundle == null || oldBundle.getList() == null || oldBundle.getList().isEmpty()) {
                sendResult(newBundle);
            } else {
                sendResult(oldBundle);
            }
        }
    }

    /**
     * Merges the cached bundles of all articles blocks in block order: the first non-empty one
     * becomes the result and later lists are appended to its list, e.g. 3 and 4 cached articles
     * give one bundle of 7; null when none are cached.
     */
    public final ArticleBundle collectArticles() {
        ArticleBundle bundle = null;
        Feed feed = this.feed;
        Intrinsics.checkNotNull(feed);
        for (Block block : feed.getBlocks()) {
            if (StringsKt.equals("articles", block.getContentType(), true)) {
                String mHash = block.getSectionId() + block.getFeedId() + "widget" + block.getId();
                ArticleBundle localBundle = ApiEngineHelper.getInstance().getShortArticles(mHash);
                if (localBundle != null && localBundle.getList() != null && !localBundle.getList().isEmpty()) {
                    if (bundle == null) {
                        bundle = localBundle;
                    } else {
                        ArrayList<IArticle> list = bundle.getList();
                        if (list != null) {
                            list.addAll(localBundle.getList());
                        } else {
                            bundle = localBundle;
                        }
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Fills the slot the small variant uses for height with width / coverScaleFactor; it catches
     * nothing, so a null cover id or a null URL throws out of fillIntentExtras and run.
     */
    public final String buildLargeCoverUrl(Media image) {
        int imageWidth = getImageWidth();
        double d = coverScaleFactor;
        ApiEngineHelper helper = ApiEngineHelper.getInstance();
        ReaderApp app = ReaderApp.getInstance();
        String issuer = image.getIssuer();
        String id = image.getId();
        Intrinsics.checkNotNull(id);
        String imageUrl = helper.getImageUrl(app, issuer, id, (int) (((double) imageWidth) / d), getImageWidth(), 10, image.getEtag());
        Intrinsics.checkNotNull(imageUrl);
        return imageUrl;
    }

    /**
     * Height is two thirds of the width, e.g. 960 px gives 640; any exception, a null id or URL
     * included, returns null, which is then stored as the image extra.
     */
    public final String buildSmallCoverUrl(Media image) {
        int imageWidth = getImageWidth();
        float imageHeight = imageWidth * 2.0f / 3.0f;
        try {
            ApiEngineHelper helper = ApiEngineHelper.getInstance();
            ReaderApp app = ReaderApp.getInstance();
            String issuer = image.getIssuer();
            String id = image.getId();
            Intrinsics.checkNotNull(id);
            String imageUrl = helper.getImageUrl(app, issuer, id, (int) imageHeight, imageWidth, 10, image.getEtag());
            Intrinsics.checkNotNull(imageUrl);
            return imageUrl;
        } catch (Exception e) {
            return null;
        }
    }

    public final int getImageWidth() {
        return DeviceUtils.dpToPx(320);
    }

    public final void fillIntentExtras(Intent intent, ArticleBundle bundle, boolean isAnswerIntent) {
        List<IArticle> nativeArticles;
        int articlesCount;
        // FLAG_INCLUDE_STOPPED_PACKAGES makes sure receivers in stopped apps still get the
        // broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("SHARED_INTENT_REQUEST_ID", this.requestId);
        intent.putExtra("SHARED_INTENT_REQUEST_TYPE", "ARTICLES");
        // A missing or empty bundle still broadcasts, carrying only the request id, type and a
        // count of 0.
        if (bundle == null || bundle.getList() == null || bundle.getList().isEmpty()) {
            intent.putExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", 0);
        } else {
            // The answer intent carries every article; the widget intent gets the first seven via
            // subList, e.g. 12 articles give indices 0 to 6.
            if (isAnswerIntent) {
                nativeArticles = bundle.getList();
            } else {
                // The widget shows at most seven articles
                if (bundle.getList().size() >= 7) {
                    nativeArticles = bundle.getList().subList(0, 7);
                } else {
                    nativeArticles = bundle.getList();
                }
            }
            articlesCount = 0;
            // Entries that are not ArticleShort or lack an id, issuer, URL or title are skipped
            // without using a number, so keys run 1..count with no gaps: if the second entry has
            // no title, the third becomes number 2.
            for (Object al : nativeArticles) {
                ArticleShort ars = (ArticleShort) (al instanceof ArticleShort ? al : null);
                if (!(ars == null || TextUtils.isEmpty(ars.getId()) || TextUtils.isEmpty(ars.getIssuer()) || TextUtils.isEmpty(ars.getUrl()) || TextUtils.isEmpty(ars.getTitle()))) {
                    int articleNumber = articlesCount + 1;
                    intent.putExtra("SHARED_INTENT_ARTICLE_ID_" + articleNumber, ars.getId());
                    intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_TITLE_" + articleNumber, ars.getTitle());
                    intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_ISSUER_" + articleNumber, ars.getIssuer());
                    intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_URL_" + articleNumber, ars.getUrl());
                    if (ars.getCover() != null) {
                        String mAverageColor = ars.getCover().mPosterAverageColor;
                        if (mAverageColor != null) {
                            intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_COLOR_" + articleNumber, mAverageColor);
                        }
                    }
                    // The image extra needs a cover with id, etag and issuer set and a non-empty
                    // poster URL; answer intents get the large cover URL, widget intents the small
                    // one.
                    if (!(ars.getCover() == null || ars.getCover().getId() == null || ars.getCover().getEtag() == null || ars.getCover().getIssuer() == null)) {
                        if (!TextUtils.isEmpty(ars.getCover().getPosterUrl())) {
                            intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_IMAGE_" + articleNumber, isAnswerIntent ? buildLargeCoverUrl(ars.getCover()) : buildSmallCoverUrl(ars.getCover()));
                        }
                    }
                    articlesCount = articleNumber;
                }
            }
            intent.putExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", articlesCount);
        }
        if (isAnswerIntent) {
            intent.setComponent(new ComponentName(this.answerPackage, this.answerClass));
        }
        ReaderApp.getInstance().sendBroadcast(intent);
        new StringBuilder().append("sent intent:").append(intent);
    }

    /**
     * Sends the same bundle to the widget first and then to the answer action read from string
     * resources; both broadcasts happen for every result, including null.
     */
    public final void sendResult(ArticleBundle bundle) {
        fillIntentExtras(new Intent(ReaderApp.getInstance(), RiaCollectionWidget.class), bundle, false);
        fillIntentExtras(new Intent(ReaderApp.getInstance().getResources().getString(R.string.shared_broadcast_answer_action)), bundle, true);
    }
}
