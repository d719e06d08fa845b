/*
 * Composes the decor-font size setting: a column holding a slider and two sample texts whose size
 * follows the view model. The slider works with two values: sliderPosition follows each change and
 * drives the slider itself, while appliedSize is copied from it by the second callback and drives
 * both samples. As a result, the samples change size only when that copy happens. The layout node
 * is created on the first composition and reused afterwards. Every group opened here is closed in
 * reverse order before the restart scope is registered.
 */
package ru.belrolia.radioSp21.settings.font

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.SliderKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import com.Appliers
import com.ColorResources
import androidx.compose.runtime.Composer
import com.DecorFontViewModel
import com.DimenResources
import androidx.compose.ui.unit.dp
import com.Func0
import com.Func1
import com.Func2
import com.NodeApplier
import com.NodeUpdater
import com.Ranges
import androidx.compose.runtime.ScopeUpdateScope as RestartScope
import com.ScreenDensity
import com.SliderPalette
import com.SliderStyle
import com.UiAlignment
import com.UiModifier
import kotlin.Unit as UnitValue
import com.ViewConfig
import ria.ui.views.styles.ComposeFontStyle
import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewText

/**
 * The `$changed` mask is used only for tracing here, and it is passed again, with its lowest bit
 * set, when the function restarts itself.
 */
public fun SettingsDecorFont(
    vm: DecorFontViewModel,
    scope: Composer,
    `$changed`: Int
) {
    val `$composer`: Composer = scope.startRestartGroup(-1963435486)
    if (isTraceInProgress()) {
        traceEventStart(-1963435486, `$changed`, -1,
                "ru.belrolia.radioSp21.settings.font.SettingsDecorFont (SettingsDecorFont.kt:21)")
    }
    // This modifier starts from the base modifier and the settings_horizontal_padding dimension,
    // and it becomes the column node's modifier through LayoutKt.ʼ below.
    val `modifier$default` = PaddingKt.ˊ(
        UiModifier.BASE, DimenResources.dimensionResource(R.dimen.settings_horizontal_padding,
            `$composer`, 0), 0.0f, 2, null)
    val arrangement = Arrangement.spacedBy(16.dp)
    `$composer`.startReplaceableGroup(-483455358)
    val columnMeasurePolicy = ColumnKt.ʻ(arrangement,
            UiAlignment.PRESETS.start(), `$composer`, 6)
    `$composer`.startReplaceableGroup(-1323940314)
    // The three composition locals are read here and cast to their declared types; they go to the
    // node below together with the column measure policy.
    val density: ScreenDensity = `$composer`.consume(CompositionLocalsKt.ʾ()) as ScreenDensity
    val layoutDirection: LayoutDirection = `$composer`.consume(CompositionLocalsKt.ˊ()) as LayoutDirection
    val viewConfiguration: ViewConfig = `$composer`.consume(CompositionLocalsKt.ˑ()) as ViewConfig
    val `$this$ReusableComposeNode$iv`: ComposeUiNode.Companion = ComposeUiNode.ʻ
    val constructor: Func0 = `$this$ReusableComposeNode$iv`.ʻ()
    val materializerOf = LayoutKt.ʼ(`modifier$default`)
    if (`$composer`.applier() !is NodeApplier) {
        Appliers.invalidApplier()
    }
    // On the first composition inserting() is true and a new node is built with the companion
    // constructor; on later compositions the existing node is used instead.
    `$composer`.startReusableNode()
    if (`$composer`.inserting()) {
        `$composer`.createNode(constructor)
    } else {
        `$composer`.useNode()
    }
    `$composer`.disableReusing()
    val `$composer$iv`: Composer = Updater.ʻ(`$composer`)
    Updater.ʽ(`$composer$iv`, columnMeasurePolicy, `$this$ReusableComposeNode$iv`.ʾ())
    Updater.ʽ(`$composer$iv`, density, `$this$ReusableComposeNode$iv`.ʼ())
    Updater.ʽ(`$composer$iv`, layoutDirection, `$this$ReusableComposeNode$iv`.ʽ())
    Updater.ʽ(`$composer$iv`, viewConfiguration, `$this$ReusableComposeNode$iv`.ˆ())
    `$composer`.enableReusing()
    materializerOf.invoke(NodeUpdater.box(NodeUpdater.wrap(`$composer`)), `$composer`, 0)
    `$composer`.startReplaceableGroup(2058660585)
    `$composer`.startReplaceableGroup(-1163856341)
    // Both tick colors resolve to white, and the four tint_primary entries and the zero values
    // fill the remaining palette arguments in order.
    val inactiveTickColor = ColorResources.colorResource(R.color.white, `$composer`, 0)
    val activeTickColor = ColorResources.colorResource(R.color.white, `$composer`, 0)
    val sliderColors: SliderPalette = SliderStyle.INSTANCE.colors(
        ColorResources.colorResource(R.color.tint_primary, `$composer`, 0),
        ColorResources.colorResource(R.color.tint_primary, `$composer`, 0),
        ColorResources.colorResource(R.color.tint_primary, `$composer`, 0),
        ColorResources.colorResource(R.color.tint_primary, `$composer`, 0),
        0L, 0L,
        activeTickColor,
        inactiveTickColor,
        0L, 0L, `$composer`, 0, 0x8, 0x330)
    // The slider value is read from sliderPosition over the range 0 to 4, and the change callback
    // writes each new value back to it, so the slider tracks every change while appliedSize stays
    // as it was.
    SliderKt.ʼ((vm.sliderPosition().value as Number).toFloat(), object : Func1 {
            override fun invoke(o: Any?): Any? {
                vm.sliderPosition().value = (o as Number).toFloat()
                return UnitValue
            }
        }, null, false,
            Ranges.rangeTo(0.0f, 4.0f), 3,
        object : Func0 {
            // The chosen size is applied once the slider is released
            override fun invoke(): Any? {
                // This copies the current slider value into appliedSize; both sample texts read
                // appliedSize, so they resize only at this point.
                vm.appliedSize().value = vm.sliderPosition().value
                return UnitValue
            }
        }, null, sliderColors, `$composer`, 0x30000, 140)
    // Both samples use a full-width modifier and take their size argument from appliedSize, one in
    // Header1 style and one in Paragraph1Reg style.
    SettingsViewText(
        SizeKt.ˏ(
            UiModifier.BASE, 0.0f, 1, null), R.string.settings_title_size_example, R.color.font,
        ComposeFontStyle.Header1, 0,
            (vm.appliedSize().value as Number).toFloat(), `$composer`, 3078, 16)
    SettingsViewText(
        SizeKt.ˏ(
            UiModifier.BASE, 0.0f, 1, null), R.string.settings_text_size_example, R.color.font,
        ComposeFontStyle.Paragraph1Reg, 0,
            (vm.appliedSize().value as Number).toFloat(), `$composer`, 3078, 16)
    // The closing calls mirror the opening calls: first the two inner replaceable groups, then the
    // node, then the two groups opened before the node; any other order would leave the composer
    // unbalanced.
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    `$composer`.endNode()
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    // endRestartGroup returns a scope only when this call can be recomposed on its own; the
    // registered lambda runs the function again with the same view model and the new composer.
    val endRestartGroup: RestartScope? = `$composer`.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(object : Func2 {
            override fun invoke(o: Any?, o1: Any?): Any? {
                SettingsDecorFont(vm, o as Composer, `$changed` or 1)
                return UnitValue
            }
        })
    }
}
