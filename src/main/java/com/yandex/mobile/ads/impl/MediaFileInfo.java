/*
 * A mutable description of a media file: width, height, API framework and URL. equals and hashCode
 * cover all four fields and compare the strings null-safely. Changing a field after the object is
 * put into a hash-based collection changes its hash.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public class MediaFileInfo {

    private int width;

    private int height;

    @Nullable
    private String apiFramework;

    @Nullable
    private String url;

    public int getHeight() {
        return height;
    }

    @Nullable
    public String getApiFramework() {
        return apiFramework;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MediaFileInfo.class != o.getClass()) {
            return false;
        }

        final MediaFileInfo that = (MediaFileInfo) o;

        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        // A null URL equals only another null URL.
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        return apiFramework != null ? apiFramework.equals(that.apiFramework)
                : that.apiFramework == null;
    }

    @Override
    public int hashCode() {
        // Example: width 2, height 3 and both strings null give 2, then 65, then 2015, then 62465.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (apiFramework != null ? apiFramework.hashCode() : 0);
        return result;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setApiFramework(@Nullable final String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public void setUrl(@Nullable final String url) {
        this.url = url;
    }

}
