/*
 * Models a full article and builds several views of it lazily from its raw fields: the body item
 * list from the JSON in mContent, the commenting settings from the JSON in mExtra, and an
 * AriaModel from the id, issuer, title, url, publish time and lists. Results are cached in fields,
 * so the first getter call does the work and later calls return the stored value unless it is
 * still null. generateBody ties these together: it builds the AriaModel first, deserializes and
 * flattens the body, parses the extra JSON, then marks the headline and inserts a reactions item.
 */
package ru.belrolia.reader4.data.article;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ErrorLogger;
import com.ArticleOriginParser;
import com.AriaModelFactory;
import com.ExtraParser;
import com.ReactionsParser;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import ru.belrolia.reader4.data.article.body.ComplexBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.util.parse.BodyDeserializer;
import ru.belrolia.reader4.util.parse.RuntimeTypeAdapterFactory;
import ru.belrolia.reader5.data.aria.AriaModel;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.model.Media;

public class ArticleFull implements IArticle, Serializable {
    private String mType;
    private String mUrl;
    private ArrayList<Media> mMedias;
    private OriginDesc mOriginDesc;
    private String mOriginStr;
    private ArrayList<Media> mPhotobook;
    private String mAnnounce, mTitle, mLead, mContent;
    private String mExtra;
    private String mSpiegel, mId, mIssuer;
    private long mPublishedAt, mModifiedAt;
    private ArrayList<ListMember> mLists;
    private String mPublisherStr;
    private ArrayList<IBodyItem> mBody;
    private AriaModel mAriaModel;
    private ServiceAttr mServiceAttrs;
    private Boolean isLongLasting;

    /**
     * Filled by parseExtra or by the setters; null means the value is not yet known and makes the
     * getters try parsing again.
     */
    private Boolean mIsCommentingEnabled;
    private Long mCommentingExpiresAt;
    private Long mCommentingTtl;
    /**
     * Read by generateBody to flag a leading headline item; when it is null the headline is left
     * alone.
     */
    public Boolean mIsSupplemented;

    // ==============================================================
    // Getters
    // ==============================================================

    public String getId() {
        return mId;
    }

    /**
     * Returns null whenever mExtra is null or empty, even after the setter has stored a value.
     * Otherwise a null field makes it parse the extra JSON and return whatever that left behind.
     * The result can still be null if parsing failed or the JSON held no value, and in that case
     * every call parses again.
     */
    public Boolean isCommentingEnabled() {
        if (TextUtils.isEmpty(mExtra))
            return null;

        if (mIsCommentingEnabled == null)
            parseExtra();

        return mIsCommentingEnabled;
    }

    /**
     * Follows the same rules as isCommentingEnabled: null for an empty extra, and a parse whenever
     * the field is null.
     */
    public Long getCommentingExpiresAt() {
        if (TextUtils.isEmpty(mExtra))
            return null;

        if (mCommentingExpiresAt == null)
            parseExtra();

        return mCommentingExpiresAt;
    }

    public Long getCommentingTtl() {
        if (TextUtils.isEmpty(mExtra))
            return null;

        if (mCommentingTtl == null)
            parseExtra();

        return mCommentingTtl;
    }

    public String getLead() {
        return mLead;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public ArrayList<Media> getMedias() {
        return mMedias;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSpiegel() {
        return mSpiegel;
    }

    public ArrayList<ListMember> getLists() {
        return mLists;
    }

    public OriginDesc getOriginDescription() {
        return mOriginDesc;
    }

    public String getOriginStr() {
        return mOriginStr;
    }

    public ArrayList<Media> getPhotobook() {
        return mPhotobook;
    }

    public String getAnnounce() {
        return mAnnounce;
    }

    public long getPublishedAt() {
        return mPublishedAt;
    }

    public long getModifiedAt() {
        return mModifiedAt;
    }

    /**
     * Created on the first call and kept afterwards; the fields passed in are read at that moment,
     * so reassigning them later does not rebuild the model.
     */
    public AriaModel getAriaModel() {
        if (mAriaModel == null) {
            mAriaModel = AriaModelFactory.INSTANCE.createAriaModel(
                    mId,
                    mIssuer,
                    mTitle,
                    mUrl,
                    mPublishedAt,
                    mLists,
                    "article");
        }
        return mAriaModel;
    }

    public ArrayList<IBodyItem> getBody() {
        // Generates a body only when none is cached and mContent has text. On any exception the
        // stack trace is printed and null is returned, and the next call tries again. A body
        // stored through setBody skips generation.
        if (mBody == null && !TextUtils.isEmpty(mContent)) {
            try {
                mBody = generateBody();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mBody;
    }

    public ServiceAttr getServiceAttrs() {
        return mServiceAttrs;
    }

    public Boolean isLongLasting() {
        return isLongLasting;
    }

    public ArrayList<String> getTagsArray() {
        ArrayList<String> tagsArray = new ArrayList<>();
        ArrayList<IBodyItem> body = getBody();

        if (body == null || body.isEmpty()) {
            return tagsArray;
        }

        // Scans from the end, so the tags of the last tags item win; with no body or no tags item,
        // the new empty list is returned.
        for (int i = body.size() - 1; i >= 0; --i) {
            if (body.get(i) instanceof TagsBodyItem) {
                tagsArray = ((TagsBodyItem) body.get(i)).getAllTags();
                break;
            }
        }

        return tagsArray;
    }

    // ==============================================================
    // Setters
    // ==============================================================

    public void setBody(ArrayList<IBodyItem> body) {
        mBody = body;
    }

    public void setIsCommentingEnabled(Boolean commentingEnabled) {
        mIsCommentingEnabled = commentingEnabled;
    }

    public void setCommentingExpiresAt(Long commentingExpiresAt) {
        mCommentingExpiresAt = commentingExpiresAt;
    }

    public void setCommentingTtl(Long commentingTtl) {
        mCommentingTtl = commentingTtl;
    }

    public void setLongLasting(Boolean longLasting) {
        isLongLasting = longLasting;
    }

    public void setOriginDescription(OriginDesc originDescription) {
        mOriginDesc = originDescription;
    }

    // ==============================================================
    // JSON-data processing
    // ==============================================================

    private void parseOrigin() {
        if (mOriginStr != null) {
            try {
                JsonElement element = JsonParser.parseString(mOriginStr);
                if (element.isJsonObject()) {
                    ArticleOriginParser.INSTANCE.applyOriginDesc(element.getAsJsonObject(), this);
                }
            } catch (Exception ignore) {
            }
        }
    }

    private void parseExtra() {
        // Parse errors and non-object JSON are swallowed, which leaves the commenting fields as
        // they were.
        if (mExtra != null) {
            try {
                JsonElement element = JsonParser.parseString(mExtra);
                if (element.isJsonObject()) {
                    ExtraParser.INSTANCE.parse(element.getAsJsonObject(), this);
                }
            } catch (Exception ignore) {
            }
        }
    }

    public ArrayList<IBodyItem> generateBody() {
        // A failure while building the AriaModel is only logged, so it cannot stop the body from
        // being parsed.
        try {
            getAriaModel();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        Gson gson;
        Type arrayListType = new TypeToken<ArrayList<IBodyItem>>() {
        }.getType();
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        // Items are decoded through BodyDeserializer, which is given this article's url (through
        // setExtra), its id and its issuer.
        builder.registerTypeAdapterFactory(RuntimeTypeAdapterFactory.of(IBodyItem.class));
        BodyDeserializer bodyDeserializer = new BodyDeserializer();
        bodyDeserializer.setExtra(mUrl);
        bodyDeserializer.setArticleId(mId);
        bodyDeserializer.setIssuer(mIssuer);
        builder.registerTypeAdapter(IBodyItem.class, bodyDeserializer);
        gson = builder.create();

        ArrayList<IBodyItem> list = gson.fromJson(mContent, arrayListType);
        // Null entries from deserialization are dropped before flattening.
        list.removeAll(Collections.singleton(null));

        ArrayList<IBodyItem> toDelete = new ArrayList<>();
        // Each ComplexBodyItem is replaced by its children in place. For [A, C(x, y), B]: at i =
        // 1, x and y go to indices 1 and 2 and i ends at 3 on C; the loop step moves i to B, and
        // removing C then gives [A, x, y, B]. Because i jumps past the inserted children, a
        // complex item nested among them is not expanded.
        for (int i = 0; i < list.size(); i++) {
            IBodyItem bodyItem = list.get(i);
            if (bodyItem instanceof ComplexBodyItem) {
                ArrayList<IBodyItem> items = ((ComplexBodyItem) bodyItem).getItems();
                toDelete.add(bodyItem);
                for (IBodyItem item : items) {
                    list.add(i++, item);
                }
            }
        }

        // removeAll matches by equals, so any item equal to an expanded complex item is removed as
        // well.
        list.removeAll(toDelete);

        // Runs before mIsSupplemented is read, so any value the extra parser stores on this object
        // is seen there.
        parseExtra();

        if (mIsSupplemented != null && list.size() > 0) {
            IBodyItem firstItem = list.get(0);
            if (firstItem instanceof HeadlineBodyItem) {
                ((HeadlineBodyItem) firstItem).setSupplemented(mIsSupplemented);
            }
        }

        addReactions(list, mId, mIssuer, mUrl);

        return list;
    }

    private void addReactions(ArrayList<IBodyItem> body, String id, String publisherId, String url) {
        // Because the search starts at the last index, a body with no tags item gets the reactions
        // item before its final entry: [H, P] becomes [H, R, P]. With a tags item at index 2 of
        // four items, the reactions item goes to index 3.
        int index = body.size() - 1;

        for (int i = index; i >= 0; i--) {
            IBodyItem item = body.get(i);
            if (item instanceof TagsBodyItem) {
                // Reactions go straight after the last tags item; with no tags and an empty body,
                // the item becomes the only entry.
                index = i + 1;
                break;
            }
        }

        body.add(Math.max(index, 0), ReactionsParser.INSTANCE.createReactionsItem(id, publisherId, url));
    }

}
