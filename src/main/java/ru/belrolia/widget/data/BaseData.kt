/*
 * Serializable base for feeds and articles. Two objects are equal only when their classes match
 * exactly and both id and title are equal.
 */
package ru.belrolia.widget.data

import java.io.Serializable

public abstract class BaseData(val id: String, val title: String?) :
    Serializable {

  override fun equals(other: Any?): Boolean {
    return if (this === other) true else !(other == null || javaClass != other.javaClass) && (other as BaseData).id == id && (other as BaseData).title == title
  }

  override fun hashCode(): Int {
    val result = id.hashCode()

    return 31 * result + (title?.hashCode() ?: 0)
  }


  companion object {

    private const val serialVersionUID = -2951203770271826152L
  }
}
