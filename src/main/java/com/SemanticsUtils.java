/*
 * Helpers for Compose accessibility support. They read values that semantics actions supply, map
 * layout nodes and ids to views or semantics items, and map a role to an Android widget class
 * name. Every lookup returns null when nothing matches rather than throwing.
 */
package com;

import android.view.View;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public abstract class SemanticsUtils {
    public static final Float findFloatAction(SemanticsConfig semanticsConfig) {
        ArrayList list = new ArrayList();
        // The action fills the list it is given and returns whether it produced a value. A missing
        // action, or a false result, leaves found unset so the method returns null.
        SemanticsActionHolder semanticsActionHolder = (SemanticsActionHolder) SemanticsConfigurationKt.getOrNull(semanticsConfig, SemanticsActions.INSTANCE.getGetScrollViewportLength());
        boolean found = false;
        if (semanticsActionHolder != null) {
            Function1 action = (Function1) semanticsActionHolder.getAction();
            if (action != null && ((Boolean) action.invoke(list)).booleanValue()) {
                found = true;
            }
        }
        if (found) {
            // Only the first element the action added is used.
            return (Float) list.get(0);
        }
        return null;
    }

    public static final LayoutResult findStringAction(SemanticsConfig semanticsConfig) {
        ArrayList arrayList = new ArrayList();
        // Follows the same pattern as findFloatAction, but reads the text layout result action
        // instead of the viewport length action.
        SemanticsActionHolder semanticsActionHolder = (SemanticsActionHolder) SemanticsConfigurationKt.getOrNull(semanticsConfig, SemanticsActions.INSTANCE.getGetTextLayoutResult());
        boolean found = false;
        if (semanticsActionHolder != null) {
            Function1 action = (Function1) semanticsActionHolder.getAction();
            if (action != null && ((Boolean) action.invoke(arrayList)).booleanValue()) {
                found = true;
            }
        }
        if (found) {
            return (LayoutResult) arrayList.get(0);
        }
        return null;
    }

    public static final View findViewByLayoutNodeId(LayoutNodeOwner layoutNodeOwner, int semanticsId) {
        Object obj;
        // This is a linear scan over the owner's layout-node-to-holder map, stopping at the first
        // entry whose node has the requested semantics id.
        Iterator it = layoutNodeOwner.getLayoutNodeToHolder().entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                // Setting obj to null when the iterator runs out is what makes an unknown id
                // return null below.
                obj = null;
                break;
            }
            obj = it.next();
            if (((LayoutNode) ((Map.Entry) obj).getKey()).getSemanticsId() == semanticsId) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            // The holder is an AndroidViewHolder, which is returned here as its View type.
            return (AndroidViewHolder) entry.getValue();
        }
        return null;
    }

    public static final SemanticsItem findVirtualView(List list, int id) {
        // Indexed access rather than an iterator; the first item with a matching id wins if ids
        // repeat.
        int size = ((Collection) list).size();
        for (int index = 0; index < size; index++) {
            if (((SemanticsItem) list.get(index)).getId() == id) {
                return (SemanticsItem) list.get(index);
            }
        }
        return null;
    }

    /**
     * Only button, checkbox, radio button, image, dropdown list and value picker roles map to a
     * widget class name. Any other role value gives null.
     */
    public static final String getWidgetClassName(int role) {
        Role.Companion companion = Role.Companion;
        if (Role.equalsImpl0(role, companion.getButton())) {
            return "android.widget.Button";
        }
        if (Role.equalsImpl0(role, companion.getCheckbox())) {
            return "android.widget.CheckBox";
        }
        if (Role.equalsImpl0(role, companion.getRadioButton())) {
            return "android.widget.RadioButton";
        }
        if (Role.equalsImpl0(role, companion.getImage())) {
            return "android.widget.ImageView";
        }
        if (Role.equalsImpl0(role, companion.getDropdownList())) {
            return "android.widget.Spinner";
        }
        if (Role.equalsImpl0(role, companion.getValuePicker())) {
            return "android.widget.NumberPicker";
        }
        return null;
    }
}
