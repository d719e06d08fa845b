/*
 * Flat, serializable record of analytics fields for one page view, filled once in the constructor
 * from a MetaArticleInfo, a Version.Agent and a Version.Os, and editable afterwards through
 * setters. The agent and OS major, minor and patch values come from Version.getLimitedVersion, so
 * any of them can be "Unknown" when the version string has too few dot-separated parts. The KEY_
 * constants pair each field with a bracketed parameter name, and UTF8 names a charset; the class
 * itself never reads these constants.
 */
package ru.belrolia.reader5.data.aria;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AriaModel implements Serializable {

    /**
     * All three arguments must be non-null or a null-check exception is thrown before any field is
     * set. Each field copies its value from its source once, here, so later changes to meta or to
     * the Version objects do not reach this object. urlref has no source here and stays null until
     * setUrlref is called.
     */
    public AriaModel(Version.Agent verAgent, Version.Os verOs, MetaArticleInfo meta) {

        Intrinsics.checkNotNullParameter(verAgent, "verAgent");
        Intrinsics.checkNotNullParameter(verOs, "verOs");
        Intrinsics.checkNotNullParameter(meta, "meta");

        // The fields from idsite through meta_page_type_ mirror the same-named values of meta.
        idsite = meta.getIdsite();
        _id = meta.get_id();
        _idts = meta.get_idts();
        action_name = meta.getAction_name();
        ltime = meta.getLtime();
        url = meta.getUrl();
        meta_page_type_ = meta.getMeta_page_type();
        // Agent and Os are both final, so the family is always "rian" here and "android" for the
        // OS below, until a setter replaces it.
        agent_family_ = verAgent.getFamily();
        // agent_version_ keeps the raw string, while major, minor and patch are pieces of it; with
        // too few parts they become "Unknown".
        agent_version_ = verAgent.getVersion();
        agent_major_ = verAgent.getMajor();
        agent_minor_ = verAgent.getMinor();
        agent_patch_ = verAgent.getPatch();
        // The device family is the one agent value that comes from meta rather than from verAgent.
        agent_device_family = meta.getAgent_device_family();
        // The OS fields follow the same pattern as the agent ones: a constant family, the raw
        // version, then the derived major, minor and patch.
        agent_os_family_ = verOs.getFamily();
        agent_os_version_ = verOs.getVersion();
        agent_os_major_ = verOs.getMajor();
        agent_os_minor_ = verOs.getMinor();
        agent_os_patch_ = verOs.getPatch();
        // Every meta_ field is copied straight from the getter of the same name, except
        // meta_author_, which reads getMeta_author without the trailing underscore.
        meta_article_id_ = meta.getMeta_article_id_();
        meta_url_ = meta.getMeta_url_();
        meta_p_ts_ = meta.getMeta_p_ts_();
        meta_title_ = meta.getMeta_title_();
        meta_rubric_ = meta.getMeta_rubric_();
        meta_keyw_ = meta.getMeta_keyw_();
        meta_tags_ = meta.getMeta_tags_();
        meta_site_domain_ = meta.getMeta_site_domain_();
        meta_author_ = meta.getMeta_author();
    }

    /**
     * Written only by setUrlref, which accepts null, so callers must expect null here on a freshly
     * built object.
     */
    private String urlref;
    private String idsite;
    private String _id;
    private String _idts;
    private String action_name;
    private String ltime;
    private String url;
    private String meta_page_type_;
    /**
     * Holds the raw version string, not a derived part, so it may differ from what joining the
     * major, minor and patch values would give.
     */
    private String agent_family_;
    private String agent_version_;
    /**
     * Мажор версии
     */
    private String agent_major_;
    /**
     * Минор версии
     */
    private String agent_minor_;
    /**
     * Патч версии
     */
    private String agent_patch_;
    /**
     * Has no trailing underscore, unlike most of its neighbours; the matching key is
     * KEY_AGENT_DEVICE_FAMILY.
     */
    private String agent_device_family;
    /**
     * ОС - android
     */
    private String agent_os_family_;
    /**
     * ОС полная версия
     */
    private String agent_os_version_;
    /**
     * ОС мажор
     */
    private String agent_os_major_;
    /**
     * ОС минор
     */
    private String agent_os_minor_;
    /**
     * ОС патч
     */
    private String agent_os_patch_;
    /**
     * The meta_ fields hold article metadata; their setters, like setUrl and setUrlref, store any
     * value including null.
     */
    private String meta_article_id_;
    private String meta_url_;
    private String meta_p_ts_;
    private String meta_title_;
    private String meta_rubric_;
    private String meta_keyw_;
    private String meta_tags_;
    private String meta_site_domain_;
    private String meta_author_;

    /**
     * Getters return the current field values, including any that setters changed after
     * construction; none of them computes anything.
     */
    public final String getAction_name() {
        return action_name;
    }

    public final String getAgent_device_family() {
        return agent_device_family;
    }

    public final String getAgent_family_() {
        return agent_family_;
    }

    public final String getAgent_major_() {
        return agent_major_;
    }

    public final String getAgent_minor_() {
        return agent_minor_;
    }

    public final String getAgent_os_family_() {
        return agent_os_family_;
    }

    public final String getAgent_os_major_() {
        return agent_os_major_;
    }

    public final String getAgent_os_minor_() {
        return agent_os_minor_;
    }

    public final String getAgent_os_patch_() {
        return agent_os_patch_;
    }

    public final String getAgent_os_version_() {
        return agent_os_version_;
    }

    public final String getAgent_patch_() {
        return agent_patch_;
    }

    public final String getAgent_version_() {
        return agent_version_;
    }

    public final String getIdsite() {
        return idsite;
    }

    public final String getLtime() {
        return ltime;
    }

    public final String getMeta_article_id_() {
        return meta_article_id_;
    }

    public final String getMeta_author_() {
        return meta_author_;
    }

    public final String getMeta_keyw_() {
        return meta_keyw_;
    }

    public final String getMeta_p_ts_() {
        return meta_p_ts_;
    }

    public final String getMeta_page_type_() {
        return meta_page_type_;
    }

    public final String getMeta_rubric_() {
        return meta_rubric_;
    }

    public final String getMeta_site_domain_() {
        return meta_site_domain_;
    }

    public final String getMeta_tags_() {
        return meta_tags_;
    }

    public final String getMeta_title_() {
        return meta_title_;
    }

    public final String getMeta_url_() {
        return meta_url_;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Returns null unless setUrlref has been called, because the constructor never assigns urlref.
     */
    public final String getUrlref() {
        return urlref;
    }

    public final String get_id() {
        return _id;
    }

    public final String get_idts() {
        return _idts;
    }

    /**
     * This setter and every other one that calls checkNotNullParameter throws on null, which keeps
     * a value that is already non-null from being cleared. It covers action_name, the agent
     * fields, idsite, ltime, _id and _idts.
     */
    public final void setAction_name(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        action_name = value;
    }

    public final void setAgent_device_family(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_device_family = value;
    }

    public final void setAgent_family_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_family_ = value;
    }

    /**
     * Overwriting a derived part does not touch agent_version_, so the two can fall out of step.
     */
    public final void setAgent_major_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_major_ = value;
    }

    public final void setAgent_minor_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_minor_ = value;
    }

    public final void setAgent_os_family_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_os_family_ = value;
    }

    public final void setAgent_os_major_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_os_major_ = value;
    }

    public final void setAgent_os_minor_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_os_minor_ = value;
    }

    public final void setAgent_os_patch_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_os_patch_ = value;
    }

    public final void setAgent_os_version_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_os_version_ = value;
    }

    public final void setAgent_patch_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_patch_ = value;
    }

    public final void setAgent_version_(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        agent_version_ = value;
    }

    public final void setIdsite(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        idsite = value;
    }

    public final void setLtime(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        ltime = value;
    }

    /**
     * From here on, the meta_ setters, setUrl and setUrlref skip the null check and store whatever
     * they are given.
     */
    public final void setMeta_article_id_(String value) {
        meta_article_id_ = value;
    }

    public final void setMeta_author_(String value) {
        meta_author_ = value;
    }

    public final void setMeta_keyw_(String value) {
        meta_keyw_ = value;
    }

    public final void setMeta_p_ts_(String value) {
        meta_p_ts_ = value;
    }

    public final void setMeta_page_type_(String value) {
        meta_page_type_ = value;
    }

    public final void setMeta_rubric_(String value) {
        meta_rubric_ = value;
    }

    public final void setMeta_site_domain_(String value) {
        meta_site_domain_ = value;
    }

    public final void setMeta_tags_(String value) {
        meta_tags_ = value;
    }

    public final void setMeta_title_(String value) {
        meta_title_ = value;
    }

    public final void setMeta_url_(String value) {
        meta_url_ = value;
    }

    public final void setUrl(String value) {
        url = value;
    }

    public final void setUrlref(String value) {
        urlref = value;
    }

    /**
     * _id and _idts reject null, the same as the agent and site setters.
     */
    public final void set_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        _id = value;
    }

    public final void set_idts(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        _idts = value;
    }

    /**
     * Holds no members; the constants below are static fields of AriaModel itself.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final int $stable = 8;
    public static final Companion Companion = new Companion(null);
    /**
     * There is one parameter name per field except urlref, which has none. Nested fields use
     * bracket notation, such as agent[os][patch] for agent_os_patch_, and meta_page_type_ maps to
     * meta[pagetype] without the underscore.
     */
    public static final String KEY_ACTION_NAME = "action_name";
    public static final String KEY_LTIME = "ltime";
    public static final String KEY_URL = "url";
    public static final String KEY_IDTS = "_idts";
    public static final String KEY_IDSITE = "idsite";
    public static final String KEY_ID = "_id";
    public static final String KEY_AGENT_DEVICE_FAMILY = "agent[device][family]";
    public static final String KEY_AGENT_FAMILY = "agent[family]";
    public static final String KEY_AGENT_VERSION = "agent[version]";
    public static final String KEY_AGENT_MAJOR = "agent[major]";
    public static final String KEY_AGENT_MINOR = "agent[minor]";
    public static final String KEY_AGENT_PATCH = "agent[patch]";
    public static final String KEY_AGENT_OS_FAMILY = "agent[os][family]";
    public static final String KEY_AGENT_OS_VERSION = "agent[os][version]";
    public static final String KEY_AGENT_OS_MAJOR = "agent[os][major]";
    public static final String KEY_AGENT_OS_MINOR = "agent[os][minor]";
    public static final String KEY_AGENT_OS_PATCH = "agent[os][patch]";
    public static final String KEY_META_URL = "meta[url]";
    public static final String KEY_META_PAGE_TYPE = "meta[pagetype]";
    public static final String KEY_META_ARTICLE_ID = "meta[article_id]";
    public static final String KEY_META_PTS = "meta[p_ts]";
    public static final String KEY_META_TITLE = "meta[title]";
    public static final String KEY_META_RUBRIC = "meta[rubric]";
    public static final String KEY_META_KEYW = "meta[keyw]";
    public static final String KEY_META_TAGS = "meta[tags]";
    public static final String KEY_META_SITE_DOMAIN = "meta[site_domain]";
    public static final String KEY_META_AUTHOR = "meta[author]";
    /**
     * Charset name kept next to the keys; nothing in this class uses it.
     */
    public static final String UTF8 = "UTF-8";
}
