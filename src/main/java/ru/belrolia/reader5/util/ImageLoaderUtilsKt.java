/*
 * Builds image URLs for a Media item by asking ApiEngineHelper.getImageUrl for sizes that depend
 * on where the image is shown: related cards, photo book, quiz and full screen. Sizes come from
 * normalizedWidth(), from MAX_SIZE, or from the screen size. The two related variants return a
 * loopback address instead when GlobalInjectionsKt.isLoadingImage() is false. Every URL passes
 * through Objects.requireNonNull, so a null result throws NullPointerException instead of reaching
 * the caller.
 */
package ru.belrolia.reader5.util;

import android.text.TextUtils;

import com.DeviceUtils;
import com.ScreenUtils;

import java.util.Objects;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ImageLoaderUtilsKt {
    /**
     * Divisor for the first size argument of getRelatedUrl: if normalizedWidth() returns 960, that
     * argument is 960 / 1.3333 = 720.
     */
    public static final double ASPECT_RELATED = 1.3333333333333333d; // 4 / 3
    /**
     * Upper bound for both full-screen dimensions and for the larger side of the quiz image.
     */
    public static final int MAX_SIZE = 2048;


    public static final String getRelatedUrlCompose(Media enclosure) {
        if (!GlobalInjectionsKt.isLoadingImage())
            return "https://127.0.0.1";

        // Half of normalizedWidth(), truncated by the int cast: 960 gives 480, 961 gives 480.
        // normalizedWidth() is called again for the fifth argument.
        int width = (int) ((double) normalizedWidth() / 2);

        return Objects.requireNonNull(ApiEngineHelper.getInstance().getImageUrl(
                ReaderApp.getInstance(),
                enclosure.getIssuer(),
                Objects.requireNonNull(enclosure.getId()),
                width,
                normalizedWidth(),
                10,
                enclosure.getEtag()
        ));
    }

    public static final String getRelatedUrl(Media enclosure) {
        if (!GlobalInjectionsKt.isLoadingImage())
            return "https://127.0.0.1";

        // The cast truncates: 960 / 1.3333333333333333 is 720.00000000000002 or so, which becomes
        // 720.
        int width = (int) ((double) normalizedWidth() / ASPECT_RELATED);

        return Objects.requireNonNull(ApiEngineHelper.getInstance().getImageUrl(
                ReaderApp.getInstance(),
                enclosure.getIssuer(),
                Objects.requireNonNull(enclosure.getId()),
                width,
                normalizedWidth(),
                10,
                enclosure.getEtag()
        ));
    }

    public static final String getFullScreenUrl(Media enclosure) {
        String fullScreenUrl = null;

        // An empty id skips both API calls and leaves the URL null, so only the download URL
        // fallback below can supply a result.
        if (TextUtils.isEmpty(enclosure.getId())) {
        } else if (enclosure.isUseHires()) {
            // Hi-res media asks for size 0 by 0 with 30 as the seventh argument, unlike the capped
            // request below.
            fullScreenUrl = ApiEngineHelper.getInstance()
                    .getImageUrl(
                            ReaderApp.getInstance(),
                            enclosure.getIssuer(),
                            enclosure.getId(),
                            0, 0, 30,
                            enclosure.getEtag()
                    );
        } else {
            // Other media is requested at MAX_SIZE by MAX_SIZE with 0 as the seventh argument.
            fullScreenUrl = ApiEngineHelper.getInstance()
                    .getImageUrl(
                            ReaderApp.getInstance(),
                            enclosure.getIssuer(),
                            enclosure.getId(),
                            MAX_SIZE, MAX_SIZE, 0,
                            enclosure.getEtag()
                    );
        }

        // Falls back to the media's own download URL when the API gave nothing. If the URL is null
        // and there is no download URL, requireNonNull throws. If it is empty and there is no
        // download URL, the empty string is returned.
        if (fullScreenUrl == null || fullScreenUrl.isEmpty()) {
            if (!TextUtils.isEmpty(enclosure.getDownloadUrl()))
                fullScreenUrl = enclosure.getDownloadUrl();
        }

        return Objects.requireNonNull(fullScreenUrl);
    }

    /**
     * Passes 0 as the first size and normalizedWidth() as the second, so only the second dimension
     * is set.
     */
    public static final String getPhotoBookUrl(Media enclosure) {
        return Objects.requireNonNull(ApiEngineHelper.getInstance()
                .getImageUrl(
                        ReaderApp.getInstance(),
                        enclosure.getIssuer(),
                        Objects.requireNonNull(enclosure.getId()),
                        0, normalizedWidth(), 0,
                        enclosure.getEtag()
                ));
    }

    public static final String getQuizImgUrl(Media enclosure) {
        // ограничиваем большую сторону значением MAX_SIZE, сохраняя пропорции
        float fixedWidth = ScreenUtils.INSTANCE.getScreenWidth();
        // Portrait example: 1440 by 3040 has height over 2048, so the divisor is 3040 / 2048 =
        // 1.484375, width becomes 970.1 and height 2048, sent as 970 and 2048. A square screen
        // matches neither branch, so its sides stay uncapped even above 2048.
        float fixedHeight = ScreenUtils.INSTANCE.getScreenHeight();
        if (fixedWidth > fixedHeight) {
            if (fixedWidth > MAX_SIZE) {
                fixedHeight = fixedHeight / (fixedWidth / MAX_SIZE);
                fixedWidth = MAX_SIZE;
            }
        } else if (fixedHeight > fixedWidth) {
            if (fixedHeight > MAX_SIZE) {
                fixedWidth = fixedWidth / (fixedHeight / MAX_SIZE);
                fixedHeight = MAX_SIZE;
            }
        }

        // Height goes into the slot where the related methods pass their derived value, and width
        // goes into the normalizedWidth() slot.
        String quizImgUrl = ApiEngineHelper.getInstance()
                .getImageUrl(
                        ReaderApp.getInstance(),
                        enclosure.getIssuer(),
                        Objects.requireNonNull(enclosure.getId()),
                        (int) fixedHeight, (int) fixedWidth, 10,
                        enclosure.getEtag()
                );

        return Objects.requireNonNull(quizImgUrl);
    }

    /**
     * Recomputed on every call from 320 passed to DeviceUtils.dpToPx, so it follows whatever that
     * helper returns at the time.
     */
    public static final int normalizedWidth() {
        return DeviceUtils.dpToPx(320);
    }
}
