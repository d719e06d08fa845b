/*
 * Holds one shared composable lambda that shows the decor-font settings screen. When it is invoked
 * with a composer and a change mask, it obtains a DecorFontViewModel keyed to SplashActivity. It
 * then passes an inner composable lambda to MaterialThemeKt.ʻ, and that inner lambda composes
 * SettingsDecorFont with the captured view model. Both levels unbox their untyped arguments, skip
 * their body when the composer allows it, and wrap their work in trace events only while tracing
 * is on.
 */
package ru.belrolia.radioSp21.settings.font

import androidx.compose.material.MaterialThemeKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.ComposableLambdas
import androidx.compose.runtime.Composer
import com.DecorFontViewModel
import com.DecorFontViewModels
import com.Func2
import kotlin.Unit as UnitValue
import ru.belrolia.reader5.activity.SplashActivity

internal object `ComposableSingletons$FragmentSettingsDecorFontKt` {
    /**
     * The lambda is created once and stored in this field, so every caller gets the same instance,
     * and the getter at the bottom returns this field.
     */
    @JvmField
    var `lambda-1`: Func2 = ComposableLambdas.composableLambdaInstance(1105880124, false,
            object : Func2 {
                // This is the untyped entry point: the first argument must be a Composer and the
                // second a Number, or the casts throw ClassCastException; the result is always
                // Unit.
                override fun invoke(o: Any?, o1: Any?): Any? {
                    invoke(o as Composer, (o1 as Number).toInt())
                    return UnitValue
                }

                fun invoke(composer: Composer, i: Int) {
                    // The body runs unless the change mask ANDed with 0xb equals 2 and the
                    // composer reports that it may skip; in that case skipToGroupEnd moves past
                    // the group without emitting anything.
                    if (i and 0xb != 0x2 || !composer.skipping()) {
                        if (isTraceInProgress()) {
                            traceEventStart(1105880124, i, -1,
                                    "ru.belrolia.radioSp21.settings.font.ComposableSingletons\$FragmentSettingsDecorFontKt.lambda-1.<anonymous> (FragmentSettingsDecorFont.kt:22)")
                        }
                        // The view model is fetched before the inner lambda is built because the
                        // inner lambda captures vm and hands it to SettingsDecorFont.
                        val vm: DecorFontViewModel = DecorFontViewModels.obtain(SplashActivity::class.java, composer, 8)
                        MaterialThemeKt.ʻ(null, null, null,
                                ComposableLambdas.composableLambda(composer, -1728370200, true,
                                        object : Func2 {
                                            override fun invoke(o: Any?, o1: Any?): Any? {
                                                invoke(o as Composer, (o1 as Number).toInt())
                                                return UnitValue
                                            }

                                            fun invoke(innerComposer: Composer, i2: Int) {
                                                if (i2 and 0xb != 0x2 || !innerComposer.skipping()) {
                                                    if (isTraceInProgress()) {
                                                        traceEventStart(-1728370200, i2, -1,
                                                                "ru.belrolia.radioSp21.settings.font.ComposableSingletons\$FragmentSettingsDecorFontKt.lambda-1.<anonymous>.<anonymous> (FragmentSettingsDecorFont.kt:24)")
                                                    }
                                                    SettingsDecorFont(vm, innerComposer, 8)
                                                    if (isTraceInProgress()) {
                                                        traceEventEnd()
                                                    }
                                                } else {
                                                    innerComposer.skipToGroupEnd()
                                                }
                                            }
                                        }), composer, 0xc00, 7)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
            })

    fun `getLambda-1`(): Func2 = `lambda-1`
}
