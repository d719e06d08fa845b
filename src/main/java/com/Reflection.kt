/*
 * Forwards Kotlin reflection requests to one factory chosen when the object is first initialized:
 * a loaded kotlin.reflect.jvm.internal.ReflectionFactoryImpl if it can be created and cast,
 * otherwise a plain ReflectionFactory. Each public method is a static entry point that prepares
 * its arguments and makes a single factory call. The type builders all go through the same factory
 * call and differ only in the classifier, the argument list and the boolean nullability flag they
 * pass. Since every method reads factory, none can run before the object's initializers, including
 * the factory selection, have finished.
 */
package com

import java.util.Collections
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

public object Reflection {

    @JvmStatic
    public fun getOrCreateKotlinPackage(javaClass: Class<*>, moduleName: String): KClass<*> =
            factory.ʻ(javaClass, moduleName)
    /**
     * Passes an empty module name, so the result matches getKotlinPackage called with "" for the
     * same class.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    public fun getKotlinPackageOf(javaClass: Class<*>): c40 {
        return factory.ʿ(javaClass, "")
    }
    @JvmStatic
    public fun getKotlinPackage(javaClass: Class<*>, moduleName: String): c40 {
        return factory.ʿ(javaClass, moduleName)
    }

    @JvmStatic
    public fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> =
            factory.ʽ(jClass)

    @JvmStatic
    public fun getOrCreateKotlinClassNamed(jClass: Class<*>, moduleName: String): KClass<*> =
            factory.ʾ(jClass, moduleName)

    @JvmStatic
    public fun getOrCreateKotlinObjectClass(javaClass: Class<*>): KClass<*> = factory.ʾˆˆˆʾ(javaClass)

    /**
     * An empty input returns the shared EMPTY_KCLASSES array instead of allocating; otherwise each
     * class is converted in index order, so [A, B] yields a two-element array built by
     * getOrCreateKotlinClass.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    public fun getOrCreateKotlinClasses(jClasses: Array<Class<*>>): Array<KClass<*>> =
            if (jClasses.size == 0) EMPTY_KCLASSES
            else Array(jClasses.size, { i -> getOrCreateKotlinClass(jClasses[i]) })

    /**
     * Builds a type with no type arguments and the non-null flag; the nullable twin below differs
     * only by passing true.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    public fun typeOfClass(klass: Class<*>): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), Collections.emptyList(), false)
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun nullableTypeOfClass(klass: Class<*>): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), Collections.emptyList(), true)
    }
    /**
     * Takes the classifier directly, so unlike typeOfClass no Java class conversion happens before
     * the factory call.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    public fun typeOfClassifier(classifier: KClassifier): KType {
        return factory.ᴵ(classifier, Collections.emptyList(), false)
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun nullableTypeOfClassifier(classifier: KClassifier): KType {
        return factory.ᴵ(classifier, Collections.emptyList(), true)
    }
    /**
     * The single projection becomes a one-element list; the two-argument builders keep the
     * projections in the order given.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    public fun  typeWithArg(klass: Class<*>, arg: KTypeProjection): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), listOf(arg), false)
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun nullableTypeWithArg(klass: Class<*>, arg: KTypeProjection): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), listOf(arg), true)
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun typeWithTwoArguments(klass: Class<*>, firstArgument: KTypeProjection, secondArgument: KTypeProjection): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), listOf(firstArgument, secondArgument), false)
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun nullableTypeWithTwoArgs(klass: Class<*>, firstArgument: KTypeProjection, secondArgument: KTypeProjection): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), listOf(firstArgument, secondArgument), true)
    }
    /**
     * Called with no projections, this passes an empty argument list, just as typeOfClass does.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    public fun typeWithVarargs(klass: Class<*>, vararg args: KTypeProjection): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), args.asList(), false)
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun nullableTypeWithVarargs(klass: Class<*>, vararg args: KTypeProjection): KType {
        return factory.ᴵ(getOrCreateKotlinClass(klass), args.asList(), true)
    }
    @SinceKotlin("1.6")
    @JvmStatic
    public fun makeNullable(type: KType): KType {
        return factory.ˆ(type)
    }
    @SinceKotlin("1.6")
    @JvmStatic
    public fun makeNotNullable(type: KType): KType {
        return factory.ˋ(type)
    }
    @SinceKotlin("1.6")
    @JvmStatic
    public fun platformType(lowerBound: KType, upperBound: KType): KType {
        return factory.ˎ(lowerBound, upperBound)
    }
    /**
     * This overload wraps its one bound in a list, while the vararg overload passes all bounds in
     * order, so both reach the same factory call.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    public fun setUpperBounds(typeParameter: KTypeParameter, bound: KType) {
        factory.ᐧ(typeParameter, listOf(bound))
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun setUpperBounds(typeParameter: KTypeParameter, vararg bounds: KType) {
        factory.ᐧ(typeParameter, bounds.asList())
    }
    @SinceKotlin("1.4")
    @JvmStatic
    public fun createKTypeParameter(container: Any, name: String, variance: KVariance, isReified: Boolean): KTypeParameter {
        return factory.ᵎ(container, name, variance, isReified)
    }
    /**
     * For a Lambda argument, overload resolution picks this more specific version; other
     * FunctionBase values take the next one, and each reaches a different factory call.
     */
    @SinceKotlin("1.1")
    @JvmStatic
    public fun renderLambdaToString(lambda: Lambda<*>): String {
        return factory.ٴ(lambda)
    }
    @SinceKotlin("1.3")
    @JvmStatic
    public fun renderLambdaToString(lambda: FunctionBase<*>): String {
        return factory.ـ(lambda)
    }
    /**
     * Each reference kind maps to its own factory call, and the mutable property variants return
     * the mutable reflection interfaces.
     */
    @JvmStatic
    public fun function(f: FunctionReference): KFunction<*> {
        return factory.ʼ(f)
    }
    @JvmStatic
    public fun property0(p: PropertyReference0): KProperty0<*> {
        return factory.ˏ(p)
    }
    @JvmStatic
    public fun mutableProperty0(p: MutablePropertyReference0): KMutableProperty0<*> {
        return factory.ˈ(p)
    }

    @JvmStatic
    public fun property1(p: PropertyReference1): KProperty1<*, *> {
        return factory.ˑ(p)
    }

    @JvmStatic
    public fun mutableProperty1(p: MutablePropertyReference1): KMutableProperty1<*, *> {
        return factory.ˉ(p)
    }

    @JvmStatic
    public fun property2(p: PropertyReference2): KProperty2<*, *, *> {
        return factory.י(p)
    }

    @JvmStatic
    public fun mutableProperty2(p: MutablePropertyReference2): KMutableProperty2<*, *, *> {
        return factory.ˊ(p)
    }

    // Falls back to the plain factory when the full reflection implementation is not on the classpath
    private val factory: ReflectionFactory = try {
        // Any of the four caught exceptions yields null, which the elvis operator replaces with a
        // new ReflectionFactory.
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
        null
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    } ?: ReflectionFactory()

    /**
     * One empty array shared across calls, so converting an empty class array allocates nothing.
     */
    private val EMPTY_KCLASSES: Array<KClass<*>> = emptyArray<KClass<*>>()

    public const val NOT_AVAILABLE_MESSAGE: String = " (Kotlin reflection is not available)"
}
