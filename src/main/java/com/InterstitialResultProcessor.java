/*
 * Checks and prepares an interstitial selection: process accepts an item without a media option
 * only when its mediation ad is valid, and otherwise dispatches the option by type through
 * processResult. Video banners have a cacheable video's URL replaced by what MediaLoader returns,
 * and all their images are gathered into one list passed to u2bdu2bf. Portrait/landscape banners
 * get one image per orientation picked by selectBestBanner against the display size from
 * getDisplaySize. Stat banners only have their icon passed on, and a null result from process
 * means the item failed.
 */
package com;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.my.target.common.models.u2beu2c6u2c6u2c6u2be;
import com.my.target.u2bdu2bf;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public class InterstitialResultProcessor extends ResultProcessor<SelectionItem> {

    private InterstitialResultProcessor() {
    }

    // Picks the image that covers the largest area once scaled to fit the given size.
    @Nullable2
    private u2beu2c6u2c6u2c6u2be selectBestBanner(@NonNull List<u2beu2c6u2c6u2c6u2be> adModels, int maxWidth, int maxHeight) {
        final int bannerNumber = adModels.size();
        // An empty candidate list returns null without logging.
        if (bannerNumber == 0) {
            return null;
        }

        // Zero here normally comes from getDisplaySize failing to read a display; it would
        // otherwise break the ratio below.
        if (maxHeight == 0 || maxWidth == 0) {
            Logger.logError("[InterstitialAdResultProcessor] display size is zero");
            return null;
        }

        u2beu2c6u2c6u2c6u2be bestAd = null;
        float usedSize = 0;
        float targetAspectRatio = (float) maxWidth / (float) maxHeight;

        for (u2beu2c6u2c6u2c6u2be bannerAd : adModels) {
            // Candidates with a non-positive ʽ() or ʻ() are skipped without ending the scan, which
            // also keeps the ratio from dividing by zero.
            if (bannerAd.ʽ() <= 0 || bannerAd.ʻ() <= 0) {
                continue;
            }

            float bannerAspectRatio = (float) bannerAd.ʽ() / (float) bannerAd.ʻ();

            float resultWidth;
            float resultHeight;

            // A candidate whose ratio exceeds the target has its ʽ() capped at maxWidth, and the
            // other side follows from the ratio; otherwise ʻ() is capped at maxHeight. For
            // example, with 1080 by 1920 (target 0.5625), 1200 by 800 (ratio 1.5) becomes 1080 x
            // 720 = 777600, while 500 by 2000 (ratio 0.25) becomes 480 x 1920 = 921600.
            if (targetAspectRatio < bannerAspectRatio) {
                resultWidth = (float) bannerAd.ʽ();
                if (resultWidth > maxWidth) {
                    resultWidth = (float) maxWidth;
                }
                resultHeight = (resultWidth / bannerAspectRatio);
            } else {
                resultHeight = (float) bannerAd.ʻ();
                if (resultHeight > maxHeight) {
                    resultHeight = (float) maxHeight;
                }
                resultWidth = (resultHeight * bannerAspectRatio);
            }

            float size = resultWidth * resultHeight;
            // The first valid candidate always wins, because usedSize starts at 0. The scan stops
            // at the first one that does not beat the best area so far, so list order decides
            // which later entries are ever examined.
            if (size > usedSize) {
                bestAd = bannerAd;
                usedSize = size;
            } else {
                break;
            }
        }

        return bestAd;
    }

    private void processStat(@NonNull StatBanner statAd, @NonNull Context context) {
        // Only the icon is handed on; processResult counts a stat banner as collected whether or
        // not an icon exists.
        if (statAd.getIcon() != null) {
            u2bdu2bf.ˋ(statAd.getIcon()).ˉ(context);
        }
    }

    /**
     * Types other than the three handled here leave collected false, which makes process reject
     * the item.
     */
    private boolean processResult(@NonNull Context context, AbstractMediaItem option) {
        boolean collected = false;
        if (option instanceof BannerModel) {
            collected = processVideoResult((BannerModel) option, context);
        } else if (option instanceof Banner2) {
            collected = processPortraitLandscape((Banner2) option, context);
        } else if (option instanceof StatBanner) {
            processStat((StatBanner) option, context);
            collected = true;
        }
        return collected;
    }

    private boolean processPortraitLandscape(@NonNull Banner2 ad, @NonNull Context context) {
        List<u2beu2c6u2c6u2c6u2be> imagesList = new ArrayList<>();

        Point size = getDisplaySize(context);
        int width = size.x;
        int height = size.y;

        // Portrait uses the shorter display side as maxWidth and the longer as maxHeight, and
        // landscape the reverse. A 1080 by 1920 display therefore gives 1080/1920, then 1920/1080,
        // whatever the current orientation.
        u2beu2c6u2c6u2c6u2be portraitImage = selectBestBanner(ad.getPortraitImages(), Math.min(width, height), Math.max(width, height));
        if (portraitImage != null) {
            imagesList.add(portraitImage);
            ad.setPortraitImage(portraitImage);
        }

        u2beu2c6u2c6u2c6u2be landscapeImage = selectBestBanner(ad.getLandscapeImages(), Math.max(width, height), Math.min(width, height));
        if (landscapeImage != null) {
            imagesList.add(landscapeImage);
            ad.setLandscapeImage(landscapeImage);
        }

        // The icon joins the batch only when at least one orientation image was chosen.
        if (portraitImage != null || landscapeImage != null) {
            u2beu2c6u2c6u2c6u2be iconImage = ad.getIcon();
            if (iconImage != null) {
                imagesList.add(iconImage);
            }
        }

        if (imagesList.size() > 0) {
            u2bdu2bf.י(imagesList).ˉ(context);
            // Success needs a chosen orientation image whose ˉ() is non-null after the batch call;
            // the icon alone never counts.
            if (portraitImage != null && portraitImage.ˉ() != null) {
                return true;
            }
            if (landscapeImage != null && landscapeImage.ˉ() != null) {
                return true;
            }
        }

        return false;
    }

    private boolean processVideoResult(@NonNull BannerModel bannerModel, @NonNull Context context) {
        List<u2beu2c6u2c6u2c6u2be> imagesList = new ArrayList<>();
        Task3 videoAd;
        u2beu2c6u2c6u2c6u2be imageData;

        VideoBannerBuilder<Task3> videoBanner = bannerModel.getVideoBanner();
        if (videoBanner != null) {
            imageData = videoBanner.getImageData();
            if (imageData != null) {
                imagesList.add(imageData);
            }

            videoAd = videoBanner.getAd();
            // Only cacheable videos go through MediaLoader, and a returned string replaces the
            // video's URL.
            if (videoAd != null && videoAd.isCacheable()) {
                String url = (String) MediaLoader.getInstance().load(videoAd.getUrl(), context);
                if (url != null) {
                    videoAd.setUrl(url);
                } else {
                    // A failed load rejects the whole banner only when the video is required;
                    // otherwise the old URL stays and image gathering continues.
                    if (bannerModel.isVideoRequired()) {
                        return false;
                    }
                }
            }
        }

        imageData = bannerModel.getImage();
        if (imageData != null) {
            imagesList.add(imageData);
        }
        imageData = bannerModel.getCloseIcon();
        if (imageData != null) {
            imagesList.add(imageData);
        }
        imageData = bannerModel.getIcon();
        if (imageData != null) {
            imagesList.add(imageData);
        }
        imageData = bannerModel.getPlayIcon();
        if (imageData != null) {
            imagesList.add(imageData);
        }
        if (bannerModel.getAdChoices() != null) {
            imagesList.add(bannerModel.getAdChoices().getIcon());
        }
        imageData = bannerModel.getContent().getImage();
        if (imageData != null) {
            imagesList.add(imageData);
        }

        List<Banner> carousel = bannerModel.getCarouselBanners();
        if (!carousel.isEmpty()) {
            for (Banner banner : carousel) {
                imageData = banner.getImage();
                if (imageData != null) {
                    imagesList.add(imageData);
                }
            }
        }

        AbstractMediaItem htmlBanner = bannerModel.getHtmlBanner();
        if (htmlBanner != null) {
            // The HTML banner is processed recursively, and on failure it is removed from the
            // model rather than failing this banner.
            if (!processResult(context, htmlBanner)) {
                bannerModel.setHtmlBanner(null);
            }
        }

        if (imagesList.size() > 0) {
            u2bdu2bf.י(imagesList).ˉ(context);
        }

        // Apart from a required video failing to load, this returns true, even when no images were
        // gathered.
        return true;
    }

    @NonNull
    private Point getDisplaySize(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A missing window manager or display leaves the point at 0 by 0, which selectBestBanner
        // logs and treats as no choice.
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        Point size = new Point();
        if (display != null) {
            // From API 17, getRealSize reports the full display including system decoration areas;
            // older versions fall back to getSize.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
        }
        return size;
    }

    @NonNull
    public static InterstitialResultProcessor newInstance() {
        return new InterstitialResultProcessor();
    }

    @Override
    @Nullable2
    public SelectionItem process(@NonNull SelectionItem selectionItem, @NonNull AdConfig adConfig, @NonNull Context context) {
        AbstractMediaItem option = selectionItem.getOption();
        // With no media option, the item passes only when it carries a mediation ad that reports
        // itself valid.
        if (option == null) {
            MediationAd mediationAd = selectionItem.getMediationAd();
            if (mediationAd != null && mediationAd.isValid()) {
                return selectionItem;
            } else {
                return null;
            }
        }

        if (processResult(context, option)) {
            return selectionItem;
        }

        return null;
    }
}
