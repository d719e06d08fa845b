/*
 * Shows one author's name inside an article. The inListOfAuthors position code picks a prefix, a
 * trailing comma or a zeroed bottom margin. The name is parsed as HTML, with tappable links, and
 * drawn in the scaled body font.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.BaseViewHolder2
import com.HtmlUtils
import com.ResourceIds2
import com.StyleResourceIds

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Author
class ArticleAuthorItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val authorsName: TextView = itemView.findViewById(ResourceIds2.item_article_author_value_text_view)

    init {
        // Needed so links produced by HtmlUtils.fromHtml in the name respond to taps.
        authorsName.movementMethod = LinkMovementMethod.getInstance()
    }

    fun onBind(pData: Author) {
        var name = pData.name
        // An empty or null name clears the text and skips the prefix and HTML parsing, but
        // setupScheme still applies the font.
        if (TextUtils.isEmpty(name)) {
            authorsName.text = ""
        } else {
            // Codes other than 1, 2 or 3 leave the name as given and the margin untouched.
            when (pData.inListOfAuthors) {
                1 -> name = itemView.context.getString(R.string.before_author) + name
                // Code 2 gets the prefix and a comma. Code 3 gets only a comma. Both set the
                // bottom margin to zero. For example, "Ann" with code 3 becomes "Ann,".
                2 -> {
                    val params = authorsName.layoutParams as RelativeLayout.LayoutParams
                    params.bottomMargin = 0
                    authorsName.layoutParams = params
                    name = itemView.context.getString(R.string.before_author) + name + ","
                }
                3 -> {
                    val params1 = authorsName.layoutParams as RelativeLayout.LayoutParams
                    params1.bottomMargin = 0
                    authorsName.layoutParams = params1
                    name = "$name,"
                }
            }
            authorsName.text = HtmlUtils.fromHtml(name, 0)
        }

        setupScheme()

    }

    override fun setupScheme() {
        GlobalInjectionsKt.applyScaledFont(authorsName, StyleResourceIds.body)

    }
}
