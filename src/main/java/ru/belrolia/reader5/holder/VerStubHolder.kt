/*
 * Binds a vertical loading-stub row. It starts the image's frame animation and shows or removes
 * the date-time group from the item's isShowDate flag.
 */
package ru.belrolia.reader5.holder

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.BaseViewHolder
import com.ResourceIds2

import ru.belrolia.reader5.data.news.StubItemNewsList

class VerStubHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(ResourceIds2.stub_vert_image_view)
    private val stubDateTime: LinearLayout = itemView.findViewById(ResourceIds2.stub_vert_time_group_view)

    fun onBind(articleShort: StubItemNewsList) {

        val animationDrawable = imageView.drawable as AnimationDrawable
        animationDrawable.start()

        // GONE rather than INVISIBLE, so a hidden date group takes no space in the row.
        if (articleShort.isShowDate) {
            stubDateTime.visibility = View.VISIBLE
        } else stubDateTime.visibility = View.GONE

    }

}
