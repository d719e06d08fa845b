/*
 * Builds one list item of authors from the "authors" array of an article's JSON and returns it, or
 * null if there is nothing to show. Each object element is handed to AuthorParser.parseAuthor, and
 * every non-null result is added to a ComplexBodyItem. Each Author in that list then gets a
 * position mark so it can be drawn as a single author or as the first, middle or last of several.
 * The method returns null when the key is missing, when its value is not an array, or when no
 * element produced an item.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.Author
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.body.ComplexBodyItem

object AuthorsParser {
    /**
     * Calls from different threads run one at a time on the AuthorsParser object's lock.
     */
    @Synchronized
    fun parseAuthors(json: JsonObject): IBodyItem? {
        var result: IBodyItem? = null

        if (!json.has("authors")) {
            return null
        }

        val authorsElement = json.get("authors")

        if (!authorsElement.isJsonArray) {
            return null
        }

        val authorsJsonArray = authorsElement.asJsonArray

        val authorsListBodyItem = ComplexBodyItem()

        for (i in 0 until authorsJsonArray.size()) {
            val authorsArrayElement = authorsJsonArray[i]

            // Elements that are not JSON objects are skipped, and so are objects for which
            // parseAuthor returns null, so an index in items need not match the index in the JSON
            // array.
            if (authorsArrayElement.isJsonObject) {
                val authorsObject = authorsArrayElement.asJsonObject
                AuthorParser.parseAuthor(authorsObject)?.let {
                    authorsListBodyItem.addItem(it)
                }
            }
        }

        // position marks: 1 - the only author, 2 - first of several, 3 - one in the middle, 4 - the last one
        if (authorsListBodyItem.items.isNotEmpty()) {
            if (authorsListBodyItem.items.size == 1) {
                if (authorsListBodyItem.items[0] is Author) {
                    // there only one author in the list of authors in the article
                    (authorsListBodyItem.items[0] as Author).setInListOfAuthors(1)
                }
            } else {
                // there are many authors in the list of authors in the article
                var isFirstAuthorInFullList = false;
                // The first Author found gets mark 2 whatever its index, and each later Author
                // gets 3 unless it sits at the last index of items, in which case it gets 4.
                // Example: three Authors are marked 2, 3, 4, and two Authors are marked 2, 4.
                for (i in authorsListBodyItem.items.indices) {
                    if (authorsListBodyItem.items[i] is Author) {
                        if (!isFirstAuthorInFullList) {
                            //first author isn't exists in list now
                            (authorsListBodyItem.items[i] as Author).setInListOfAuthors(2)
                            isFirstAuthorInFullList = true
                        } else {
                            if (i + 1 < authorsListBodyItem.items.size) {
                                (authorsListBodyItem.items[i] as Author).setInListOfAuthors(3)
                            } else if (isFirstAuthorInFullList) {
                                (authorsListBodyItem.items[i] as Author).setInListOfAuthors(4)
                            } else {
                                (authorsListBodyItem.items[i] as Author).setInListOfAuthors(1)
                            }
                        }
                    }
                }
            }
        }

        // An empty list is turned into a null result, so callers never receive an item with no
        // authors.
        if (!authorsListBodyItem.items.isEmpty()) {
            result = authorsListBodyItem
        }

        return result
    }
}
