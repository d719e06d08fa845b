/*
 * Wraps any okio Sink in a DeflaterSink, creating a fresh Deflater by default.
 */
package com

import java.util.zip.Deflater
import okio.DeflaterSink
import okio.Sink

/** Returns a sink that deflates all bytes written to it and writes them to this. */
public fun Sink.deflate(deflater: Deflater = Deflater()): DeflaterSink {
  return DeflaterSink(this, deflater)
}
