/*
 * Stands in for: the request the article's Engageya block makes to the Engageya recommendation
 * service (a third-party, ad-like recommendation widget that this machine cannot reach).
 * Like an ad stand-in it loads nothing: it reports an unsuccessful result, so the block keeps
 * its empty list and the article reads on without it.
 */
package com;

import ru.belrolia.reader4.event.article.EngageyaRecommendationsResult;

public class EngageyaRequestTask extends BackgroundTask<Void, Void, Void> {

    public EngageyaRequestTask(String wid, String pubid, String webid, String articleUrl) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new EngageyaRecommendationsResult(false, null).post();
    }
}
