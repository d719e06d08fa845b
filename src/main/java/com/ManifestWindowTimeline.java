/*
 * Wraps an ExoPlayer Timeline so that every window it reports also carries a manifest, plus a uid
 * taken from that manifest's first period.
 */
package com;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;

public final class ManifestWindowTimeline extends ForwardingTimeline {

    public final Manifest manifest;

    public ManifestWindowTimeline(
            Timeline timeline, Manifest manifest) {
        super(timeline);
        this.manifest = manifest;
    }

    public static ManifestWindowTimeline wrap(
            Timeline timeline, Manifest newManifest) {
        // An existing wrapper is unwrapped first, so repeated updates replace the manifest instead
        // of nesting wrappers.
        if (timeline instanceof ManifestWindowTimeline) {
            return new ManifestWindowTimeline(
                    ((ManifestWindowTimeline) timeline).timeline,
                    newManifest);
        } else {
            return new ManifestWindowTimeline(timeline, newManifest);
        }
    }

    @Override
    public Window2 getWindow(
            int windowIndex, Window2 window, long defaultPositionProjectionUs) {
        // The base timeline fills the window first. The manifest and uid are then overwritten, and
        // uid becomes null when the manifest has no first period.
        super.getWindow(windowIndex, window, defaultPositionProjectionUs);
        window.manifest = manifest;
        Manifest.ManifestPeriod firstPeriod = manifest.firstPeriod;
        window.uid = (firstPeriod != null) ? firstPeriod.id : null;
        return window;
    }
}
