/*
 * Composes the notification settings screen: a box containing a column of switch rows, with the
 * app-settings dialog composed after the column. FeatureToggle.isEnabled() chooses the outer
 * modifier, decides whether the rows get icons and gates the chat row. The chat row also needs
 * chatNotificationsViewModel.isAvailable() to return true. The box and column nodes are built on
 * the first composition and reused afterwards. Groups close in the reverse of their opening order,
 * with the box left open until the dialog has been composed.
 */
package ru.belrolia.radioSp21.settings.notifications

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import com.AppSettingsOpenViewModel
import com.Appliers
import com.ChatNotificationsViewModel
import com.ColorResources
import androidx.compose.runtime.Composer
import com.DimenResources
import com.FeatureToggle
import com.Func0
import com.Func2
import com.NodeApplier
import com.NodeUpdater
import com.NotificationSettingsViewModel
import androidx.compose.runtime.ScopeUpdateScope as RestartScope
import com.ScreenDensity
import com.UiAlignment
import com.UiModifier
import kotlin.Unit as UnitValue
import com.ViewConfig
import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewSwitchRow
import ru.belrolia.radioSp21.settings.dialogs.DialogAppSettings

/**
 * The three view models are captured again by the restart lambda at the end, so a restart composes
 * with the same instances.
 */
public fun NotificationSettingsView(
    chatNotificationsViewModel: ChatNotificationsViewModel,
    settingsNotifyVM: NotificationSettingsViewModel,
    appSettingsOpenVM: AppSettingsOpenViewModel,
    scope: Composer,
    `$changed`: Int
) {
    val `$composer`: Composer = scope.startRestartGroup(-1847254454)
    if (isTraceInProgress()) {
        traceEventStart(-1847254454, `$changed`, -1,
                "ru.belrolia.radioSp21.settings.notifications.NotificationSettingsView (NotificationSettingsView.kt:28)")
    }
    // Each branch sits in its own replaceable group with a distinct key, so if the toggle flips
    // between compositions the group is swapped rather than one branch reusing the other's slots.
    // When the toggle is on, the chain is SizeKt.ˋ then PaddingKt.ˊ with
    // settings_horizontal_padding. When it is off, the chain is BackgroundKt.ʼ with
    // background_other, PaddingKt.ˊ with settings_horizontal_marginStart, then SizeKt.ˏ and
    // SizeKt.ﾞﾞ.
    val modifier = if (FeatureToggle.isEnabled()) {
        `$composer`.startReplaceableGroup(-645960954)
        val `$this$then$iv` = PaddingKt.ˊ(
            SizeKt.ˋ(
                UiModifier.BASE,
                0.0f,
                1,
                null
            ), DimenResources.dimensionResource(R.dimen.settings_horizontal_padding, `$composer`, 0), 0.0f, 2, null)
        `$composer`.endReplaceableGroup()
        `$this$then$iv`
    } else {
        `$composer`.startReplaceableGroup(-645960666)
        val `$this$then$iv` = SizeKt.ﾞﾞ(
            SizeKt.ˏ(
                PaddingKt.ˊ(
                    BackgroundKt.ʼ(UiModifier.BASE, ColorResources.colorResource(
                        R.color.background_other,
                        `$composer`,
                        0
                    ), null, 2, null),
                    DimenResources.dimensionResource(R.dimen.settings_horizontal_marginStart, `$composer`,
                            0), 0.0f, 2, null), 0.0f, 1, null), null, false, 3, null)
        `$composer`.endReplaceableGroup()
        `$this$then$iv`
    }
    `$composer`.startReplaceableGroup(733328855)
    // The box uses top-start alignment, and both the column and DialogAppSettings are composed
    // inside its content, because the box node is ended only after the dialog.
    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(UiAlignment.PRESETS.topStart(), false,
            `$composer`, 0)
    `$composer`.startReplaceableGroup(-1323940314)
    val density: ScreenDensity = `$composer`.consume(CompositionLocalsKt.ʾ()) as ScreenDensity
    val layoutDirection: LayoutDirection = `$composer`.consume(CompositionLocalsKt.ˊ()) as LayoutDirection
    val viewConfiguration: ViewConfig = `$composer`.consume(CompositionLocalsKt.ˑ()) as ViewConfig
    val `$this$ReusableComposeNode$iv`: ComposeUiNode.Companion = ComposeUiNode.ʻ
    val constructor: Func0 = `$this$ReusableComposeNode$iv`.ʻ()
    val materializerOf = LayoutKt.ʼ(modifier)
    // Nodes built here require a NodeApplier; any other applier is passed to invalidApplier before
    // a node is started.
    if (`$composer`.applier() !is NodeApplier) {
        Appliers.invalidApplier()
    }
    `$composer`.startReusableNode()
    if (`$composer`.inserting()) {
        `$composer`.createNode(constructor)
    } else {
        `$composer`.useNode()
    }
    `$composer`.disableReusing()
    val `$composer$iv`: Composer = Updater.ʻ(`$composer`)
    Updater.ʽ(`$composer$iv`, boxMeasurePolicy, `$this$ReusableComposeNode$iv`.ʾ())
    Updater.ʽ(`$composer$iv`, density, `$this$ReusableComposeNode$iv`.ʼ())
    Updater.ʽ(`$composer$iv`, layoutDirection, `$this$ReusableComposeNode$iv`.ʽ())
    Updater.ʽ(`$composer$iv`, viewConfiguration, `$this$ReusableComposeNode$iv`.ˆ())
    `$composer`.enableReusing()
    materializerOf.invoke(NodeUpdater.box(NodeUpdater.wrap(`$composer`)), `$composer`, 0)
    `$composer`.startReplaceableGroup(2058660585)
    `$composer`.startReplaceableGroup(-2137368960)
    `$composer`.startReplaceableGroup(-483455358)
    // Rows are stacked from the top and centered horizontally.
    val columnMeasurePolicy = ColumnKt.ʻ(Arrangement.Top,
            UiAlignment.PRESETS.centerHorizontally(), `$composer`, 48)
    `$composer`.startReplaceableGroup(-1323940314)
    val columnDensity: ScreenDensity = `$composer`.consume(CompositionLocalsKt.ʾ()) as ScreenDensity
    val columnLayoutDirection: LayoutDirection = `$composer`.consume(CompositionLocalsKt.ˊ()) as LayoutDirection
    val columnViewConfiguration: ViewConfig = `$composer`.consume(CompositionLocalsKt.ˑ()) as ViewConfig
    // The column reuses the companion obtained for the box, so both nodes come from the same
    // constructor; the column differs only in its measure policy, its locals and its plain base
    // modifier.
    val columnConstructor: Func0 = `$this$ReusableComposeNode$iv`.ʻ()
    val columnMaterializerOf = LayoutKt.ʼ(UiModifier.BASE)
    if (`$composer`.applier() !is NodeApplier) {
        Appliers.invalidApplier()
    }
    `$composer`.startReusableNode()
    if (`$composer`.inserting()) {
        `$composer`.createNode(columnConstructor)
    } else {
        `$composer`.useNode()
    }
    `$composer`.disableReusing()
    val columnComposer: Composer = Updater.ʻ(`$composer`)
    Updater.ʽ(columnComposer, columnMeasurePolicy, `$this$ReusableComposeNode$iv`.ʾ())
    Updater.ʽ(columnComposer, columnDensity, `$this$ReusableComposeNode$iv`.ʼ())
    Updater.ʽ(columnComposer, columnLayoutDirection, `$this$ReusableComposeNode$iv`.ʽ())
    Updater.ʽ(columnComposer, columnViewConfiguration, `$this$ReusableComposeNode$iv`.ˆ())
    `$composer`.enableReusing()
    columnMaterializerOf.invoke(NodeUpdater.box(NodeUpdater.wrap(`$composer`)), `$composer`, 0)
    `$composer`.startReplaceableGroup(2058660585)
    `$composer`.startReplaceableGroup(-1163856341)
    // The main notifications row is always shown; its icon is ic_news when the toggle is on and
    // null otherwise.
    SettingsViewSwitchRow(settingsNotifyVM.switchState(),
            R.string.settings_notifications_title, if (FeatureToggle.isEnabled()) R.drawable.ic_news else null,
            `$composer`, 0, 0)
    // This group wraps the optional chat row, so the row appearing or disappearing does not shift
    // the slots of what follows it.
    `$composer`.startReplaceableGroup(-228813585)
    if (FeatureToggle.isEnabled() && chatNotificationsViewModel.isAvailable()) {
        // refresh() is called on every composition that reaches this branch, before switchState()
        // is read.
        chatNotificationsViewModel.refresh()
        val chatNotificationState = chatNotificationsViewModel.switchState()
        // The toggle is checked again here; when it returns true the chat row gets the
        // mark_unread_chat icon, and otherwise the icon argument is null.
        val empty = if (FeatureToggle.isEnabled()) R.drawable.mark_unread_chat else null
        SettingsViewSwitchRow(chatNotificationState,
                R.string.settings_notification_chats, empty, `$composer`, 0, 0)
    }
    // These calls close, in order, the chat-row group, the column's two content groups and the
    // column node, then the two groups opened before the column; the box stays open for the
    // dialog.
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    `$composer`.endNode()
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    // The two callbacks do the same work, calling settingsNotifyVM.refresh(), so the main switch
    // row's state is reloaded whichever one the dialog invokes.
    DialogAppSettings(appSettingsOpenVM,
            object : Func0 {
                override fun invoke(): Any? {
                    settingsNotifyVM.refresh()
                    return UnitValue
                }
            },
            object : Func0 {
                override fun invoke(): Any? {
                    settingsNotifyVM.refresh()
                    return UnitValue
                }
            }, `$composer`, 8)
    // These calls close the box's two content groups, the box node and then the two groups opened
    // before the box, which leaves only the restart group to be closed.
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    `$composer`.endNode()
    `$composer`.endReplaceableGroup()
    `$composer`.endReplaceableGroup()
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    // When a scope is returned, recomposing just this function calls it again with the same three
    // view models, the new composer and the change mask with its lowest bit set.
    val endRestartGroup: RestartScope? = `$composer`.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(object : Func2 {
            override fun invoke(o: Any?, o1: Any?): Any? {
                NotificationSettingsView(
                    chatNotificationsViewModel,
                    settingsNotifyVM,
                    appSettingsOpenVM,
                    o as Composer,
                    `$changed` or 1
                )
                return UnitValue
            }
        })
    }
}
