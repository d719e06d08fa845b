/*
 * Holds one article's metadata as a serializable data class, and prepare() derives three
 * pipe-joined fields from mLists. The fields meta_keyw_, meta_rubric_ and meta_tags_ stay null
 * until prepare() is called, so call it before reading them.
 */
package ru.belrolia.reader5.data.aria

import android.text.TextUtils
import ru.belrolia.reader4.data.article.ListMember
import java.io.Serializable

data class MetaArticleInfo(
        val idsite: String,
        val _id: String,
        val _idts: String,
        var action_name: String,
        var ltime : String,
        var url : String?,
        var ulref : String?,
        var meta_page_type : String,
        var agent_device_family : String,
        var meta_title_ : String,            //title
        var meta_article_id_ : String?,//id
        var meta_url_ : String?,  //URL
        var meta_p_ts_ : String?,
        val mLists: ArrayList<ListMember>?,
        val meta_author: String?,
        var meta_site_domain_ : String?
):IMetaAriaInfo, Serializable{

    var meta_keyw_ : String? = null  //mLists.id|mLists.id|...
    var meta_rubric_ : String? = null    //title первого элемента mLists с group=category
    var meta_tags_ : String? = null//mLists.title|mLists.title|...

    /**
     * Walks mLists once, building the id and title strings side by side so both list members in
     * the same order. If mLists is null, keyw and tags become empty strings and the rubric is left
     * unchanged.
     */
    fun prepare(){
        var sbb = StringBuilder()
        var sbb2 = StringBuilder()

        mLists?.apply {
            var size = size
            var isFirst = true
            for(index in 0..size-1){
                var member = this[index]

                // After a non-empty title is set, later members are skipped, so the first category
                // member wins. Calling prepare() again keeps the old rubric.
                if(TextUtils.isEmpty(meta_rubric_)) {
                    if (member.group != null) {
                        if ("category".compareTo(member.group) == 0) {
                            meta_rubric_ = member.title
                        } else {
                            member.type
                        }
                    } else {
                        member.type
                    }
                }

                // Puts the separator only between members, so ids a, b and c give "a|b|c".
                if(!isFirst){
                    sbb.append("|")
                    sbb2.append("|")
                }else{
                    isFirst = false
                }
                sbb.append(member.id)
                sbb2.append(member.title)
            }
        }

        meta_keyw_ = sbb.toString()
        meta_tags_ = sbb2.toString()

    }

    companion object{
        const val MOBILE_PREFIX = "mobile:"
    }
}
