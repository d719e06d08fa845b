/*
 * Builds a body item from an article id, issuer and title plus the wid, pubId and webId stored by
 * HandshakeManager, returning null instead when any of the six is empty.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.EngageyaBodyItem;
import kotlin.jvm.internal.Intrinsics;

public final class EngageyaBodyItemFactory {
	public static final EngageyaBodyItemFactory instance = new EngageyaBodyItemFactory();

	/**
	 * json is null-checked but not otherwise read; title has no null check, yet TextUtils.isEmpty
	 * treats null as empty, so a null title yields null.
	 */
	public static final synchronized EngageyaBodyItem createBodyItem(JsonObject input, String id, String issuer, String title) {
		Intrinsics.checkNotNullParameter(input, "json");
		Intrinsics.checkNotNullParameter(id, "pId");
		Intrinsics.checkNotNullParameter(issuer, "pIssuer");
		if (TextUtils.isEmpty(id)) {
			return null;
		} else if (TextUtils.isEmpty(issuer)) {
			return null;
		} else if (TextUtils.isEmpty(title)) {
			return null;
		}
		String wid = HandshakeManager.getEngageyaWid();
		if (TextUtils.isEmpty(wid)) {
			return null;
		}
		String pubId = HandshakeManager.getEngageyaPubId();
		if (TextUtils.isEmpty(pubId)) {
			return null;
		}
		String webId = HandshakeManager.getEngageyaWebId();
		if (TextUtils.isEmpty(webId)) {
			return null;
		}
		return new EngageyaBodyItem(id, issuer, title, wid, pubId, webId);
	}
}
