/*
 * Rebuilds shared articles and feeds from numbered Intent extras, under the request id the intent
 * carries. Each parse returns null when its count extra is absent. Otherwise it returns a result
 * holding only the entries that have both an id and a title.
 */
package com;

import android.content.Intent;
import android.text.TextUtils;

import ru.belrolia.widget.data.ArticleData;
import ru.belrolia.widget.data.FeedData;
import kotlin.jvm.internal.Intrinsics;

public final class SharedIntentParser {
   public static final SharedIntentParser INSTANCE = new SharedIntentParser();
   public static final String TAG = SharedIntentParser.class.getSimpleName();

   public final SharedArticles parseArticles(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      String requestId = intent.getStringExtra("SHARED_INTENT_REQUEST_ID");
      int count = intent.getIntExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", -1);
      // A missing count reads as the default -1 and yields null. A present count requires a
      // request id, or the null check below throws.
      if (count == -1) {
         return null;
      } else {
         Intrinsics.checkNotNull(requestId);
         SharedArticles articles = new SharedArticles(requestId);

         // Extras are numbered 1 to count, as the app's ArticleSharingThread writes them; a count
         // of 0 gives an empty, non-null result.
         for (int i = 1; i <= count; ++i) {
            String issuerKey = "SEND_ARTICLE_DATA_ARTICLE_ISSUER_" + i;
            String idKey = "SHARED_INTENT_ARTICLE_ID_" + i;
            String urlKey = "SEND_ARTICLE_DATA_ARTICLE_URL_" + i;
            String colorKey = "SEND_ARTICLE_DATA_ARTICLE_COLOR_" + i;
            String titleKey = "SEND_ARTICLE_DATA_ARTICLE_TITLE_" + i;
            String imageKey = "SEND_ARTICLE_DATA_ARTICLE_IMAGE_" + i;
            String color = intent.getStringExtra(colorKey);
            String articleId = intent.getStringExtra(idKey);
            String title = intent.getStringExtra(titleKey);
            String url = intent.getStringExtra(urlKey);
            String issuer = intent.getStringExtra(issuerKey);
            String image = intent.getStringExtra(imageKey);
            // Entries with an empty id or title are skipped silently. A kept entry must also carry
            // an issuer and a URL, or the checks throw, while image and color may be null.
            if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(title)) {
               Intrinsics.checkNotNull(articleId);
               Intrinsics.checkNotNull(issuer);
               Intrinsics.checkNotNull(url);
               articles.add(new ArticleData(articleId, title, issuer, url, image, color));
            }
         }

         return articles;
      }
   }

   public final FeedBatch parseFeeds(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      String requestId = intent.getStringExtra("SHARED_INTENT_REQUEST_ID");
      // Presence is tested directly here, unlike for articles. Feed extras are numbered from 0, so
      // count 2 reads feeds 0 and 1.
      if (intent.hasExtra("SHARED_INTENT_FEED_DATA_COUNT")) {
         Intrinsics.checkNotNull(requestId);
         FeedBatch feeds = new FeedBatch(requestId);
         int count = intent.getIntExtra("SHARED_INTENT_FEED_DATA_COUNT", -1);

         // A count of 0 or less leaves the batch empty but still returns it rather than null.
         for (int i = 0; i < count; ++i) {
            String idKey = "SHARED_INTENT_PREFIX_FEED_ID_" + i;
            String titleKey = "SHARED_INTENT_PREFIX_FEED_TITLE_" + i;
            String feedId = intent.getStringExtra(idKey);
            String title = intent.getStringExtra(titleKey);
            if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(title)) {
               Intrinsics.checkNotNull(feedId);
               Intrinsics.checkNotNull(title);
               feeds.addFeedItem(new FeedData(feedId, title));
            }
         }

         return feeds;
      } else {
         return null;
      }
   }
}
