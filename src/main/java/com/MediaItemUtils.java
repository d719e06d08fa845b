/*
 * Turns Media and MediaWrapper objects into Manifest items whose TrackMetadata carries a title,
 * artwork and an optional artist. The base cover URL and the duration travel in its extras bundle.
 * Each with* helper reads the extras from a built snapshot of the builder, adds one key and sets
 * the bundle back, so the two can be chained on one builder.
 */
package com;

import android.net.Uri;
import android.os.Bundle;

import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.core.model.MediaWrapper;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaItemUtils {
    /**
     * Reuses the bundle found in the snapshot and creates a new one only when it is null, then
     * stores the value under "base_cover".
     */
    public static final TrackMetadata.Builder withBaseCover(TrackMetadata.Builder builder, String value) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        TrackMetadata metadata = builder.build();
        Bundle bundle = metadata.extras;
        if (bundle == null) {
            bundle = BundleUtils.newBundle();
        }
        bundle.putString("base_cover", value);
        builder.setExtras(bundle);
        return builder;
    }

    /**
     * Follows the same pattern as withBaseCover, storing the duration as a long under "duration".
     */
    public static final TrackMetadata.Builder withDuration(TrackMetadata.Builder builder, long duration) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        TrackMetadata metadata = builder.build();
        Bundle bundle = metadata.extras;
        if (bundle == null) {
            bundle = BundleUtils.newBundle();
        }
        bundle.putLong("duration", duration);
        builder.setExtras(bundle);
        return builder;
    }

    public static final Manifest toMediaItem(Media media) {
        Intrinsics.checkNotNullParameter(media, "<this>");
        TrackMetadata.Builder titleBuilder = new TrackMetadata.Builder().setTitle(media.getTitle());
        String posterUrl = media.getPosterUrl();
        // A missing poster becomes an empty string, giving an artwork Uri parsed from "" and an
        // empty base_cover.
        if (posterUrl == null) {
            posterUrl = "";
        }
        TrackMetadata.Builder withDuration = withDuration(withBaseCover(titleBuilder.setArtworkUri(Uri.parse(posterUrl)), media.getPosterUrl() != null ? posterUrl : ""), media.getDuration());
        // The description becomes the artist only when it differs from the title. Two nulls count
        // as equal, so no artist is set in that case.
        if (!Intrinsics.areEqual(media.getTitle(), media.getDescription())) {
            withDuration = withDuration.setArtist(media.getDescription());
        }
        String id = media.getId();
        // A null id falls back to the source URL as the media id.
        Manifest item = new Manifest.Builder().setMediaId(id == null ? media.getSourceUrl() : id).setUri(Uri.parse(media.getSourceUrl())).setMediaMetadata(withDuration.build()).build();
        Intrinsics.checkNotNullExpressionValue(item, "build(...)");
        return item;
    }

    public static final Manifest wrapperToMediaItem(MediaWrapper mediaWrapper) {
        Intrinsics.checkNotNullParameter(mediaWrapper, "<this>");
        String id = mediaWrapper.getMedia().getId();
        // Unlike toMediaItem, a null id here throws instead of falling back.
        Intrinsics.checkNotNull(id);
        Manifest.Builder uri = new Manifest.Builder().setMediaId(id).setUri(Uri.parse(mediaWrapper.getMedia().getSourceUrl()));
        Intrinsics.checkNotNullExpressionValue(uri, "setUri(...)");
        TrackMetadata.Builder metadataBuilder = new TrackMetadata.Builder();
        String posterUrl = mediaWrapper.getMedia().getPosterUrl();
        if (posterUrl == null) {
            posterUrl = "";
        }
        // Title and description come from the wrapper, not from the wrapped media.
        TrackMetadata.Builder titled = withDuration(withBaseCover(metadataBuilder.setArtworkUri(Uri.parse(posterUrl)), mediaWrapper.getMedia().getPosterUrl() != null ? posterUrl : ""), mediaWrapper.getMedia().getDuration()).setTitle(mediaWrapper.getTitle());
        Intrinsics.checkNotNullExpressionValue(titled, "setTitle(...)");
        if (!Intrinsics.areEqual(mediaWrapper.getTitle(), mediaWrapper.getDescription())) {
            titled = titled.setArtist(mediaWrapper.getDescription());
            Intrinsics.checkNotNullExpressionValue(titled, "setArtist(...)");
        }
        Manifest item = uri.setMediaMetadata(titled.build()).build();
        Intrinsics.checkNotNullExpressionValue(item, "build(...)");
        return item;
    }

    public static final MediaStateFlow toSource(ValueAccessor valueAccessor) {
        Intrinsics.checkNotNullParameter(valueAccessor, "<this>");
        // Returns the same object, only retyped as MediaStateFlow.
        return valueAccessor;
    }
}
