/*
 * Flattens an agent version, an OS version and article metadata into one serializable record of
 * tracking fields. Every value is copied once at construction, so later reassignment of the source
 * objects' properties is not seen here. The companion holds a key string for each field, with
 * bracketed names grouping the agent, OS and meta values.
 */
package ru.belrolia.reader5.data.aria

import java.io.Serializable

class AriaModel(verAgent: Version.Agent, verOs: Version.Os, meta: MetaArticleInfo): Serializable {
    /**
     * This is the only field not taken from the constructor arguments, and it stays null until
     * assigned.
     */
    var urlref: String? = null

    var idsite: String = meta.idsite

    var _id: String = meta._id

    var _idts: String = meta._idts

    var action_name: String = meta.action_name

    var ltime: String = meta.ltime

    /**
     * The url field and the meta_* fields are nullable like their sources, while the identity,
     * agent and OS fields are non-null.
     */
    var url: String? = meta.url

    var meta_page_type_: String? = meta.meta_page_type

    var agent_family_: String = verAgent.family

    var agent_version_: String = verAgent.version

    var agent_major_: String = verAgent.major

    var agent_minor_: String = verAgent.minor

    var agent_patch_: String = verAgent.patch

    /**
     * The device family is read from meta, not from verAgent, even though it sits among the agent
     * fields.
     */
    var agent_device_family: String = meta.agent_device_family

    var agent_os_family_: String = verOs.family

    var agent_os_version_: String = verOs.version

    var agent_os_major_: String = verOs.major

    var agent_os_minor_: String = verOs.minor

    var agent_os_patch_: String = verOs.patch

    var meta_article_id_: String? = meta.meta_article_id_

    var meta_url_: String? = meta.meta_url_

    var meta_p_ts_: String? = meta.meta_p_ts_

    var meta_title_: String? = meta.meta_title_

    var meta_rubric_: String? = meta.meta_rubric_

    var meta_keyw_: String? = meta.meta_keyw_

    var meta_tags_: String? = meta.meta_tags_

    var meta_site_domain_: String? = meta.meta_site_domain_

    var meta_author_: String? = meta.meta_author

    /**
     * These keys pair with the properties above by name, for example KEY_AGENT_OS_MAJOR with
     * agent_os_major_.
     */
    companion object {
        const val KEY_IDSITE = "idsite"
        const val KEY_ID = "_id"
        const val KEY_IDTS = "_idts"
        const val KEY_ACTION_NAME = "action_name"
        const val KEY_URL = "url"
        const val KEY_LTIME = "ltime"
        const val KEY_AGENT_FAMILY = "agent[family]"
        const val KEY_AGENT_VERSION = "agent[version]"
        const val KEY_AGENT_MAJOR = "agent[major]"
        const val KEY_AGENT_MINOR = "agent[minor]"
        const val KEY_AGENT_PATCH = "agent[patch]"
        const val KEY_AGENT_DEVICE_FAMILY = "agent[device][family]"
        const val KEY_AGENT_OS_FAMILY = "agent[os][family]"
        const val KEY_AGENT_OS_VERSION = "agent[os][version]"
        const val KEY_AGENT_OS_MAJOR = "agent[os][major]"
        const val KEY_AGENT_OS_MINOR = "agent[os][minor]"
        const val KEY_AGENT_OS_PATCH = "agent[os][patch]"
        const val KEY_META_ARTICLE_ID = "meta[article_id]"
        const val KEY_META_URL = "meta[url]"
        const val KEY_META_PTS = "meta[p_ts]"
        const val KEY_META_TITLE = "meta[title]"
        const val KEY_META_RUBRIC = "meta[rubric]"
        const val KEY_META_KEYW = "meta[keyw]"
        const val KEY_META_TAGS = "meta[tags]"
        const val KEY_META_SITE_DOMAIN = "meta[site_domain]"
        const val KEY_META_AUTHOR = "meta[author]"
        /**
         * This key is spelled pagetype, with no underscore, unlike the meta_page_type_ property it
         * pairs with.
         */
        const val KEY_META_PAGE_TYPE = "meta[pagetype]"
    }
}
