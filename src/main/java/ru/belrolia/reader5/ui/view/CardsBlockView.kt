/*
 * Lays out a block of article cards in two side-by-side columns, drawing item holders from the
 * shared NewsHolderStorage pool and returning them to it on rebind. onBind empties both columns,
 * hands the holders from the previous bind back to the pool via recycle, then runs bindColumn for
 * the left and right item lists. For each item, bindColumn picks a view type from NewsAdapter,
 * reuses a pooled holder or creates one, sizes it once, adds it, sets margins and binds the data.
 * arrViews, mapHolderHashToType and number are filled together, one step per item, and are reset
 * together in recycle.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ArticleViewHolder
import com.LayoutResources
import com.ResourceIds2
import com.ScreenUtils2
import com.TextSizeCalculator
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.NewsAdapter
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.VerStubHolder
import ru.belrolia.reader5.util.NewsHolderStorage
import ru.belrolia.riadata.core.model.IArticle

class CardsBlockView : LinearLayout {

    private lateinit var leftCol: LinearLayout
    private lateinit var rightCol: LinearLayout
    val arrViews = ArrayList<RecyclerView.ViewHolder>()
    private var number = 0

    /**
     * Keyed by the insertion index taken from number, not by a hash, so key i always describes
     * arrViews[i].
     */
    private val mapHolderHashToType: MutableMap<Int, Int> = mutableMapOf()
    private var cardBlock: CardBlockItem? = null

    /**
     * Width is half of ScreenUtils2.screenWidth minus 12, passed through dpToPx, and the height is
     * 1.65 times that width; the News pair below uses minus 4 instead.
     */
    val generalW = ScreenUtils2.dpToPx(context, ScreenUtils2.screenWidth(context) / 2 - 12).toInt()
    val generalH = (generalW * 1.65f).toInt()

    val generalWNews = ScreenUtils2.dpToPx(context, ScreenUtils2.screenWidth(context) / 2 - 4).toInt()
    val generalHNews = (generalWNews * 1.65f).toInt()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }


    /**
     * For each item, left and right are the side margins and bottom the gap for article holders;
     * isMain chooses which side of an article gets that gap.
     */
    private fun bindColumn(
        layout: LinearLayout,
        listItems: ArrayList<IArticle>,
        left: Int,
        right: Int,
        top: Int,
        bottom: Int,
        onClickListener: ArticleClickListener,
        isMain: Boolean
    ) {
        for (i in listItems) {
            val item = i
            val viewType: Int = getItemViewType(item)
            var itemHolder: RecyclerView.ViewHolder? = NewsHolderStorage.getHolder(viewType)
            mapHolderHashToType[number] = viewType
            number++

            if (itemHolder == null) itemHolder =
                onCreateViewHolder(leftCol, viewType, item)

            // A pooled holder may still be attached to another parent, and addView would throw for
            // a child that already has one.
            if (itemHolder.itemView.parent != null) (itemHolder.itemView.parent as ViewGroup).removeView(
                itemHolder.itemView
            )

            // This keyed flag marks a view whose size has already been set, so a reused holder
            // keeps its first layout params; it is separate from the plain tag set on the next
            // line, so overwriting that tag with the item leaves the flag intact.
            if (itemHolder.itemView.getTag(ResourceIds2.card_block_item_params_setup) == null) {
                itemHolder.itemView.setTag(ResourceIds2.card_block_item_params_setup, true)
                val lp = getLayoutParams(layout.context, viewType, item)

                itemHolder.itemView.layoutParams = lp
            }
            itemHolder.itemView.tag = item
            arrViews.add(itemHolder)
            layout.addView(itemHolder.itemView)

            // Article cards get one outer-side margin: the left margin in the left column, the
            // right margin in the right. Other holders take all four values; in the left column
            // that is left=8-scaled and right=4-scaled.
            if (itemHolder is ArticleViewHolder) {
                if (isMain) {
                    setMargins(itemHolder.itemView, bottom, 0, 0, 0)
                } else {
                    setMargins(itemHolder.itemView, 0, bottom, 0, 0)
                }
            } else {
                setMargins(itemHolder.itemView, left, right, top, bottom)
            }

            if (itemHolder is ArticleViewHolder) {
                // A click listener is attached only when the item is an ArticleShort, and it
                // reports the FEED placement.
                if (item is ArticleShort) {
                    itemHolder.itemView.setOnClickListener {
                        onClickListener.onClick(
                            item as ArticleShort,
                            ArticleShort.ArticlePlacement.FEED
                        )
                    }
                }
                itemHolder.onBind(item as ArticleShort, 0)
            } else if (itemHolder is VerStubHolder) {
                if (item is StubItemNewsList) {
                    itemHolder.onBind(item as StubItemNewsList)
                }
            }
        }
    }

    private fun getItemViewType(item: IArticle): Int {
        return NewsAdapter.getItemViewTypeBase(item)
    }

    private fun getLayoutParams(context: Context, viewType: Int, item: IArticle): LayoutParams {
        // Sizes depend only on viewType: 50 uses the general size plus 46dp of height; 15, 65 and
        // 70 use the News size plus 46dp; 40 and 80 use the general size; 10 and 60 use the News
        // size; 30 is 300dp wide with ScreenUtils2.itemHeight as its height.
        when (viewType) {
            50 -> {
                return LayoutParams(
                    generalW,
                    generalH + ScreenUtils2.dpToPx(context, 46f).toInt()
                )
            }

            15 -> {
                return LayoutParams(
                    generalWNews,
                    generalHNews + ScreenUtils2.dpToPx(context, 46f).toInt()
                )
            }

            65 -> {
                return LayoutParams(
                    generalWNews,
                    generalHNews + ScreenUtils2.dpToPx(context, 46f).toInt()
                )
            }

            40 -> {
                return LayoutParams(generalW, generalH)
            }

            10 -> {
                return LayoutParams(generalWNews, generalHNews)
            }

            60 -> {
                return LayoutParams(generalWNews, generalHNews)
            }

            80 -> {
                return LayoutParams(generalW, generalH)
            }

            30 -> {
                return LayoutParams(
                    ScreenUtils2.dpToPx(context, 300f).toInt(),
                    ScreenUtils2.itemHeight()
                )
            }

            70 -> {
                return LayoutParams(
                    generalWNews,
                    generalHNews + ScreenUtils2.dpToPx(context, 46f).toInt()
                )
            }
        }
        // Any other type gets full screen width and zero height, so it takes up no vertical space.
        return LayoutParams(ScreenUtils2.dpToPx(context, ScreenUtils2.screenWidth(context)).toInt(), 0)
    }

    /**
     * Every constructor runs this, so the lateinit columns exist before onBind; inflating with
     * attachToRoot puts both columns inside this view.
     */
    private fun init(ctx: Context) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        LayoutInflater.from(ctx).inflate(LayoutResources.cards_block_view, this, true)
        rightCol = findViewById<View>(ResourceIds2.best_cards_block_right_column) as LinearLayout
        leftCol = findViewById<View>(ResourceIds2.best_cards_block_left_column) as LinearLayout
    }

    private fun setMargins(v: View, l: Int, r: Int, t: Int, b: Int) {
        // The cast holds for params built by getLayoutParams, which are this LinearLayout's
        // LayoutParams.
        val p = v.layoutParams as LayoutParams
        p.rightMargin = r
        p.leftMargin = l
        p.bottomMargin = b
        p.topMargin = t
        v.layoutParams = p
    }

    fun onBind(pCardBlockItem: CardBlockItem, onClickListener: ArticleClickListener) {
        cardBlock = pCardBlockItem
        rightCol.removeAllViews()
        leftCol.removeAllViews()
        // A nonzero count means a previous bind placed holders, and they go back to the pool only
        // after the columns have detached their views.
        if (number != 0) recycle()

        // These are the base gaps: one is 4 scaled and two is 8 scaled, through
        // TextSizeCalculator.
        val one = TextSizeCalculator.scale(context, 4f).toInt()
        val two = TextSizeCalculator.scale(context, 4f * 2).toInt()
        // first column
        bindColumn(leftCol, pCardBlockItem.leftItems, two, one, one, one, onClickListener, true)

        // second column
        bindColumn(rightCol, pCardBlockItem.rightItems, one, two, one, one, onClickListener, false)
    }

    fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        item: IArticle
    ): RecyclerView.ViewHolder {
        val vh =
            NewsAdapter.onCreateViewHolderBase(
                parent.context,
                parent,
                viewType,
                1
            )
        vh.itemView.layoutParams = getLayoutParams(parent.context, viewType, item)
        return vh
    }

    /**
     * Returns each holder to the pool under the type recorded at its index, skipping any index
     * with no recorded type, then resets the index so the next bind starts again at 0.
     */
    fun recycle() {
        for ((i, itemHolder) in arrViews.withIndex()) {
            val viewType: Int? = mapHolderHashToType[i]

            if (viewType != null) {
                NewsHolderStorage.addHolder(viewType, itemHolder)
            }
        }
        arrViews.clear()
        mapHolderHashToType.clear()
        number = 0
    }
}
