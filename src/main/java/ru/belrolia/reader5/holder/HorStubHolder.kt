/*
 * Holds a horizontal loading-stub row whose image plays a frame animation when bound.
 */
package ru.belrolia.reader5.holder

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.BaseViewHolder
import com.ResourceIds2

class HorStubHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(ResourceIds2.stub_hor_image_view)

    fun onBind() {
        // The cast throws unless the layout gives this ImageView an AnimationDrawable.
        val animationDrawable = imageView.drawable as AnimationDrawable
        animationDrawable.start()
    }
}
