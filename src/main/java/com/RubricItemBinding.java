/*
 * Holds typed references to the views of the catalog rubric item layout. inflate creates the
 * layout, attaches it to the parent only on request, and hands it to bind. bind looks up the four
 * required views and builds the immutable binding. A missing view aborts binding with an exception
 * that names its resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;

public final class RubricItemBinding implements LayoutBinding {
   @NonNull3
   private final RelativeLayout root;
   @NonNull3
   public final RelativeLayout rubricItemLayout;
   @NonNull3
   public final LinearLayout leftColumn;
   @NonNull3
   public final LinearLayout middleColumn;
   @NonNull3
   public final LinearLayout rightColumn;

   private RubricItemBinding(@NonNull3 RelativeLayout rootView, @NonNull3 RelativeLayout rubricItemLayout,
                             @NonNull3 LinearLayout leftColumn, @NonNull3 LinearLayout middleColumn,
                             @NonNull3 LinearLayout rightColumn) {
      this.root = rootView;
      this.rubricItemLayout = rubricItemLayout;
      this.leftColumn = leftColumn;
      this.middleColumn = middleColumn;
      this.rightColumn = rightColumn;
   }

   @NonNull3
   @Override
   public RelativeLayout getRoot() {
      return this.root;
   }

   @NonNull3
   public static RubricItemBinding inflate(@NonNull3 LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull3
   public static RubricItemBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false and adding the view manually makes the returned root the
      // layout itself; with attachToParent true, a null parent throws NullPointerException.
      View root = inflater.inflate(R.layout.item_catalog_rubric, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull3
   public static RubricItemBinding bind(@NonNull3 View rootView) {
      // id tracks the view currently being looked up, so a null lookup is reported by name; for
      // example, a missing middle column leaves id at rubric_item_middle_column.
      int id = R.id.rubric_item_layout;
      RelativeLayout rubricItemLayout = (RelativeLayout) LayoutBindings.findChildViewById(rootView, R.id.rubric_item_layout);
      if (rubricItemLayout != null) {
         id = R.id.rubric_item_left_column;
         LinearLayout leftColumn = (LinearLayout) LayoutBindings.findChildViewById(rootView, R.id.rubric_item_left_column);
         if (leftColumn != null) {
            id = R.id.rubric_item_middle_column;
            LinearLayout middleColumn = (LinearLayout) LayoutBindings.findChildViewById(rootView, R.id.rubric_item_middle_column);
            if (middleColumn != null) {
               id = R.id.rubric_item_right_column;
               LinearLayout rightColumn = (LinearLayout) LayoutBindings.findChildViewById(rootView, R.id.rubric_item_right_column);
               if (rightColumn != null) {
                  // The root is cast to RelativeLayout, so binding a view of another type fails
                  // with ClassCastException.
                  return new RubricItemBinding((RelativeLayout)rootView, rubricItemLayout, leftColumn, middleColumn, rightColumn);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
