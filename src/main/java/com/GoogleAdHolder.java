package com;

import android.view.View;

import ru.belrolia.reader4.data.TemplateGoogleAdsWrapper;

/**
 * Row of the older article list (ArticleAdapter2) for a Google template ad. Google's ad SDK is not
 * part of this build, so the row loads no ad and stays collapsed.
 */
public class GoogleAdHolder extends BaseViewHolder {

    public GoogleAdHolder(View itemView) {
        super(itemView);
    }

    public void onBind(TemplateGoogleAdsWrapper ad) {
        itemView.setVisibility(View.GONE);
    }
}
