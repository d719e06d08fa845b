/*
 * Defines the restricted suspending scope in which a DeepRecursiveFunction body runs. Inside it,
 * recursion goes through the suspending calls callRecursive for the same function or callNested
 * for another one, so the depth is kept on the heap rather than on the thread stack.
 * RestrictsSuspension limits the body to suspending only through this scope's own members.
 */
package com

import kotlin.coroutines.RestrictsSuspension

/**
 * Scope in which a [DeepRecursiveFunction] makes its recursive calls.
 */
@SinceKotlin("1.4")
@RestrictsSuspension
public sealed class RecursiveScope<T, R> private constructor() {
    /**
     * Calls the recursive function with the given [value] as an argument for stack-safe recursive call.
     */
    public abstract suspend fun callRecursive(value: T): R
    
    /**
     * Calls the given function with the given [value] as an argument for stack-safe recursive call.
     */
    public abstract suspend fun <U, S> callNested(function: DeepRecursiveFunction<U, S>, value : U) : S
    
    // Hides the invoke operator of DeepRecursiveFunction inside the scope.
    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "'invoke' should not be called from DeepRecursiveScope. " +
                "Use 'callRecursive' to do recursion in the heap instead of the call stack.",
        replaceWith = ReplaceWith("this.callRecursive(value)")
    )
    public operator fun DeepRecursiveFunction<*, *>.invoke(value: Any?): Nothing =
        throw UnsupportedOperationException("Should not be called from DeepRecursiveScope")
}
