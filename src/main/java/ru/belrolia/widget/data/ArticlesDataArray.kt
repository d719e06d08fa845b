/*
 * Serializable wrapper that lets an article list be stored in the cache.
 */
package ru.belrolia.widget.data

import java.io.Serializable

class ArticlesDataArray(var articlesArray: ArrayList<ArticleData>?) :
    Serializable {


  companion object {

    private const val serialVersionUID = -3968816969672435691L
  }
}
