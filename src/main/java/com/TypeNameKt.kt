package com

import kotlin.reflect.KClass

/**
 * Get Simple Kotlin Name Class
 */
fun KClass<*>.getTypeName(): String? = simpleName
