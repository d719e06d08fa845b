/*
 * Serializable value holding a titled geographic location: a URL, a place name, and latitude and
 * longitude kept as strings rather than numbers. The class has no setters, so the five-argument
 * constructor is the only way to fill the fields, and instances are only read afterwards. Equality
 * and hashing compare all five fields, so two items built from the same strings behave as the same
 * key in hashed collections.
 */
package ru.belrolia.reader4.data.article.body;

import java.io.Serializable;
import java.util.Objects;

public class LocItem implements Serializable {
    /**
     * A fixed version id keeps instances serialized earlier readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -4969679271864364745L;

    private String mTitle;
    private String mGeoUrl;
    private String mGeoName;
    private String mGeoLatitude;
    private String mGeoLongitude;

    /**
     * Leaves every field null, and Objects.equals treats two nulls as equal, so two empty items
     * compare equal.
     */
    public LocItem() {

    }

    public LocItem(String title, String geoUrl, String geoname, String geoLatitude, String geoLongitude) {
        this.mTitle = title;
        this.mGeoUrl = geoUrl;
        this.mGeoName = geoname;
        this.mGeoLatitude = geoLatitude;
        this.mGeoLongitude = geoLongitude;
    }


    public String getGeoLatitude() {
        return mGeoLatitude;
    }

    public String getGeoLongitude() {
        return mGeoLongitude;
    }

    public String getGeoName() {
        return mGeoName;
    }

    public String getGeoUrl() {
        return mGeoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocItem locItem = (LocItem) o;
        return Objects.equals(mTitle, locItem.mTitle) &&
               Objects.equals(mGeoUrl, locItem.mGeoUrl) &&
               Objects.equals(mGeoName, locItem.mGeoName) &&
               Objects.equals(mGeoLatitude, locItem.mGeoLatitude) &&
               Objects.equals(mGeoLongitude, locItem.mGeoLongitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle, mGeoUrl, mGeoName, mGeoLatitude, mGeoLongitude);
    }
}
