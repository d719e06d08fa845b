/*
 * Maps an ad configuration from JSON, pairing a network name with a list of banners whose elements
 * are kept untyped; equality and hashing both use these two fields, with a null field matching
 * only another null.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Ad implements Serializable {

    @Expose
    @SerializedName("banners")
    private List<Object> banners = null;

    @SerializedName("network")
    @Expose
    private String network;

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        Ad that = (Ad) other;
        if (this.network != null ? !this.network.equals(that.network) : that.network != null) {
            return false;
        }
        return this.banners != null ? this.banners.equals(that.banners) : that.banners == null;
    }

    public List<Object> getBanners() {
        return banners;
    }

    public String getNetwork() {
        return network;
    }

    @Override
    public int hashCode() {
        // Network is weighted by 31 and banners added, the same two fields equals checks; with
        // both null the hash is 0.
        return 31 * (network != null ? network.hashCode() : 0) + (banners != null ? banners.hashCode() : 0);
    }

    public void setBanners(List<Object> banners) {
        this.banners = banners;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
