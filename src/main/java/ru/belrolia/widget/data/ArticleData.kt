/*
 * One widget list article, whose equality adds issuer, url, image and color to the base
 * comparison.
 */
package ru.belrolia.widget.data

class ArticleData(
  articleId: String,
  title: String?,
  val issuer: String?,
  val url: String?,
  var imgUrl: String?,
  var color: String?
) : BaseData(
  articleId,
  title
) {

  /**
   * Set only on the placeholder item that WidgetDataManager appends after the real articles.
   */
  var isRiaWidgetListItem = false

  constructor(articleId: String) : this(
    articleId = articleId,
    title = null,
    issuer = null,
    url = null,
    imgUrl = null,
    color = null
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as ArticleData

    if (issuer != other.issuer) return false
    if (url != other.url) return false
    if (imgUrl != other.imgUrl) return false
    if (color != other.color) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (issuer?.hashCode() ?: 0)
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + (imgUrl?.hashCode() ?: 0)
    result = 31 * result + (color?.hashCode() ?: 0)
    return result
  }
  /**
   * The id's hash widened to Long and used as the bitmap cache key, so ids with equal hash codes
   * share one entry.
   */
  fun identifer(): Long {
    return id.hashCode().toLong()
  }

  companion object {

    /**
     * Fixes the serialization version, since article lists are written to and read back from a
     * file store.
     */
    private const val serialVersionUID = 2387264727999259992L
  }
}
