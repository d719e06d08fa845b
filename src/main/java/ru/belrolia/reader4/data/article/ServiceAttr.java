package ru.belrolia.reader4.data.article;

import java.io.Serializable;

/**
 * Service attributes of a full article. The article keeps the slot; nothing fills or reads it.
 */
public class ServiceAttr implements Serializable {
}
