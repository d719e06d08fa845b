/*
 * Runs a block on an AutoCloseable and closes it afterwards. Any failure from the block goes to
 * closeFinally, so a close error is attached to that failure and does not replace it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

/**
 * Executes the given [block] function on this resource and then closes it down correctly whether an exception
 * is thrown or not. An exception thrown while closing after a failure is added to that failure as suppressed.
 */
@SinceKotlin("1.2")
@kotlin.internal.InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R
{
    // Stays null on a normal return, which tells closeFinally to let a close exception propagate.
    var cause: Throwable? = null
    try
    {
        return block(this)
    }
    catch (e: Throwable)
    {
        cause = e
        throw e
    }
    finally
    {
        this.closeFinally(cause)
    }
}

/**
 * Closes this resource; if [cause] is given, a failure while closing is added to it as suppressed.
 */
@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when
{
    // A null receiver means there is nothing to close.
    this == null -> {}
    cause == null -> close()
    else ->
        try
        {
            close()
        }
        catch (closeException: Throwable)
        {
            cause.addSuppressed(closeException)
        }
}
