/*
 * Shows the commenting rules as a web page inside a screen with a toolbar and an up button.
 * onCreate builds the toolbar, subscribes the activity to the default EventBus and loads the rules
 * address into the web view, and onDestroy drops the subscription. The screen closes in two ways:
 * on a CloseCommentingRules event delivered on the main thread, or when the back key is released.
 */
package ru.belrolia.reader5.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.LayoutResources;
import com.ResourceIds2;
import kotlin.jvm.internal.Intrinsics;
import com.HandshakeManager;
import de.greenrobot.event.EventBus;
import com.ClosePageClickListener;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.BaseActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.comments.CloseCommentingRules;

public final class CommentingRulesActivity extends BaseActivity {
    public static final int $stable = 8;
    private View mContainer;
    private int mTheme;
    private Toolbar mToolbar;
    private WebView mWebView;

    private static void getMTheme$annotations() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(LayoutResources.activity_commenting_rules);
        // The check avoids a second registration of the same subscriber, which the bus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mToolbar = (Toolbar) this.findViewById(ResourceIds2.toolbar);
        this.mContainer = this.findViewById(ResourceIds2.container_settings);
        Toolbar toolbar = this.mToolbar;
        Intrinsics.checkNotNull(toolbar);
        toolbar.setTitle(R.string.commenting_rules_title);
        this.setSupportActionBar(this.mToolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar = this.mToolbar;
        Intrinsics.checkNotNull(toolbar);
        // The listener is given the CloseCommentingRules class, the same event type that
        // onEventMainThread answers by finishing the activity.
        toolbar.setNavigationOnClickListener(new ClosePageClickListener(CloseCommentingRules.class));
        this.mTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        this.mWebView = (WebView) this.findViewById(ResourceIds2.ui_rules_webview);
        // Address of the rules page shown in the web view
        String rulesUrl = HandshakeManager.getSourceUrl(370);
        // TextUtils.isEmpty covers both null and empty, so in either case nothing is loaded.
        if (!TextUtils.isEmpty(rulesUrl)) {
            WebView webView = this.mWebView;
            Intrinsics.checkNotNull(webView);
            Intrinsics.checkNotNull(rulesUrl);
            webView.loadUrl(rulesUrl);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning false keeps any options menu from being shown on this screen.
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from holding a reference to the
        // destroyed activity and from delivering events into it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus finds this by its method name and calls it on the main thread whenever a
     * CloseCommentingRules event is posted. The event's contents are ignored.
     */
    public final void onEventMainThread(CloseCommentingRules closeCommentingRules) {
        this.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Back key closes the screen
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            // Returning true reports the key as consumed, so the superclass handler does not run
            // for it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
