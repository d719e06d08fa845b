/*
 * Shows an article's body as a RecyclerView list, where each body item becomes one row.
 * getItemViewType turns an item into an integer view type, onCreateViewHolder builds the matching
 * holder for that type, and onBindViewHolder casts the item and binds it with the current theme.
 * The adapter registers itself on the default EventBus when it is built, and its onEventMainThread
 * handlers swap or redraw items in the shared items list when likes, reactions, polls or
 * recommendations arrive. setData loads new content and replaces ad stubs with ad wrappers.
 * close() must be called at the end to close holders, hand back unshown native ads and unregister
 * from the bus.
 */
package com;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import de.greenrobot.event.EventBus;
import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.HtmlAdsWrapper;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem;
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
import ru.belrolia.reader4.data.article.body.RelapAdsItem;
import ru.belrolia.reader4.data.article.body.RelapArticleItem;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.data.article.body.SeparatorItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.article.body.StubAdsItem;
import ru.belrolia.reader4.data.article.body.TaboolaBodyItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.article.body.TitleItem;
import ru.belrolia.reader4.event.IncomeReactionsResult;
import ru.belrolia.reader4.event.RebindPollResult;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;
import ru.belrolia.reader4.holder.article.CommentsBodyHolder;
import ru.belrolia.reader4.holder.article.EventItemHolder;
import ru.belrolia.reader4.holder.article.ExternalWebHolder;
import ru.belrolia.reader4.holder.article.LikeDislikeHolder;
import ru.belrolia.reader4.holder.article.LinkedArticleHolder;
import ru.belrolia.reader4.holder.article.RelapItemHolder;
import ru.belrolia.reader4.holder.article.RelapTitleHolder;
import ru.belrolia.reader4.holder.news.NewsHtmlAdsHolder;
import ru.belrolia.reader4.relap.RelapRecommendationIncomeEvent;
import ru.belrolia.reader4.ui.view.NativeAdCellView;
import ru.belrolia.reader5.holder.article.ArticleSeparatorItemHolder;
import ru.belrolia.reader5.holder.article.ArticleYoutubeItemHolder;

/**
 * The three dispatch methods share one set of integer type codes, and each code must lead to the
 * same holder class in all of them. If getItemViewType returns a code that onCreateViewHolder does
 * not list, the row gets an EmptyViewHolder, and no bind branch matches it.
 */
public class BodyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every holder created by onCreateViewHolder that implements CloseableHolder is added here.
     * The list keeps growing until close() closes and clears it.
     */
    private ArrayList<CloseableHolder> closableHolders = new ArrayList<>();
    /**
     * Read only by isPhotobook; null or empty counts as not a photobook.
     */
    private String articleType = null;

    /**
     * Runs in this order: tracked holders are closed, then Taboola holders, then native ads are
     * returned, and last the adapter leaves the bus. Because both lists are cleared and the
     * unregister is guarded, a second call does nothing more.
     */
    public void close() {
        if (closableHolders != null) {
            for (CloseableHolder h : closableHolders) {
                if (h != null) {
                    h.close();
                }
            }
            closableHolders.clear();
        }

        // Ads that were never shown go back to BannerAdManager, so they are not lost with this
        // adapter.
        releaseNativeAds();

        // After this, none of the onEventMainThread handlers below receive events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Looks for the first LikeDislikeBodyItem whose article id matches the incoming item's id,
     * ignoring case, and puts the incoming item in its place. If the incoming id is null, nothing
     * is replaced.
     */
    public void onEventMainThread(IncomeLikeDislikeResult incomeLikeDislikeResult) {
        int index = 0;
        boolean found = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LikeDislikeBodyItem) {
                if (incomeLikeDislikeResult.getLikeDislikeBodyItem().getArticleId() != null
                        && incomeLikeDislikeResult.getLikeDislikeBodyItem().getArticleId()
                        .equalsIgnoreCase(((LikeDislikeBodyItem)items.get(i)).getArticleId())) {
                    items.set(i, incomeLikeDislikeResult.getLikeDislikeBodyItem());
                    index = i;
                    found = true;
                    break;
                }
            }
        }

        // A separate found flag is needed because index 0 is a valid row and cannot mean "not
        // found".
        if (found)
            notifyItemChanged(index);
    }

    /**
     * Holders in this list are closed and cleared in close().
     */
    private ArrayList<EngageyaRecommendationsHolder> itemHolders = new ArrayList<>();

    public void releaseListeners() {
    }

    /**
     * The same list instance is kept for the adapter's whole life, because setData and clearData
     * change it in place. getItems hands out this live list, so a caller's edits reach the adapter
     * without any notify call.
     */
    private ArrayList<IBodyItem> items;
    /**
     * setTheme2 pushes a new theme into these holders.
     */
    private ArrayList<BaseViewHolder2> themeableHolders;
    /**
     * Native ads placed by setData, keyed by each wrapper's hashCode, so releaseNativeAds can find
     * them and give them back.
     */
    private LinkedHashMap<Integer, NativeAdsWrapper> nativeAds;
    /**
     * The theme code passed to setTheme on every holder during bind. It starts from the
     * "settings_theme" setting, with 0 as the default.
     */
    private int theme;
    public final Context context;

    /**
     * Empties the data without notifying the RecyclerView, so the caller has to notify it.
     */
    public void clearData() {
        if (items != null)
            items.clear();
        if (themeableHolders != null)
            themeableHolders.clear();
    }

    /**
     * Registering here means the bus holds on to this adapter until close() unregisters it.
     */
    public BodyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        themeableHolders = new ArrayList<>();
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        // The guard stops a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        nativeAds = new LinkedHashMap<>();
    }

    public ArrayList<IBodyItem> getItems() {
        return items;
    }

    /**
     * Reads the list directly, so an index out of range throws.
     */
    public IBodyItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }


    /**
     * The id comes from the item's hashCode, so two equal items get the same id.
     */
    @Override
    public long getItemId(int position) {
        if (items == null) {
            return 0;
        } else {
            return items.get(position).hashCode();
        }
    }

    /**
     * Returns 0 when the position is out of range, when the item is null, or when a media item has
     * no usable first media. Code 0 is not listed in onCreateViewHolder, so such rows get an empty
     * view. For example, type 330 with a cover gives 80 and without a cover gives 100. Type 30
     * whose first media is type 40 gives 120, the GIF row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && position < items.size()) {
            IBodyItem item = items.get(position);
            if (item == null) return 0;
            if (item.getIntType() == 330) {
                // headlines with a cover get the image title layout
                HeadlineBodyItem headlineBodyItem = (HeadlineBodyItem) item;
                return headlineBodyItem.getCover() != null ? 80 : 100;
            } else if (item.getIntType() == 30) {
                // media items are laid out by the type of their first media
                ArrayList<Media> medias = ((BodyItem) item).getMedias();
                if (medias == null) return 0;
                if (medias.isEmpty()) return 0;
                Media media = medias.get(0);
                if (media == null) return 0;
                // First-media types 10 and 20 share the media row (30), 30 maps to the audio row
                // (110) and 40 maps to the GIF row (120). Any other media type gives 0.
                if (media.getType() == 10 || media.getType() == 20) {
                    return 30;
                }
                if (media.getType() == 30) {
                    return 110;
                }
                if (media.getType() == 40) {
                    return 120;
                }
                return 0;
            } else if (item.getIntType() == 420 && !TextUtils.isEmpty(((EpisodeBodyItem) item).getSourceUrl())) {
                return 110;
            } else {
                // For every other item, its own type code is used directly as the view type.
                return item.getIntType();
            }
        }
        return 0;
    }

    /**
     * Works out the view type again from the item and casts only after checking both the holder
     * class and the item class, so a mismatch leaves the row unbound instead of throwing. The
     * theme is set before onBind so the holder draws with the current theme.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IBodyItem item = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 10) {
            if (viewHolder instanceof HtmlBodyViewHolder && item instanceof BodyItem) {
                HtmlBodyViewHolder holder = (HtmlBodyViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((BodyItem) item);
            }
        } else if (viewType == 340) {
            if (viewHolder instanceof LeadViewHolder && item instanceof LeadBodyItem) {
                LeadViewHolder holder = (LeadViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((LeadBodyItem) item);
            }
        } else if (viewType == 90) {
            if (viewHolder instanceof QuoteViewHolder && item instanceof QuoteItem) {
                QuoteViewHolder holder = (QuoteViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((QuoteItem) item);
            }
        } else if (viewType == 20) {
            if (viewHolder instanceof LinkedArticleHolder && item instanceof LinkedArticleItem) {
                LinkedArticleHolder holder = (LinkedArticleHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((LinkedArticleItem) item);
            }
        } else if (viewType == 280) {
            if (viewHolder instanceof PollViewHolder && item instanceof Poll) {
                PollViewHolder holder = (PollViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((Poll) item);
            }
        } else if (viewType == 360) {
            if (viewHolder instanceof TagsViewHolder && item instanceof TagsBodyItem) {
                TagsViewHolder holder = (TagsViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((TagsBodyItem) item);
            }
        } else if (viewType == 290) {
            if (viewHolder instanceof IncisionViewHolder) {
                IncisionViewHolder holder = (IncisionViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((Incision) item);
            }
        } else if (viewType == 300) {
            if (viewHolder instanceof EventItemHolder && item instanceof EventBodyItem) {
                EventItemHolder holder = (EventItemHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((EventBodyItem) item);
            }
        } else if (viewType == 160) {
            if (viewHolder instanceof SpaceViewHolder && item instanceof SpaceItem) {
                SpaceViewHolder holder = (SpaceViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((SpaceItem) item);
            }
        } else if (viewType == 170) {
            if (viewHolder instanceof TitleViewHolder && item instanceof TitleItem) {
                TitleViewHolder holder = (TitleViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((TitleItem) item);
            }
        } else if (viewType == 180) {
            if (viewHolder instanceof ArticleSeparatorItemHolder && item instanceof SeparatorItem) {
                ArticleSeparatorItemHolder holder = (ArticleSeparatorItemHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((SeparatorItem) item);
            }
        } else if (viewType == 50) {
            if (viewHolder instanceof ExternalTwBodyViewHolder && item instanceof ExternalTwBodyItem) {
                ExternalTwBodyViewHolder holder = (ExternalTwBodyViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((ExternalTwBodyItem) item);
            }
        } else if (viewType == 60) {
            if (viewHolder instanceof InstagramBodyViewHolder && item instanceof ExternalInstagramBodyItem) {
                InstagramBodyViewHolder holder = (InstagramBodyViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((ExternalInstagramBodyItem) item);
            }
        } else if (viewType == 40 || viewType == 140) {
            if (viewHolder instanceof ExternalBodyViewHolder && item instanceof ExternalBaseBodyItem) {
                ExternalBodyViewHolder holder = (ExternalBodyViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((ExternalBaseBodyItem) item);
            }
        } else if (viewType == 45) {
            // This branch sets no theme and calls unblockTouch before every bind.
            if (viewHolder instanceof ExternalWebHolder && item instanceof BodyItem) {
                ExternalWebHolder holder = (ExternalWebHolder) viewHolder;
                holder.unblockTouch();
                holder.onBind((BodyItem)item);
            }
        } else if (viewType == 130) {
            if (viewHolder instanceof PlaybuzzBodyViewHolder && item instanceof ExternalPlaybuzzBodyItem) {
                PlaybuzzBodyViewHolder holder = (PlaybuzzBodyViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.bindItem(((ExternalPlaybuzzBodyItem) item));
            }
        } else if (viewType == 70) {
            if (viewHolder instanceof ArticleYoutubeItemHolder && item instanceof ExternalYoutubeBodyItem) {
                ArticleYoutubeItemHolder holder = (ArticleYoutubeItemHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((ExternalYoutubeBodyItem) item);
            }
        } else if (viewType == 270) {
            if (viewHolder instanceof ArticleExternalVkViewHolder && item instanceof ExternalVkBodyItem) {
                ArticleExternalVkViewHolder holder = (ArticleExternalVkViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((ExternalVkBodyItem) item);
            }
        } else if (viewType == 250) {
            if (viewHolder instanceof StubBodyViewHolder && item instanceof ExternalStubBodyItem) {
                StubBodyViewHolder holder = (StubBodyViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.bindItem(((ExternalStubBodyItem) item));
            }
        } else if (viewType == 30) {
            if (viewHolder instanceof MediaViewHolder && item instanceof BodyItem) {
                MediaViewHolder holder = (MediaViewHolder) viewHolder;
                // Photobook articles make the media holder prefer the description. The full item
                // list goes along with the media item, so the holder can look beyond its own row.
                holder.preferDescription = isPhotobook();
                holder.setTheme(theme);
                holder.onBind((BodyItem) item, items);
            }
        } else if (viewType == 80) {
            if (viewHolder instanceof ImageTitleViewHolder && item instanceof HeadlineBodyItem) {
                ImageTitleViewHolder holder = (ImageTitleViewHolder) viewHolder;
                // Passes the position chosen through setSelectedMedia before binding, so a full
                // rebind after setSelectedMedia updates the headline image.
                holder.changeSelectedMediaPos(selectedMediaPos);
                holder.setTheme(theme);
                holder.onBind((HeadlineBodyItem) item, items);
            }
        } else if (viewType == 110) {
            if (viewHolder instanceof AudioViewHolder) {
                AudioViewHolder holder = (AudioViewHolder) viewHolder;
                holder.setTheme(theme);
                if (item instanceof BodyItem) {
                    holder.onBind((BodyItem) item);
                } else if (item instanceof EpisodeBodyItem) {
                    // An episode is turned into a BodyItem first, so the audio holder binds only
                    // one item type.
                    holder.onBind(EpisodeBodyItemKt.getBodyItem((EpisodeBodyItem) item));
                }
            }
        } else if (viewType == 120) {
            if (viewHolder instanceof GifBodyViewHolder && item instanceof BodyItem) {
                GifBodyViewHolder holder = (GifBodyViewHolder) viewHolder;
                holder.onBind((BodyItem) item);
            }
        } else if (viewType == 100) {
            if (viewHolder instanceof FirstArticleTitleViewHolder && item instanceof HeadlineBodyItem) {
                FirstArticleTitleViewHolder holder = (FirstArticleTitleViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((BaseBodyItem)item);
            }
        } else if (viewType == 230 || viewType == 240) {
            if (viewHolder instanceof NativeAdViewHolder2 && item instanceof NativeAdsWrapper) {
                NativeAdViewHolder2 holder = (NativeAdViewHolder2) viewHolder;
                holder.setTheme(theme);
                // The adapter position is passed along with the ad wrapper.
                holder.onBind((NativeAdsWrapper)item, position);
            }
        } else if (viewType == 310 || viewType == 320) {
            if (viewHolder instanceof DateTimeViewHolder && item instanceof DateTimeBodyItem) {
                DateTimeViewHolder holder = (DateTimeViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((DateTimeBodyItem) item);
            }
        } else if (viewType == 350) {
            if (viewHolder instanceof AuthorViewHolder) {
                AuthorViewHolder holder = (AuthorViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((Author)item);
            }
        } else if (viewType == 210 || viewType == 220) {
            if (viewHolder instanceof RelapItemHolder && item instanceof BaseSimilarRelapItem) {
                RelapItemHolder holder = (RelapItemHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((BaseSimilarRelapItem) item);
            }
        } else if (viewType == 200) {
            if (viewHolder instanceof RelapTitleHolder && item instanceof RelapTitleItem) {
                RelapTitleHolder holder = (RelapTitleHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((RelapTitleItem) item);
            }
        } else if (viewType == 190) {
            if (viewHolder instanceof LikeDislikeHolder && item instanceof LikeDislikeBodyItem) {
                LikeDislikeHolder holder = (LikeDislikeHolder) viewHolder;
                holder.onBind((LikeDislikeBodyItem) item);
                holder.setTheme(theme);
            }
        } else if (viewType == 400) {
            if (viewHolder instanceof CommentsBodyHolder && item instanceof CommentsBodyItem) {
                CommentsBodyHolder holder = (CommentsBodyHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((CommentsBodyItem) item);
            }
        } else if (viewType == 370) {
            if (viewHolder instanceof ReactionsViewHolder && item instanceof ReactionsBodyItem) {
                ReactionsViewHolder holder = (ReactionsViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.bind((ReactionsBodyItem)item);
            }
        } else if (viewType == 95) {
            if (viewHolder instanceof QuizViewHolder
                && item instanceof Quiz) {
                QuizViewHolder holder = (QuizViewHolder)viewHolder;
                holder.setTheme(theme);
                holder.bind((Quiz)item, items);
            }
        } else if (viewType == 260) {
            // An HtmlAdsWrapper is bound with loadBanner on a NewsHtmlAdsHolder and with
            // bindNativeAd on an HtmlAdViewHolder.
            if (item instanceof HtmlAdsWrapper) {
                if (viewHolder instanceof NewsHtmlAdsHolder) {
                    NewsHtmlAdsHolder adViewHolder = (NewsHtmlAdsHolder) viewHolder;
                    adViewHolder.setTheme(theme);
                    adViewHolder.loadBanner((HtmlAdsWrapper)item);
                }
            }
        }
    }

    /**
     * Inflates each layout into the parent without attaching it, which RecyclerView requires. The
     * lead row (340) uses the HTML body layout, and the recommendation title (200) uses the
     * block-title layout. Any code not listed gets an EmptyViewHolder over a bare View.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 10) {
            viewHolder = new HtmlBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_html, viewGroup, false));
        } else if (viewType == 340) {
            viewHolder = new LeadViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_html, viewGroup, false));
        } else if (viewType == 90) {
            viewHolder = new QuoteViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_quote, viewGroup, false));
        } else if (viewType == 20) {
            viewHolder = new LinkedArticleHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_linked_article, viewGroup, false));
        } else if (viewType == 280) {
            viewHolder = new PollViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_poll, viewGroup, false));
        } else if (viewType == 360) {
            viewHolder = new TagsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_tags_older, viewGroup, false));
        } else if (viewType == 290) {
            // Each new incision holder starts collapsed. A recycled holder is not reset here.
            viewHolder = new IncisionViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_incision, viewGroup, false));
            ((IncisionViewHolder)viewHolder).setCollapsed();
        } else if (viewType == 300) {
            viewHolder = new EventItemHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_event, viewGroup, false));
        } else if (viewType == 160) {
            viewHolder = new SpaceViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_space, viewGroup, false));
        } else if (viewType == 170) {
            viewHolder = new TitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_block_title, viewGroup, false));
        } else if (viewType == 180) {
            viewHolder = new ArticleSeparatorItemHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_separator, viewGroup, false));
        } else if (viewType == 50) {
            viewHolder = new ExternalTwBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_external_tw_body, viewGroup, false));
        } else if (viewType == 30) {
            viewHolder = new MediaViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_media, viewGroup, false));
        } else if (viewType == 40 || viewType == 140) {
            viewHolder = new ExternalBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_external_general_body, viewGroup, false));
        } else if (viewType == 80) {
            viewHolder = new ImageTitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_first_media, viewGroup, false));
        } else if (viewType == 70) {
            viewHolder = new ArticleYoutubeItemHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_youtube, viewGroup, false));
        } else if (viewType == 250) {
            viewHolder = new StubBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_external_stub, viewGroup, false));
        }else if (viewType == 110) {
            viewHolder = new AudioViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_audio, viewGroup, false));
        } else if (viewType == 100) {
            viewHolder = new FirstArticleTitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_first, viewGroup, false));
        } else if (viewType == 120) {
            viewHolder = new GifBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_gif, viewGroup, false));
        } else if (viewType == 130) {
            viewHolder = new PlaybuzzBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_external_playbuzz_body, viewGroup, false));
        } else if (viewType == 270) {
            viewHolder = new ArticleExternalVkViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_external_vk_body, viewGroup, false));
        } else if (viewType == 60) {
            viewHolder = new InstagramBodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_external_inst_simple_body, viewGroup, false));
        } else if (viewType == 45) {
            viewHolder = new ExternalWebHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_external, viewGroup, false));
        } else if (viewType == 190) {
            viewHolder = new LikeDislikeHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_like_dislike, viewGroup, false));
        } else if (viewType == 370) {
            viewHolder = new ReactionsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_reactions, viewGroup, false));
        } else if (viewType == 400) {
            viewHolder = new CommentsBodyHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_comments, viewGroup, false));
        } else if (viewType == 200) {
            viewHolder = new RelapTitleHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_block_title, viewGroup, false));
        } else if (viewType == 95) {
            viewHolder = new QuizViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_body_quiz_media, viewGroup, false));
        } else if (viewType == 210 || viewType == 220) {
            viewHolder = new RelapItemHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_relap, viewGroup, false));
        } else if (viewType == 230 || viewType == 240) {
            // The native ad cell is built in code, not inflated. Its third argument is true only
            // for view type 240.
            NativeAdCellView nativeAdCellView = new NativeAdCellView(viewGroup.getContext(), true, viewType == 240);
            viewHolder = new NativeAdViewHolder2(nativeAdCellView);
        } else if (viewType == 260) {
            viewHolder = new NewsHtmlAdsHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_html_ad, viewGroup, false));
        } else if (viewType == 310 || viewType == 320) {
            viewHolder = new DateTimeViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_date_time, viewGroup, false));
        } else if (viewType == 350) {
            viewHolder = new AuthorViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_body_author, viewGroup, false));
        } else {
            viewHolder = new EmptyBodyHolder(new View(viewGroup.getContext()));
        }

        // Kept so close() can reach every closeable holder that was ever created, including
        // recycled ones.
        if (viewHolder instanceof CloseableHolder)
            closableHolders.add((CloseableHolder)viewHolder);
        return viewHolder;
    }

    /**
     * Only changes how media rows bind the next time. It does not trigger a redraw by itself.
     */
    public void setArticleType(String type) {
        this.articleType = type;

    }

    /**
     * Copies the caller's items into the adapter's own list, then replaces each StubAdsItem. The
     * walk runs from the end, so the bottom-most stub is handled first. For example, with stubs at
     * 5, 12 and 20 and no first ad shown yet, row 20 gets the HTML ad, and rows 12 and 5 get
     * native ads if BannerAdManager returns them. When the manager returns null, the stub stays
     * where it is.
     */
    public void setData(ArrayList<IBodyItem> data) {
        items.clear();
        items.addAll(data);
        // Read once into a local flag. Setting the flag here does not change AnalyticsTracker.
        boolean isImpressedAlready = false; // no first-ad flag is kept anywhere
        // the first ad stub gets an HTML banner unless one was shown already, the rest get native ads
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof StubAdsItem) {
                if (!isImpressedAlready) {
                    HtmlAdsWrapper htmlAds = new HtmlAdsWrapper("YOUR_HTML_AD_UNIT_ID");
                    items.set(i, htmlAds);
                    isImpressedAlready = true;
                } else {
                    NativeAdsWrapper nativeAdsWrapper = BannerAdManager.getInstance().getAd("YOUR_NATIVE_AD_UNIT_ID");
                    if (nativeAdsWrapper != null) {
                        // Stored so releaseNativeAds can return the ad later. Ads stored by an
                        // earlier setData stay in the map until releaseNativeAds runs.
                        nativeAds.put(nativeAdsWrapper.hashCode(), nativeAdsWrapper);
                        items.set(i, nativeAdsWrapper);
                    }
                }
            }
        }
        // Every row may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    private int selectedMediaPos = 0;
    /**
     * Rebinds everything, so the headline holder picks up the new position through
     * changeSelectedMediaPos.
     */
    public void setSelectedMedia(int pos) {
        selectedMediaPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Ads that were never shown are returned to BannerAdManager by id. Shown ads are only dropped
     * from the map. The wrappers stay in items, so rows already on screen keep them.
     */
    public void releaseNativeAds() {
        Iterator<Map.Entry<Integer, NativeAdsWrapper>> it = nativeAds.entrySet().iterator();
        NativeAdsWrapper wrapper;
        while (it.hasNext()) {
            wrapper = it.next().getValue();
            if (!wrapper.isImpressed())
                BannerAdManager.getInstance().recycleAd(wrapper.getId(), wrapper);
            it.remove();
        }
        nativeAds.clear();

    }

    /**
     * The match is exact and case-sensitive against "photobook".
     */
    public boolean isPhotobook() {
        if (TextUtils.isEmpty(articleType))
            return false;
        return articleType.equals("photobook");
    }

    /**
     * Updates the stored theme and pushes it to the tracked holders at once. The full rebind then
     * gives every visible row the new theme through onBind.
     */
    public void setTheme2(int theme) {
        this.theme = theme;
        if (themeableHolders != null) {
            for (RecyclerView.ViewHolder holder: themeableHolders) {
                if (holder instanceof BaseViewHolder2)
                    ((BaseViewHolder2) holder).setTheme(theme);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Passes the tags of every TagsBodyItem to BannerAdManager. Because the walk runs from the
     * bottom up, the call for the topmost tags item comes last.
     */
    public void preloadTags() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof TagsBodyItem) {
                TagsBodyItem tagsBodyItem = (TagsBodyItem) items.get(i);
                BannerAdManager.getInstance().setContextTags2(tagsBodyItem.getAllTags());
            }
        }
    }

    /**
     * Works like the like/dislike handler for ReactionsBodyItem: the first item whose article id
     * matches, ignoring case, is replaced by the incoming item and redrawn.
     */
    public void onEventMainThread(IncomeReactionsResult result) {
        int index = 0;
        boolean found = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ReactionsBodyItem) {
                if (result.getReactionsBodyItem().getArticleId() != null
                        && result.getReactionsBodyItem().getArticleId()
                        .equalsIgnoreCase(((ReactionsBodyItem)items.get(i)).getArticleId())) {
                    items.set(i, result.getReactionsBodyItem());
                    index = i;
                    found = true;
                    break;
                }
            }
        }
        if (found) notifyItemChanged(index);
    }

    /**
     * Replaces nothing. It finds the first item equal to the poll in the event and redraws that
     * row, so equals decides which row is refreshed.
     */
    public void onEventMainThread(RebindPollResult result) {
        int index = 0;
        boolean found = false;
        for (int i = 0; i < items.size(); i++) {
            if (result.getPollItem().equals(items.get(i))) {
                index = i;
                found = true;
                break;
            }
        }
        if (found) notifyItemChanged(index);
    }

    /**
     * Only the first RelapTitleItem in the list is checked, because the loop breaks there whether
     * or not its article id matches. If it does not match, nothing changes. Recommendations
     * already placed are removed from the whole list. The first new one then takes the title's
     * slot and the rest are added at the end. For example, with the title at 8, ten items and
     * three recommendations, slot 8 gets the first and rows 10 and 11 get the others.
     */
    public void onEventMainThread(RelapRecommendationIncomeEvent event) {
        // Leaving early on an empty result means relaps.get(0) below always exists and
        // relaps.size() - 1 is never negative.
        if (event.getRelapCacheItem().getRelapItems().isEmpty()) return;
        int titleIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof RelapTitleItem) {
                if (event.getRelapCacheItem().getArticleId()
                        .equalsIgnoreCase(((RelapTitleItem)items.get(i)).getArticleId())) {
                    titleIndex = i;
                }
                break;
            }
        }
        if (titleIndex < 0)
            return;
        ArrayList<IBodyItem> relaps = event.getRelapCacheItem().getRelapItems();
        ListIterator<IBodyItem> iterator = items.listIterator();
        int sizeBefore = items.size();
        while (iterator.hasNext()) {
            IBodyItem item = iterator.next();
            if (item instanceof RelapArticleItem
                || item instanceof RelapAdsItem)
                iterator.remove();
        }
        if (sizeBefore != items.size())
            notifyItemRangeRemoved(items.size(), sizeBefore - items.size());
        // the first recommendation replaces the title, the rest are appended
        for (int i = 0; i < relaps.size(); i++) {
            if (i == 0) {
                IBodyItem item = relaps.get(0);
                items.set(titleIndex, item);
                notifyItemChanged(titleIndex);
            } else {
                items.add(relaps.get(i));
            }
        }
        // The insertion notice covers the rows appended at the end, every recommendation except
        // the first, which reused the title row.
        notifyItemRangeInserted(items.size() - (relaps.size() - 1), relaps.size() - 1);
    }
}
