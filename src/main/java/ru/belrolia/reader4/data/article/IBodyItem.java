package ru.belrolia.reader4.data.article;

import java.io.Serializable;

/**
 * Element of an article body: a text, a media, a quote, an ad slot and so on.
 */
public interface IBodyItem extends Serializable {

    /**
     * @return the type string the server gave the element
     */
    String getType();

    /**
     * @return the view type code of the element
     */
    int getIntType();
}
