/*
 * Callbacks for a RecyclerView item's touch UI: selection and clearing of a view, plus two draw
 * hooks receiving canvas, offsets, action state and activity.
 */
package com;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchUiHandler {

   void onSelected(View view);

   void clearView(View view);

   void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

   void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
