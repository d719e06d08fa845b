/*
 * Chooses the media file of a creative whose measured bitrate is closest to a preferred bitrate,
 * giving extra weight to video/mp4. Each file scores (1.5 for mp4, else 1.0) / (1 + bitrateScore),
 * and the highest score wins. Example with an expected bitrate of 1000: an mp4 at 800 gets 0.2, so
 * 1.5/1.2 = 1.25. A non-mp4 at exactly 1000 gets 0, so 1.0/1 = 1.0, and the mp4 wins.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.models.ad.MediaFile;

public class BestMediaFileSelector {

    @NonNull
    private final VideoConfig bitrateProvider;

    @NonNull
    private final MediaFileScorer scorer;

    public BestMediaFileSelector(@NonNull final Context context) {
        this.bitrateProvider = new VideoSizeProvider(context).getPreferredSize();
        this.scorer = new MediaFileScorer(bitrateProvider);
    }

    @Nullable
    public MediaFile pickBestMediaFile(@NonNull final Creative creative) {
        MediaFile bestMediaFile = null;
        // Starts below any possible score, so the first file is always accepted; an empty list
        // returns null.
        double bestScore = -1.0;

        for (final MediaFile mediaFile : creative.getMediaFiles()) {
            final boolean isMp4 = "video/mp4".equals(mediaFile.getMimeType());
            final int actualBitrate = scorer.measure(mediaFile);

            final int expectedBitrate = bitrateProvider.getBitrate();

            // Negative measurements are treated as 0, which then falls into the penalty branch.
            final int bitrateForScore = Math.max(0, actualBitrate);

            // Bitrates below 100 get a high penalty
            final double bitrateScore;
            if (bitrateForScore < 100) {
                bitrateScore = 10.0;
            } else {
                // This is the relative distance from the expected bitrate; an actual bitrate of
                // 1500 against 1000 gives 0.5.
                final double variance = (double) (Math.abs(expectedBitrate - bitrateForScore))
                        / (double) expectedBitrate;
                bitrateScore = variance;
            }

            final double score = (isMp4 ? 1.5 : 1.0)
                    / (1.0 + bitrateScore);

            // A strict comparison, so on equal scores the earlier file is kept.
            if (score > bestScore) {
                bestScore = score;
                bestMediaFile = mediaFile;
            }
        }

        return bestMediaFile;
    }
}
