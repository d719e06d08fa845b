/*
 * Holds one constraint target for a State: a key, a widget id, and exactly one of a start
 * reference, an end reference or a bias. It pushes these onto its u2bf widget when apply runs. The
 * widget must exist before apply is called, either through getConstraintWidget or through
 * setConstraintWidget with a u2bf.
 */
package com;

import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class ConstraintReference2 implements Callback2, WidgetHolder {
   private float bias = 0.0F;
   /**
    * Holds -1 when unset; otherwise holds the value state.ʿ returned for the referenced object.
    */
   private int endRef = -1;
   private Object key;
   public final State state;
   private int startRef = -1;
   private androidx.constraintlayout.core.widgets.u2bf widget;
   private int widgetId;

   public ConstraintReference2(State state) {
      this.state = state;
   }

   @Override
   public Object getKey() {
      return this.key;
   }

   @Override
   public ConstraintWidget getConstraintWidget() {
      // The widget is created on first request, and later calls return that same instance.
      if (this.widget == null) {
         this.widget = new androidx.constraintlayout.core.widgets.u2bf();
      }

      return this.widget;
   }

   @Override
   public Callback2 getParent() {
      return null;
   }

   public int getWidgetId() {
      return this.widgetId;
   }

   @Override
   public void setKey(Object key) {
      this.key = key;
   }

   @Override
   public void setConstraintWidget(ConstraintWidget widget) {
      // Any other widget type clears the field, so the next getConstraintWidget call creates a
      // fresh u2bf.
      if (widget instanceof androidx.constraintlayout.core.widgets.u2bf) {
         this.widget = (androidx.constraintlayout.core.widgets.u2bf)widget;
      } else {
         this.widget = null;
      }

   }

   public void setWidgetId(int widgetId) {
      this.widgetId = widgetId;
   }

   // Uses the start reference if set, else the end reference, else the bias.
   @Override
   public void apply() {
      // Throws NullPointerException if no widget has been created or set yet.
      this.widget.ˆˉ(this.widgetId);
      // The start reference takes priority over the end reference, and the bias is used only when
      // both are -1.
      int reference = this.startRef;
      if (reference != -1) {
         this.widget.ˆʼ(reference);
      } else {
         reference = this.endRef;
         if (reference != -1) {
            this.widget.ˆʽ(reference);
         } else {
            this.widget.ˆʾ(this.bias);
         }
      }
   }

   public ConstraintReference2 setBias(float bias) {
      // Each of the three setters resets the other two modes, so the last call wins:
      // startToReference(a) followed by setBias(0.3f) makes apply use bias 0.3.
      this.startRef = -1;
      this.endRef = -1;
      this.bias = bias;
      return this;
   }

   public ConstraintReference2 startToReference(Object reference) {
      this.startRef = this.state.ʿ(reference);
      this.endRef = -1;
      // A bias set earlier is reset to 0 here, so it does not carry over if the reference is
      // cleared later.
      this.bias = 0.0F;
      return this;
   }

   public ConstraintReference2 endToReference(Object reference) {
      this.startRef = -1;
      this.endRef = this.state.ʿ(reference);
      this.bias = 0.0F;
      return this;
   }
}
