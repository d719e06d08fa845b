package ru.belrolia.reader5.util.customtabs;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public final class CustomTabUtilKt {

	/**
	 * Opens Chrome Custom Tab, if available, otherwise falls back to the in-app WebView.
	 */
	public static void openUrlInCustomTab(String url, Activity parent) {
		// Builds a default intent with no toolbar color or animations set.
		CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
		// Passing the fallback means the URL still opens when no Custom Tabs provider is
		// available.
		CustomTabActivityHelper.openCustomTab(parent, intent, Uri.parse(url), new WebviewFallback());
	}
}
