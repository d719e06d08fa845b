/*
 * Screen for updated GDPR terms. onCreate sets up a toolbar whose colors follow the stored theme,
 * and onResume places a consent panel (ContentGdprSp21) into a frame. A GdprAccepted event delivered to
 * onEventMainThread records the handshake's GDPR version and closes the screen. The back key is
 * consumed, so that event is the path out.
 */
package com;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;
import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import com.HandshakeManager;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.GdprInfo;
import ru.belrolia.reader4.event.settings.GdprAccepted;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader5.ui.view.ContentGdprSp21;

public class GdprUpdatedActivity extends ArticleActivity2 {

    private View rootView;
    private TextView toolbarText;
    private Toolbar toolbar;

    /**
     * Returns early if toolbar is not yet found. A settings_theme of 0 picks the white-theme title
     * color, and any other value picks the black-theme one. The same value drives the bar
     * background and the status bar through ThemeColors.
     */
    private final void updateBarBg() {
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            return;
        }
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        toolbar.setBackgroundColor(ThemeColors.getWhiteBarBgColor(this, theme));

        toolbar.setNavigationIcon(null);
        toolbarText.setTypeface(FontManager.getInstance().getRegular());
        int currentText;
        if (theme == 0) {
            currentText = ReaderApp.getInstance2().getResources().getColor(R.color.gdpr_text_color_w_theme);
        } else {
            currentText = ReaderApp.getInstance2().getResources().getColor(R.color.gdpr_text_color_b_theme);
        }
        toolbarText.setTextColor(currentText);
        ThemeColors.applyStatusBarTheme(this, theme);
    }


    @Override public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_gdpr_updated);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }


        this.toolbarText =  this.findViewById(R.id.gdpr_updated_toolbar_text);
        this.toolbarText.setText(ReaderApp.getInstance2().getResources().getString(R.string.gdpr_title));

        // Must follow the assignment of both toolbar and toolbarText, because updateBarBg uses
        // toolbarText without a null check.
        updateBarBg();

        this.rootView = findViewById(R.id.activity_gdpr_updated_root_layout);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A null event is ignored. The version is saved only when it is present and non-empty, and the
     * screen finishes either way.
     */
    public void onEventMainThread(GdprAccepted event) {
        if (event == null) {
            return;
        }

        final GdprInfo gdprInfo = HandshakeManager.getGdprInfo2();
        if (gdprInfo != null && gdprInfo.getVersion() != null && !gdprInfo.getVersion().isEmpty()) {
            AppSettings.setGdprVersion(gdprInfo.getVersion());
        }

        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key-up returns true without reaching super.onKeyUp, so the default back handling
        // there does not run.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

    @Override public void onResume() {
        super.onResume();


        final FrameLayout onlyErrorLayout = findViewById(R.id.additional_view_group_activity_gdpr_updated);
        // Each resume replaces the consent panel, with its accept button, in this frame.
        onlyErrorLayout.removeAllViews();
        onlyErrorLayout.addView(new ContentGdprSp21(this, true));
    }
}
