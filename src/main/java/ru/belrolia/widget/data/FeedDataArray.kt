/*
 * Serializable wrapper that holds a feed list as one cacheable object.
 */
package ru.belrolia.widget.data

import java.io.Serializable

class FeedDataArray(var feedsArray: ArrayList<FeedData>) :
    Serializable {


  companion object {

    private const val serialVersionUID = -5382041389910205316L
  }
}
