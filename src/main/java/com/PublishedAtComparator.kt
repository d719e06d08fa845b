/*
 * Orders comments by ascending publishedAt; compareValues sorts null values first.
 */
package com

import ru.belrolia.reader4.data.comment.Comment

class PublishedAtComparator : Comparator<Comment> {
    override fun compare(o1: Comment, o2: Comment): Int {
        return compareValues(o1.publishedAt, o2.publishedAt)
    }
}
