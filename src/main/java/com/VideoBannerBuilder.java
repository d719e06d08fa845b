/*
 * Holds mutable playback, display and tracking settings for a video banner, together with an
 * optional ad item of a SettingItem subtype. Instances come only from the static factories, which
 * differ just in the type argument. Each setting then changes through its setter, starting from
 * the defaults in the field initialisers. Width and height come from the ad item and are zero
 * while no ad is set. The two lists grow only through addStatistic and addTracker, and their
 * getters return new copies, so editing a returned list does not affect this object.
 */
package com;

import java.util.ArrayList;

public final class VideoBannerBuilder<T extends SettingItem> extends BaseBanner {

	/**
	 * duration and volume start at 0, and their setters accept any value without a range check.
	 */
	private float duration;
	private float volume;
	private float timeOffset = 0.0f;

	@Nullable2
	private String title;
	private boolean dismissOnEnd = false;
	private boolean soundEnabled = true;

	@NonNull3
	private String closeText = "Close";

	private boolean closeEnabled = true;
	private boolean skipEnabled = true;

	/**
	 * The default skip text contains a %d format placeholder.
	 */
	@NonNull3
	private String skipText = "Ad can be skipped after %ds";
	private boolean progressVisible = true;
	private boolean replayEnabled = true;
	private boolean fullscreen = false;
	private boolean looping = false;
	private boolean muted = false;
	private boolean autoPlay = true;

	@NonNull3
	private final ArrayList<Tracker2> statistics = new ArrayList<>();
	@NonNull3
	private final ArrayList<TitledLink> trackers = new ArrayList<>();
	@NonNull3
	private String replayText = "Replay";

	@Nullable2
	private T ad;
	@Nullable2
	private com.my.target.common.models.u2beu2c6u2c6u2c6u2be imageData;

	/**
	 * The private constructor makes newInstance and its two typed wrappers the only way to create
	 * an instance.
	 */
	private VideoBannerBuilder() {
	}

	@NonNull3
	public static VideoBannerBuilder<MediaSource2> newDefault() {
		return newInstance();
	}

	@NonNull3
	public static VideoBannerBuilder<Task3> newBuilder() {
		return newInstance();
	}

	@NonNull3
	public static <T extends SettingItem> VideoBannerBuilder<T> newInstance() {
		return new VideoBannerBuilder<>();
	}

	public void addStatistic(@NonNull3 Tracker2 stat) {
		statistics.add(stat);
	}

	public void addTracker(@NonNull3 TitledLink tracker) {
		trackers.add(tracker);
	}

	@Override
	public int getWidth() {
		// The field is read once into a local, so the null check and the call below use the same
		// reference even if setAd replaces it in between.
		T ad = this.ad;
		if (ad != null) {
			// Width comes from the ad item's getSize, while height below comes from its
			// getPriority.
			return ad.getSize();
		}
		return 0;
	}

	@Override
	public int getHeight() {
		T ad = this.ad;
		if (ad != null) {
			return ad.getPriority();
		}
		return 0;
	}

	@Nullable2
	public String getTitle() {
		return title;
	}

	public void setTitle(@Nullable2 String title) {
		this.title = title;
	}

	public boolean isProgressVisible() {
		return progressVisible;
	}

	public void setProgressVisible(boolean progressVisible) {
		this.progressVisible = progressVisible;
	}

	public float getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(float timeOffset) {
		this.timeOffset = timeOffset;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isReplayEnabled() {
		return replayEnabled;
	}

	public void setReplayEnabled(boolean replayEnabled) {
		this.replayEnabled = replayEnabled;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public boolean isDismissOnEnd() {
		return dismissOnEnd;
	}

	public void setDismissOnEnd(boolean dismissOnEnd) {
		this.dismissOnEnd = dismissOnEnd;
	}

	@NonNull3
	public String getCloseText() {
		return closeText;
	}

	public void setCloseText(@NonNull3 String closeText) {
		this.closeText = closeText;
	}

	@NonNull3
	public String getSkipText() {
		return skipText;
	}

	public void setSkipText(@NonNull3 String skipText) {
		this.skipText = skipText;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public boolean isCloseEnabled() {
		return closeEnabled;
	}

	public void setCloseEnabled(boolean closeEnabled) {
		this.closeEnabled = closeEnabled;
	}

	public boolean isSkipEnabled() {
		return skipEnabled;
	}

	public void setSkipEnabled(boolean skipEnabled) {
		this.skipEnabled = skipEnabled;
	}

	public void setAd(@Nullable2 T ad) {
		this.ad = ad;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	@Nullable2
	public com.my.target.common.models.u2beu2c6u2c6u2c6u2be getImageData() {
		return imageData;
	}

	public void setImageData(@Nullable2 com.my.target.common.models.u2beu2c6u2c6u2c6u2be imageData) {
		this.imageData = imageData;
	}

	@NonNull3
	public String getReplayText() {
		return replayText;
	}

	public void setReplayText(@NonNull3 String replayText) {
		this.replayText = replayText;
	}

	@NonNull3
	public ArrayList<Tracker2> getStatistics() {
		// A returned list is a snapshot, so statistics added after this call do not appear in it.
		return new ArrayList<>(statistics);
	}

	@NonNull3
	public ArrayList<TitledLink> getTrackers() {
		return new ArrayList<>(trackers);
	}

	@Nullable2
	public T getAd() {
		return ad;
	}
}
