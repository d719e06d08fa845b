/*
 * A single tab made of a title, a feed ID and a section ID, all non-null strings; like INewsModel,
 * which lists these tabs, it is Serializable.
 */
package ru.belrolia.reader5.data;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public interface ITopTab extends Serializable {
    @NotNull
    String getTitle();

    @NotNull
    String getFeedId();

    @NotNull
    String getSectionId();
}
