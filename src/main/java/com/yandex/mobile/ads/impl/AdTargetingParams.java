/*
 * Holds ad targeting criteria (id, tag, voice, classes) plus display options, and ranks a
 * candidate against them with matchScore. The tri-state int options use -1 for unset and 0 or 1
 * once a setter runs. Colors instead pair a value with a set flag, and their getters throw until
 * it is raised. The constructor and reset put everything back to the unset state, and the fluent
 * setters return this so calls can be chained.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class AdTargetingParams {

    /**
     * An empty string, never null after reset, means this criterion takes no part in matchScore.
     */
    private String targetId;
    private String targetTag;
    /**
     * An empty list means no class constraint; otherwise every listed class must appear in the
     * candidate's classes.
     */
    private List<String> targetClasses;
    private String targetVoice;
    @Nullable
    private String encodedTarget;

    private int fontColor;
    private boolean fontColorSet;
    private int backgroundColor;
    private boolean backgroundColorSet;
    /**
     * -1 unset, 0 false, 1 true; isSkippable and isFullscreen report true only for 1.
     */
    private int skippable;
    private int fullscreen;
    private int autoPlay;
    private int muted;
    private int duration;

    /**
     * Empty constructor.
     */
    public AdTargetingParams() {
        reset();
    }

    /**
     * Set classes.
     *
     * @param collection classes.
     */
    public void setTargetClasses(final String[] collection) {
        // Arrays.asList wraps the caller's array without copying, so later writes to that array
        // show up here, and the list cannot grow or shrink.
        this.targetClasses = Arrays.asList(collection);
    }

    /**
     * Set target id.
     *
     * @param id target id.
     */
    public void setTargetId(final String id) {
        this.targetId = id;
    }

    /**
     * Set target tag.
     *
     * @param tag target tag.
     */
    public void setTargetTag(final String tag) {
        this.targetTag = tag;
    }

    /**
     * Set target voice.
     *
     * @param sound target voice.
     */
    public void setTargetVoice(final String sound) {
        this.targetVoice = sound;
    }

    /**
     * Get flag of targets.
     * @return flag of targets.
     */
    public int getFlags() {
        // Bit 1 means autoplay on and bit 2 means muted on; an option that is false or unset adds
        // nothing. Example: autoplay true with muted unset gives 1, and both true gives 3.
        int flags = 0;

        // -1 is reported only when both options are unset, so 0 still means at least one was
        // explicitly chosen as false.
        if (autoPlay == -1 && muted == -1) {
            return -1;
        }

        if (autoPlay == 1) {
            flags |= 1;
        }

        if (muted == 1) {
            flags |= 2;
        }

        return flags;
    }

    public boolean hasBackgroundColor() {
        return backgroundColorSet;
    }

    public boolean hasFontColor() {
        return fontColorSet;
    }

    /**
     * Check is skippable.
     *
     * @return is skippable or not.
     */

    public boolean isSkippable() {
        return skippable == 1;
    }

    /**
     * Check is fullscreen.
     *
     * @return is fullscreen or not.
     */
    public boolean isFullscreen() {
        return fullscreen == 1;
    }

    /**
     * Reset object to default state.
     */
    @EnsuresNonNull({
            "targetId",
            "targetTag",
            "targetClasses",
            "targetVoice",
    })
    public void reset() {
        // The color set flags are cleared but the old color values stay; the getters refuse them
        // until a setter runs again.
        targetId = "";
        targetTag = "";
        targetClasses = Collections.emptyList();
        targetVoice = "";
        encodedTarget = null;

        fontColorSet = false;
        backgroundColorSet = false;
        skippable = -1;
        fullscreen = -1;
        autoPlay = -1;
        muted = -1;
        duration = -1;
    }

    /**
     * Folds one criterion into a running score: an empty target leaves the score unchanged, a
     * match adds weight, and a mismatch sets -1. A -1 score is never changed again, so one
     * mismatch decides the result.
     */
    private static int scoreField(int score, String target, @Nullable String value, int weight) {
        boolean targetSet = !target.isEmpty();

        if (targetSet) {
            if (score != -1) {
                if (target.equals(value)) {
                    score += weight;
                } else {
                    score = -1;
                }
            }
        }

        return score;
    }

    /**
     * Calculate the number of targeting match score
     *
     * @param id    url id.
     * @param url   url path.
     * @param clazz url classes.
     * @param sound url sound.
     * @return matching quality.
     */
    public int matchScore(
            @Nullable final String id, @Nullable final String url,
            final String[] clazz, @Nullable final String sound
    ) {
        int targetScore = 0;

        // With no criteria at all, only a candidate without a url matches, scoring 1; any url
        // gives 0.
        boolean emptyTarget = targetId.isEmpty() && targetTag.isEmpty()
                && targetClasses.isEmpty() && targetVoice.isEmpty();
        if (emptyTarget) {
            return TextUtils.isEmpty(url) ? 1 : 0;
        }

        // The weights rank the criteria: id adds 1<<30 and dominates, tag adds 2, voice 4, and
        // each required class 4. Example: matching tag and voice with two required classes present
        // gives 2 + 4 + 8 = 14.
        targetScore = scoreField(targetScore, targetId, id, 1 << 30);
        targetScore = scoreField(targetScore, targetTag, url, 1 << 1);
        targetScore = scoreField(targetScore, targetVoice, sound, 1 << 2);
        // A mismatch on any used criterion, or a required class missing from clazz, gives 0.
        if (targetScore != -1 && Arrays.asList(clazz).containsAll(targetClasses)) {
            return targetScore + (targetClasses.size() << 2);
        }

        return 0;
    }

    /**
     * Set volume control.
     *
     * @param mute volume control.
     * @return result object.
     */
    public AdTargetingParams setMuted(final boolean mute) {
        this.muted = mute ? 1 : 0;

        return this;
    }

    /**
     * Set fullscreen mode.
     *
     * @param fullscreenMode fullscreen mode.
     * @return result object.
     */
    public AdTargetingParams setFullscreen(final boolean fullscreenMode) {
        this.fullscreen = fullscreenMode ? 1 : 0;

        return this;
    }

    /**
     * Get duration of ads.
     *
     * @return duration of ads.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Get font color.
     *
     * @return font color.
     */

    public int getFontColor() {
        // Throws IllegalStateException until setFontColor has run, because an unset color has no
        // meaningful int.
        if (!fontColorSet) {
            throw new IllegalStateException("Font color not defined");
        }
        return fontColor;
    }

    /**
     * Get encoded target.
     * @return encoded target.
     */
    @Nullable
    public String getEncodedTarget() {
        return encodedTarget;
    }

    /**
     * Set font color.
     *
     * @param fontColor font color.
     * @return result object.
     */
    public AdTargetingParams setFontColor(int fontColor) {
        this.fontColor = fontColor;
        this.fontColorSet = true;

        return this;
    }

    /**
     * Set auto play.
     *
     * @param autoplaying auto play.
     * @return result object.
     */
    public AdTargetingParams setAutoPlay(final boolean autoplaying) {
        this.autoPlay = autoplaying ? 1 : 0;

        return this;
    }

    /**
     * Set an encoded normalized target.
     * @param encodedTarget encoded target.
     * @return result object.
     */
    public AdTargetingParams setEncodedTarget(@Nullable final String encodedTarget) {
        // The stored value is whatever Util2.normalize returns for the input, and may be null.
        this.encodedTarget = Util2.normalize(encodedTarget);

        return this;
    }

    /**
     * Get background color.
     *
     * @return background color.
     */

    public int getBackgroundColor() {
        if (!backgroundColorSet) {
            throw new IllegalStateException("Background color not defined.");
        }
        return backgroundColor;
    }

    /**
     * Set background color.
     *
     * @param color background color.
     * @return result object.
     */
    public AdTargetingParams setBackgroundColor(int color) {
        this.backgroundColor = color;
        this.backgroundColorSet = true;

        return this;
    }
}
