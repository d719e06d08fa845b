/*
 * Maps ItemTouchHelper drag and swipe gestures on a RecyclerView onto an ItemTouchAdapter, which
 * vets and applies moves and swipes, and onto holders implementing SwipeViewHolder.
 * getMovementFlags chooses directions from the layout manager and the holder's veto. During a
 * swipe, onChildDraw moves only the holder's content view and shows the left or right action view
 * by the sign of the offset, and clearView hides both again. ItemTouchHelper reads the public
 * fields, which the setters change, each time it calls back.
 */
package com;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

  public static final float DEFAULT_SCALE = 1f;

  public ItemTouchAdapter adapter;

  public boolean longPressDragEnabled = false;

  public boolean pendingSwipe = false;

  public boolean itemViewSwipeEnabled = false;

  public long defaultAnimationDuration = 300;

  public long fadeAnimationDuration = 400;

  /**
   * Fraction of the item's size a swipe must travel, half by default; the setter's annotation
   * limits it to the range 0 to 1.
   */
  public float swipeThreshold = 0.5f;

  public float moveThreshold = 0.5f;

  /**
   * Only a value above zero replaces the default swipe directions of linear lists; the default -1
   * keeps them, and grids ignore it.
   */
  public int movementFlagsOverride = -1;

  public interface ItemTouchAdapter {

    boolean canMove(int fromPosition, int toPosition);

    void notifySelectedChanged(ViewHolder viewHolder, int actionState);

    boolean moveItem(int fromPosition, int toPosition);

    void swipeItem(int position, int direction);
  }


  public interface SwipeViewHolder {

    View getItemContentView();

    boolean canDrag();

    boolean canSwipe();

    void onItemCleared(int adapterPosition);

    View getLeftView();

    View getRightView();

    void onActionStateChanged(int adapterPosition, int actionState);
  }

  public SwipeDragCallback(ItemTouchAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Passing 0, which equals View.VISIBLE, to updateActionVisibility hides both action views before
   * the holder is told, with its current adapter position, that the gesture ended.
   */
  @Override
  public void clearView(RecyclerView recyclerView,
      ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    viewHolder.itemView.setAlpha(1);
    if (viewHolder instanceof SwipeViewHolder) {
      SwipeViewHolder myViewHolder = (SwipeViewHolder) viewHolder;
      getDefaultUIUtil().ʾˆˆˆʾ(myViewHolder.getItemContentView());
      updateActionVisibility(myViewHolder, 0);
      myViewHolder.onItemCleared(viewHolder.getAdapterPosition());
    }
  }

  public void setFadeAnimationDuration(long duration) {
    this.fadeAnimationDuration = duration;
  }

  @Override
  public boolean canDropOver(RecyclerView recyclerView,
      ViewHolder current,
      ViewHolder target) {
    return true;
  }

  /**
   * Drag animations use fadeAnimationDuration (400 ms by default); all other types, such as a
   * swipe settling or springing back, use defaultAnimationDuration (300 ms).
   */
  @Override
  public long getAnimationDuration(RecyclerView recyclerView, int animationType,
      float animateDx, float animateDy) {
    return (animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG)
        ? fadeAnimationDuration
        : defaultAnimationDuration;
  }

  public void setPendingSwipe(boolean pendingSwipe) {
    this.pendingSwipe = pendingSwipe;
  }

  public void setLongPressDragEnabled(boolean longPressDragEnabled) {
    this.longPressDragEnabled = longPressDragEnabled;
  }

  public boolean getPendingSwipe() {
    return pendingSwipe;
  }

  @Override
  public float getMoveThreshold(ViewHolder viewHolder) {
    return moveThreshold;
  }

  public void setMoveThreshold(float moveThreshold) {
    this.moveThreshold = moveThreshold;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView,
      ViewHolder viewHolder) {

    int dragFlags;
    int swipeFlags;

    final LayoutManager layoutManager = recyclerView.getLayoutManager();

    if ((layoutManager instanceof GridLayoutManager)
        || (layoutManager instanceof StaggeredGridLayoutManager)) {

      dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
          | ItemTouchHelper.RIGHT;
      swipeFlags = 0;
    } else {

      // Lists drag along their orientation and swipe across it, while grids above always drag four
      // ways and never swipe. For example, a vertical list with override 0 swipes LEFT|RIGHT,
      // while override ItemTouchHelper.LEFT allows only left swipes.
      if (RecyclerViewUtils.getOrientation(recyclerView) == RecyclerView.HORIZONTAL) {
        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        swipeFlags = movementFlagsOverride > 0
            ? movementFlagsOverride
            : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      } else {
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        swipeFlags =
            movementFlagsOverride > 0
                ? movementFlagsOverride
                : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
      }
    }

    // A SwipeViewHolder can veto either gesture for its own item.
    if ((viewHolder instanceof SwipeViewHolder)) {
      SwipeViewHolder myViewHolder = (SwipeViewHolder) viewHolder;
      if (!myViewHolder.canDrag()) {
        dragFlags = 0;
      }
      if (!myViewHolder.canSwipe()) {
        swipeFlags = 0;
      }
    }

    return makeMovementFlags(dragFlags, swipeFlags);
  }

  /**
   * On true, ItemTouchHelper assumes the item now sits at the target's adapter position, whatever
   * boolean moveItem returns.
   */
  @Override
  public boolean onMove(RecyclerView recyclerView, ViewHolder current,
      ViewHolder target) {
    if (!adapter.canMove(current.getAdapterPosition(), target.getAdapterPosition())) {
      return false;
    }
    adapter.moveItem(current.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  public void setDefaultAnimationDuration(long defaultAnimationDuration) {
    this.defaultAnimationDuration = defaultAnimationDuration;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return longPressDragEnabled;
  }

  public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
    this.itemViewSwipeEnabled = itemViewSwipeEnabled;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return itemViewSwipeEnabled;
  }

  public void setMovementFlagsOverride(int movementFlagsOverride) {
    this.movementFlagsOverride = movementFlagsOverride;
  }

  /**
   * Other holder types are ignored, and the adapter hears of a swipe only when the content view's
   * X or Y translation is nonzero as the swipe ends.
   */
  @Override
  public void onSwiped(ViewHolder viewHolder, int direction) {
    if (!(viewHolder instanceof SwipeViewHolder)) {
      return;
    }
    SwipeViewHolder myHolder = (SwipeViewHolder) viewHolder;
    float itemPosition = myHolder.getItemContentView().getTranslationX();
    if (itemPosition != 0 || myHolder.getItemContentView().getTranslationY() != 0) {
      adapter.swipeItem(viewHolder.getAdapterPosition(), direction);
    }
  }

  @Override
  public float getSwipeThreshold(ViewHolder viewHolder) {
    return swipeThreshold;
  }

  public void setSwipeThreshold(
      @FloatRange(from = 0F, to = 1F) float swipeThreshold) {
    this.swipeThreshold = swipeThreshold;
  }

  /**
   * The adapter hears every change first, including the idle state, where ItemTouchHelper may pass
   * a null holder. Only the idle state reaches the superclass, while drag and swipe states go to
   * the holder.
   */
  @Override
  public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
    adapter.notifySelectedChanged(viewHolder, actionState);
    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
      super.onSelectedChanged(viewHolder, actionState);
      return;
    }
    if (viewHolder instanceof SwipeViewHolder) {
      SwipeViewHolder myViewHolder = (SwipeViewHolder) viewHolder;
      myViewHolder.onActionStateChanged(viewHolder.getAdapterPosition(), actionState);
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
        View itemView = myViewHolder.getItemContentView();
        getDefaultUIUtil().ʻ(itemView);
      }
    }
  }

  /**
   * Only swipes on SwipeViewHolder items are drawn here, and they move the content view rather
   * than the whole itemView; everything else uses the default drawing.
   */
  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView,
      ViewHolder viewHolder, float dX, float dY, int actionState,
      boolean isCurrentlyActive) {

    if ((actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        && (viewHolder instanceof SwipeViewHolder)) {
      SwipeViewHolder myViewHolder = (SwipeViewHolder) viewHolder;
      View itemView = myViewHolder.getItemContentView();
      // GONE marks a positive swipe, INVISIBLE a negative one, VISIBLE no offset
      int swipedElevation = View.VISIBLE;
      // The sign comes from dY when it is nonzero, else from dX: dX = -120, dY = 0 gives
      // INVISIBLE, which shows the left action view, and dX = 80 gives GONE, which shows the right
      // one.
      if ((dY != 0
          ? dY
          : dX) > 0) {
        swipedElevation = View.GONE;
      } else if ((dY != 0
          ? dY
          : dX) < 0) {
        swipedElevation = View.INVISIBLE;
      }
      updateActionVisibility(myViewHolder, swipedElevation);
      getDefaultUIUtil()
          .ʽ(c, recyclerView, itemView, dX, dY, actionState,
              isCurrentlyActive);
      return;
    }

    super.onChildDraw(
        c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }

  /**
   * translation holds a visibility constant used as a code: INVISIBLE shows only the left view,
   * GONE shows only the right one, and any other value hides both. Null action views are skipped.
   */
  private static void updateActionVisibility(SwipeViewHolder holder, int translation) {
    View left;
    View right;
    if (holder.getLeftView() != null) {
      left = holder.getLeftView();
      left.setVisibility(translation == View.INVISIBLE
          ? View.VISIBLE
          : View.GONE);
    }
    if (holder.getRightView() != null) {
      right = holder.getRightView();
      right.setVisibility(translation == View.GONE
          ? View.VISIBLE
          : View.GONE);
    }
  }
}
