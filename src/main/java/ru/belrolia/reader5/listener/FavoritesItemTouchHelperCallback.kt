/*
 * Handles swipe-to-delete in a favorites list. onChildDraw paints a tinted background behind the
 * swiped row and, during a left swipe, a delete icon. onSwiped records the article and its
 * position, starts a FavoriteTask with argument 2 and removes the row from the adapter. The
 * snackbar's action starts a FavoriteTask with argument 1 for the recorded article. Dragging is
 * disabled because onMove always returns false.
 */
package ru.belrolia.reader5.listener

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.FavoriteTask
import com.ColorResources
import com.DimenRes
import com.DrawableIds2
import com.ContextCompatHelper
import com.ScreenUtils2
import com.google.android.material.snackbar.Snackbar
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.IDeletableItemAdapter
import ru.belrolia.reader5.util.medium
import ru.belrolia.reader5.util.regular
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.settings.di.modules.isDarkMode

class FavoritesItemTouchHelperCallback(
    dragDirs: Int,
    swipeDirs: Int,
    pAdapter: IDeletableItemAdapter
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Both icon edges are moved left by this margin, so the icon sits away from the row's right
     * edge.
     */
    private val binEndMargin: Int

    /**
     * The icon is drawn only while the finger is down and dX is below this value, which means only
     * during a leftward swipe.
     */
    private val responseThreshold = -0.5f

    /**
     * Assigned in init(), which runs from the init block, so it is ready before the first draw.
     */
    private lateinit var background: Drawable
    private var xMark: Drawable? = null
    private var xMarkMargin = 0
    private var yMarkMargin = 0

    /**
     * Read by the snackbar action only when it is clicked. A later swipe overwrites it, so the
     * action then uses the newer article.
     */
    private var recentlyDeletedItem: IArticle? = null
    private var recentlyDeletedItemPosition = -1

    var adapter: IDeletableItemAdapter? = pAdapter

    init {
        init()
        binEndMargin = ReaderApp.getInstance().resources
            .getDimensionPixelSize(DimenRes.activity_horizontal_margin)
    }

    private fun init() {
        // Dark mode uses the variant tint for the swipe background.
        background = if (isDarkMode()) {
            ColorDrawable(
                ContextCompatHelper.getColor(
                    ReaderApp.getInstance(),
                    ColorResources.tint_primary_variant
                )
            )
        } else {
            ColorDrawable(
                ContextCompatHelper.getColor(
                    ReaderApp.getInstance(),
                    ColorResources.tint_primary
                )
            )
        }

        xMark = ContextCompatHelper.getDrawable(
            ReaderApp.getInstance(),
            DrawableIds2.ic_delete_article
        )

        xMarkMargin = 0
        yMarkMargin = 0

    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        // Drawing is skipped when the holder is no longer bound to an adapter position, for
        // example while it is being removed.
        if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return
        // Example of a left swipe: with right 1080 and dX -300, the background spans 780 to 1130.
        // Its right edge runs 50 px past the row.
        if (dX < 0) {
            background.setBounds(
                itemView.right + dX.toInt(),
                itemView.top, itemView.right + 50, itemView.bottom
            )
        } else {
            background.setBounds(
                itemView.left, itemView.top,
                itemView.left + dX.toInt(), itemView.bottom
            )
        }
        background.draw(c)

        val itemHeight = itemView.bottom - itemView.top
        // The icon is drawn at 24dp square, converted to pixels for this display.
        val intrinsicWidth = ScreenUtils2.dpToPx(itemView.context, 24f).toInt()
        val intrinsicHeight = ScreenUtils2.dpToPx(itemView.context, 24f).toInt()

        val left: Int
        val top: Int
        val right: Int
        val bottom: Int
        // The icon is centred vertically. Example: a row 200 px high with a 72 px icon gives top =
        // itemView.top + 64.
        if (isCurrentlyActive && dX < responseThreshold) {
            top = itemView.top + (itemHeight - intrinsicHeight) / 2 + yMarkMargin
            bottom = top + intrinsicHeight
            if (dX < 0) {
                left = itemView.right - xMarkMargin - intrinsicWidth
                right = itemView.right - xMarkMargin
            } else {
                left = itemView.left + xMarkMargin
                right = itemView.left + xMarkMargin + intrinsicWidth
            }
        } else {
            // A zero rect still goes through setBounds below. It ends up with zero width and
            // height, so nothing shows.
            left = 0
            right = 0
            top = 0
            bottom = 0
        }
        xMark?.setBounds(left - binEndMargin, top, right - binEndMargin, bottom)
        xMark?.draw(c)

        // The superclass applies the dX translation to the row itself.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read before the adapter changes. The snackbar is shown for every swipe.
        val position = viewHolder.adapterPosition
        showSnackbar(viewHolder)

        val item = adapter?.getItem(position)
        // Only ArticleShort items are recorded, sent to FavoriteTask and removed. For other items,
        // only the snackbar appears.
        if (item is ArticleShort) {
            recentlyDeletedItem = item
            recentlyDeletedItemPosition = position

            FavoriteTask(
                item.issuer,
                item.id,
                2
            ).start()

            adapter!!.deleteItem(position)
        }
    }

    fun showSnackbar(viewHolder: RecyclerView.ViewHolder) {
        val snackbar = Snackbar
            .make(viewHolder.itemView, R.string.favorites_snackbar_message, Snackbar.LENGTH_LONG)
        // The action checks the recorded item when it is clicked. It does not put the row back
        // into the adapter.
        snackbar.setAction(R.string.cancel) {
            val item = recentlyDeletedItem
            if (item is ArticleShort) {
                FavoriteTask(
                    item.issuer,
                    item.id,
                    1
                ).start()
            }
        }
        snackbar.setActionTextColor(
            ContextCompatHelper.getColor(
                viewHolder.itemView.context,
                ColorResources.tint_primary
            )
        )
        snackbar.setTextColor(
            ContextCompatHelper.getColor(
                viewHolder.itemView.context,
                ColorResources.label_primary
            )
        )

        val snackbarView = snackbar.view
        snackbarView.background = ContextCompatHelper.getDrawable(
            viewHolder.itemView.context,
            DrawableIds2.favorites_snackbar_oval_corners_shape
        )

        // The snackbar's inner views are found by Material's ids so their font size, spacing and
        // typeface can be set.
        val snackbarActionButton =
            snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        snackbarActionButton.textSize = 17f
        snackbarActionButton.isAllCaps = false
        snackbarActionButton.setLetterSpacing(-0.02f)
        snackbarActionButton.typeface = medium()

        val snackbarTextView = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        snackbarTextView.textSize = 17f
        snackbarTextView.setLetterSpacing(-0.02f)
        snackbarTextView.typeface = regular()
        snackbar.show()
    }

}
