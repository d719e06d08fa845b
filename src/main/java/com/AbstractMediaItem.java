package com;
import androidx.annotation.Nullable;

public abstract class AbstractMediaItem extends BaseBanner {

    private float volume;
    private boolean autoPlay = true;
    private boolean soundOn = true;

    @Nullable
    private com.my.target.common.models.u2beu2c6u2c6u2c6u2be mediaData;

    public AbstractMediaItem() {
        type = BannerType.DEFAULT;
    }

    public float getVolume() {
        return volume;
    }

    @Nullable
    public com.my.target.common.models.u2beu2c6u2c6u2c6u2be getMediaData() {
        return mediaData;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setSoundOn(boolean enabled) {
        soundOn = enabled;
    }

    public void setAutoPlay(boolean enabled) {
        autoPlay = enabled;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMediaData(@Nullable com.my.target.common.models.u2beu2c6u2c6u2c6u2be video) {
        this.mediaData = video;
    }
}
