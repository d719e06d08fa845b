/*
 * Turns an AriaModel into a URL-encoded query string of tracking parameters, and checks whether
 * the same fields are complete. isValid and getParams read the model's fields independently, and
 * neither changes the model. getParams encodes every key and value with URLEncoder in UTF-8, so a
 * bracketed key such as agent[os][family] is sent as agent%5Bos%5D%5Bfamily%5D. The JvmName and
 * JvmMultifileClass annotations expose both functions to Java through a facade class named
 * AriaModelExtention.
 */
@file:JvmName("AriaModelExtention")
@file:JvmMultifileClass

package ru.belrolia.reader5.util

import android.text.TextUtils
import java.net.URLEncoder
import ru.belrolia.reader5.data.aria.AriaModel

/**
 * Returns true only when every listed field is non-null and non-empty, so a single missing value,
 * such as an empty meta_author_, makes it false. meta_page_type_ is not checked, so a model
 * without it still passes. getParams encodes the core and agent fields with no null checks, and
 * passing this test first means none of those values is null.
 */
@JvmName("isValid")
fun AriaModel.isValid(): Boolean {
    return !this.idsite.isNullOrEmpty() && !this._id.isNullOrEmpty() && !this._idts.isNullOrEmpty() && !this.action_name.isNullOrEmpty() && !this.ltime.isNullOrEmpty() && !this.url.isNullOrEmpty() && !this.agent_family_.isNullOrEmpty() && !this.agent_version_.isNullOrEmpty() && !this.agent_major_.isNullOrEmpty() && !this.agent_minor_.isNullOrEmpty() && !this.agent_patch_.isNullOrEmpty() && !this.agent_device_family.isNullOrEmpty() && !this.agent_os_family_.isNullOrEmpty() && !this.agent_os_version_.isNullOrEmpty() && !this.agent_os_major_.isNullOrEmpty() && !this.agent_os_minor_.isNullOrEmpty() && !this.agent_os_patch_.isNullOrEmpty() && !this.agent_device_family.isNullOrEmpty() && !this.agent_os_family_.isNullOrEmpty() && !this.meta_article_id_.isNullOrEmpty() && !this.meta_url_.isNullOrEmpty() && !this.meta_p_ts_.isNullOrEmpty() && !this.meta_title_.isNullOrEmpty() && !this.meta_rubric_.isNullOrEmpty() && !this.meta_keyw_.isNullOrEmpty() && !this.meta_tags_.isNullOrEmpty() && !this.meta_site_domain_.isNullOrEmpty() && !this.meta_author_.isNullOrEmpty()
}

/**
 * Appends key=value pairs in a fixed order. The first pair has no leading separator and every
 * later pair starts with '&'. For example, idsite 7 and action_name 'Main page' give
 * idsite=7&...&action_name=Main+page, because URLEncoder turns spaces into '+'. The result is
 * never null, although the return type is nullable.
 */
fun AriaModel.getParams(): String? {
    val query = StringBuilder()
    query.append(URLEncoder.encode("idsite", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(idsite, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("_id", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(_id, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("_idts", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(_idts, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("action_name", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(action_name, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("ltime", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(ltime, "UTF-8"))
    // url is optional here: when it is null its pair is left out entirely, although isValid would
    // reject such a model.
    if (url != null) {
        query.append("&")
        query.append(URLEncoder.encode("url", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(url, "UTF-8"))
    }
    // The agent fields are appended unconditionally, so each must be non-null or URLEncoder.encode
    // throws.
    query.append("&")
    query.append(URLEncoder.encode("agent[family]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_family_, "UTF-8"))

    query.append("&")
    query.append(URLEncoder.encode("agent[version]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_version_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[major]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_major_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[minor]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_minor_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[patch]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_patch_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[device][family]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_device_family, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[os][family]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_os_family_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[os][version]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_os_version_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[os][major]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_os_major_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[os][minor]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_os_minor_, "UTF-8"))
    query.append("&")
    query.append(URLEncoder.encode("agent[os][patch]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_os_patch_, "UTF-8"))
    // This pair repeats the agent[device][family] key and value written above, so that key appears
    // twice in the output.
    query.append("&")
    query.append(URLEncoder.encode("agent[device][family]", "UTF-8"))
    query.append("=")
    query.append(URLEncoder.encode(agent_device_family, "UTF-8"))
    // The first four meta fields are only null-checked, so an empty string still produces a pair
    // with no value, such as meta[title]= .
    if (meta_article_id_ != null) {
        query.append("&")
        query.append(URLEncoder.encode("meta[article_id]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_article_id_, "UTF-8"))
    }
    if (meta_url_ != null) {
        query.append("&")
        query.append(URLEncoder.encode("meta[url]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_url_, "UTF-8"))
    }
    if (meta_p_ts_ != null) {
        query.append("&")
        query.append(URLEncoder.encode("meta[p_ts]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_p_ts_, "UTF-8"))
    }
    if (meta_title_ != null) {
        query.append("&")
        query.append(URLEncoder.encode("meta[title]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_title_, "UTF-8"))
    }
    // From here on, TextUtils.isEmpty also drops empty strings, so a blank rubric, keywords, tags,
    // domain, author or page type adds nothing.
    if (meta_rubric_ != null && !TextUtils.isEmpty(meta_rubric_)) {
        query.append("&")
        query.append(URLEncoder.encode("meta[rubric]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_rubric_, "UTF-8"))
    }
    if (meta_keyw_ != null && !TextUtils.isEmpty(meta_keyw_)) {
        query.append("&")
        query.append(URLEncoder.encode("meta[keyw]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_keyw_, "UTF-8"))
    }
    if (meta_tags_ != null && !TextUtils.isEmpty(meta_tags_)) {
        query.append("&")
        query.append(URLEncoder.encode("meta[tags]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_tags_, "UTF-8"))
    }
    if (meta_site_domain_ != null && !TextUtils.isEmpty(meta_site_domain_)) {
        query.append("&")
        query.append(URLEncoder.encode("meta[site_domain]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_site_domain_, "UTF-8"))
    }
    if (meta_author_ != null && !TextUtils.isEmpty(meta_author_)) {
        query.append("&")
        query.append(URLEncoder.encode("meta[author]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_author_, "UTF-8"))
    }
    // The page type is sent under the key meta[pagetype], which differs from the field name.
    if (meta_page_type_ != null && !TextUtils.isEmpty(meta_page_type_)) {
        query.append("&")
        query.append(URLEncoder.encode("meta[pagetype]", "UTF-8"))
        query.append("=")
        query.append(URLEncoder.encode(meta_page_type_, "UTF-8"))
    }
    return query.toString()
}
