/*
 * Panel that on attach fills itself from content_gdpr and gives the title and buttons scaled fonts
 * and a semi-bold typeface. The privacy and cookie buttons open URLs from HandshakeManager in a
 * Custom Tab. When acceptVisible is true, an accept group is shown whose button records the
 * privacy policy version for the selected editions in AuthStore and posts GdprAccepted.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AuthStore;
import androidx.browser.customtabs.CustomTabsIntent;

import com.EditionLocale;
import com.HandshakeManager;
import com.LayoutResources;
import com.ResourceIds2;
import com.StyleResourceIds;

import ru.belrolia.reader4.event.settings.GdprAccepted;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ContentGdprSp21 extends RelativeLayout {

	private boolean mAcceptVisible = true;

	private RelativeLayout mAcceptLayout;

	private TextView mNavbarText;
	private TextView mTextViewTitle;
	private TextView mPrivacyButton;
	private TextView mCookieButton;
	private TextView mAcceptButton;

	public ContentGdprSp21(Context context) {
		super(context);
	}

	/** acceptVisible false shows the panel without its accept button group. */
	public ContentGdprSp21(Context context, boolean acceptVisible) {
		super(context);
		mAcceptVisible = acceptVisible;
	}

	public ContentGdprSp21(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentGdprSp21(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Views are inflated on the first attach; a later attach finds them there. Any exception while
	 * building the screen is printed, and the screen may then be only partly set up.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// With this as root and attach on, inflate returns this, so the lookups below search
			// the panel's own children either way.
			final View v = getChildCount() == 0 ? inflate(getContext(), LayoutResources.content_gdpr, this) : this;

			mNavbarText = v.findViewById(ResourceIds2.gdpr_navbar_text);
			mTextViewTitle = v.findViewById(ResourceIds2.gdpr_title_text);
			GlobalInjectionsKt.applyScaledFont(mTextViewTitle, StyleResourceIds.gdpr_sp21_title);

			// Read once at attach; the accept button later stores these captured values, even if
			// they change before the click.
			final String apiEditions = EditionLocale.getSelectedEditions();
			final String apiGdprVersion = HandshakeManager.getPrivacyPolicyVersion2();

			mPrivacyButton = v.findViewById(ResourceIds2.gdpr_privacy_button);
			mPrivacyButton.setTypeface(FontManager.getInstance().getSemiBold());
			GlobalInjectionsKt.applyScaledFont(mPrivacyButton, StyleResourceIds.gdpr_sp21_button);
			mPrivacyButton.setOnClickListener((clickedView) -> {
				// Looked up at click time, so a URL that arrives after attach is used; an empty or
				// null URL makes the click do nothing.
				final String url = HandshakeManager.getSourceUrl(90);
				if (!TextUtils.isEmpty(url)) {
					openBrowser(clickedView, url);
				}
			});

			mCookieButton = v.findViewById(ResourceIds2.gdpr_cookie_button);
			mCookieButton.setTypeface(FontManager.getInstance().getSemiBold());
			GlobalInjectionsKt.applyScaledFont(mCookieButton, StyleResourceIds.gdpr_sp21_button);
			mCookieButton.setOnClickListener((clickedView) -> {
				final String url = HandshakeManager.getSourceUrl(430);
				if (!TextUtils.isEmpty(url)) {
					openBrowser(clickedView, url);
				}
			});

			// The cookie button's visibility is decided once, at attach, from the same lookup its
			// click uses.
			if (TextUtils.isEmpty(HandshakeManager.getSourceUrl(430))) {
				mCookieButton.setVisibility(GONE);
			}

			// mAcceptVisible starts true; the screen that shows the panel can set it.
			if (mAcceptVisible) {
				mAcceptLayout = v.findViewById(ResourceIds2.gdpr_accept_button_group);
				mAcceptLayout.setVisibility(VISIBLE);
				mAcceptButton = v.findViewById(ResourceIds2.gdpr_accept_button);
				mAcceptButton.setTypeface(FontManager.getInstance().getSemiBold());
				GlobalInjectionsKt.applyScaledFont(mAcceptButton, StyleResourceIds.gdpr_sp21_button);
				mAcceptButton.setOnClickListener((clickedView) -> {
					// With no policy version nothing is stored, but GdprAccepted is still posted.
					if (apiGdprVersion != null) {
						AuthStore.putValue(apiEditions, apiGdprVersion);
					}
					new GdprAccepted().post();
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the URL in a default Custom Tab using the clicked view's context; if launching throws,
	 * nothing opens and the panel carries on.
	 */
	public void openBrowser(View v, String url) {
		try {
			CustomTabsIntent customTab = new CustomTabsIntent.Builder().build();
			customTab.launchUrl(v.getContext(), Uri.parse(url));
		} catch (Exception ignored) {

		}
	}

	/**
	 * Null until an attach with acceptVisible true has looked the group up.
	 */
	public RelativeLayout getMAcceptLayout() {
		return mAcceptLayout;
	}

	public void setMAcceptLayout(RelativeLayout mAcceptLayout) {
		this.mAcceptLayout = mAcceptLayout;
	}
}
