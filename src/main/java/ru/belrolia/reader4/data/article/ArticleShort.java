/*
 * Holds one article as it appears in a list or block of articles: identifiers, texts, a raw type
 * code, counters, media, tags, authors and display flags, plus the block it is shown in.
 * getArticleType turns the raw type string into an ArticleType. getFirstSuperTag picks one entry
 * from the list memberships. updateTotalReactionNumber derives a reaction total from the raw extra
 * string, and until it runs successfully getTotalReactions returns -1. Equality and hashing cover
 * content, counters and layout flags, but not reactions, top comments or the publisher.
 */
package ru.belrolia.reader4.data.article;

import android.text.TextUtils;

import com.ReactionsParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.reaction.ReactionUnit;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.model.Media;

/**
 * Сущность одной статьи в списке статей (в блоке).
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ArticleShort implements IArticle, Serializable {

    private ArrayList<Author> mAuthors;
    private ArrayList<Media> mMedias;
    // List memberships (tags), read by getTags and getFirstSuperTag.
    private ArrayList<ListMember> mLists;
    private ArrayList<Media> mPhotobook;
    // Top comments shown with the article, set through setTopComments; this is separate from
    // mComments, which only holds a count.
    private ArrayList<Comment> comments;
    private Media mCover;
    // Nullable Boolean, so null (no value) stays distinct from false, and equals treats the two as
    // different.
    private Boolean isSupplemented;
    private String mId;
    private String mTitle;
    private String mAnnounce;
    private String mType;
    private String mIssuer;
    private String mUrl;
    // Raw extra string that updateTotalReactionNumber parses for reaction statistics; it takes no
    // part in equals or hashCode.
    private String mExtra;
    private String mExternalId;
    private String mExternalIssuer;
    // Block the article is placed in; it is part of equality, so the same article attached to two
    // different blocks is unequal.
    private Block mBlock;
    private long mViews;
    private long mPriority;
    // Comment count, as opposed to the comments list above.
    private long mComments;
    private long mPublishedAt;
    private long mModifiedAt;
    private long mediaDuration;
    private long photoBookSize;
    private String mPublisherStr;

    // Like isSupplemented, isBreaking, isLive and isAuthorial are three-state, where null means no
    // value was given.
    private Boolean isBreaking;
    private boolean isLongLasting;
    private Boolean isLive;
    private boolean isShowDate;
    private boolean isImportant;
    private boolean isFirstInBlock;
    // Primitive fields, so getMostViewed and getMostCommented box them and never return null.
    private boolean isMostViewed;
    private boolean isMostCommented;
    private Boolean isAuthorial;
    // Publisher object set by setPublisher, kept separately from the plain string in
    // mPublisherStr.
    private Publisher publisher;

    // Parsed form of the extra data, stored as given by setParsedExtra; equals compares it, so its
    // own equals method decides part of article equality.
    private Object parsedExtra;

    // -1 means no total has been derived yet; only updateTotalReactionNumber replaces it.
    private int totalReactions = -1;

    // Marks the first article of a block; this flag is included in equals and hashCode.
    public boolean isFirstInBlock() {
        return isFirstInBlock;
    }

    public void setFirstInBlock(boolean firstInBlock) {
        isFirstInBlock = firstInBlock;
    }

    public enum ArticlePlacement {
        FEED,
        HORZ_BLOCK,
        TAG_LIST
    }

    // Kinds an article can have; getArticleType produces every value here except ADS_CARD.
    public enum ArticleType {
        PHOTOBOOK,
        TEXT,
        INFOGRAPHICS,
        CARTOON,
        QUIZ,
        AUDIO,
        PODCAST,
        STORY,
        EXTERNAL,
        VIDEO,
        NO_ARTICLE,
        UNKNOWN_TYPE,
        ADS_CARD,
        POLL,
        LIST
    }

    // Compares identity, texts, type, dates, counters, isShowDate, isFirstInBlock, isLongLasting,
    // isSupplemented, media, tags, authors, parsedExtra and block. Flags such as isBreaking or
    // isLive, the extra string, the publisher and totalReactions are ignored, so two articles that
    // differ only there are equal. Because of the exact class check, an instance of a subclass
    // never equals an ArticleShort.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticleShort that = (ArticleShort) o;
        return mPublishedAt == that.mPublishedAt
                && mModifiedAt == that.mModifiedAt
                && mViews == that.mViews
                && mPriority == that.mPriority
                && mComments == that.mComments
                && isShowDate == that.isShowDate
                && isFirstInBlock == that.isFirstInBlock
                && Objects.equals(isSupplemented, that.isSupplemented)
                && isLongLasting == that.isLongLasting
                && Objects.equals(mId, that.mId)
                && Objects.equals(mTitle, that.mTitle)
                && Objects.equals(mAnnounce, that.mAnnounce)
                && Objects.equals(mType, that.mType)
                && Objects.equals(mIssuer, that.mIssuer)
                && Objects.equals(mUrl, that.mUrl)
                && Objects.equals(mExternalId, that.mExternalId)
                && Objects.equals(mExternalIssuer, that.mExternalIssuer)
                && Objects.equals(mLists, that.mLists)
                && Objects.equals(mMedias, that.mMedias)
                && Objects.equals(mCover, that.mCover)
                && Objects.equals(mPhotobook, that.mPhotobook)
                && Objects.equals(mAuthors, that.mAuthors)
                && Objects.equals(parsedExtra, that.parsedExtra)
                && Objects.equals(mBlock, that.mBlock);
    }

    public String getAnnounce() {
        return mAnnounce;
    }

    // Maps the raw type string by exact, case-sensitive match: "video" gives VIDEO, but "Video",
    // any unlisted value or null gives UNKNOWN_TYPE.
    public ArticleType getArticleType() {
        if (mType == null) return ArticleType.UNKNOWN_TYPE;

        ArticleType articleType = ArticleType.UNKNOWN_TYPE;

        switch (mType) {
            case "text":
                articleType = ArticleType.TEXT;
                break;
            case "photobook":
                articleType = ArticleType.PHOTOBOOK;
                break;
            case "infographics":
                articleType = ArticleType.INFOGRAPHICS;
                break;
            case "podcast":
                articleType = ArticleType.PODCAST;
                break;
            case "list":
                articleType = ArticleType.LIST;
                break;
            case "poll":
                articleType = ArticleType.POLL;
                break;
            case "cartoon":
                articleType = ArticleType.CARTOON;
                break;
            case "quiz":
                articleType = ArticleType.QUIZ;
                break;
            case "audio":
                articleType = ArticleType.AUDIO;
                break;
            case "story":
                articleType = ArticleType.STORY;
                break;
            case "video":
                articleType = ArticleType.VIDEO;
                break;
            case "external":
                articleType = ArticleType.EXTERNAL;
                break;
            case "no_article":
                articleType = ArticleType.NO_ARTICLE;
                break;
        }
        return articleType;
    }

    public Boolean getAuthorial() {
        return isAuthorial;
    }

    public ArrayList<Author> getAuthors() {
        return mAuthors;
    }

    public Block getBlock() {
        return mBlock;
    }

    public Boolean getBreaking() {
        return isBreaking;
    }

    public long getComments() {
        return mComments;
    }

    public Media getCover() {
        return mCover;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public String getExternalIssuer() {
        return mExternalIssuer;
    }

    public String getExtra() {
        return mExtra;
    }

    // Returns the first list membership, in list order, whose type equals "supertag" ignoring
    // case, so "SuperTag" also matches; null entries are skipped. Returns null when the list is
    // null, empty or holds no such entry.
    public ListMember getFirstSuperTag() {
        if (mLists != null && !mLists.isEmpty()) {
            for (ListMember item : mLists) {
                if (item != null && !TextUtils.isEmpty(item.getType())
                        && "supertag".equalsIgnoreCase(item.getType())) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getId() {
        return mId;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public Boolean getLive() {
        return isLive;
    }

    public boolean isLongLasting() {
        return isLongLasting;
    }

    public ArrayList<Media> getMedia() {
        return mMedias;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public long getModifiedAt() {
        return mModifiedAt;
    }

    public Boolean getMostCommented() {
        return isMostCommented;
    }

    public Boolean getMostViewed() {
        return isMostViewed;
    }

    public Object getParsedExtra() {
        return parsedExtra;
    }

    public long getPhotoBookSize() {
        return photoBookSize;
    }

    public ArrayList<Media> getPhotobook() {
        return mPhotobook;
    }

    public long getPriority() {
        return mPriority;
    }

    public long getPublishedAt() {
        return mPublishedAt;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public String getPublisherStr() {
        return mPublisherStr;
    }

    public Boolean getSupplemented() {
        return isSupplemented;
    }

    public ArrayList<ListMember> getTags() {
        return mLists;
    }

    // Replaces a null title with an empty string and stores it, so callers never get null; after
    // this call, equals and hashCode see "" instead of null.
    public String getTitle() {
        if (mTitle == null) {
            mTitle = "";
        }
        return mTitle;
    }

    public ArrayList<Comment> getTopComments() {
        return comments;
    }

    // Stays -1 until updateTotalReactionNumber has run on a non-empty list of reaction units.
    public int getTotalReactions() {
        return totalReactions;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public long getViews() {
        return mViews;
    }

    // Hashes exactly the fields that equals compares, so equal articles get equal hash codes.
    @Override
    public int hashCode() {
        return Objects.hash(
                isSupplemented,
                mId,
                mTitle,
                mAnnounce,
                mType,
                mIssuer,
                mUrl,
                mPublishedAt,
                mModifiedAt,
                mExternalId,
                mExternalIssuer,
                mMedias,
                mLists,
                mCover,
                mPhotobook,
                mAuthors,
                mBlock,
                mViews,
                mPriority,
                mComments,
                isShowDate,
                isLongLasting,
                isFirstInBlock,
                parsedExtra
        );
    }

    public boolean isImportant() {
        return isImportant;
    }

    public boolean isShowDate() {
        return isShowDate;
    }

    public void setAuthorial(Boolean authorial) {
        isAuthorial = authorial;
    }

    public void setBlock(Block block) {
        mBlock = block;
    }

    public void setBreaking(Boolean breaking) {
        isBreaking = breaking;
    }

    public void setCover(Media cover) {
        mCover = cover;
    }

    public void setImportant(boolean important) {
        isImportant = important;
    }

    public void setLive(Boolean live) {
        isLive = live;
    }

    public void setLongLasting(boolean longLasting) {
        isLongLasting = longLasting;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMostCommented(boolean mostCommented) {
        isMostCommented = mostCommented;
    }

    public void setMostViewed(boolean mostViewed) {
        isMostViewed = mostViewed;
    }

    public void setParsedExtra(Object parsedExtra) {
        this.parsedExtra = parsedExtra;
    }

    public void setPhotoBookSize(long photoBookSize) {
        this.photoBookSize = photoBookSize;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    public void setSupplemented(Boolean supplemented) {
        isSupplemented = supplemented;
    }

    public void setTopComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    // Prints only the id, texts, type, issuer, url and the two timestamps; lists and flags are
    // left out.
    @Override
    public String toString() {
        return "ArticleShort{"
                + "mId='"
                + mId + '\''
                + ", mTitle='"
                + mTitle + '\''
                + ", mAnnounce='"
                + mAnnounce + '\''
                + ", mType='"
                + mType + '\''
                + ", mIssuer='"
                + mIssuer + '\''
                + ", mUrl='"
                + mUrl + '\''
                + ", mPublishedAt="
                + mPublishedAt
                + ", mModifiedAt="
                + mModifiedAt
                + '}';
    }

    // Parses mExtra through ReactionsParser and sums the number of every reaction unit: for
    // example, units holding 3 and 5 give a total of 8. With an empty extra string or a null parse
    // result, the previous value is kept, which is -1 at first.
    public void updateTotalReactionNumber() {
        if (!TextUtils.isEmpty(mExtra)) {
            final ReactionsBodyItem parsedReactions = ReactionsParser.INSTANCE.parseStats(mExtra);
            if (parsedReactions != null) {
                final ArrayList<ReactionUnit> reactionUnits = parsedReactions.getReactionUnits();
                // An empty unit list leaves the total untouched instead of writing 0.
                if (!reactionUnits.isEmpty()) {
                    int temp = 0;
                    for (ReactionUnit unit : reactionUnits) {
                        temp += unit.getNumber();
                    }
                    this.totalReactions = temp;
                }
            }
        }
    }
}
