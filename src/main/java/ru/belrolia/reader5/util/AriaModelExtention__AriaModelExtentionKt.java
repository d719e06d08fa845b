/*
 * Builds a URL query string from an AriaModel's fields and computes the CRC32 of a string's UTF-8
 * bytes. getParams calls add once per field in a fixed order. The boolean each add returns is
 * passed into the next call, where it decides whether an "&" comes first. Both the key and the
 * value go through enc, and a pair is written only if both encode to non-empty text.
 */
package ru.belrolia.reader5.util;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

import java.net.URLEncoder;
import java.util.zip.CRC32;

import ru.belrolia.reader5.data.aria.AriaModel;

final class AriaModelExtention__AriaModelExtentionKt {
    // Appends "key=value" (URL-encoded) when both parts are non-empty; prefixes "&" when something was added before.
    private static final boolean add(StringBuilder builder, String key, String value, boolean first) {
        if (first) {
            builder.append("&");
        }
        // URLEncoder turns brackets and spaces into escapes, so "agent[family]" becomes
        // "agent%5Bfamily%5D" and "a b" becomes "a+b".
        String encodedKey = enc(key);
        String encodedValue = enc(value);
        if (encodedKey.length() > 0 && encodedValue.length() > 0) {
            builder.append(encodedKey);
            builder.append("=");
            builder.append(encodedValue);
            // This return value, not whether anything was written earlier, is what the next call
            // gets as its flag.
            return true;
        }
        return false;
    }

    /**
     * CRC32 yields an unsigned 32-bit value held in a long, so the result is always between 0 and
     * 4294967295.
     */
    public static final long crc32(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        CRC32 crc32 = new CRC32();
        crc32.update(bytes, 0, bytes.length);
        return crc32.getValue();
    }

    private static final String enc(String value) {
        try {
            // A null value makes encode throw, and the catch below turns that into "", which add
            // then skips.
            String encode = URLEncoder.encode(value, "UTF-8");
            Intrinsics.checkNotNull(encode);
            return encode;
        } catch (Exception e) {
            return "";
        }
    }

    public static final String getParams(AriaModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        StringBuilder builder = new StringBuilder();
        // Example: idsite "5" appends "idsite=5" and returns true, so the next pair starts with
        // "&".
        boolean first = add(builder, "idsite", model.getIdsite(), false);
        // _id is sent as the decimal CRC32 of the raw id, not the id itself; a null id throws
        // NullPointerException in crc32.
        boolean first2 = add(builder, "_id", String.valueOf(AriaModelExtention.crc32(model.get_id())), first);
        boolean first3 = add(builder, "_idts", model.get_idts(), first2);
        boolean first4 = add(builder, "action_name", model.getAction_name(), first3);
        boolean first5 = add(builder, "ltime", model.getLtime(), first4);
        String url = model.getUrl();
        if (url != null) {
            // Optional fields are passed to add only when present; the boolean carried forward is
            // reassigned only then.
            first5 = add(builder, "url", url, first5);
        }
        boolean first6 = add(builder, "agent[family]", model.getAgent_family_(), first5);
        boolean first7 = add(builder, "agent[version]", model.getAgent_version_(), first6);
        boolean first8 = add(builder, "agent[major]", model.getAgent_major_(), first7);
        boolean first9 = add(builder, "agent[minor]", model.getAgent_minor_(), first8);
        boolean first10 = add(builder, "agent[patch]", model.getAgent_patch_(), first9);
        boolean first11 = add(builder, "agent[device][family]", model.getAgent_device_family(), first10);
        boolean first12 = add(builder, "agent[os][family]", model.getAgent_os_family_(), first11);
        boolean first13 = add(builder, "agent[os][version]", model.getAgent_os_version_(), first12);
        boolean first14 = add(builder, "agent[os][major]", model.getAgent_os_major_(), first13);
        boolean first15 = add(builder, "agent[os][minor]", model.getAgent_os_minor_(), first14);
        boolean first16 = add(builder, "agent[os][patch]", model.getAgent_os_patch_(), first15);
        String meta_article_id_ = model.getMeta_article_id_();
        if (meta_article_id_ != null) {
            first16 = add(builder, "meta[article_id]", meta_article_id_, first16);
        }
        String meta_url_ = model.getMeta_url_();
        if (meta_url_ != null) {
            first16 = add(builder, "meta[url]", meta_url_, first16);
        }
        String meta_p_ts_ = model.getMeta_p_ts_();
        if (meta_p_ts_ != null) {
            first16 = add(builder, "meta[p_ts]", meta_p_ts_, first16);
        }
        String meta_title_ = model.getMeta_title_();
        if (meta_title_ != null) {
            first16 = add(builder, "meta[title]", meta_title_, first16);
        }
        String meta_rubric_ = model.getMeta_rubric_();
        if (meta_rubric_ != null && meta_rubric_.length() > 0) {
            first16 = add(builder, "meta[rubric]", meta_rubric_, first16);
        }
        String meta_keyw_ = model.getMeta_keyw_();
        if (meta_keyw_ != null && meta_keyw_.length() > 0) {
            first16 = add(builder, "meta[keyw]", meta_keyw_, first16);
        }
        String meta_tags_ = model.getMeta_tags_();
        if (meta_tags_ != null && meta_tags_.length() > 0) {
            first16 = add(builder, "meta[tags]", meta_tags_, first16);
        }
        String meta_site_domain_ = model.getMeta_site_domain_();
        if (meta_site_domain_ != null && meta_site_domain_.length() > 0) {
            first16 = add(builder, "meta[site_domain]", meta_site_domain_, first16);
        }
        String meta_author_ = model.getMeta_author_();
        if (meta_author_ != null && meta_author_.length() > 0) {
            first16 = add(builder, "meta[author]", meta_author_, first16);
        }
        String meta_page_type_ = model.getMeta_page_type_();
        if (meta_page_type_ != null && meta_page_type_.length() > 0) {
            // The last call's return value is not needed because no pair follows.
            add(builder, "meta[pagetype]", meta_page_type_, first16);
        }
        return builder.toString();
    }
}
