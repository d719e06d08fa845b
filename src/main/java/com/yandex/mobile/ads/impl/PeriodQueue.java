/*
 * Keeps a singly linked chain of MediaPeriodHolders for playback: playingPeriod is the head,
 * loadingPeriod the tail and readingPeriod a holder between them, while length counts the chain.
 * Callers ask getNextPeriodInfo for what comes next, pass that info to enqueueNextPeriod, and call
 * dequeuePlayingPeriod once the head has played. Timeline, repeat or shuffle changes go through
 * updateQueuedPeriods, setRepeatMode and setShuffleModeEnabled, which cut the chain with
 * removeAfterPeriod wherever it disagrees and report whether the reading holder was lost. Every
 * timeline lookup writes into the shared period and window scratch objects, so what they hold
 * reflects only the latest lookup.
 */
package com.yandex.mobile.ads.impl;

import android.util.Pair;

import androidx.annotation.Nullable;

/**
 * Holds a queue of {@link MediaPeriodHolder}s.
 */
final class PeriodQueue {

    /**
     * Sentinel for an unknown time; several checks also treat Long.MIN_VALUE as unknown, so both
     * are compared.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int INDEX_UNSET = -1;
    private static final int LENGTH_UNSET = -1;
    /**
     * shouldLoadNextPeriod stops asking for more periods once this many holders are queued.
     */
    private static final int MAXIMUM_BUFFER_AHEAD_PERIODS = 100;

    /**
     * Scratch objects refilled by every timeline query; a value read from them is valid only until
     * the next getPeriod or getWindow call.
     */
    private final Timeline2.Period period;
    private final Timeline2.Window2 window;

    /**
     * Counter handing out fresh window sequence numbers; each use post-increments it.
     */
    private long nextPeriodUid;
    @Nullable
    private Object oldFrontPeriodUid;
    /**
     * Holds a window sequence number, not a position.
     */
    private long oldFrontPeriodPositionUs;

    private Timeline2 timeline;
    private @Nullable
    MediaPeriodHolder playingPeriod;
    private @Nullable
    MediaPeriodHolder loadingPeriod;
    private @Nullable
    MediaPeriodHolder readingPeriod;
    private int repeatMode;
    private boolean shuffleModeEnabled;
    /**
     * Incremented on every enqueue and decremented on every holder release.
     */
    private int length;

    public PeriodQueue() {
        period = new Timeline2.Period();
        window = new Timeline2.Window2();
        timeline = Timeline2.EMPTY;
    }

    /**
     * Sets a new timeline for period queue.
     *
     * @param timeline new timeline
     */
    public void setTimeline(final Timeline2 timeline) {
        this.timeline = timeline;
    }

    /**
     * Sets the shuffle mode.
     *
     * @param shuffleModeEnabled {@code true} if shuffle mode is enabled. {@code false} otherwise.
     * @return {@code false} if the reading period was removed from the queue.
     */
    public boolean setShuffleModeEnabled(final boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
        return updatePlaybackPeriods();
    }

    /**
     * Returns the loading period holder which is at the end of the queue. Returns null if the queue is
     * empty or no period is loading.
     */
    @Nullable
    public MediaPeriodHolder getLoadingPeriod() {
        return loadingPeriod;
    }

    /**
     * Returns playing period holder. Returns null if the queue is empty.
     */
    @Nullable
    public MediaPeriodHolder getPlayingPeriod() {
        return playingPeriod;
    }

    /**
     * Returns reading period holder. Returns null if the queue is empty.
     */
    @Nullable
    public MediaPeriodHolder getReadingPeriod() {
        return readingPeriod;
    }

    /**
     * Returns whether another period should be enqueued after the current loading period.
     */
    public boolean shouldLoadNextPeriod() {
        // An empty queue always needs a first period. Otherwise the tail must be prepared and not
        // final, its end must be known, and the queue must be under the size cap.
        if (loadingPeriod == null) {
            return true;
        }
        return !loadingPeriod.info.isFinal
                && loadingPeriod.isPrepared()
                && loadingPeriod.info.endPositionUs != TIME_UNSET
                && length < MAXIMUM_BUFFER_AHEAD_PERIODS;
    }

    /**
     * Sets new repeat mode.
     *
     * @param repeatMode new repeat mode.
     * @return {@code false} if the reading period was removed from the queue.
     */
    public boolean setRepeatMode(final int repeatMode) {
        this.repeatMode = repeatMode;
        return updatePlaybackPeriods();
    }

    /**
     * Updates the loading period for a new rendererPositionUs.
     *
     * @param rendererPositionUs The current renderer position.
     */
    public void updateLoadPosition(final long rendererPositionUs) {
        // Only the tail re-evaluates its buffer for the renderer position; an empty queue is left
        // alone.
        if (loadingPeriod != null) {
            loadingPeriod.reevaluateBuffer(rendererPositionUs);
        }
    }

    /**
     * Returns whether the loading period is currently loading a media period.
     *
     * @param mediaPeriodKey Merged key of period.
     */
    public boolean isLoadingMediaPeriod(final MediaSourceKey mediaPeriodKey) {
        // Compares by reference, so an equal but distinct key does not count.
        return loadingPeriod != null && loadingPeriod.mediaSourceKey == mediaPeriodKey;
    }

    /**
     * Advances {@link #getReadingPeriod() reading period} to the period following the current reading
     * period. Fails if there is no reading period or no following period.
     *
     * @return updated reading period
     */
    public MediaPeriodHolder advanceReadingPeriod() {
        // Checks.checkState fails when there is no reading holder or it is already the tail.
        Checks.checkState(readingPeriod != null && readingPeriod.getNext() != null);
        return readingPeriod = readingPeriod.getNext();
    }

    private MediaPeriodFactory.MediaPeriodId createMediaPeriodId(
            final Object periodUid, final long positionUs, final long windowSequenceNumber) {
        // Fills the shared period scratch for periodUid, which the ad group lookups below read.
        timeline.getPeriod(timeline.getIndexOfPeriod(periodUid), period, true);
        int adGroupIndex = period.getAdGroupIndexForPositionUs(positionUs);
        // When no ad group covers positionUs, the id is content and records the next ad group
        // after it, or INDEX_UNSET if none. Otherwise it targets the first ad to play in the
        // covering group.
        if (adGroupIndex == INDEX_UNSET) {
            // No ad group at this position: return a media period id without ad descriptors.
            int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(positionUs);
            return new MediaPeriodFactory.MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        } else {
            int adIndex = period.getFirstAdIndexToPlay(adGroupIndex);
            return new MediaPeriodFactory.MediaPeriodId(periodUid, adGroupIndex, adIndex, windowSequenceNumber);
        }
    }

    /**
     * Returns the info for the next period to load.
     *
     * @param rendererPositionUs The current renderer position.
     * @param info               Info about the current playback position.
     * @return The {@link MediaPeriodInfo} for the next to load period, or {@code null} if it is not yet
     * possible to get the next period.
     */
    @Nullable
    public MediaPeriodInfo getNextPeriodInfo(final long rendererPositionUs,
            final PlaybackPosition info) {
        // With no tail, the next period starts from the playback position as content; otherwise it
        // is derived from what follows the tail.
        if (loadingPeriod == null) {
            timeline.getPeriodByUid(info.periodUid, period);
        }
        return loadingPeriod == null
                ? getMediaPeriodInfoForContent(info.periodUid, info.positionUs, info.windowSequenceNumber)
                : getFollowingPeriodInfo(loadingPeriod, rendererPositionUs);
    }

    /**
     * Updates media periods in the queue to take into account the latest timeline.
     *
     * @param rendererPositionUs The playback position in renderer time, in microseconds.
     * @param readingPositionUs  The reading position in renderer time, in microseconds.
     * @return Whether the timeline change has been handled completely.
     */
    public boolean updateQueuedPeriods(final long rendererPositionUs, final long readingPositionUs) {
        // Walks from the head, comparing each holder with what the current timeline says should be
        // there, and stops at the first disagreement.
        MediaPeriodHolder previousPeriodHolder = null;
        MediaPeriodHolder periodHolder = playingPeriod;
        while (periodHolder != null) {
            MediaPeriodInfo oldPeriodInfo = periodHolder.info;
            MediaPeriodInfo newPeriodInfo;
            if (previousPeriodHolder != null) {
                // For each holder after the head, the expected info is rebuilt from its
                // predecessor. A null result or a changed start or id means the rest of the chain
                // is stale, so it is removed after the predecessor, returning false if that took
                // the reading holder.
                newPeriodInfo = getFollowingPeriodInfo(previousPeriodHolder, rendererPositionUs);
                if (newPeriodInfo == null) {
                    // We've loaded a next media period that is not in the new timeline.
                    return !removeAfterPeriod(previousPeriodHolder);
                } else {
                    boolean isPositionUnchanged =
                            oldPeriodInfo.startPositionUs == newPeriodInfo.startPositionUs
                                    && oldPeriodInfo.id.equals(newPeriodInfo.id);
                    if (!isPositionUnchanged) {
                        return !removeAfterPeriod(previousPeriodHolder);
                    }
                }
            } else {
                // The head keeps its id and start, and only its end and flags are refreshed.
                newPeriodInfo = getUpdatedMediaPeriodInfo(oldPeriodInfo);
            }

            // The holder keeps its original requested content position; every other field comes
            // from the recomputed info.
            periodHolder.info =
                    oldPeriodInfo.requestedContentPositionUs == newPeriodInfo.requestedContentPositionUs
                            ? newPeriodInfo
                            : new MediaPeriodInfo(
                            newPeriodInfo.id,
                            newPeriodInfo.startPositionUs,
                            oldPeriodInfo.requestedContentPositionUs,
                            newPeriodInfo.durationUs,
                            newPeriodInfo.endPositionUs,
                            newPeriodInfo.isLastInTimeline,
                            newPeriodInfo.isFinal);
            long oldDurationUs = oldPeriodInfo.endPositionUs;
            long newDurationUs = newPeriodInfo.endPositionUs;
            // An unknown old end counts as unchanged, so only a known end that moved triggers a
            // cut.
            boolean sameDuration =
                    oldDurationUs == TIME_UNSET || oldDurationUs == newDurationUs;
            if (!sameDuration) {
                // An unknown new end maps to Long.MAX_VALUE, so no reading position can be beyond
                // it.
                long newDurationInRendererTime =
                        newDurationUs == TIME_UNSET
                                ? Long.MAX_VALUE
                                : periodHolder.toRendererTime(newDurationUs);
                // The reading holder counts as lost when it is this holder and its position is
                // Long.MIN_VALUE or at or past the new end in renderer time; the chain after this
                // holder is cut either way. Example: the old end of 10 s shrinks to 8 s while
                // reading is past the converted 8 s, so the result is false.
                boolean readingPeriodRemoved = periodHolder == readingPeriod
                        && (readingPositionUs == Long.MIN_VALUE
                        || readingPositionUs >= newDurationInRendererTime);

                return !removeAfterPeriod(periodHolder) && !readingPeriodRemoved;
            }

            previousPeriodHolder = periodHolder;
            periodHolder = periodHolder.getNext();
        }

        // Every queued holder matched the timeline.
        return true;
    }

    public MediaPeriodHolder enqueueNextPeriod(
            final BaseRenderer[] renderers,
            final TrackSelectorResult emptyTrackSelectorResult,
            final Allocator abstractAllocator,
            final MediaPeriodFactory mediaPeriodFactory,
            final MediaPeriodInfo info,
            final PlaybackCallback callback) {
        // The offset lines each new period up so that its start follows the old tail's end in
        // renderer time. Example: tail offset 0, tail end 5_000_000 and new start 0 give
        // 5_000_000. The first period uses a known requested content position when it is an ad,
        // and 0 otherwise.
        long rendererPositionOffsetUs = loadingPeriod == null
                ? (info.id.isAd() && info.requestedContentPositionUs != TIME_UNSET ?
                info.requestedContentPositionUs : 0)
                : (loadingPeriod.getRendererOffset()
                + loadingPeriod.info.endPositionUs
                - info.startPositionUs);
        MediaPeriodHolder newPeriodHolder =
                new MediaPeriodHolder(
                        renderers,
                        rendererPositionOffsetUs,
                        emptyTrackSelectorResult,
                        abstractAllocator,
                        mediaPeriodFactory,
                        info,
                        callback);
        // The first holder becomes head, reading holder and tail at once; later ones are linked
        // after the tail.
        if (loadingPeriod != null) {
            loadingPeriod.setNext(newPeriodHolder);
        } else {
            playingPeriod = newPeriodHolder;
            readingPeriod = newPeriodHolder;
        }
        // Once the queue holds a period again, the remembered front uid no longer applies.
        oldFrontPeriodUid = null;
        loadingPeriod = newPeriodHolder;
        length++;
        return newPeriodHolder;
    }

    /**
     * Dequeues the playing period holder from the front of the queue and advances the playing period
     * holder to be the next item in the queue.
     *
     * @return The updated playing period holder, or null if the queue is or becomes empty.
     */
    @Nullable
    public MediaPeriodHolder dequeuePlayingPeriod() {
        if (playingPeriod == null) {
            return null;
        }

        // The reading holder moves forward before the head is released, so it never points at a
        // released holder.
        if (playingPeriod == readingPeriod) {
            readingPeriod = playingPeriod.getNext();
        }
        playingPeriod.release();
        length--;
        // When the last holder goes, its uid and window sequence number are kept for
        // resolveMediaPeriodId and the tail is cleared.
        if (length == 0) {
            loadingPeriod = null;
            oldFrontPeriodUid = playingPeriod.uid;
            oldFrontPeriodPositionUs = playingPeriod.info.id.windowSequenceNumber;
        }
        playingPeriod = playingPeriod.getNext();
        return playingPeriod;
    }

    /**
     * Removes all period holders after the given period holder. This process may also remove the
     * currently reading period holder. If that is the case, the reading period holder is set to be the
     * playing period holder, and this method returns true to indicate that the reading position was
     * reset to the start of the playing period.
     *
     * @param mediaPeriodHolder The media period holder that shall be the new end of the queue.
     * @return Whether the reading period holder has been removed.
     */
    public boolean removeAfterPeriod(MediaPeriodHolder mediaPeriodHolder) {
        Checks.checkState(mediaPeriodHolder != null);

        boolean removedReading = false;
        // The given holder becomes the new tail before the loop walks forward from it.
        loadingPeriod = mediaPeriodHolder;
        while (mediaPeriodHolder.getNext() != null) {
            mediaPeriodHolder = mediaPeriodHolder.getNext();
            // If the reading holder is among those cut, reading falls back to the head.
            if (mediaPeriodHolder == readingPeriod) {
                readingPeriod = playingPeriod;
                removedReading = true;
            }

            mediaPeriodHolder.release();
            length--;
        }

        // Cuts the link so the released holders are no longer reachable from the chain.
        loadingPeriod.setNext(null);
        return removedReading;
    }

    /**
     * Clears the queue.
     *
     * @param keepFrontPeriodUid Whether the period uid for the currently playing period shall be kept
     *                           to allow for fast querying.
     */

    public void clear(final boolean keepFrontPeriodUid) {
        // Releases every holder after the head, then the head itself. The head's window sequence
        // number is always kept, its uid only when keepFrontPeriodUid is true.
        MediaPeriodHolder front = playingPeriod;
        if (front != null) {
            oldFrontPeriodUid = keepFrontPeriodUid ? front.uid : null;
            oldFrontPeriodPositionUs = front.info.id.windowSequenceNumber;
            removeAfterPeriod(front);
            front.release();
        } else if (!keepFrontPeriodUid) {
            oldFrontPeriodUid = null;
        }
        playingPeriod = null;

        loadingPeriod = null;
        readingPeriod = null;
        length = 0;
    }

    /**
     * Resolves a {@link MediaPeriodFactory.MediaPeriodId} for the given period, reusing a known window
     * sequence number where possible.
     *
     * @param periodUid  The uid of the period.
     * @param positionUs The position, in microseconds.
     * @return The resolved {@link MediaPeriodFactory.MediaPeriodId}.
     */
    public MediaPeriodFactory.MediaPeriodId resolveMediaPeriodId(
            final Object periodUid, final long positionUs) {
        // windowIndex is read at once, before later lookups overwrite the shared period scratch.
        int windowIndex = timeline.getPeriod(timeline.getIndexOfPeriod(periodUid), period, true)
                .windowIndex;
        long windowSequenceNumber;
        Object oldFrontPeriodUid = this.oldFrontPeriodUid;
        int oldFrontPeriodIndex;
        // First choice: a remembered front period that is still in the timeline and in the same
        // window supplies its stored number.
        if (oldFrontPeriodUid != null
                && (oldFrontPeriodIndex = timeline.getIndexOfPeriod(oldFrontPeriodUid)) != INDEX_UNSET
                && timeline.getPeriod(oldFrontPeriodIndex, period, false).windowIndex == windowIndex) {
            // Reuse the sequence number kept for the old front period.
            windowSequenceNumber = oldFrontPeriodPositionUs;
        } else {
            // Next comes a queued holder of the same period, then one of any period in the same
            // window; the first match from the head wins.
            MediaPeriodHolder matchingHolder = null;
            // First look for a holder of the same period.
            for (MediaPeriodHolder periodHolder = playingPeriod; periodHolder != null; periodHolder =
                    periodHolder.getNext()) {
                if (periodHolder.uid.equals(periodUid)) {
                    matchingHolder = periodHolder;
                    break;
                }
            }
            // Then look for a holder of a period in the same window.
            if (matchingHolder == null) {
                for (MediaPeriodHolder periodHolder = playingPeriod; periodHolder != null; periodHolder =
                        periodHolder.getNext()) {
                    int index = timeline.getIndexOfPeriod(periodHolder.uid);
                    if (index != INDEX_UNSET
                            && timeline.getPeriod(index, period, false).windowIndex == windowIndex) {
                        matchingHolder = periodHolder;
                        break;
                    }
                }
            }
            if (matchingHolder != null) {
                windowSequenceNumber = matchingHolder.info.id.windowSequenceNumber;
            } else {
                // With no match a fresh number is issued, and on an empty queue it is remembered
                // as the front, so later resolutions in that window reuse it. Example: a counter
                // of 7 gives number 7 and leaves 8.
                windowSequenceNumber = nextPeriodUid++;
                if (playingPeriod == null) {
                    this.oldFrontPeriodUid = periodUid;
                    oldFrontPeriodPositionUs = windowSequenceNumber;
                }
            }
        }
        return createMediaPeriodId(periodUid, positionUs, windowSequenceNumber);
    }

    @Nullable
    private MediaPeriodInfo getFollowingPeriodInfo(
            final MediaPeriodHolder mediaPeriodHolder, final long rendererPositionUs) {
        // Duration of media buffered after the end of the current period.
        final MediaPeriodInfo info = mediaPeriodHolder.info;
        // Media buffered beyond the renderer position up to this holder's end. Example: offset 0,
        // end 10_000_000 and renderer position 4_000_000 give 6_000_000. It is clamped at 0 when
        // passed as the projection for default positions.
        long bufferedDurationUs =
                mediaPeriodHolder.getRendererOffset()
                        + info.endPositionUs
                        - rendererPositionUs;
        // A holder flagged isLastInTimeline is followed by the next timeline period under the
        // current repeat and shuffle modes; null means nothing follows it.
        if (info.isLastInTimeline) {
            int currentPeriodIndex =
                    timeline.getIndexOfPeriod(info.id.periodUid);
            int nextPeriodIndex =
                    timeline.getNextPeriodIndex(
                            currentPeriodIndex, period, window, repeatMode, shuffleModeEnabled);
            if (nextPeriodIndex == INDEX_UNSET) {
                return null;
            }
            int startIndex =
                    timeline.getPeriod(nextPeriodIndex, period, true)
                            .windowIndex;
            Object nextPeriodUid = period.uid;
            long requestedContentPositionUs = 0;
            long startPositionUs = 0;
            long windowSequenceNumber = info.id.windowSequenceNumber;
            // When the next period opens its window, the window's default position decides where
            // to start, possibly in another period. The window sequence number is reused only if
            // the queued successor has that uid, a new one is issued otherwise, and the requested
            // content position becomes unknown.
            if (timeline.getWindow(startIndex, window, 0).firstPeriodIndex == nextPeriodIndex) {
                // The next period starts a new window: start it from its default position.
                Pair<Object, Long> defaultPosition =
                        timeline.getPeriodPosition(
                                window,
                                period,
                                startIndex,
                                TIME_UNSET,
                                Math.max(0, bufferedDurationUs));
                if (defaultPosition == null) {
                    return null;
                }
                nextPeriodUid = defaultPosition.first;
                startPositionUs = defaultPosition.second;
                MediaPeriodHolder nextMediaPeriodHolder = mediaPeriodHolder.getNext();
                if (nextMediaPeriodHolder != null && nextMediaPeriodHolder.uid.equals(nextPeriodUid)) {
                    windowSequenceNumber = nextMediaPeriodHolder.info.id.windowSequenceNumber;
                } else {
                    windowSequenceNumber = this.nextPeriodUid++;
                }
                requestedContentPositionUs = TIME_UNSET;
            }
            MediaPeriodFactory.MediaPeriodId periodId = createMediaPeriodId(
                    nextPeriodUid, startPositionUs, windowSequenceNumber);
            // When the next period is not the first in its window, it starts at 0 with the current
            // window sequence number.
            return getMediaPeriodInfo(periodId, requestedContentPositionUs, startPositionUs);
        }

        // For a move within the same period, fills the scratch period that both branches below
        // read.
        timeline.getPeriodByUid(info.id.periodUid, period);
        if (info.id.isAd()) {
            int adIndexInAdGroup = info.id.adGroupIndex;
            int adCountInCurrentAdGroup = period.getAdCountInAdGroup(adIndexInAdGroup);
            // An ad group of unknown size cannot say what follows yet, so the result is null.
            if (adCountInCurrentAdGroup == LENGTH_UNSET) {
                return null;
            }
            int nextAdIndexInAdGroup =
                    period.getNextAdIndexToPlay(adIndexInAdGroup, info.id.adIndex);
            // Another ad in this group plays next if one remains and is available. Otherwise
            // content resumes at the requested content position, or at the window default when
            // that is unknown.
            if (nextAdIndexInAdGroup < adCountInCurrentAdGroup) {
                return period.isAdAvailable(adIndexInAdGroup, nextAdIndexInAdGroup)
                        ? getMediaPeriodInfoForAd(
                        info.id.periodUid,
                        adIndexInAdGroup,
                        nextAdIndexInAdGroup,
                        info.requestedContentPositionUs,
                        info.id.windowSequenceNumber)
                        : null;
            } else {
                // Play content from the ad group position.
                long startPositionUs = info.requestedContentPositionUs;
                if (startPositionUs == TIME_UNSET) {
                    Pair<Object, Long> defaultPosition =
                            timeline.getPeriodPosition(
                                    window,
                                    period,
                                    period.windowIndex,
                                    TIME_UNSET,
                                    Math.max(0, bufferedDurationUs));
                    if (defaultPosition == null) {
                        return null;
                    }
                    startPositionUs = defaultPosition.second;
                }
                return getMediaPeriodInfoForContent(
                        info.id.periodUid, startPositionUs, info.id.windowSequenceNumber);
            }
        } else {
            // After content, an ad group at the content's durationUs leads to its first ad to
            // play; without one, content continues from the end position.
            int adGroupIndex = period.getAdGroupIndexForPositionUs(info.durationUs);
            if (adGroupIndex == INDEX_UNSET) {
                // Play content from end position.
                return getMediaPeriodInfoForContent(
                        info.id.periodUid, info.endPositionUs, info.id.windowSequenceNumber);
            }
            int firstAdIndexToPlay = period.getFirstAdIndexToPlay(adGroupIndex);
            // An unavailable first ad yields null.
            return period.isAdAvailable(adGroupIndex, firstAdIndexToPlay)
                    ? getMediaPeriodInfoForAd(
                    info.id.periodUid,
                    adGroupIndex,
                    firstAdIndexToPlay,
                    info.endPositionUs,
                    info.id.windowSequenceNumber)
                    : null;
        }
    }

    /**
     * Builds info for an id that is already resolved: an ad that is not available yields null, and
     * content starts at startPositionUs.
     */
    private MediaPeriodInfo getMediaPeriodInfo(
            final MediaPeriodFactory.MediaPeriodId id, final long requestedContentPositionUs,
            final long startPositionUs) {
        timeline.getPeriodByUid(id.periodUid, period);
        if (id.isAd()) {
            if (!period.isAdAvailable(id.adGroupIndex, id.adIndex)) {
                return null;
            }
            return getMediaPeriodInfoForAd(
                    id.periodUid,
                    id.adGroupIndex,
                    id.adIndex,
                    requestedContentPositionUs,
                    id.windowSequenceNumber);
        } else {
            return getMediaPeriodInfoForContent(
                    id.periodUid, startPositionUs, id.windowSequenceNumber);
        }
    }

    /**
     * After a repeat or shuffle change, finds the last holder whose successors still follow the
     * new next-period order, cuts everything after it and refreshes its info. Returns false if the
     * reading holder was cut, and true at once for an empty queue.
     */
    private boolean updatePlaybackPeriods() {
        MediaPeriodHolder mediaPeriodHolder = playingPeriod;
        if (mediaPeriodHolder == null) {
            return true;
        }
        int currentPeriodIndex = timeline.getIndexOfPeriod(mediaPeriodHolder.uid);
        while (true) {
            currentPeriodIndex =
                    timeline.getNextPeriodIndex(currentPeriodIndex, period, window, repeatMode, shuffleModeEnabled);
            // Skips holders within one period until the one flagged isLastInTimeline, since only
            // there does the next timeline period matter.
            while (mediaPeriodHolder.getNext() != null && !mediaPeriodHolder.info.isLastInTimeline) {
                mediaPeriodHolder = mediaPeriodHolder.getNext();
            }
            MediaPeriodHolder nextMediaPeriodHolder = mediaPeriodHolder.getNext();
            // Stops at the first gap: no next period, no queued successor, or a successor for a
            // different period.
            if (currentPeriodIndex == INDEX_UNSET
                    || nextMediaPeriodHolder == null
                    || timeline.getIndexOfPeriod(nextMediaPeriodHolder.uid) != currentPeriodIndex) {
                break;
            }
            // If the next period has already been loaded, continue and check its successor.
            mediaPeriodHolder = nextMediaPeriodHolder;
        }
        boolean readingPeriodRemoved = removeAfterPeriod(mediaPeriodHolder);
        mediaPeriodHolder.info = getUpdatedMediaPeriodInfo(
                mediaPeriodHolder.info);
        return !readingPeriodRemoved;
    }

    /**
     * Recomputes the flags and end position of an existing id against the current timeline. An ad
     * ends at its ad duration; content ends at its durationUs, or at the period duration when that
     * is unknown.
     */
    public MediaPeriodInfo getUpdatedMediaPeriodInfo(MediaPeriodInfo info) {
        MediaPeriodFactory.MediaPeriodId id = info.id;
        // Content with no later ad group is the last media in its period.
        boolean isLastInPeriod = !id.isAd() && id.nextAdGroupIndex == INDEX_UNSET;
        boolean isLastInTimeline = isLastInTimeline(id,
                isLastInPeriod);
        timeline.getPeriodByUid(info.id.periodUid, period);
        long endPositionUs =
                id.isAd()
                        ? period.getAdDurationUs(id.adGroupIndex, id.adIndex)
                        : info.durationUs == TIME_UNSET || info.durationUs == Long.MIN_VALUE
                        ? period.durationUs
                        : info.durationUs;
        return new MediaPeriodInfo(
                id,
                info.startPositionUs,
                info.requestedContentPositionUs,
                /* durationUs= */ info.durationUs,
                endPositionUs,
                isLastInPeriod,
                isLastInTimeline);
    }

    /**
     * Ad infos always start at 0, keep the content position to return to as
     * requestedContentPositionUs, and end at the ad's duration.
     */
    private MediaPeriodInfo getMediaPeriodInfoForAd(
            final Object periodUid,
            final int adGroupIndex,
            final int adIndex,
            final long contentPositionUs,
            final long windowSequenceNumber) {
        MediaPeriodFactory.MediaPeriodId id =
                new MediaPeriodFactory.MediaPeriodId(periodUid, adGroupIndex, adIndex, windowSequenceNumber);
        long durationUs = timeline.getPeriodByUid(periodUid, period).getAdDurationUs(adGroupIndex, adIndex);
        if (adIndex == period.getFirstAdIndexToPlay(adGroupIndex)) {
            period.getAdResumePositionUs();
        }
        return new MediaPeriodInfo(
                id,
                /* startPositionUs= */ 0,
                /* requestedContentPositionUs= */ contentPositionUs,
                /* durationUs= */ TIME_UNSET,
                /* endPositionUs= */ durationUs,
                /* isLastInTimeline= */ false,
                /* isFinal= */ false);
    }

    /**
     * Reads the shared period scratch as it was last filled, so the caller must have loaded the
     * period for periodUid first.
     */
    private MediaPeriodInfo getMediaPeriodInfoForContent(
            final Object periodUid, final long startPositionUs,
            final long windowSequenceNumber) {
        int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(startPositionUs);
        MediaPeriodFactory.MediaPeriodId id =
                new MediaPeriodFactory.MediaPeriodId(
                        periodUid,
                        windowSequenceNumber,
                        nextAdGroupIndex);
        boolean isLastInPeriod = !id.isAd() && nextAdGroupIndex == INDEX_UNSET;
        boolean isLastInTimeline =
                isLastInTimeline(
                        id,
                        isLastInPeriod);
        // Content stops at the time of the next ad group when one follows; otherwise the end stays
        // unknown and the period duration is used.
        long endPositionUs =
                nextAdGroupIndex != INDEX_UNSET
                        ? period.getAdGroupTimeUs(nextAdGroupIndex)
                        : TIME_UNSET;
        long durationUs =
                endPositionUs == TIME_UNSET || endPositionUs == Long.MIN_VALUE
                        ? period.durationUs
                        : endPositionUs;
        return new MediaPeriodInfo(
                id,
                startPositionUs,
                /* requestedContentPositionUs= */ TIME_UNSET,
                /* durationUs= */ endPositionUs,
                /* endPositionUs= */ durationUs,
                isLastInPeriod,
                isLastInTimeline);
    }

    /**
     * True only for a non-dynamic window with no following period under the current modes, and
     * only when the media is last in its period.
     */
    private boolean isLastInTimeline(
            final MediaPeriodFactory.MediaPeriodId id, final boolean isLastMediaPeriodInPeriod) {
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        // windowIndex is read before getWindow and getNextPeriodIndex reuse the scratch objects.
        int windowIndex =
                timeline.getPeriod(periodIndex, period, false).windowIndex;
        return !timeline.getWindow(windowIndex, window, 0).isDynamic
                && timeline.getNextPeriodIndex(periodIndex, period, window, repeatMode, shuffleModeEnabled)
                == INDEX_UNSET
                && isLastMediaPeriodInPeriod;
    }
}
