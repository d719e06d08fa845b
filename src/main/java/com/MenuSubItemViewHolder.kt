/*
 * Binds one menu sub-item into a row with a background image, a title and an optional selection
 * marker, and handles taps on that row. bindSubItem first resets the title to its default font,
 * size and alignment. It then either applies theme colors chosen by the selection state or, when
 * the sub-item carries menu styling, applies that background and font styling with theme colors as
 * fallback. The position, URL and tab id from the last bind stay on the holder, so the companion
 * click handler can open the URL or switch tabs in FeedActivity or ArticleActivity.
 */
package com

import android.animation.Animator
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import eu.davidea.flexibleadapter.u2beu2c6u2c6u2c6u2be
import eu.davidea.viewholders.u2bc
import ru.ria.ria.R
import ru.belrolia.reader.activity.ArticleActivity
import ru.belrolia.reader.activity.FeedActivity
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.FontManager

class MenuSubItemViewHolder(
    view: View,
    adapter: u2beu2c6u2c6u2c6u2be<*>?
) : u2bc(view, adapter) {
    private val backgroundView: ImageView
    private val titleView: TextView
    /**
     * Looked up with findViewById and so nullable; every use goes through ?., so a layout without
     * this view still binds.
     */
    private val selectedView: View?
    private var position = 0
    /**
     * Set on every bind; a non-empty value makes a tap open this URL instead of switching tabs.
     */
    private var url: String? = null
    override fun ٴ(): Float {
        return AppUtils.toPixels(itemView.context, 0f)
    }

    override fun ᐧ(
        animators: List<Animator>,
        position: Int,
        isForward: Boolean
    ) {
        ViewAnimator.addScaleXYAnimation(animators, itemView, 0.0f)
    }

    fun bindSubItem(subItem: MenuSubItem, position: Int, theme: Int) {
        val context = itemView.context
        // The click handler reads this stored value, so it always reflects the last bind rather
        // than a live adapter position.
        this.position = position
        // The tab id travels on the view tag; onItemClick acts on it only when it is a String.
        itemView.tag = subItem.tabId
        url = subItem.url

        // determine menu item state
        val isSelected = ˊˊ.ﹳ(position)

        // apply title
        titleView.text = subItem.title
        // Typeface, size, gravity and visibility are reset on every bind because holders are
        // reused, and a previous sub-item's styling would otherwise stay on the view.
        titleView.typeface = FontManager.getInstance().semiBold
        titleView.textSize = DEFAULT_TEXT_SIZE
        titleView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        titleView.visibility = View.VISIBLE
        val menu = subItem.menu
        if (menu == null) {
            // no advanced theme view, simple selected / unselected view
            backgroundView.setImageBitmap(null)
            // Clearing the bitmap above removes an image a reused row may still show; without menu
            // styling, isSelected alone picks the theme colors and whether the marker shows.
            if (isSelected) {
                backgroundView.setBackgroundColor(
                    ThemeColors.getMenuItemSubitemSelectedBgColor(
                        context,
                        theme
                    )
                )
                titleView.setTextColor(ThemeColors.getMenuItemSubitemSelectedTextColor(context, theme))
                selectedView?.visibility = View.VISIBLE
            } else {
                backgroundView.setBackgroundColor(
                    ThemeColors.getMenuItemSubitemUnselectedBgColor(
                        context,
                        theme
                    )
                )
                titleView.setTextColor(
                    ThemeColors.getMenuItemSubitemUnselectedTextColor(
                        context,
                        theme
                    )
                )
                selectedView?.visibility = View.GONE
            }
        } else {
            selectedView?.visibility = View.GONE
            // apply background settings
            var isBackgroundColorSet = false
            val background = menu.background
            // The color is stored without a leading '#', so FF3366 becomes #FF3366; a value
            // Color.parseColor rejects throws, is caught, and leaves the flag false so the theme
            // color below is used.
            if (background != null && !TextUtils.isEmpty(background.color)) {
                // apply background color
                try {
                    backgroundView.setBackgroundColor(Color.parseColor("#" + background.color))
                    isBackgroundColorSet = true
                } catch (e: Exception) {
                    isBackgroundColorSet = false
                }
            }
            if (!isBackgroundColorSet) {
                if (isSelected) {
                    backgroundView.setBackgroundColor(
                        ThemeColors.getMenuItemSubitemSelectedBgColor(
                            context,
                            theme
                        )
                    )
                } else {
                    backgroundView.setBackgroundColor(
                        ThemeColors.getMenuItemSubitemUnselectedBgColor(
                            context,
                            theme
                        )
                    )
                }
            }
            // The image is loaded for any non-null background and is drawn over whichever
            // background color was set above.
            if (background != null) {
                // apply background image
                ImageLoader.getInstance().displayImage(background.image, backgroundView)
            } else {
                backgroundView.setImageBitmap(null)
            }

            // apply font settings
            var fontColorUpdated = false
            val font = menu.font
            // A style of hidden, in any case, makes the title invisible while keeping its space,
            // and skips every other font setting.
            if (font != null && "hidden".equals(font.style, ignoreCase = true)) {
                titleView.visibility = View.INVISIBLE
            } else {
                if (font != null && !TextUtils.isEmpty(font.color)) {
                    // apply font style
                    try {
                        // Same parsing as the background color; a rejected value is swallowed and
                        // the theme text color chosen by isSelected is used.
                        titleView.setTextColor(Color.parseColor("#" + font.color))
                        fontColorUpdated = true
                    } catch (ignored: Exception) {
                    }
                }
                if (!fontColorUpdated) {
                    if (isSelected) {
                        titleView.setTextColor(
                            ThemeColors.getMenuItemSubitemSelectedTextColor(context, theme)
                        )
                    } else {
                        titleView.setTextColor(
                            ThemeColors.getMenuItemSubitemUnselectedTextColor(context, theme)
                        )
                    }
                }
                // Sizes of 0 or below keep DEFAULT_TEXT_SIZE; this setter takes scaled pixels, so
                // a size of 20 gives 20sp.
                if (font != null && font.size > 0) {
                    titleView.textSize = font.size.toFloat()
                }
                // Only right and center change the gravity, compared case-insensitively; left or
                // any other value keeps the left, vertically centred gravity set above.
                if (font != null && !TextUtils.isEmpty(font.alignment)) {
                    // apply gravity options
                    when {
                        ALIGN_RIGHT.equals(font.alignment, ignoreCase = true) ->
                            titleView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        ALIGN_CENTER.equals(font.alignment, ignoreCase = true) ->
                            titleView.gravity = Gravity.CENTER
                    }
                }
                if (font != null && !TextUtils.isEmpty(font.family)) {
                    titleView.typeface =
                        FontManager.getInstance().resolveTypeface(
                            font.family,
                            FontManager.getInstance().bold
                        )
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_TEXT_SIZE = 16f
        private const val ALIGN_RIGHT = "right"
        private const val ALIGN_CENTER = "center"
        private const val ALIGN_LEFT = "left"
        /**
         * Works only through the holder it is given, so it sees that holder's last bound url,
         * position and tag. It returns at once when ˊˊ.ﹳ gives true for the stored position, the
         * same test bindSubItem uses for isSelected.
         */
        private fun onItemClick(holder: MenuSubItemViewHolder, v: View) {
            if (holder.ˊˊ.ﹳ(holder.position)) {
                return
            }
            // A URL takes priority over the tab tag.
            if (!TextUtils.isEmpty(holder.url)) {
                Navigator.openUrl(holder.itemView.context, holder.url!!)
            } else if (holder.itemView.tag != null && holder.itemView.tag is String) {
                holder.ˊˊ.ˊ()
                holder.ˊˊ.ˉ(holder.position)
                holder.ˊˊ.notifyDataSetChanged()
                val context = holder.itemView.context
                if (context is FeedActivity) {
                    val theme = holder.itemView.tag as String
                    // An empty tag skips the SelectedNewsTab event, but the popup is still
                    // dismissed.
                    if (!TextUtils.isEmpty(theme)) {
                        SelectedNewsTab(theme).postDelayed(200)
                    }
                    context.dismissPopup()
                } else if (context is ArticleActivity) {
                    context.selectTab(holder.itemView.tag as String)
                }
            }
        }
    }

    init {
        // Hidden until bindSubItem shows it for a selected sub-item without menu styling.
        selectedView = view.findViewById<View>(R.id.menu_recycler_sub_item_selected_view)
        selectedView?.visibility = View.GONE
        backgroundView = view.findViewById<View>(R.id.menu_recycler_sub_item_bg_view) as ImageView
        titleView = view.findViewById<View>(R.id.menu_recycler_sub_item_title) as TextView
        // Set once per holder; the holder is passed rather than captured values because the same
        // holder is rebound to many sub-items.
        view.setOnClickListener { v ->
            onItemClick(
                this@MenuSubItemViewHolder,
                v
            )
        }
    }
}
