/*
 * Constraint widget that owns a list of child widgets and keeps each child's parent link in step
 * with that list. Subclasses supply layoutChildren. reset and resetSolverVariables carry the
 * container's own reset down to its children, and add moves a widget out of any previous parent
 * container.
 */
package com;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public abstract class WidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public abstract void layoutChildren();

    /**
     * The old parent is cast to WidgetContainer and its remove also resets the widget; only after
     * that is the parent set to this container.
     */
    public void add(ConstraintWidget widget) {
        this.children.add(widget);
        if (widget.getParent() != null) {
            ((WidgetContainer) widget.getParent()).remove(widget);
        }
        widget.setParent(this);
    }

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public void reset() {
        // Children are dropped from the list but are not reset themselves.
        this.children.clear();
        super.reset();
    }

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public void resetSolverVariables(SolverCache cache) {
        super.resetSolverVariables(cache);
        // Solver variables are cleared for the container first, then for each direct child, which
        // recurses through nested containers.
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = this.children.get(i);
            widget.resetSolverVariables(cache);
        }
    }

    public ArrayList<ConstraintWidget> getChildren() {
        // Returns the live list, so changes made by callers change the container's children.
        return this.children;
    }

    public void remove(ConstraintWidget widget) {
        this.children.remove(widget);
        // Removed widgets are reset, while removeAll below clears the list without resetting any
        // children.
        widget.reset();
    }

    public void removeAll() {
        this.children.clear();
    }

    public WidgetContainer() {
    }

    public WidgetContainer(int x, int y) {
        super(x, y);
    }
}
