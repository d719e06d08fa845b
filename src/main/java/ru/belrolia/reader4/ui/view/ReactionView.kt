/*
 * Shows one reaction as an icon over a background with a count label, inflated from reaction_view.
 * bindReaction takes the icon, label, label-size level and background from ReactionHelper and
 * records the reaction's type. expandBubble and collapseBubble animate the icon between a grown
 * size and its 34 dp base size. Both are guarded by bubbledUp, so a repeated call does nothing.
 * The companion's drawables are built once from the application context.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.BubbleAnimation
import com.ColorResources
import com.ContextCompatHelper
import com.ContextUtils
import com.DeviceUtils
import com.DisplayUtils
import com.LayoutResources
import com.ReactionHelper
import com.ResourceIds2
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader5.util.ScreenUtils

class ReactionView : RelativeLayout {
    private lateinit var numberReaction: TextView
    private lateinit var imageIcon: AppCompatImageView
    private lateinit var imageBg: View

    /**
     * Holds 5 until bindReaction replaces it with the bound reaction's type.
     */
    var reactionType = 5
    /**
     * True from expandBubble until collapseBubble; the two methods read it to skip a second call
     * in the same direction.
     */
    var bubbledUp = false

    private val colorWhite: Long = 0xFFFFFFFF
    private val colorPale: Long = 0xFF7F7F7F
    private val colorSoft: Long = 0xFF888888

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Calls super directly rather than delegating, so each constructor must call initViews itself.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    fun bindReaction(reaction: ReactionUnit, position: Int) {
        imageIcon.setImageResource(ReactionHelper.getIconResource(reaction))

        numberReaction.text = ReactionHelper.getLabel(reaction)
        // The size is given in dip, so the system font scale does not change it; only
        // ReactionHelper's level picks 16, 14 or 12.
        numberReaction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getNumberTextSize(ReactionHelper.getTextSizeLevel(reaction)))

        ReactionHelper.applyBackground(reaction, imageBg)

        reactionType = reaction.type
    }

    fun initViews(context: Context) {
        this.gravity = Gravity.CENTER
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutResources.reaction_view, this, true)
        numberReaction = findViewById(ResourceIds2.reaction_number)
        imageIcon = findViewById(ResourceIds2.reaction_image)
        imageBg = findViewById(ResourceIds2.reaction_background)
    }

    /**
     * The flag is set before the vibration and the animation, so a second call while the icon is
     * grown returns at once; each animation lasts 130 ms.
     */
    fun expandBubble(withVibrate: Boolean) {
        if (bubbledUp) return
        bubbledUp = true
        if (withVibrate) {
            vibrate()
        }
        DeviceUtils.isTablet()
        val anim: BubbleAnimation
        // The grown size starts from a 34 dp base; on phones (isTablet() is true there) it is
        // scaled by 2.8, e.g. 34 dp at density 2 is 68 px, giving 190 px. Tablets scale it by 1.8.
        anim = if (DeviceUtils.isTablet()) {
            BubbleAnimation(imageIcon, (DisplayUtils.dpToPx(context, 34f) * 2.8f).toInt())
        } else {
            BubbleAnimation(imageIcon, (ScreenUtils.pxFromDp(imageIcon.context, 34f) * 1.8f).toInt())
        }
        anim.duration = 130
        imageIcon.startAnimation(anim)
    }

    /**
     * The counterpart of expandBubble: it animates back to the 34 dp base and returns early unless
     * the icon is currently grown.
     */
    fun collapseBubble() {
        if (!bubbledUp) return
        bubbledUp = false

        DeviceUtils.isTablet()
        val anim: BubbleAnimation
        anim = if (DeviceUtils.isTablet()) {
            BubbleAnimation(imageIcon, DisplayUtils.dpToPx(context, 34f).toInt())
        } else {
            BubbleAnimation(imageIcon, ScreenUtils.pxFromDp(imageIcon.context, 34f).toInt())
        }
        anim.duration = 130
        imageIcon.startAnimation(anim)
    }

    /**
     * A null level gives 16. Otherwise the mapped level below 3 gives 16, exactly 3 gives 14, and
     * 4 or more gives 12. Example: a mapped level of 3 yields 14 dip.
     */
    private fun getNumberTextSize(textSizeLevel: Int?): Float {
        if (textSizeLevel == null) return 16f
        val level = ContextUtils.getFontLevel(textSizeLevel)
        return when {
            level < 3 -> 16f
            level < 4 -> 14f
            else -> 12f
        }
    }

    /**
     * Uses the application's vibrator service for a single 30 ms pulse.
     */
    fun vibrate() {
        val vibrator = ReaderApp.getInstance2().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(30L)
    }

    companion object {
        val reactionTypeCount = 8

        /**
         * Built when the companion first loads, so the application instance must already be
         * available; both use stroke_primary but are separate drawable objects.
         */
        val strokeDrawable: Drawable =
                ColorDrawable(ContextCompatHelper.getColor(ReaderApp.getInstance2(), ColorResources.stroke_primary))
        val bubbleStrokeDrawable: Drawable =
                ColorDrawable(ContextCompatHelper.getColor(ReaderApp.getInstance2(), ColorResources.stroke_primary))
    }
}
