/*
 * Maps Kotlin JVM reference and lambda objects to reference types. Function and property
 * references are returned unchanged as the argument itself, while classOf and propertyOf wrap a
 * Class in a new implementation object. Every method is open, so a subclass can replace any
 * mapping.
 */
package com

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

public open class ReflectionFactory {

    public open fun functionOf(function: FunctionReference): FunctionReferenceType =
        function

    public open fun classOf(jClass: Class<*>): ClassReferenceType =
        ClassReferenceImpl(jClass)

    public open fun propertyOf(jClass: Class<*>, name: String): PropertyReferenceType =
        PropertyReferenceImpl(jClass, name)

    public open fun mutablePropertyOf(property: MutablePropertyReference1): MutablePropertyReference1Type =
        property

    public open fun property0Of(property: PropertyReference0): PropertyReference0Type =
        property

    public open fun property1Of(property: PropertyReference1): PropertyReference1Type =
        property

    public open fun property2Of(property: PropertyReference2): PropertyReference2Type =
        property

    /**
     * Uses the toString of the first generic interface of the lambda's runtime class, so that
     * class needs at least one. A leading kotlin.jvm.functions prefix is stripped, so
     * "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
     * "Function1<java.lang.String, kotlin.Unit>".
     */
    public open fun getLambdaClassName(function: FunctionBaseType): String {
        val name = function::class.java.genericInterfaces[0].toString()
        return if (name.startsWith("kotlin.jvm.functions.")) name.substring("kotlin.jvm.functions.".length) else name
    }

    public open fun renderLambda(lambda: Lambda): String =
        getLambdaClassName(lambda)
}
