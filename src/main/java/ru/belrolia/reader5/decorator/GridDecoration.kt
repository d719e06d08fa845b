/*
 * Item decoration for the news grid that sets horizontal offsets by column. It applies them only
 * to a fixed set of adapter view types and gives every other type no offset. Each span's left and
 * right offsets come from a 2 dp spacing scaled by the column count.
 */
package ru.belrolia.reader5.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ScreenUtils2

import ru.belrolia.reader5.adapter.NewsAdapter

class GridDecoration(private val columnCount: Int, private val newsAdapter: NewsAdapter) :
    BaseDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The cast requires a GridLayoutManager, and spanIndex is the item's column.
        val column = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex

        newsAdapter.getItem(position)

        val type = newsAdapter.getItemViewType(position)
        val spacing = ScreenUtils2.dpToPx(view.context, 2f)
        val spacingOverall = columnCount * spacing

        var right = 0
        // With 3 columns and spacing s, left starts at 1.5s and spacingOverall is 3s.
        var left = (spacing * columnCount / 2).toInt()

        // Only these view types get offsets; other types keep the offsets set by super.
        if (type == 10 || type == 15
            || type == 40 || type == 50
            || type == 60 || type == 70
        ) {
            when (column) {
                // the first column keeps the default left offset
                0 -> Unit
                // The branches are tried in order, so with 3 columns span 2 lands here. It gets
                // right = 3s - 1.5s = 1.5s and left = -s. With 1 column, span 0 matches the branch
                // above first.
                columnCount - 1 -> {
                    right = (spacingOverall - left).toInt()
                    left = -spacing.toInt()
                }
                // This branch is reached only when there are more than 3 columns, for span 2.
                2 -> {
                    left = -spacing.toInt()
                }
                else -> {
                    left = 0
                }
            }
            outRect.left = left
            outRect.right = right
        }
    }
}
