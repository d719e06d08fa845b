/*
 * Wraps a u2071 in an InflaterSource, using a new Inflater by default.
 */
package com

import java.util.zip.Inflater

fun okio.u2071.inflate(inflater: Inflater = Inflater()): okio.InflaterSource {
    return okio.InflaterSource(this, inflater)
}
