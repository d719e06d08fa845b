/*
 * Title placeholder holder with no behaviour beyond BaseViewHolder.
 */
package ru.belrolia.reader5.holder

import android.view.View
import com.BaseViewHolder

class TitleStubHolder(itemView: View) : BaseViewHolder(itemView)
