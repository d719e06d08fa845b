/*
 * Declares file-private Result helpers plus two public ones, failure and throwOnFailure. Every
 * helper checks success through isSuccess or exceptionOrNull. They read a success value only
 * through getOrThrow, which relies on throwOnFailure, so a value is never read from a failure.
 */
package com

@SinceKotlin("1.3")
private inline fun <R, T> Result<T>.fold(
    onSuccess: (value: T) -> R,
    onFailure: (exception: Throwable) -> R
): R =
    when (val exception = exceptionOrNull()) {
        // A null exception means success, so unwrapping here cannot throw.
        null -> onSuccess(this.getOrThrow() as T)
        else -> onFailure(exception)
    }

@SinceKotlin("1.3")
private inline fun <R, T : R> Result<T>.getOrDefault(defaultValue: R): R {
    return if (isFailure) defaultValue else this.getOrThrow() as T
}

@SinceKotlin("1.3")
private inline fun <R, T : R> Result<T>.recover(onFailure: (exception: Throwable) -> R): R =
    when (val exception = exceptionOrNull()) {
        null -> this.getOrThrow()
        else -> onFailure(exception)
    }

@SinceKotlin("1.3")
private inline fun <T> Result<T>.getOrThrow(): T {
    // A failure throws its stored exception here, so the cast below only runs on a success.
    throwOnFailure()
    return getOrNull() as T
}

@SinceKotlin("1.3")
fun failure(exception: Throwable): Result<Nothing> = Result.failure(exception)

@SinceKotlin("1.3")
private inline fun <R, T> Result<T>.map(transform: (value: T) -> R): Result<R> =
    when {
        // An exception thrown by transform propagates to the caller, while mapCatching catches it
        // and returns it as a failure.
        isSuccess -> Result.success(transform(this.getOrThrow() as T))
        else -> failure(this.exceptionOrNull()!!)
    }

@SinceKotlin("1.3")
private inline fun <R, T> Result<T>.mapCatching(transform: (value: T) -> R): Result<R> =
    when {
        isSuccess -> runCatching { transform(getOrThrow()) }
        else -> failure(exceptionOrNull()!!)
    }

@SinceKotlin("1.3")
private inline fun <T> Result<T>.onFailure(action: (exception: Throwable) -> Unit): Result<T> {
    // Runs the action only on failure and returns the same Result, so calls can chain.
    exceptionOrNull()?.let { action(it) }
    return this
}

@SinceKotlin("1.3")
private inline fun <T> Result<T>.onSuccess(action: (value: T) -> Unit): Result<T> {
    if (isSuccess) action(this.getOrThrow() as T)
    return this
}

@SinceKotlin("1.3")
private inline fun <R, T : R> Result<T>.recoverResult(transform: (exception: Throwable) -> R): Result<R> =
    when (val exception = exceptionOrNull()) {
        // A success is returned unchanged, which T : R permits. A failure becomes a success built
        // by transform, and a throwing transform propagates, unlike in recoverCatching.
        null -> this
        else -> Result.success(transform(exception))
    }

@SinceKotlin("1.3")
private inline fun <R, T : R> Result<T>.recoverCatching(transform: (exception: Throwable) -> R): Result<R> =
    when (val exception = exceptionOrNull()) {
        null -> this
        else -> runCatching { transform(exception) }
    }

@SinceKotlin("1.3")
fun <T> Result<T>.throwOnFailure() {
    // The !! cannot fail because isFailure means an exception is stored.
    if (isFailure) throw exceptionOrNull()!!
}

@SinceKotlin("1.3")
private inline fun <R> runCatching(block: () -> R): Result<R> {
    // Catches every Throwable, Errors included, and returns it as a failure.
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        failure(e)
    }
}

@SinceKotlin("1.3")
private inline fun <T, R> T.runCatching(block: T.() -> R): Result<R> {
    // Same as the plain form, but block runs with the receiver as this.
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        failure(e)
    }
}
