package ru.belrolia.reader4.relap.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader5.data.recommendation.SimilarArticle;

/**
 * The articles the recommendation service finds similar to a page, advertising ones among them
 * (type "ads").
 */
public class RecommendationResponse {
    @SerializedName("items")
    private List<SimilarArticle> items;

    public List<SimilarArticle> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
