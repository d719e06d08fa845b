/*
 * Records one list or tag that an article belongs to, with titles, grouping, url, a sort key and
 * two main-membership flags, and can turn such a member into a TagEntity.
 */
package ru.belrolia.reader4.data.article;

import android.text.TextUtils;

import java.io.Serializable;

import ru.belrolia.reader5.data.tag.TagEntity;

/**
 * Сущность принадлежности статьи к списку.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ListMember implements Serializable {

    private String mId;
    private String mType;
    private String mTitle;
    private String mSubtitle;
    private String mGroup;
    private String mSubgroup;
    private String mUrl;
    private String mArticleToListSortkey;
    private boolean mArticleToListIsMain;
    private boolean mListToArticleIsMain;

    public String getArticleToListSortkey() {
        return mArticleToListSortkey;
    }

    public String getGroup() {
        return mGroup;
    }

    public String getId() {
        return mId;
    }

    public String getSubgroup() {
        return mSubgroup;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    // Reads only the member argument, not this object. Returns null when the member is null, its
    // id or url is empty, or listType is null or empty. Otherwise it builds a TagEntity from the
    // given listType plus the member's id, type, title, subtitle, group and url; the sort key and
    // both main flags are not passed on.
    public TagEntity getTagEntity(String listType, ListMember member) {
        TagEntity tagEntity = null;
        if(member == null) {
            return tagEntity;
        }
        if(TextUtils.isEmpty(member.getId())
                || listType == null
                || TextUtils.isEmpty(member.getUrl())
                || listType.isEmpty()) {
            return tagEntity;
        }
        tagEntity = new TagEntity(member.getId(),
                listType,
                member.getType(),
                member.getTitle(),
                member.getSubtitle(),
                member.getGroup(),
                member.getUrl());
        return tagEntity;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isArticleToListIsMain() {
        return mArticleToListIsMain;
    }

    public boolean isListToArticleIsMain() {
        return mListToArticleIsMain;
    }
}
