package ru.belrolia.reader5.data.impression;

import com.google.gson.annotations.SerializedName;

/**
 * The ad network that served an impression.
 */
public class ImpressionDataNetwork {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
