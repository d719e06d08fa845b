/*
 * Feed entry with a required, non-null title, otherwise the same as BaseData.
 */
package ru.belrolia.widget.data

public class FeedData( pId: String,  pTitle: String) : BaseData(pId, pTitle) {


}
