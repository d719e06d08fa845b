package ru.belrolia.reader5.data.impression;

import com.google.gson.annotations.SerializedName;

/**
 * Revenue data of one ad impression, as the ads SDK hands it over in its raw JSON.
 */
public class ImpressionData {

    @SerializedName("ad_unit_id")
    private String blockId;

    @SerializedName("adType")
    private String adType;

    @SerializedName("revenue")
    private String revenue;

    @SerializedName("network")
    private ImpressionDataNetwork network;

    public String getBlockId() {
        return blockId;
    }

    public String getAdType() {
        return adType;
    }

    public String getRevenue() {
        return revenue;
    }

    public ImpressionDataNetwork getNetwork() {
        return network;
    }
}
