package com
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D

/**
 * These overloads pick the vector class by argument count, one to four values.
 */
@Suppress("FunctionName")
fun AnimationVector(v1: Float) = AnimationVector1D(v1)

@Suppress("FunctionName")
fun AnimationVector(v1: Float, v2: Float) = AnimationVector2D(v1, v2)

@Suppress("FunctionName")
fun AnimationVector(v1: Float, v2: Float, v3: Float) = AnimationVector3D(v1, v2, v3)

@Suppress("FunctionName")
fun AnimationVector(v1: Float, v2: Float, v3: Float, v4: Float) =
    AnimationVector4D(v1, v2, v3, v4)

/**
 * Make a deep-copy of `this` [AnimationVector]
 */
@PublishedApi
internal fun AnimationVector.copy(): AnimationVector {
    // The loop length comes from the new vector, which has the same size as this one.
    val copyVector = newVector()
    val copySize = copyVector.size
    for (i in 0 until copySize) {
        copyVector[i] = this[i]
    }
    return copyVector
}

/**
 * Copies all the elements of `otherVector` into the current vector
 */
@PublishedApi
internal fun AnimationVector.copyFrom(otherVector: AnimationVector) {
    val theSize = size
    // The loop runs over this vector's size, so otherVector must have at least that many elements.
    for (i in 0 until theSize)
        this[i] = otherVector[i]
}

/**
 * Returns a new vector instance with the same vector size
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : AnimationVector> T.newVector(): T = newInstance() as T
