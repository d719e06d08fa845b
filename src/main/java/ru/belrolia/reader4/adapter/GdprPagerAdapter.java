/*
 * Provides a two-page pager: page 0 shows the privacy policy and every other position shows the
 * cookie policy. Each page shows either HTML in a web view or a no-content layout whose button
 * asks for the content again. instantiateItem inflates and themes a page, stores its views in that
 * page's fields, then starts an HtmlContentLoadTask through loadContent. Results come back as
 * DoUpdateContentUser events, which onEventMainThread uses to switch the stored page between its
 * web view and its no-content layout. Events reach the adapter only between registerEventBus and
 * unregisterEventBus, so the owner must register before pages load.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BasePagerAdapter;
import com.DisplayUtils;
import com.HtmlContentLoadTask;
import com.IntentUtils;
import com.NonNull3;
import com.ThemeColors;
import com.sputniknews.util.FontProvider;

import de.greenrobot.event.EventBus;
import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.DoUpdateContentUser;
import ru.belrolia.reader5.ui.LollipopFixedWebView;

public class GdprPagerAdapter extends BasePagerAdapter {

    /**
     * Used to get the layout inflater and theme colors; it is held for the adapter's whole
     * lifetime.
     */
    private Context context;

    /**
     * Each page's views are kept in fields so onEventMainThread can reach them later; building a
     * page again overwrites its fields, so events always update the most recently built view for
     * that position.
     */
    private RelativeLayout privacyContainer;
    private RelativeLayout cookieContainer;

    private LollipopFixedWebView privacyWebView;
    private LollipopFixedWebView cookieWebView;

    private TextView privacyText;
    private TextView cookieText;

    private TextView privacyTitle;
    private TextView cookieTitle;

    private ImageButton privacyButton;
    private ImageButton cookieButton;

    /**
     * Despite the name, this goes through DisplayUtils.dpToPx, so it acts as an 84 dp bottom
     * margin for the web views.
     */
    private int bottomMarginPx = 84;
    /**
     * When false, the web views get dpToPx(0) as their bottom margin.
     */
    private boolean hasBottomMargin = false;

    public GdprPagerAdapter(Context context, boolean hasBottomMargin){
        this.context = context;
        this.hasBottomMargin = hasBottomMargin;
    }

    public int getCount() {
        return 2;
    }

    public boolean isViewFromObject(@NonNull3 View arg0, @NonNull3 Object arg1) {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // is enough.
        return arg0 == (arg1);
    }

    public void destroyItem(@NonNull3 ViewGroup collection, int position, @NonNull3 Object view) {
        // Assumes the root of tab_page_gdpr is a LinearLayout; any other root type makes this cast
        // throw.
        collection.removeView((LinearLayout) view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Matches instantiateItem: only position 0 is the privacy page, and every other position,
        // even out of range, gets the cookie title.
        CharSequence title = "";
        switch (position) {
            case 0:
                title = ReaderApp.getInstance2().getResources().getString(R.string.gdpr_privacy_policy);
                break;
            default:
                title = ReaderApp.getInstance2().getResources().getString(R.string.gdpr_cookie_policy);
                break;
        }
        return title;
    }

    public Object instantiateItem(@NonNull3 final ViewGroup collection, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stays 0 and only serves as the zero-dp bottom margin when hasBottomMargin is false.
        int resId = 0;
        final View view = inflater.inflate(R.layout.tab_page_gdpr, collection, false);

        // The stored theme defaults to 0; 0 selects the light-theme text color below, and any
        // other value selects the dark-theme color.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        view.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme));

        int color;
        if(theme == 0){
            // White theme
            color = ReaderApp.getInstance2().getResources().getColor(R.color.gdpr_text_color_w_theme);
        }
        else {
            // Black theme
            color = ReaderApp.getInstance2().getResources().getColor(R.color.gdpr_text_color_b_theme);
        }

        // Used only on small screens; every other screen gets a default font size of 18.
        int webContentTextSize = 14;

        switch (position){
            case 0:
                privacyContainer = (RelativeLayout) view.findViewById(R.id.no_content_layout);

                privacyTitle = (TextView)view.findViewById(R.id.gdpr_title_text);
                privacyTitle.setTypeface(FontProvider.getInstance().getTitleTypeface());
                privacyTitle.setText(ReaderApp.getInstance2().getResources().getString(R.string.gdpr_privacy_policy));
                privacyTitle.setTextColor(color);

                privacyText = (TextView)view.findViewById(R.id.no_content_text);
                privacyText.setTypeface(FontProvider.getInstance().getTextTypeface());

                privacyButton = (ImageButton)view.findViewById(R.id.no_content_button);
                // A retry starts a new load; its result arrives through onEventMainThread like the
                // first load.
                privacyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadContent(position);
                    }
                });

                privacyWebView = (LollipopFixedWebView) view.findViewById(R.id.content_gdpr_webview);
                WebSettings privacySettings = privacyWebView.getSettings();
                privacySettings.setDefaultFontSize(!DisplayUtils.isSmallScreen() ? 18 : webContentTextSize);
                privacySettings.setJavaScriptEnabled(true);
                privacyWebView.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme));

                privacyWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // Every link is handed to an external ACTION_VIEW activity. Returning true
                        // stops the WebView from loading it; returning false, when no activity can
                        // handle it or startActivity throws, lets the WebView load the URL itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (IntentUtils.canHandleIntent(ReaderApp.getInstance2(), intent)) {
                            try {
                                view.getContext().startActivity(intent);
                            } catch (Exception e) {
                                return false;
                            }
                            return true;
                        }
                        return false;
                    }
                });

                // Only the bottom margin changes. For example, with hasBottomMargin true it
                // becomes dpToPx(84); otherwise dpToPx(0). Left, top and right keep their layout
                // values.
                RelativeLayout.LayoutParams privacyParams = (RelativeLayout.LayoutParams) privacyWebView.getLayoutParams();
                int privacyBottomMargin = DisplayUtils.dpToPx(hasBottomMargin ? bottomMarginPx : resId);
                privacyParams.setMargins(privacyParams.leftMargin, privacyParams.topMargin, privacyParams.rightMargin, privacyBottomMargin);
                privacyWebView.setLayoutParams(privacyParams);
                break;
            default:
                // Any position other than 0 gets the same setup as the privacy page, but fills the
                // cookie fields.
                cookieContainer = (RelativeLayout) view.findViewById(R.id.no_content_layout);

                cookieTitle = (TextView)view.findViewById(R.id.gdpr_title_text);
                cookieTitle.setTypeface(FontProvider.getInstance().getTitleTypeface());
                cookieTitle.setText(ReaderApp.getInstance2().getResources().getString(R.string.gdpr_cookie_policy));
                cookieTitle.setTextColor(color);

                cookieText = (TextView)view.findViewById(R.id.no_content_text);
                cookieText.setTypeface(FontProvider.getInstance().getTextTypeface());

                cookieButton = (ImageButton)view.findViewById(R.id.no_content_button);
                cookieButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadContent(position);
                    }
                });

                cookieWebView = (LollipopFixedWebView) view.findViewById(R.id.content_gdpr_webview);
                WebSettings cookieSettings = cookieWebView.getSettings();
                cookieSettings.setDefaultFontSize(!DisplayUtils.isSmallScreen() ? 18 : webContentTextSize);
                cookieSettings.setJavaScriptEnabled(true);
                cookieWebView.setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(context, theme));

                cookieWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (IntentUtils.canHandleIntent(ReaderApp.getInstance2(), intent)) {
                            try {
                                view.getContext().startActivity(intent);
                            } catch (Exception e) {
                                return false;
                            }
                            return true;
                        }
                        return false;
                    }
                });

                RelativeLayout.LayoutParams cookieParams = (RelativeLayout.LayoutParams) cookieWebView.getLayoutParams();
                int cookieBottomMargin = DisplayUtils.dpToPx(hasBottomMargin ? bottomMarginPx : resId);
                cookieParams.setMargins(cookieParams.leftMargin, cookieParams.topMargin, cookieParams.rightMargin, cookieBottomMargin);
                cookieWebView.setLayoutParams(cookieParams);
                break;
        }

        // The fields above are set before the load starts, so a result event can already find this
        // page's views.
        loadContent(position);

        // The page joins the collection here; destroyItem removes it when the pager drops the
        // page.
        collection.addView(view);

        return view;
    }

    /**
     * The first matching branch wins. For type 380 or 390, null data shows the no-content layout
     * and hides the web view. Non-empty data hides the layout, shows the web view and renders the
     * HTML. Non-null data of length 0 matches no branch, so the page stays as it was. Events that
     * arrive before the matching page's views exist are dropped.
     */
    public void onEventMainThread(DoUpdateContentUser doUpdateUserSession) {
        if(privacyWebView != null && privacyContainer != null && doUpdateUserSession != null && doUpdateUserSession.getType() == 380 && doUpdateUserSession.getData() == null){
            privacyContainer.setVisibility(View.VISIBLE);
            privacyWebView.setVisibility(View.GONE);
        }
        else if(cookieWebView != null && cookieContainer != null && doUpdateUserSession != null && doUpdateUserSession.getType() == 390 && doUpdateUserSession.getData() == null){
            cookieContainer.setVisibility(View.VISIBLE);
            cookieWebView.setVisibility(View.GONE);
        }
        else if(privacyWebView != null && privacyContainer != null && doUpdateUserSession != null && doUpdateUserSession.getType() == 380 && doUpdateUserSession.getData() != null && doUpdateUserSession.getData().length() > 0){
            privacyContainer.setVisibility(View.GONE);
            privacyWebView.setVisibility(View.VISIBLE);
            // The base URL and history URL are both null, and the HTML is read as UTF-8.
            privacyWebView.loadDataWithBaseURL(null, doUpdateUserSession.getData(), "text/html", "UTF-8", null);
        }
        else if(cookieWebView != null && cookieContainer != null && doUpdateUserSession != null && doUpdateUserSession.getType() == 390 && doUpdateUserSession.getData() != null && doUpdateUserSession.getData().length() > 0){
            cookieContainer.setVisibility(View.GONE);
            cookieWebView.setVisibility(View.VISIBLE);
            cookieWebView.loadDataWithBaseURL(null, doUpdateUserSession.getData(), "text/html", "UTF-8", null);
        }
    }

    public void registerEventBus() {
        // The isRegistered guard makes repeated calls harmless, since EventBus throws when one
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void loadContent(int position){
        // 380: privacy policy content, 390: cookie policy content
        HtmlContentLoadTask task = new HtmlContentLoadTask();
        // Each call creates its own task, and the result comes back only as an event, so repeated
        // calls can re-render a page more than once.
        task.execute(position == 0 ? 380 : 390);
    }

    public void unregisterEventBus()
    {
        // The same guard as registerEventBus, so calling this when not registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
