/*
 * Describes a serializable feed entry exposing its name, feed id, complex feed id, section id and
 * background URL through getters.
 */
package ru.belrolia.reader5.data.catalog;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public interface IFeedItem extends Serializable {

    @NotNull
    String getName();

    @NotNull
    String getFeedId();

    @NotNull
    String getComplexFeedId();

    @NotNull
    String getSectionId();

    @Nullable
    String getBackgroundUrl();
}
