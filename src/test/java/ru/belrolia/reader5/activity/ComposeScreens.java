package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import ru.belrolia.composable.settings.SettingsActivityComposable;
import ru.belrolia.reader.R;

/** The app's Compose screens, read and tapped through their semantics nodes, and the clock they run on. */
final class ComposeScreens {

    private ComposeScreens() {
    }

    /**
     * Compose's UI dispatchers are static and outlive each test's app, while Robolectric empties the
     * main looper between tests: a dispatch that one of them had posted when the previous test ended
     * is gone, and it would wait for it for ever (no recomposition, no effect would run). It is posted
     * again here, as the device's looper would have run it.
     */
    static void rearmComposeDispatchers() throws Exception {
        java.lang.reflect.Field trampoline = AndroidUiDispatcher.class.getDeclaredField("scheduledTrampolineDispatch");
        java.lang.reflect.Field frame = AndroidUiDispatcher.class.getDeclaredField("scheduledFrameDispatch");
        java.lang.reflect.Field callback = AndroidUiDispatcher.class.getDeclaredField("dispatchCallback");
        trampoline.setAccessible(true);
        frame.setAccessible(true);
        callback.setAccessible(true);
        for (kotlin.coroutines.CoroutineContext context : List.of(AndroidUiDispatcher.Companion.getMain(),
                AndroidUiDispatcher.Companion.getCurrentThread())) {
            AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) context.get(kotlin.coroutines.ContinuationInterceptor.Key);
            if (trampoline.getBoolean(dispatcher)) {
                new android.os.Handler(Looper.getMainLooper()).post((Runnable) callback.get(dispatcher));
            }
            if (frame.getBoolean(dispatcher)) {
                dispatcher.getChoreographer().postFrameCallback((android.view.Choreographer.FrameCallback) callback.get(dispatcher));
            }
        }
    }

    /**
     * Lets the app run for ms of its clock. State written outside a composition reaches the screens
     * and their snapshotFlow collectors through the snapshot system's apply notifications, which a
     * device sends on its next frame: they are sent here on each step as well.
     */
    static void idle(long ms) {
        for (long step = 0; step < ms; step += 50) {
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - step)));
        }
        Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app and its background work run until the condition holds or the time is up. */
    static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The semantics nodes of the Compose views shown under root (a window's decor view), each tree depth first. */
    static List<SemanticsNode> nodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        collectRoots(root, out);
        return out;
    }

    private static void collectRoots(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            if (view.isAttachedToWindow() && view.isShown()) {
                walk(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRoots(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out);
        }
    }

    static String tagOf(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        return config.contains(SemanticsProperties.INSTANCE.getTestTag())
                ? config.get(SemanticsProperties.INSTANCE.getTestTag()) : null;
    }

    static String textOf(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        StringBuilder text = new StringBuilder();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString part : config.get(SemanticsProperties.INSTANCE.getText())) {
                text.append(part.getText());
            }
        }
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            text.append(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        return text.toString();
    }

    static String dump(View root) {
        StringBuilder out = new StringBuilder();
        for (SemanticsNode node : nodes(root)) {
            out.append(node.getId()).append(" parent=").append(node.getParent() == null ? -1 : node.getParent().getId())
                    .append(" tag=").append(tagOf(node)).append(" text=").append(textOf(node))
                    .append(" click=").append(node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()))
                    .append(" toggle=").append(node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())
                            ? node.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState()) : null)
                    .append('\n');
        }
        return out.toString();
    }

    /** The first node under root whose text is text, whole. */
    static SemanticsNode withText(View root, String text) {
        for (SemanticsNode node : nodes(root)) {
            if (textOf(node).equals(text)) {
                return node;
            }
        }
        throw new AssertionError("no node with text " + text + " in\n" + dump(root));
    }

    /** Whether a node under root has text as its whole text. */
    static boolean shows(View root, String text) {
        for (SemanticsNode node : nodes(root)) {
            if (textOf(node).equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first node under root tagged tag. */
    static SemanticsNode withTag(View root, String tag) {
        for (SemanticsNode node : nodes(root)) {
            if (tag.equals(tagOf(node))) {
                return node;
            }
        }
        throw new AssertionError("no node tagged " + tag + " in\n" + dump(root));
    }

    /** Types text into the field whose label is label, as the keyboard does: it replaces the field's text. */
    static void typeInto(View root, String label, String text) {
        for (SemanticsNode node : nodes(root)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText()) && labelled(node, label)) {
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                        .invoke(new AnnotatedString(text, java.util.Collections.emptyList()));
                idle(100);
                return;
            }
        }
        throw new AssertionError("no field labelled " + label + " in\n" + dump(root));
    }

    private static boolean labelled(SemanticsNode node, String label) {
        if (textOf(node).equals(label)) {
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (labelled(child, label)) {
                return true;
            }
        }
        return false;
    }

    /** The main screen from the program's start, on its settings tab (the Compose hub). */
    static FragmentActivity openSettingsTab() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(20_000);
        Screens.select(main, R.id.page_settings);
        idle(500);
        return main;
    }

    /** Taps the node and starts the settings screen that the tap asks for. */
    static FragmentActivity openFrom(SemanticsNode node) throws Exception {
        click(node);
        FragmentActivity screen = Screens.startNext(SettingsActivityComposable.class);
        idle(500);
        return screen;
    }

    /** Taps the node: its own click action, else its nearest clickable descendant, else ancestor. */
    static void click(SemanticsNode node) {
        SemanticsNode target = clickable(node);
        for (SemanticsNode up = node; target == null && up != null; up = up.getParent()) {
            if (up.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                target = up;
            }
        }
        assertNotNull("nothing clickable at " + tagOf(node) + "/" + textOf(node), target);
        AccessibilityAction<Function0<Boolean>> action = target.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        idle(100);
    }

    private static SemanticsNode clickable(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
