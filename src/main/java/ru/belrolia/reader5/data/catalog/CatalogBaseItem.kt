/*
 * Numeric type codes shared by all catalog entries; each subclass reports one through its type
 * property.
 */
package ru.belrolia.reader5.data.catalog

abstract class CatalogBaseItem : ICatalogItem {

     companion object {
          const val TYPE_CATALOG_RUBRIC     = 1
          const val TYPE_CATALOG_MULTIMEDIA = 2
          const val TYPE_CATALOG_RADIO      = 3
          const val TYPE_CATALOG_TITLE      = 4
     }
}
