/*
 * Decides how an article screen gets its content, and reports each outcome to analytics. A
 * preloaded article with a body is shown at once. When the callback reports origin value 80, the
 * page request is tied to a callback id. Otherwise the locally stored article is read; if it is
 * missing, the page is requested, the task waits about three seconds and reads it again. It then
 * either shows the article or asks the view for a reload dialog. Whenever an article is shown, it
 * is also marked opened, and its aria model, if any, is synced on a new thread.
 */
package com;

import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader5.data.aria.AriaModel;

public class ArticleLoadTask implements Runnable {

	public ArticleFull article;
	public ArticleViewCallback viewCallback;
	public String articleId;
	public String articleUrl;
	public String referrer;
	public int sourceType;

	public ArticleLoadTask(final ArticleFull article, final String articleId,
	                       final String articleUrl, final String referrer, int sourceType, final ArticleViewCallback viewCallback) {
		this.article = article;
		this.articleId = articleId;
		this.articleUrl = articleUrl;
		this.referrer = referrer;
		this.viewCallback = viewCallback;
		this.sourceType = sourceType;
	}

	@Override
	public void run() {
		// The fast path needs a non-null, non-empty body; a preloaded article with an empty body
		// falls through to the other branches.
		if (article != null && article.getBody() != null && !article.getBody().isEmpty()) {
			// Stat Collector to Analytic
			ArticleRecorder.getInstance().save(articleId, articleUrl, referrer, 0, true, sourceType);

			// Save when article has opened
			if (!TextUtils.isEmpty(article.getId())) {
				ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), article.getId());
			}

			final AriaModel ariaModel = article.getAriaModel();
			if (ariaModel != null) {
				final AriaSyncThread ariaSyncThread = new AriaSyncThread(ariaModel);
				ariaSyncThread.start();
			}

			viewCallback.onSetAdapterData(article.getBody(), article.getType());

		} else if (80 == viewCallback.onGetActivityCreatedFrom()) {

			// Stat Collector to Analytic
			ArticleRecorder.getInstance().save(articleId, articleUrl, referrer, 0, false, sourceType);

			// The callback id is the int hash of articleId widened to long, so an equal id always
			// gives an equal callback id. It is given to the view before the same id goes into the
			// CallbackEvent of the request.
			long callbackId = this.articleId.hashCode();
			viewCallback.onSetCallbackId(callbackId);
			ArticleHelper.getInstance().requestPage(articleId, articleUrl, referrer, false, new CallbackEvent(callbackId, true));

		} else {

			// This path always ends in either the reload dialog or a shown article; the page
			// request here carries no callback event.
			ArticleFull initArticle = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), articleUrl, articleId);
			if (initArticle == null) {
				ArticleHelper.getInstance().requestPage(articleId, articleUrl, referrer, false, null);
				// Blocks this thread for three one-second sleeps before the second lookup. An
				// interrupt is only printed, and the loop goes on to the next sleep.
				for (int i = 0; i < 3; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				initArticle = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), articleUrl, articleId);
			}

			// A missing article, or one with a null or empty body, leads to the reload dialog.
			// Both outcomes save the same analytics record with the flag true.
			if (initArticle == null || initArticle.getBody() == null || initArticle.getBody().isEmpty()) {
				// Stat Collector to Analytic
				ArticleRecorder.getInstance().save(articleId, articleUrl, referrer, 0, true, sourceType);

				viewCallback.onShowReloadDialog(articleId, articleUrl, referrer);
			} else { //show article
				// Stat Collector to Analytic
				ArticleRecorder.getInstance().save(articleId, articleUrl, referrer, 0, true, sourceType);

				// Save when article has opened
				if (!TextUtils.isEmpty(initArticle.getId())) {
					ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), initArticle.getId());
				}

				final AriaModel ariaModel = initArticle.getAriaModel();
				if (ariaModel != null) {
					final AriaSyncThread ariaSyncThread = new AriaSyncThread(ariaModel);
					ariaSyncThread.start();
				}

				// Only this branch refreshes the menu, and it does so before handing the body to
				// the adapter.
				viewCallback.onUpdateMenu(initArticle);
				viewCallback.onSetAdapterData(initArticle.getBody(), initArticle.getType());
			}
		}
	}
}
