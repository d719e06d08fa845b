/*
 * Carries a finished FeedBatch as a DelayedTask, exposing it as result.
 */
package com

internal class ResultHolder(val result: FeedBatch) : DelayedTask()
