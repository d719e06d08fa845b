/*
 * Adapts an article's body items to RecyclerView rows and keeps those rows up to date. setData
 * copies the caller's list and swaps ad stubs for native ad wrappers. getItemViewType turns each
 * item's int type into a view type, with extra checks for headlines, media and episodes.
 * onCreateViewHolder inflates one holder per view type and onBindViewHolder hands the current
 * theme and item to it. The constructor registers the adapter on the default EventBus, whose
 * onEventMainThread handlers redraw single rows. close() must be called to close the collected
 * holders and unregister from the bus.
 */
package com;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.HtmlAdsWrapper;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItemKt;
import ru.belrolia.reader4.data.article.body.EventBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.data.article.body.Incision;
import ru.belrolia.reader4.data.article.body.LeadBodyItem;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.article.body.SeparatorItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.article.body.StubAdsItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.article.body.TitleItem;
import ru.belrolia.reader4.event.IncomeReactionsResult;
import ru.belrolia.reader4.event.RebindPollResult;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.holder.article.CommentsBodyHolder;
import ru.belrolia.reader4.holder.news.NewsHtmlAdsHolder;
import ru.belrolia.reader4.holder.article.LinkedArticleHolder;
import ru.belrolia.reader5.holder.article.ArticleSeparatorItemHolder;
import ru.belrolia.reader5.holder.article.ArticleYoutubeItemHolder;
import de.greenrobot.event.EventBus;

public class ArticleBodyAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Holders that implement BodyCloseable are added here as onCreateViewHolder creates them.
     * close() closes them and empties the list.
     */
    public       ArrayList closeables;
    /**
     * The rows in adapter order. They come from setData, and the event handlers below may replace
     * single entries in place.
     */
    public ArrayList items;
    public ArrayList themeableHolders;
    /**
     * Theme value passed to each holder's setTheme on every bind. It starts from the stored
     * setting and changes through applyTheme.
     */
    public int       theme;
    public LinkedHashMap itemCache;
    /**
     * Null means no article type. Only isPhotobookType reads it, and it is read again on each
     * media bind.
     */
    public String articleType = null;

    public ArrayList mediaList       = new ArrayList();
    /**
     * Pushed into the headline image holder each time a view-type-80 row is bound, so a change
     * shows only after that row is bound again.
     */
    public int selectedMediaPos = 0;

    /**
     * Reads the saved theme with 0 as the default when nothing is stored. Registers the adapter as
     * a subscriber, so events can reach it as soon as it is built.
     */
    public ArticleBodyAdapter(Context context) {
        closeables = new ArrayList<>();

        this.context = context;
        items = new ArrayList<>();
        themeableHolders = new ArrayList<>();
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        // The default bus keeps a reference to this adapter until close() unregisters it. The
        // check skips a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        itemCache = new LinkedHashMap();
    }

    /**
     * Releases what the adapter holds: it closes each holder it collected, then unsubscribes from
     * the bus. It can be called more than once, because the list is cleared and unregistering is
     * guarded.
     */
    public void close() {
        if (closeables != null) {
            // The size is read once. Null entries are skipped instead of being closed.
            int len = closeables.size();

            for (int i = 0; i < len; i++) {
                BodyCloseable c = (BodyCloseable) closeables.get(i);

                if (c != null) {
                    c.close();
                }
            }

            // Clearing the list stops a later close() from closing the same holders again.
            closeables.clear();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when items is null, since the field is public and could be set to null from
        // outside.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's hashCode as the id. RecyclerView reads this only when stable ids are
        // turned on. Equal items therefore share an id.
        return items == null ? 0 : ((IBodyItem) items.get(position)).hashCode();
    }

    /**
     * Maps an item to a view type. The result must match a branch in onCreateViewHolder, or the
     * row gets an empty placeholder holder.
     */
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions, null lists and null items fall back to view type 0. Since 0 has
        // no branch in onCreateViewHolder, such rows get the empty holder.
        if (items == null || position >= items.size()) {
            return 0;
        }

        IBodyItem bodyItem = (IBodyItem) items.get(position);
        if (bodyItem == null) {
            return 0;
        }

        int type = bodyItem.getIntType();
        // A headline picks between two layouts based on whether it has a cover. With a cover it
        // goes to 80, the image title holder; without one it goes to 100, the plain first-title
        // holder.
        if (type == 330) {
            HeadlineBodyItem headline = (HeadlineBodyItem) bodyItem;
            if (headline.getCover() != null) {
                return 80;
            } else {
                return 100;

            }
        } else if (type == 30) {
            // Only the first media item decides the layout. For example, an item of type 30 whose
            // first media has type 40 returns 120 and is shown by GifBodyViewHolder, while media
            // type 30 returns 110 and uses the audio holder.
            BodyItem item = (BodyItem) bodyItem;
            ArrayList<Media> medias = item.getMedias();
            if (medias == null || medias.isEmpty()) {
                return 0;
            }
            Media media = medias.get(0);
            if (media == null) {
                return 0;
            }
            if (media.getType() == 10 ||
                    media.getType() == 20) {
                return 30;
            } else if (media.getType() == 30) {
                return 110;
            } else if (media.getType() == 40) {
                return 120;
            }
            return 0;
        } else if (type == 420 &&
                !TextUtils.isEmpty(((EpisodeBodyItem) bodyItem).getSourceUrl())) {
            return 110;
        } else {
            return type;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final IBodyItem bodyItem = (IBodyItem) items.get(position);
        final int viewType = getItemViewType(position);


        if (viewType == 10) {
            if (holder instanceof HtmlBodyViewHolder && bodyItem instanceof BodyItem) {
                HtmlBodyViewHolder h = (HtmlBodyViewHolder) holder;
                h.setTheme(theme);
                h.onBind((BodyItem) bodyItem);
            }
        } else if (viewType == 90) {
            if (holder instanceof QuoteViewHolder && bodyItem instanceof QuoteItem) {
                QuoteViewHolder h = (QuoteViewHolder) holder;
                h.setTheme(theme);
                h.onBind((QuoteItem) bodyItem);
            }
        } else if (viewType == 100) {
            if (holder instanceof FirstArticleTitleViewHolder && bodyItem instanceof HeadlineBodyItem) {
                FirstArticleTitleViewHolder h = (FirstArticleTitleViewHolder) holder;
                h.setTheme(theme);
                h.onBind((BaseBodyItem) bodyItem);
            }
        } else if (viewType == 80) {
            if (holder instanceof ImageTitleViewHolder && bodyItem instanceof HeadlineBodyItem) {
                ImageTitleViewHolder h = (ImageTitleViewHolder) holder;
                // The selected media position is passed to the holder before onBind, which also
                // gets the full item list.
                h.changeSelectedMediaPos(selectedMediaPos);
                h.setTheme(theme);
                h.onBind((HeadlineBodyItem) bodyItem, items);
            }
        } else if (viewType == 30) {
            if (holder instanceof MediaViewHolder && bodyItem instanceof BodyItem) {
                MediaViewHolder h = (MediaViewHolder) holder;
                // Worked out again on every bind, so a later setArticleType call shows up only
                // when the row is bound again.
                h.preferDescription = isPhotobookType();
                h.setTheme(theme);
                h.onBind((BodyItem) bodyItem, items);
            }
        } else if (viewType == 260) {
            if (bodyItem instanceof HtmlAdsWrapper) {
                if (holder instanceof NewsHtmlAdsHolder) {
                    NewsHtmlAdsHolder h = (NewsHtmlAdsHolder) holder;
                    h.setTheme(theme);
                    h.loadBanner((HtmlAdsWrapper) bodyItem);
                }
            }
        } else if (viewType == 45) {
            if (holder instanceof ExternalWebViewHolder && bodyItem instanceof BodyItem) {
                ExternalWebViewHolder h = (ExternalWebViewHolder) holder;
                // Holders are reused for different items, so the previous touch listener is
                // removed before the new item is bound.
                h.clearTouchListener();
                h.onBind((BodyItem) bodyItem);
            }
        } else if (viewType == 340) {
            if (holder instanceof LeadViewHolder && bodyItem instanceof LeadBodyItem) {
                LeadViewHolder v = (LeadViewHolder) holder;
                v.setTheme(theme);
                v.onBind((LeadBodyItem) bodyItem);
            }
        } else if (viewType == 40) {
            if (holder instanceof ExternalGeneralBodyViewHolder && bodyItem instanceof ExternalBaseBodyItem) {
                ExternalGeneralBodyViewHolder v = (ExternalGeneralBodyViewHolder) holder;
                v.setTheme(theme);
                v.onBind((ExternalBaseBodyItem) bodyItem);
            }
        } else if (viewType == 20) {
            if (holder instanceof LinkedArticleHolder && bodyItem instanceof LinkedArticleItem) {
                LinkedArticleHolder v = (LinkedArticleHolder) holder;
                v.setTheme(theme);
                v.onBind((LinkedArticleItem) bodyItem);
            }
        } else if (viewType == 280) {
            if (holder instanceof PollViewHolder && bodyItem instanceof Poll) {
                PollViewHolder v = (PollViewHolder) holder;
                v.setTheme(theme);
                v.onBind((Poll) bodyItem);
            }
        } else if (viewType == 360) {
            if (holder instanceof TagsViewHolder && bodyItem instanceof TagsBodyItem) {
                TagsViewHolder h = (TagsViewHolder) holder;
                h.setTheme(theme);
                h.onBind((TagsBodyItem) bodyItem);
            }
        } else if (viewType == 290) {
            if (holder instanceof IncisionViewHolder) {
                IncisionViewHolder v = (IncisionViewHolder) holder;
                v.setTheme(theme);
                v.onBind((Incision) bodyItem);
            }
        } else if (viewType == 300) {
            if (holder instanceof EventBodyViewHolder && bodyItem instanceof EventBodyItem) {
                EventBodyViewHolder v = (EventBodyViewHolder) holder;
                v.setTheme(theme);
                v.onBind((EventBodyItem) bodyItem);
            }
        } else if (viewType == 310 || viewType == 320) {
            if (holder instanceof DateTimeViewHolder && bodyItem instanceof DateTimeBodyItem) {
                DateTimeViewHolder v = (DateTimeViewHolder) holder;
                v.setTheme(theme);
                v.onBind((DateTimeBodyItem) bodyItem);
            }
        } else if (viewType == 160) {
            if (holder instanceof SpaceViewHolder && bodyItem instanceof SpaceItem) {
                SpaceViewHolder v = (SpaceViewHolder) holder;
                v.setTheme(theme);
                v.onBind((SpaceItem) bodyItem);
            }
        } else if (viewType == 170) {
            if (holder instanceof TitleViewHolder && bodyItem instanceof TitleItem) {
                TitleViewHolder v = (TitleViewHolder) holder;
                v.setTheme(theme);
                v.onBind((TitleItem) bodyItem);
            }
        } else if (viewType == 180) {
            if (holder instanceof ArticleSeparatorItemHolder && bodyItem instanceof SeparatorItem) {
                ArticleSeparatorItemHolder v = (ArticleSeparatorItemHolder) holder;
                v.setTheme(theme);
                v.onBind((SeparatorItem) bodyItem);
            }
        } else if (viewType == 50) {
            if (holder instanceof ExternalTwBodyViewHolder && bodyItem instanceof ExternalTwBodyItem) {
                ExternalTwBodyViewHolder v = (ExternalTwBodyViewHolder) holder;
                v.setTheme(theme);
                v.onBind((ExternalTwBodyItem) bodyItem);

            }
        } else if (viewType == 250) {
            if (holder instanceof ExternalStubViewHolder && bodyItem instanceof ExternalStubBodyItem) {
                ExternalStubViewHolder v = (ExternalStubViewHolder) holder;
                v.setTheme(theme);
                v.bindItem((ExternalStubBodyItem) bodyItem);
            }
        } else if (viewType == 140) {
            if (holder instanceof ExternalGeneralBodyViewHolder && bodyItem instanceof ExternalBaseBodyItem) {
                ExternalGeneralBodyViewHolder v = (ExternalGeneralBodyViewHolder) holder;
                v.setTheme(theme);
                v.onBind((ExternalBaseBodyItem) bodyItem);
            }
        } else if (viewType == 270) {
            if (holder instanceof ArticleExternalVkViewHolder && bodyItem instanceof ExternalVkBodyItem) {
                ArticleExternalVkViewHolder v = (ArticleExternalVkViewHolder) holder;
                v.setTheme(theme);
                v.onBind((ExternalVkBodyItem) bodyItem);
            }
        } else if (viewType == 110) {
            if (holder instanceof AudioViewHolder) {
                AudioViewHolder v = (AudioViewHolder) holder;
                v.setTheme(theme);
                if (bodyItem instanceof BodyItem) {
                    v.onBind((BodyItem) bodyItem);
                } else if (bodyItem instanceof EpisodeBodyItem) {
                    v.onBind(EpisodeBodyItemKt.getBodyItem((EpisodeBodyItem) bodyItem));
                }
            }
        } else if (viewType == 120) {
            // This bind path never calls setTheme, unlike most other branches.
            if (holder instanceof GifBodyViewHolder && bodyItem instanceof BodyItem) {
                GifBodyViewHolder v = (GifBodyViewHolder) holder;
                v.onBind((BodyItem) bodyItem);
            }
        } else if (viewType == 130) {
            if (holder instanceof ExternalPlaybuzzViewHolder && bodyItem instanceof ExternalPlaybuzzBodyItem) {
                ExternalPlaybuzzViewHolder v = (ExternalPlaybuzzViewHolder) holder;
                v.setTheme(theme);
                v.bindItem((ExternalPlaybuzzBodyItem) bodyItem);
            }
        } else if (viewType == 70) {
            if (holder instanceof ArticleYoutubeItemHolder && bodyItem instanceof ExternalYoutubeBodyItem) {
                ArticleYoutubeItemHolder v = (ArticleYoutubeItemHolder) holder;
                v.setTheme(theme);
                v.onBind((ExternalYoutubeBodyItem) bodyItem);
            }
        } else if (viewType == 60) {
            if (holder instanceof ExternalInstagramViewHolder && bodyItem instanceof ExternalInstagramBodyItem) {
                ExternalInstagramViewHolder v = (ExternalInstagramViewHolder) holder;
                v.setTheme(theme);
                v.onBind((ExternalInstagramBodyItem) bodyItem);
            }
        } else if (viewType == 190) {
            if (holder instanceof LikeDislikeHolder && bodyItem instanceof LikeDislikeBodyItem) {
                LikeDislikeHolder v = (LikeDislikeHolder) holder;
                v.bind((LikeDislikeBodyItem) bodyItem);
                v.setTheme(theme);
            }
        } else if (viewType == 370) {
            if (holder instanceof ReactionsViewHolder && bodyItem instanceof ReactionsBodyItem) {
                ReactionsViewHolder v = (ReactionsViewHolder) holder;
                v.setTheme(theme);
                v.bind((ReactionsBodyItem) bodyItem);
            }
        } else if (viewType == 400) {
            if (holder instanceof CommentsBodyHolder && bodyItem instanceof CommentsBodyItem) {
                CommentsBodyHolder v = (CommentsBodyHolder) holder;
                v.setTheme(theme);
                v.onBind((CommentsBodyItem) bodyItem);
            }
        } else if (viewType == 95) {
            if (holder instanceof QuizViewHolder && bodyItem instanceof Quiz) {
                QuizViewHolder v = (QuizViewHolder) holder;
                v.setTheme(theme);
                v.bind((Quiz) bodyItem, items);
            }
        } else if (viewType == 350) {
            if (holder instanceof AuthorViewHolder) {
                AuthorViewHolder v = (AuthorViewHolder) holder;
                v.setTheme(theme);
                v.onBind((Author) bodyItem);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v;
        if (viewType == 10) {
            v = new HtmlBodyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_html, parent, false));
        } else if (viewType == 340) {
            // Lead rows use the same layout as HTML body rows, but a different holder class.
            v = new LeadViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_html, parent, false));
        } else if (viewType == 90) {
            v = new QuoteViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_quote, parent, false));
        } else if (viewType == 100) {
            v = new FirstArticleTitleViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_first, parent, false));
        } else if (viewType == 310 || viewType == 320) {
            v = new DateTimeViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_date_time, parent, false));
        } else if (viewType == 80) {
            v = new ImageTitleViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_first_media, parent, false));
        } else if (viewType == 30) {
            MediaViewHolder h = new MediaViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_media, parent, false));
            v = h;
        } else if (viewType == 260) {
            v = new NewsHtmlAdsHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_html_ad, parent, false));
        } else if (viewType == 45) {
            v = new ExternalWebViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_external, parent, false));
        } else if (viewType == 40 || viewType == 140) {
            v = new ExternalGeneralBodyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_external_general_body, parent, false));
        } else if (viewType == 20) {
            v = new LinkedArticleHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_linked_article, parent, false));
        } else if (viewType == 280) {
            v = new PollViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_poll, parent, false));
        } else if (viewType == 360) {
            v = new TagsViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(ru.belrolia.reader.R.layout.item_body_tags_older, parent, false));
        } else if (viewType == 290) {
            IncisionViewHolder h = new IncisionViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_incision, parent, false));
            v = h;
        } else if (viewType == 160) {
            v = new SpaceViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_space, parent, false));
        } else if (viewType == 170) {
            v = new TitleViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_block_title, parent, false));
        } else if (viewType == 180) {
            v = new ArticleSeparatorItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_separator, parent, false));
        } else if (viewType == 300) {
            v = new EventBodyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_event, parent, false));
        } else if (viewType == 50) {
            v = new ExternalTwBodyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_external_tw_body, parent, false));
        } else if (viewType == 250) {
            v = new ExternalStubViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_external_stub, parent, false));
        } else if (viewType == 110) {
            v = new AudioViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_audio, parent, false));
        } else if (viewType == 120) {
            v = new GifBodyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_gif, parent, false));
        } else if (viewType == 130) {
            v = new ExternalPlaybuzzViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_external_playbuzz_body, parent, false));
        } else if (viewType == 270) {
            v = new ArticleExternalVkViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_external_vk_body, parent, false));
        } else if (viewType == 60) {
            v = new ExternalInstagramViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_external_inst_simple_body, parent, false));
        } else if (viewType == 70) {
            v = new ArticleYoutubeItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_youtube, parent, false));
        } else if (viewType == 190) {
            v = new LikeDislikeHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_like_dislike, parent, false));
        } else if (viewType == 370) {
            v = new ReactionsViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_reactions, parent, false));
        } else if (viewType == 400) {
            v = new CommentsBodyHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_comments, parent, false));
        } else if (viewType == 95) {
            v = new QuizViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_quiz_media, parent, false));
        } else if (viewType == 350) {
            v = new AuthorViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_body_author, parent, false));
        } else { // unknown view type
            v = new EmptyBodyHolder(new View(parent.getContext()));
        }

        // Collected at creation time, so close() reaches every closeable holder the adapter ever
        // made, bound or not.
        if (v instanceof BodyCloseable) {
            closeables.add(v);
        }

        return v;
    }

    /**
     * Delivered on the main thread by the bus. It looks for the first like/dislike row whose
     * article id matches the result's, ignoring case, and puts the result's item in its place. For
     * example, with rows [headline, like/dislike "A1"] and a result id "a1", index 1 is replaced
     * and only row 1 is redrawn.
     */
    public void onEventMainThread(IncomeLikeDislikeResult result) {
        int count = items.size();
        boolean found = false;
        int pos = 0;
        for (int i = 0; i < count; i++) {
            IBodyItem item = (IBodyItem) items.get(i);
            if (item instanceof LikeDislikeBodyItem) {
                // A result without an article id never matches, so no row changes.
                if (result.getLikeDislikeBodyItem().getArticleId() != null &&
                        result.getLikeDislikeBodyItem().getArticleId().equalsIgnoreCase(((LikeDislikeBodyItem) item).getArticleId())) {
                    items.set(i, result.getLikeDislikeBodyItem());
                    found = true;
                    pos = i;
                    break;
                }
            }
        }
        // pos is only valid when a match was found, so the notify is guarded by found.
        if (found) {
            notifyItemChanged(pos);
        }
    }

    /**
     * Doesn't notify the adapter, so rows already on screen keep their old preferDescription until
     * they are bound again.
     */
    public void setArticleType(String type) {
        this.articleType = type;
    }

    /**
     * Copies the given references into the adapter's own list, so later changes to the caller's
     * list don't affect the rows. Then ad stubs are replaced and everything is redrawn.
     */
    public void setData(ArrayList itemsList) {
        items.clear();
        items.addAll(itemsList);
        // Starting this as true when EditionLocale.isPersianEdition() is true means every stub
        // gets the secondary unit. Otherwise, with stubs at indexes 3 and 9, index 9 gets the
        // primary unit and index 3 the secondary one.
        boolean existsNative = EditionLocale.isPersianEdition();
        int count = items.size();
        // ad stubs become native ad wrappers; the last stub gets the first unit unless already taken
        for (int i = count - 1; i >= 0; i--) {
            if (items.get(i) instanceof StubAdsItem) {
                if (!existsNative) {
                    // Each wrapper gets the current time in milliseconds when setData runs.
                    items.set(i, new NativeAdsWrapper("YOUR_NATIVE_AD_UNIT_ID_PRIMARY", null, null, System.currentTimeMillis()));
                    existsNative = true;
                } else {
                    items.set(i, new NativeAdsWrapper("YOUR_NATIVE_AD_UNIT_ID_SECONDARY", null, null, System.currentTimeMillis()));
                }
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList getItems() {
        // Returns the live list, not a copy. Changes made through it don't notify the adapter.
        return items;
    }

    /**
     * Case-sensitive exact match. A null or empty type counts as not a photobook.
     */
    public boolean isPhotobookType() {
        if (TextUtils.isEmpty(articleType)) {
            return false;
        }
        return articleType.equals("photobook");
    }

    public void releaseResources() {

    }

    /**
     * Stores the new theme and passes it to each listed holder of type BaseViewHolder2. The full
     * redraw then rebinds every visible row, and each branch calls setTheme with the new value.
     */
    public void applyTheme(int theme) {
        this.theme = theme;
        if (themeableHolders != null) {
            for (Object holder : themeableHolders) {
                if (holder instanceof BaseViewHolder2) {
                    ((BaseViewHolder2) holder).setTheme(theme);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Handles reactions the same way as like/dislike results; a result with no article id matches
     * no row.
     */
    public void onEventMainThread(IncomeReactionsResult result) {
        int count = items.size();
        boolean found = false;
        int pos = 0;
        for (int i = 0; i < count; i++) {
            IBodyItem item = (IBodyItem) items.get(i);
            if (item instanceof ReactionsBodyItem) {
                if (result.getReactionsBodyItem().getArticleId() != null
                        && result.getReactionsBodyItem().getArticleId().equalsIgnoreCase(((ReactionsBodyItem) item).getArticleId())) {
                    // Only the first matching reactions row is replaced, and only that row is
                    // redrawn.
                    items.set(i, result.getReactionsBodyItem());
                    found = true;
                    pos = i;
                    break;
                }
            }
        }
        if (found) {
            notifyItemChanged(pos);
        }
    }

    /**
     * Nothing is replaced here. The row holding an item equal to the result's poll is found with
     * equals and redrawn, so its holder binds the poll again from the item already in the list.
     */
    public void onEventMainThread(RebindPollResult result){
        int count = items.size();
        boolean found = false;
        int pos = 0;
        for (int i = 0; i< count; i++){
            IBodyItem item = (IBodyItem) items.get(i);
            if (result.getPollItem().equals(item)) {
                found = true;
                pos = i;
                break;
            }
        }
        if (found){
            notifyItemChanged(pos);
        }
    }
}
