/*
 * Fills a RecyclerView with a mixed list of article, block, footer, promo and native ad rows.
 * getItemViewType maps each row to an integer view type, onCreateViewHolder inflates a holder for
 * that integer, and onBindViewHolder dispatches on the same integers, so the three must stay in
 * step. setData replaces the rows, records the trailing NextPageItem, places ads through removeAds
 * or restoreAds followed by insertAds, and may add a promo header, all before one
 * notifyDataSetChanged. Created holders are kept in viewHolders so setTheme2 can restyle them,
 * while items, adsById and adPositions are shared state these steps change in place.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeSet;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.TemplateGoogleAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.reader4.data.article.NewsBlockTitleItem;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader4.data.article.NewsMainecoonBlockItem;
import ru.belrolia.reader4.data.article.NewsMunchkinBlockItem;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.holder.news.NewsFooterHolder;
import ru.belrolia.riadata.core.model.IArticle;
import ru.ria.ria.R;

public class NewsAdapter2 extends RecyclerView.Adapter {

    public static final String TAG = "nv2";
    /**
     * Rows in display order; entries are cast to IArticle on read, so anything added must
     * implement it. clearAll sets it to null, after which getItemCount reports 0.
     */
    public ArrayList items;
    /**
     * Every holder returned by onCreateViewHolder, kept so setTheme2 can push a new theme to
     * holders that already exist.
     */
    public ArrayList viewHolders;
    public boolean isPhone;
    public int tabletMode;
    /**
     * Theme read from the settings_theme key with default 0; given to each holder at creation and
     * again at bind for several view types.
     */
    public int theme;
    /**
     * When true, getItemViewType returns 100 for a NextPageItem and 50 for any other row not
     * matched by an earlier branch, overriding every layout choice below that branch.
     */
    public boolean search;
    public Context context;
    /**
     * Keeps the footer bind from calling startPreDownload more than once per data set; setData
     * decides its value for each new list.
     */
    public boolean preDownloadStarted;
    /**
     * Trailing NextPageItem of the current data, or null when the data does not end with one.
     */
    public NextPageItem nextPage;
    /**
     * Id of the last ArticleShort seen by setData, compared on the next call to tell whether the
     * tail of the list actually changed.
     */
    public String lastArticleId;
    /**
     * Consulted for tablet layouts, ad placement, the feed-end analytics event and the promo
     * header.
     */
    public String feedId;
    public int parentSource = 0;

    /**
     * The context must be an Activity because it is cast for DeviceUtils.getDeviceMode; the ad
     * maps are created here since their field declarations have no initializers.
     */
    public NewsAdapter2(Context context, int parentSource) {
        this.context = context;
        this.tabletMode = DeviceUtils.getDeviceMode((Activity)context);
        this.theme = ApiEngineHelper.getSettings().getIntValue("settings_theme", 0);
        this.items = new ArrayList<>();
        this.viewHolders = new ArrayList<>();
        this.isPhone = DeviceUtils.isPhone();
        adsById = new LinkedHashMap<Integer, NativeAdsWrapper>();
        adPositions = new SparseIntArray();
        this.parentSource = parentSource;
    }

    /**
     * Runs a PreDownloadTask on the inetChecker executor; on a true result it marks the page as in
     * progress, refreshes the list, and loads the next search page on a new thread. The page is
     * captured in a local when this is called, so a later setData that replaces nextPage does not
     * change which page this call loads.
     */
    private void startPreDownload(final int pos) {
        final NextPageItem page = nextPage;
        PreDownloadTask preDownloadTask = new PreDownloadTask(new PreDownloadTask.Callback() {
            @Override
            public void onResult(boolean aBoolean) {
                if (!aBoolean) {
                    return;
                }

                // Set before notifyDataSetChanged so any rebind already sees the page as in
                // progress.
                page.setInProgress(true);

                final String complexId = page.getComplexId();
                notifyDataSetChanged();
                // The search load runs on its own thread so the callback does not block; nothing
                // here waits for it or reads a result.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // do the long running task
                        ArticleHelper.getInstance().loadSearchFeed(complexId, page.getQueryValue());
                    }
                };
                t.start();

                new StringBuilder().append("startPreDownload at:").append(pos);
            }
        });

        preDownloadTask.executeOnThreadCustomExecutor("inetChecker", new Void[]{null});
    }

    /**
     * Empties both lists, then drops items and the context; afterwards getItemCount returns 0 and
     * the adapter holds no context.
     */
    public void clearAll() {
        clearData();

        this.items = null;

        this.context = null;
    }

    /**
     * Empties the lists in place without notifying the RecyclerView, so the caller must trigger
     * any refresh.
     */
    public void clearData() {
        if (this.items != null) {
            this.items.clear();
        }

        if (this.viewHolders != null) {
            this.viewHolders.clear();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Uses the row's hashCode as its id, so two rows with equal hash codes share an id.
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
     * Chooses the type by item class first and then by article fields; the first matching branch
     * wins, so order matters. For example, outside search an ArticleShort whose block style
     * display type is cheetah gets 180 at any position, including 0, before the first-row rules
     * are reached.
     */
    @Override
    public int getItemViewType(int position) {
        // Out-of-range or null rows fall back to type 0, which onCreateViewHolder turns into an
        // empty view.
        if (items == null || position >= items.size()) {
            return 0;
        }
        IArticle item = (IArticle) items.get(position);
        if (item == null) {
            return 0;
        }

        if( item instanceof NativeAdsWrapper) {
            return  ((NativeAdsWrapper)item).getIntType();
        } else if (item instanceof ArticleShortBundle) {
            return 170;
        }else if (item instanceof SpaceItem) {
            return 110;
        } else if (item instanceof TemplateGoogleAdsWrapper) {
            return 220;
        } else if (item instanceof NewsBlockTitleItem) {
            return 120;
        } else if (item instanceof NewsHorizontalBlockItem) {
            return 60;
        } else if (item instanceof NewsMunchkinBlockItem) {
            return 70;
        } else if (item instanceof NewsMainecoonBlockItem) {
            return 80;
        } else if (search) {
            if ( item instanceof NextPageItem ) {
                return 100;
            }
            return 50;
        } else if (item instanceof ArticleShort && ((ArticleShort) item).getBlock() != null
                && ((ArticleShort) item).getBlock().getStyle() != null
                && "cheetah".equalsIgnoreCase(((ArticleShort) item).getBlock().getStyle().getDisplayType())) {
            return 180;
        } else if (position == 0 && item instanceof ArticleShort) {
            ArticleShort news = (ArticleShort) item;
            String type = news.getType();
            if (news.getCover() == null) {
                return DeviceUtils.isPhone() ? 20 : 20;
            } else if ("cartoon".equalsIgnoreCase(type) || "infographics".equalsIgnoreCase(type)
                    || "visual_journalism_black".equalsIgnoreCase(type)) {
                return 40;
            } else {
                return DeviceUtils.isPhone() ? 30 : 30;
            }
        } else if (item instanceof ArticleShort) {
            ArticleShort news = (ArticleShort) item;
            String type = news.getType();
            // An article with an empty type gets 0 and so an empty placeholder view.
            if (TextUtils.isEmpty(type)) {
                return 0;
            }

            // The most_commented and most_viewed block display types take priority over the
            // article type; they share one layout and holder, and bind tells them apart by the
            // type number.
            if ( news.getBlock() != null && news.getBlock().getStyle() != null) {
                String displayType = news.getBlock().getStyle().getDisplayType();
                if ("most_commented".equalsIgnoreCase(displayType)) {
                    return 130;
                } else if ("most_viewed".equalsIgnoreCase(displayType)) {
                    return 140;
                }
            }

            // On phones, external and every other non-media type both give 10. On tablets,
            // external gives 10, the infografika and caricature feeds give 40 whatever the article
            // type, photobook gives 160, and anything else gives 150.
            if (isPhone) {
                if ("cartoon".equalsIgnoreCase(type) || "infographics".equalsIgnoreCase(type)
                        || "visual_journalism_black".equalsIgnoreCase(type) || "video".equalsIgnoreCase(type)
                        || "photobook".equalsIgnoreCase(type)) {
                    return 40;
                } else if ("external".equalsIgnoreCase(type)) {
                    return 10;
                } else {
                    return 10;
                }
            } else {
                if ("external".equalsIgnoreCase(type)) {
                    return 10;
                } else if ("infografika".equalsIgnoreCase(feedId) || "caricature".equalsIgnoreCase(feedId)) {
                    return 40;
                } else if ("photobook".equalsIgnoreCase(type)) {
                    return 160;
                } else {
                    return 150;
                }
            }
        } else if (item instanceof NextPageItem) {
            return 100;
        } else if (item instanceof FeedPromoItem) {
            return 190;
        }
        return 0;
    }

    /**
     * Inflates the layout for a type produced by getItemViewType and wraps it in the matching
     * holder; any type without a branch, including 0, gets an EmptyBodyHolder around a bare View.
     * Every holder is recorded in viewHolders and given the current theme and parentSource before
     * it is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;
        if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_first_with_image_adapter, parent, false);
            holder = new ArticleViewHolder(view, tabletMode);
        } else if (viewType == 150) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_news_adapter, parent, false);
            holder = new TabletNewsViewHolder(view, tabletMode);
        } else if (viewType == 20) {
            // Type 20 is the only type whose layout depends on isPhone.
            View view = LayoutInflater.from(parent.getContext()).inflate(isPhone ? R.layout.item_news_first_without_image_adapter : R.layout.item_tablet_news_first_without_image_adapter, parent, false);
            holder = new NewsViewHolder(view, tabletMode);
        } else if (viewType == 170) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_main_first_news_adapter, parent, false);
            holder = new NewsItemViewHolder(view, tabletMode);
        } else if (viewType == 180) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_urgent_adapter, parent, false);
            holder = new UrgentNewsHolder(view, tabletMode);
        } else if (viewType == 30) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_first_with_image_adapter, parent, false);
            holder = new FirstNewsViewHolder(view, tabletMode);
        }  else if (viewType == 130 || viewType == 140) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_commented_viewed, parent, false);
            holder = new MostCommentedViewedViewHolder(view, tabletMode);
        } else if (viewType == 40) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_news_adapter, parent, false);
            holder = new MediaNewsHolder(view, tabletMode);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_footer_adapter, parent, false);
            holder = new NewsFooterHolder(view);
        } else if (viewType == 50) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_search_adapter, parent, false);
            holder = new NewsSearchViewHolder(view, tabletMode);

        } else if (viewType == 110) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_space, parent, false);
            holder = new EmptyBodyHolder(view);
        } else if (viewType == 120) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_block_title, parent, false);
            holder = new NewsBlockTitleViewHolder(view);
        } else if (viewType == 60) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_horizontal, parent, false);
            holder = new NewsHorizontalHolder(view);
        } else if (viewType == 70) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_munchkin_sputnik, parent, false);
            holder = new NewsMunchkinHolder(view);
        } else if (viewType == 80) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_mainecoon_sputnik, parent, false);
            holder = new NewsMainecoonHolder(view);
        }
        else if (viewType == 160) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_photo_flat_news_adapter, parent, false);
            holder = new TabletPhotoFlatNewsViewHolder(view, tabletMode);
        }
        else if (viewType == 190) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_promo, parent, false);
            // A click on the promo banner removes the promo row through onPromoClick.
            holder = new PromoBannerViewHolder(view, view1 -> onPromoClick(view1));
        }
        else {
            holder = new EmptyBodyHolder(new View(parent.getContext()));
        }


        // Each branch creates a new holder, so this check only keeps the same instance from being
        // added twice.
        if (!viewHolders.contains(holder))
            viewHolders.add(holder);

        holder.setTheme(theme);
        holder.setArticleParentSource(parentSource);
        return holder;
    }

    /**
     * Reads the row, recomputes its view type and binds it through the holder for that type. Most
     * branches also check both the holder class and the item class and silently skip a mismatch,
     * while the branches for 110, 120, 60, 70, 80 and 190 cast directly.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IArticle abstractNewsItem = (IArticle) items.get(position);
        int i = getItemViewType(position);
        // When any non-footer row binds at the last position, a FeedReachTheEnd event is logged
        // once per data set, and only if both the feed and its section have titles; setData resets
        // feedEndRequested so a new list can log again.
        if ( i != 100) {
            if ( position + 1 == items.size() && ! feedEndRequested && !TextUtils.isEmpty(feedId) ) {
                feedEndRequested = true;
                FeedSectionHolder sectionFeedPair = HandshakeManager.findFeedLocation( feedId );
                if ( sectionFeedPair != null && sectionFeedPair.section !=null && sectionFeedPair.feed != null) {
                    if ( !TextUtils.isEmpty(sectionFeedPair.feed.getTitle())  && !TextUtils.isEmpty(sectionFeedPair.section.getTitle())) {
                        AnalyticsEvent feedEndEvent = new AnalyticsEvent.AnalyticsEventBuilder().
                                setFeedTitle( sectionFeedPair.feed.getTitle().toLowerCase() ).
                                setSectionTitle( sectionFeedPair.section.getTitle().toLowerCase() ).
                                build();
                        Analytics.getInstance().logEvent(ReaderApp.getInstance(), "FeedReachTheEnd", feedEndEvent);
                    }
                }
            }
        }
        if (i == 10) {
            if (holder instanceof ArticleViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((ArticleViewHolder) holder).setTheme(theme);
                ((ArticleViewHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 160) {
            if (holder instanceof TabletPhotoFlatNewsViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((TabletPhotoFlatNewsViewHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 180) {
            if (holder instanceof UrgentNewsHolder && abstractNewsItem instanceof ArticleShort) {
                ((UrgentNewsHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 170) {
            if (holder instanceof NewsItemViewHolder && abstractNewsItem instanceof ArticleShortBundle) {
                ((NewsItemViewHolder) holder).bind((ArticleShortBundle) abstractNewsItem, position);
            }
        } else if (i == 50) {
            if (holder instanceof NewsSearchViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((NewsSearchViewHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        }  else if (i == 150) {
            if (holder instanceof TabletNewsViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((TabletNewsViewHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 20) {
            if (holder instanceof NewsViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((NewsViewHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 130 || i == 140) {
            if (holder instanceof MostCommentedViewedViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((MostCommentedViewedViewHolder) holder).bind((ArticleShort) abstractNewsItem, position, i == 130);
            }
        } else if (i == 40) {
            if (holder instanceof MediaNewsHolder && abstractNewsItem instanceof ArticleShort) {
                ((MediaNewsHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 30) {
            if (holder instanceof FirstNewsViewHolder && abstractNewsItem instanceof ArticleShort) {
                ((FirstNewsViewHolder) holder).onBind((ArticleShort) abstractNewsItem, position);
            }
        } else if (i == 100) {
            if (holder instanceof NewsFooterHolder && abstractNewsItem instanceof NextPageItem) {
                // Binding the footer is what starts loading the next page: startPreDownload runs
                // only when setData left preDownloadStarted false, and the flag is then set so
                // later rebinds do not repeat it.
                if (!preDownloadStarted && nextPage != null ) {
                    startPreDownload(position);
                    preDownloadStarted = true;
                }
                ((NewsFooterHolder) holder).onBind((NextPageItem) abstractNewsItem, position);
            }
        } else if (i == 110) {
            ((EmptyBodyHolder) holder).setTheme(theme);
            ((EmptyBodyHolder) holder).onBind((SpaceItem) abstractNewsItem);
        } else if (i == 120) {
            ((NewsBlockTitleViewHolder) holder).setTheme(theme);
            ((NewsBlockTitleViewHolder) holder).onBind((NewsBlockTitleItem) abstractNewsItem);
        } else if (i == 60) {
            ((NewsHorizontalHolder) holder).setTheme(theme);
            ((NewsHorizontalHolder) holder).onBind((NewsHorizontalBlockItem) abstractNewsItem);
        } else if (i == 70) {
            ((NewsMunchkinHolder) holder).setTheme(theme);
            ((NewsMunchkinHolder) holder).onBind((NewsMunchkinBlockItem) abstractNewsItem);
        } else if (i == 80) {
            ((NewsMainecoonHolder) holder).setTheme(theme);
            ((NewsMainecoonHolder) holder).onBind((NewsMainecoonBlockItem) abstractNewsItem);
        }
        else if (i == 190) {
            ((PromoBannerViewHolder) holder).setTheme(theme);
            ((PromoBannerViewHolder) holder).bind((FeedPromoItem) abstractNewsItem);
        }
    }

    /**
     * Replaces the rows with data, then in order works out whether the tail changed, records the
     * trailing NextPageItem, places ads and may add the promo header; a single
     * notifyDataSetChanged covers all of it. With reuseAds true, ads remembered from the last call
     * go back at their recorded positions before new ones are spaced in.
     */
    public void setData(ArrayList data, boolean reuseAds) {
        items.clear();
        items.addAll(data);
        feedEndRequested = false;
        // find the last article and check whether it differs from the previous data
        boolean found = false;
        boolean changed = false;
        // Walks backwards to the last ArticleShort that is not a NextPageItem; changed is true
        // when no id was stored or the id differs. Example: the stored id is a10 and the new data
        // ends with a20 and then a footer, so found and changed are both true and a20 is stored.
        for (ListIterator iter = data.listIterator(data.size()); iter.hasPrevious();) {
            IArticle item = (IArticle) iter.previous();
            if (item instanceof ArticleShort && !(item instanceof NextPageItem)) {
                found = true;
                if ( lastArticleId == null || !lastArticleId.equalsIgnoreCase(((ArticleShort) item).getId())) {
                    lastArticleId = ((ArticleShort) item).getId();
                    changed = true;
                }
                break;
            }
        }

        if ( data.size() > 0 && data.get( data.size() - 1 ) instanceof  NextPageItem) {
            // The flag ends up false, allowing a new download, only when the tail article changed
            // and the footer id differs from the previous footer's. In the example, a footer with
            // a new id gives false; the same footer id, or an unchanged tail, gives true and
            // blocks a repeated load.
            preDownloadStarted = (!(found && changed) || (nextPage != null && nextPage.getId().equalsIgnoreCase(((NextPageItem)data.get( data.size() - 1 )).getId())));
            nextPage = (NextPageItem) data.get(data.size() - 1);
        } else {
            preDownloadStarted = false;
            nextPage = null;
        }

        // Ads are placed unless disabled; on tablets they are also left out of the infografika and
        // caricature feeds.
        if ( !AdsAvailability.isAdsDisabled() && ( DeviceUtils.isPhone() || ( !"infografika".equalsIgnoreCase(feedId) && !"caricature".equalsIgnoreCase(feedId) ))) {
            if (!reuseAds) {
                // After removeAds, insertAds places every ad afresh; restoreAds instead first puts
                // remembered ads back into the rows just copied from data, and insertAds then
                // fills the remaining gaps.
                removeAds();
                insertAds();
            } else {
                restoreAds();
                insertAds();
            }
        }

        if ( feedId != null  ) {
            FeedSectionHolder sectionFeedPair  = HandshakeManager.findFeedLocation( feedId );
            if ( sectionFeedPair != null  ) {

                // Only feeds located in the section whose id is main get the promo header.
                if ( sectionFeedPair.section != null && "main".equalsIgnoreCase(sectionFeedPair.section.getId()) ) {
                    insertFeedHeader();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList data) {
        setData(data, false);
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    /**
     * Stores the theme, pushes it to every holder created so far and rebinds all rows; the cast
     * requires viewHolders to hold only BaseViewHolder instances.
     */
    public void setTheme2(int theme) {
        this.theme = theme;

        if (viewHolders != null) {
            for (Object viewHolder : viewHolders) {
                ((BaseViewHolder) viewHolder).setTheme(this.theme);
            }
        }
        notifyDataSetChanged();
    }

    /*
    ADS
    */

    public LinkedHashMap<Integer, NativeAdsWrapper> adsById;
    /**
     * Maps an ad's hashCode to the row index it was inserted at; adsById uses the same hashCode as
     * key, and restoreAds reads this map with -1 meaning no recorded index.
     */
    public SparseIntArray adPositions;
    /**
     * Highest row index of an ad restored or kept by restoreAds; removeAds resets it to 0.
     */
    public int maxAdIndex = -1;
    /**
     * Makes the feed-end analytics event fire at most once per setData call.
     */
    public boolean feedEndRequested = false;

    /**
     * Scans rows in order and inserts native ads at least six rows apart: the first one only at an
     * index above 4 when no ad exists yet, later ones once i - lastAdAt reaches 6. Existing ads
     * move lastAdAt instead of getting a neighbour. Each insert shifts the following rows, so size
     * grows by one and the new index is stored in adsById and adPositions.
     */
    public final void insertAds() {
        int i, j, size;

        int lastAdAt = -1;
        boolean useYBimg = false;

        NativeAdsWrapper ad = null;

        size = items.size();

        for (i = 0; i < size; i++) {
            // Rows within five of the last ad are skipped; with lastAdAt at -1 this skips i from 0
            // to 4, matching the i > 4 check below.
            if (Math.abs(lastAdAt - i) < 6)
                continue;

            // skip this position if an ad follows within the next items
            boolean continueOuterLoop = false;
            // Also skips i when any of rows i+1 to i+5 already holds an ad; the size check leaves
            // the last row out, so an ad there never blocks. Example: with an existing ad at 12
            // that is not the last row, indexes 7 through 11 are skipped.
            for (j = 0; j < 5; j++) {

                if ((items.size() - 1 > i + j + 1) && (items.get(i + j + 1) instanceof NativeAdsWrapper || items.get(i + j + 1) instanceof TemplateGoogleAdsWrapper)) {
                    continueOuterLoop = true;
                    break;
                }
            }
            if (continueOuterLoop) continue;

            IArticle item = (IArticle) items.get(i);

            if (item instanceof TemplateGoogleAdsWrapper) {
                lastAdAt = i;
            } else if (item instanceof NativeAdsWrapper) {
                // A native ad of type 230 sets useYBimg, so the next ad inserted uses the
                // alternative id and goes through the image shape check.
                useYBimg = ((NativeAdsWrapper)item).getIntType() == 230;
                lastAdAt = i;
            }
            else if (item instanceof SpaceItem) {
                continue; // do not add ads
            }
            else if (item instanceof NewsBlockTitleItem || item instanceof ArticleShortBundle) {
                i++; // do not add ads
                continue; // do not add ads
            }
            else if ((lastAdAt == -1 && i > 4)) {
                ad = new NativeAdsWrapper("R-M-XXXXXX-7", null, null, System.currentTimeMillis());
                items.add(i, ad);
                adsById.put(ad.hashCode(), ad);
                adPositions.put(ad.hashCode(), i);
                lastAdAt = i;
                size++;
                new StringBuilder().append("added an ad at:").append(i).append(", item:").append(ad.hashCode());
                ad = null;
                useYBimg = true;
            }
            else if ((lastAdAt != -1 && i - lastAdAt >= 6)) {

                // With useYBimg set, a wrapper with the alternative id is created and its image
                // shape is checked before insertion; otherwise the default id is used without a
                // check. An image taller than 1.2 times its width rejects this position: 100x130
                // is skipped because 130 > 120, while 100x110 is inserted, and with no image both
                // sizes stay 0 and the ad is inserted.
                if (useYBimg)  {
                    ad = new NativeAdsWrapper("R-M-XXXXXX-9", null, null, System.currentTimeMillis());
                }
                if (ad == null) {
                    ad = new NativeAdsWrapper("R-M-XXXXXX-7", null, null, System.currentTimeMillis());
                }
                else {
                    int width = 0,
                            height = 0;
                    if (ad.getNativeGenericAd().getAdAssets() != null
                            && ad.getNativeGenericAd().getAdAssets().getImage() != null) {
                        width = ad.getNativeGenericAd().getAdAssets().getImage().getWidth();
                        height = ad.getNativeGenericAd().getAdAssets().getImage().getHeight();
                    }
                    if (height > ( width * 1.2f)) {
                        ad = null;
                        useYBimg = false;
                        continue;
                    }
                    useYBimg = false;
                }

                items.add(i, ad);
                adsById.put(ad.hashCode(), ad);
                adPositions.put(ad.hashCode(), i);
                lastAdAt = i;
                size++;
                new StringBuilder().append("added an ad at:").append(i).append(", item:").append(ad.hashCode());
                ad = null;
            }
        }

    }

    /**
     * Forgets every recorded ad and position so the next insertAds starts with no history, and
     * resets maxAdIndex to 0; the rows in items are not touched here.
     */
    public void removeAds() {
        adPositions.clear();

        Iterator iterator = adsById.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            if (!(pair.getValue() instanceof NativeAdsWrapper)) continue;
            NativeAdsWrapper ad = (NativeAdsWrapper) pair.getValue();
            iterator.remove(); // avoids a ConcurrentModificationException
        }

        adsById.clear();
        maxAdIndex = 0;
    }

    /**
     * For each remembered ad, looks up its recorded index and reinserts it there when the list is
     * longer than that index; an ad with no recorded index, or whose index is past the end, is
     * queued in forDelete and dropped from both maps at the end. adsById iterates in insertion
     * order, which insertAds made ascending by index, so each reinsertion shifts later rows just
     * as the original inserts did. Example: with 9 rows and ads at 5 and 11, the first goes back
     * at 5, the list grows to 10, and the second is deleted because 10 is not greater than 11.
     */
    public final void restoreAds() {

        int i;
        int[] forDelete = new int[adsById.size()];
        int deletePos = 0;
        TreeSet<Integer> insertedPos = new TreeSet<Integer>();
        for (IArticle ad : adsById.values()) {
            i = adPositions.get(ad.hashCode(), -1); // get position of the ad
            if (i == -1) {
                // if it was not there then do not restore it
                forDelete[deletePos] = ad.hashCode();
                deletePos++;
                continue;
            }

            // insertedPos keeps a second ad from being reinserted at an index already used in this
            // pass.
            if (insertedPos.contains(i)) { // if an ad was already restored at this position
                forDelete[deletePos] = ad.hashCode();
                continue;
            }

            if (Math.abs(maxAdIndex - i) < 6) {

            }

            // An ad that is still in the list is not inserted again; only its current index counts
            // toward maxAdIndex.
            if (items.contains(ad)) { // the ad is still in the list, only track its index
                i = items.indexOf(ad);
                if (maxAdIndex < i)
                    maxAdIndex = i;
                deletePos++;
                continue;
            }

            if (items.size() > i) {
                items.add(i, ad);
                insertedPos.add(i);
                if (maxAdIndex < i)
                    maxAdIndex = i;
                new StringBuilder().append("restoring ad at:").append(i).append(", item:").append(ad.hashCode());
            }
            else {
                forDelete[deletePos] = ad.hashCode();
                new StringBuilder().append("deleting ad at:").append(i).append(", item:").append(ad.hashCode());
            }
            deletePos++;
        }

        for (i = 0; i < forDelete.length; i++) {
            adsById.remove(forDelete[i]);
            adPositions.delete(forDelete[i]);
        }
    }

    /**
     * When PromoBannerViewHolder supplies a promo feed, inserts a FeedPromoItem at index 1 or
     * later, moving past rows of view type 180. Example: types 30, 180, 180, 10 put the promo at
     * index 3; if every row from 1 on is 180 it stays at 1, and an empty list puts it at 0.
     * promoIndex is kept so removePromo can find the row.
     */
    public void insertFeedHeader() {

        Feed feed = PromoBannerViewHolder.getPromoFeed();
        if ( feed != null ) {
            promoIndex = Math.min(1, items.size());
            for ( int i=0; i< items.size(); i++ ) {
                if (  promoIndex <= i && getItemViewType(i) != 180) {
                    promoIndex = i;
                    break;
                }
            }
            items.add(promoIndex, new FeedPromoItem(feed.getId(), feed.getUrl()));
        }

    }
    /**
     * Index of the promo row from the latest insertFeedHeader; starts at 1.
     */
    public int promoIndex = 1;
    /**
     * Click handler passed to PromoBannerViewHolder; any click on the banner removes the promo
     * row.
     */
    public final void onPromoClick(View view) {
        removePromo();
    }

    public final void removePromo() {
        // Removes whatever sits at promoIndex. The list must not have shifted since the promo was
        // inserted.
        items.remove(promoIndex);
        notifyDataSetChanged();
    }
}
