/*
 * Holds the width, height, crop, quality, aspect-ratio and share settings for one image request.
 * Each constructor sets width and height plus one group of options, and fields it doesn't set keep
 * their defaults: crop 0, flags false and q null.
 */
package ru.belrolia.reader5.util.imageloader;

public class DataImageKey {

    private int crop;

    /**
     * Package-visible and nullable, so read it through getH to get 0 instead of null.
     */
    Integer h;

    private Integer q;

    private Integer w;

    private boolean keepaspect = false;

    private boolean isTypeShare;

    public DataImageKey(int width, Integer height, int crop, boolean keepaspect) {
        this.w = width;
        this.h = height;
        this.crop = crop;
        this.keepaspect = keepaspect;
    }

    public DataImageKey(int width, Integer height, int crop) {
        this.w = width;
        this.h = height;
        this.crop = crop;
    }

    public DataImageKey(int width, Integer height, boolean isTypeShare) {
        this.w = width;
        this.h = height;
        this.isTypeShare = isTypeShare;
    }

    public int getCrop() {
        return crop;
    }

    public Integer getH() {
        // Example: new DataImageKey(100, null, 0).getH() returns 0, while getQ() on the same key
        // returns null.
        return h == null ? 0 : h;
    }

    public Integer getQ() {
        return q;
    }

    public int getW() {
        return w == null ? 0 : w;
    }

    public boolean isKeepaspect() {
        return keepaspect;
    }

    public boolean isTypeShare() {
        return isTypeShare;
    }

    public void setCrop(int crop) {
        this.crop = crop;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setKeepaspect(boolean keepaspect) {
        this.keepaspect = keepaspect;
    }

    public void setQ(Integer q) {
        this.q = q;
    }

    public void setTypeShare(boolean isTypeShare) {
        this.isTypeShare = isTypeShare;
    }

    public void setW(int w) {
        this.w = w;
    }
}
