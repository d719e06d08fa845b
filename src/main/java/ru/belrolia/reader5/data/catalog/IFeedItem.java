/*
 * Describes a serializable feed entry exposing its name, feed id, complex feed id, section id and
 * background URL through getters.
 */
package ru.belrolia.reader5.data.catalog;

import com.cl0;
import com.mk0;

import java.io.Serializable;

public interface IFeedItem extends Serializable {

    @mk0
    String getName();

    @mk0
    String getFeedId();

    @mk0
    String getComplexFeedId();

    @mk0
    String getSectionId();

    @cl0
    String getBackgroundUrl();
}
