/*
 * Builds the main settings screen from a view binding. It titles the toolbar, hides blocks this
 * screen does not use, adapts the decoration and section title for right-to-left locales, applies
 * scaled header fonts and wires each item. Most item clicks go through openSettingsItem with the
 * clicked view's id, while the restart item calls restartApp. Several items appear only when
 * HandshakeRepository returns a source URL for a given numeric key, so their visibility depends on
 * what that data holds when the view is created. The dark-mode and loading-image switches are
 * bound last through the base class helpers.
 */
package com;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.MaterialToolbar;

import ru.belrolia.radioSp21.textview.RegularSputnikTextView;
import ru.belrolia.radioSp21.views.decoration.TopTriangleDecor;
import ru.belrolia.reader.R;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class SettingsFragment extends SettingsBaseFragment {
    /**
     * Assigned in onCreateView and read in onViewCreated, which relies on the fragment lifecycle
     * calling them in that order.
     */
    public FragmentSettingsBinding binding;

    @Override
    public @NonNull View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MaterialToolbar toolbar = binding.toolbarLayout.toolbar;
        toolbar.setTitle(getString(R.string.settings_title));
        // A null navigation icon leaves the toolbar without a back arrow on this screen.
        toolbar.setNavigationIcon(null);

        // findViewById may return null, so each hidden view looked up by id is null-checked before
        // use.
        View socialNetContainer = view.findViewById(ViewIds.social_net_buttons);
        if (socialNetContainer != null) {
            socialNetContainer.setVisibility(View.GONE);
        }

        SettingsLayoutBinding b = binding.settingsLayout;
        b.hiddenBlock.setVisibility(View.GONE);

        View triangle = view.findViewById(ViewIds.triangleContainer);
        if (triangle != null) {
            triangle.setVisibility(View.GONE);
        }

        if (EditionLocale.isRtl()) {
            // In right-to-left locales the small triangle uses its mirrored drawable, and the
            // section title is aligned to the end edge.
            AppCompatImageView triangleImg = (TopTriangleDecor) view.findViewById(ViewIds.triangleImg);
            if (triangleImg != null) {
                triangleImg.setImageResource(Drawables.ic_triangle_small_for_navbar_rtl);
            }
            b.sectionTitle.setGravity(Gravity.END);
        }

        b.hiddenItem.setVisibility(View.GONE);

        // Every listed view gets the same scaled header_4 style; a view missing from this list
        // keeps its layout font.
        GlobalInjectionsKt.applyScaledFont(b.headerLabel, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.aboutItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.privacyItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.licenseItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.rateItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.contactItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.shareItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.languageItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.languageItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.themeItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.fontItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.termsItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.helpItem, TextStyles.header_4);
        GlobalInjectionsKt.applyScaledFont(b.sectionTitle, TextStyles.header_4);

        // The handlers are static and take the fragment as a parameter; each lambda passes this,
        // so a click reaches the fragment that bound it.
        b.aboutItem.setOnClickListener(clicked -> onAboutItemClick(this, clicked));

        // A missing URL for key 110 hides the privacy item and leaves it without a click listener.
        if (HandshakeRepository.getSourceUrl(110) != null) {
            b.privacyItem.setVisibility(View.VISIBLE);
            b.privacyItem.setOnClickListener(clicked -> onPrivacyItemClick(this, clicked));
        } else {
            b.privacyItem.setVisibility(View.GONE);
        }

        b.licenseItem.setOnClickListener(clicked -> onLicenseItemClick(this, clicked));
        b.rateItem.setOnClickListener(clicked -> onRateItemClick(this, clicked));
        b.contactItem.setOnClickListener(clicked -> onContactItemClick(this, clicked));
        b.restartItem.setOnClickListener(clicked -> onRestartItemClick(this, clicked));

        updateEditionInfo(view);

        b.shareItem.setOnClickListener(clicked -> onShareItemClick(this, clicked));
        b.languageItem.setOnClickListener(clicked -> onLanguageItemClick(this, clicked));
        b.themeItem.setOnClickListener(clicked -> onThemeItemClick(this, clicked));
        b.fontItem.setOnClickListener(clicked -> onFontItemClick(this, clicked));
        b.termsItem.setOnClickListener(clicked -> onTermsItemClick(this, clicked));

        // Same key 110 check as the privacy item, so the help item and the privacy item appear or
        // disappear together.
        if (HandshakeRepository.getSourceUrl(110) != null) {
            b.helpItem.setOnClickListener(clicked -> onHelpItemClick(this, clicked));
            b.helpItem.setVisibility(View.VISIBLE);
        } else {
            b.helpItem.setVisibility(View.GONE);
        }

        RegularSputnikTextView icpTv = b.icpText;
        // The ICP line is hidden but still fully prepared below, so making it visible is enough to
        // show underlined, clickable text.
        icpTv.setVisibility(View.GONE);

        SpannableString icpString = new SpannableString("\u4eacICP\u59072020045094\u53f7-3A");
        // The underline spans the whole string, from index 0 to its length.
        icpString.setSpan(new UnderlineSpan(), 0, icpString.length(), 0);
        icpTv.setText(icpString);
        icpTv.setOnClickListener(clicked -> openIcpRecordPage(clicked));

        // This item needs URLs for both keys 370 and 450; if either is missing, the item is
        // hidden.
        if (HandshakeRepository.getSourceUrl(370) == null
                || HandshakeRepository.getSourceUrl(450) == null) {
            b.optionalItem370.setVisibility(View.GONE);
        }

        // These three items each depend on a single key and are only hidden here, never set
        // visible.
        if (HandshakeRepository.getSourceUrl(90) == null) {
            b.optionalItem90.setVisibility(View.GONE);
        }

        if (HandshakeRepository.getSourceUrl(430) == null) {
            b.optionalItem430.setVisibility(View.GONE);
        }

        if (HandshakeRepository.getSourceUrl(440) == null) {
            b.optionalItem440.setVisibility(View.GONE);
        }

        // Unlike the items above, 110 and 170 set visibility in both directions, so the result
        // does not depend on the layout's default.
        b.optionalItem110.setVisibility(HandshakeRepository.getSourceUrl(110) != null
                ? View.VISIBLE
                : View.GONE);
        b.optionalItem170.setVisibility(HandshakeRepository.getSourceUrl(170) != null
                ? View.VISIBLE
                : View.GONE);

        bindLoadingImageSwitch(b.switchLoadingImage);
        bindDarkModeSwitch(b.switchDarkTheme);
    }

    /**
     * Every item handler except restart forwards the clicked view's id, so the id in the layout
     * decides which screen opens.
     */
    public static final void onPrivacyItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onAboutItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onHelpItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onTermsItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onLicenseItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onContactItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onRateItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onShareItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    /**
     * Restart opens no settings screen; it relaunches the app through the base class.
     */
    public static final void onRestartItemClick(SettingsFragment fragment, View view) {
        fragment.restartApp();
    }

    public static final void onThemeItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onLanguageItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    public static final void onFontItemClick(SettingsFragment fragment, View view) {
        fragment.openSettingsItem(view.getId());
    }

    /**
     * Opens a fixed external page using the clicked view's context.
     */
    public static final void openIcpRecordPage(View view) {
        ExternalLinkOpener.openUrl(view.getContext(), "https://beian.miit.gov.cn/#/Integrated/index");
    }

}
