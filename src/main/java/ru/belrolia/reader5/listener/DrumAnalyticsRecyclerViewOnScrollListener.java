/*
 * Counts article items that are visible in a feed list each time scrolling comes to rest, and
 * reports progress milestones to analytics. Each listener instance is bound to one drum type. The
 * running counts and the sent flags are static, so every instance of the same type adds to one
 * shared counter and shares one set of milestones. On each idle state the visible range is walked,
 * and each ArticleShort item raises the counter. The new count picks a milestone bucket (m0, m5,
 * m10, m20, m40), which is sent at most once as a "Feed" event until the Companion setters reset
 * the state.
 */
package ru.belrolia.reader5.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AnalyticsEvent;
import com.Analytics;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter;
import ru.belrolia.reader5.adapter.NewsAdapter;

public final class DrumAnalyticsRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    public static final Companion Companion = new Companion();
    /**
     * Drum type codes accepted by the constructor; any other value makes the listener count and
     * report nothing.
     */
    public static final int SMALL_DRUM = 0;
    public static final int BIG_DRUM = 1;
    /**
     * Running totals of ArticleShort items per drum type across all instances; positions are not
     * remembered, so an item still on screen after another scroll is counted again.
     */
    private static int currentCountSmall;
    private static int currentCountBig;
    /**
     * Sent flags for the small drum's milestones, set when a milestone is sent and cleared only
     * through the Companion setters.
     */
    private static boolean wasSent0;
    private static boolean wasSent5;
    private static boolean wasSent10;
    private static boolean wasSent20;
    private static boolean wasSent40;

    /**
     * The same flags for the big drum, kept apart so both drums can report each milestone.
     */
    private static boolean wasSentbig40;
    private static boolean wasSentBig20;
    private static boolean wasSentBig10;
    private static boolean wasSentBig5;
    private static boolean wasSentBig0;
    /**
     * Selects which counter, property name and flag set this instance uses.
     */
    private final int drumType;

    public DrumAnalyticsRecyclerViewOnScrollListener(int aDrumType) {
        this.drumType = aDrumType;
    }

    /**
     * Acts only when scrolling stops, so items passed during a fling are not counted. It needs a
     * LinearLayoutManager to read the visible range and one of the two known adapters to fetch
     * items.
     */
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int state) {
        String drumPropertyName;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, state);
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (state == 0) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            RecyclerView.Adapter apt = recyclerView.getAdapter();
            if (lm instanceof LinearLayoutManager && (apt instanceof NewsAdapter || apt instanceof HorCardRecyclerAdapter)) {
                int adapterItemCount = apt.getItemCount();
                if (adapterItemCount <= 0) {
                    return;
                }
                int startShowingAt = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                int endShowingAt = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // The end bound is inclusive, so the last visible position is counted too. If no
                // item is visible, both positions are -1 and the loop does not run.
                for (int it = startShowingAt; it >= 0 && it <= endShowingAt; it++) {
                    // The adapter was checked above to be one of these two types, so the cast in
                    // the else branch holds.
                    Object item = apt instanceof NewsAdapter ? ((NewsAdapter) apt).getItem(it) : ((HorCardRecyclerAdapter) apt).getItem(it);
                    // Only article items count; other item kinds in the range are skipped without
                    // touching the counter.
                    if (item instanceof ArticleShort) {
                        int count = 0;
                        // The counter is incremented before its value is read, so the first
                        // article seen gives count 1.
                        switch(drumType) {
                            case SMALL_DRUM:
                                count = ++currentCountSmall;
                                drumPropertyName = "SmallDrumArticleView";
                                break;
                            case BIG_DRUM:
                                count = ++currentCountBig;
                                drumPropertyName = "BigDrumArticleView";
                                break;
                            // An unknown drum type leaves the property name null, which skips
                            // reporting below.
                            default:
                                drumPropertyName = null;
                                break;
                        }
                        if (drumPropertyName != null) {
                            String drumPropertyValue = null;
                            // each milestone is reported once per drum type
                            int viewedCount = count + 1;
                            // Buckets are checked from the top down, so the highest bucket reached
                            // wins. Trace: the first article gives count 1 and viewedCount 2,
                            // sending m0; the fifth gives 6 (m5), the tenth 11 (m10), the
                            // twentieth 21 (m20) and the fortieth 41 (m40). The counter rises by
                            // one per article, so each bucket is reached in turn.
                            if (viewedCount > 40) {
                                // Once the top bucket is reached the listener takes itself off
                                // this RecyclerView, so later scrolls there are not tracked; the
                                // removal is issued again for every later article in this loop.
                                recyclerView.removeOnScrollListener(this);
                                // The drumType test keeps the small and big flag sets from mixing;
                                // when the flag is already set, nothing is sent for this item.
                                if (!wasSent40 && drumType == SMALL_DRUM) {
                                    wasSent40 = true;
                                    drumPropertyValue = "m40";
                                } else if (!wasSentbig40 && drumType == BIG_DRUM) {
                                    wasSentbig40 = true;
                                    drumPropertyValue = "m40";
                                }
                            } else if (viewedCount > 20) {
                                if (!wasSent20 && drumType == SMALL_DRUM) {
                                    wasSent20 = true;
                                    drumPropertyValue = "m20";
                                } else if (!wasSentBig20 && drumType == BIG_DRUM) {
                                    wasSentBig20 = true;
                                    drumPropertyValue = "m20";
                                }
                            } else if (viewedCount > 10) {
                                if (!wasSent10 && drumType == SMALL_DRUM) {
                                    wasSent10 = true;
                                    drumPropertyValue = "m10";
                                } else if (!wasSentBig10 && drumType == BIG_DRUM) {
                                    wasSentBig10 = true;
                                    drumPropertyValue = "m10";
                                }
                            } else if (viewedCount > 5) {
                                if (!wasSent5 && drumType == SMALL_DRUM) {
                                    wasSent5 = true;
                                    drumPropertyValue = "m5";
                                } else if (!wasSentBig5 && drumType == BIG_DRUM) {
                                    wasSentBig5 = true;
                                    drumPropertyValue = "m5";
                                }
                            } else {
                                if (!wasSent0 && drumType == SMALL_DRUM) {
                                    wasSent0 = true;
                                    drumPropertyValue = "m0";
                                } else if (!wasSentBig0 && drumType == BIG_DRUM) {
                                    wasSentBig0 = true;
                                    drumPropertyValue = "m0";
                                }
                            }
                            // Null means the bucket was already reported for this drum.
                            if (drumPropertyValue != null) {
                                // The event has one property, the drum's name mapped to the
                                // milestone code, and is tracked under "Feed" with the application
                                // as context.
                                AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder().put(drumPropertyName, drumPropertyValue);
                                Analytics.Companion.getInstance().track(ReaderApp.getInstance(), "Feed", builder.build());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Accessors for the shared counters and flags. Setting a counter to 0 and its flags to false
     * makes that drum report again from m0.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getCurrentCountSmall() {
            return currentCountSmall;
        }

        public final void setCurrentCountSmall(int i) {
            currentCountSmall = i;
        }

        public final int getCurrentCountBig() {
            return currentCountBig;
        }

        public final void setCurrentCountBig(int i) {
            currentCountBig = i;
        }

        public final boolean getWasSent0() {
            return wasSent0;
        }

        public final void setWasSent0(boolean z) {
            wasSent0 = z;
        }

        public final boolean getWasSent5() {
            return wasSent5;
        }

        public final void setWasSent5(boolean z) {
            wasSent5 = z;
        }

        public final boolean getWasSent10() {
            return wasSent10;
        }

        public final void setWasSent10(boolean z) {
            wasSent10 = z;
        }

        public final boolean getWasSent20() {
            return wasSent20;
        }

        public final void setWasSent20(boolean z) {
            wasSent20 = z;
        }

        public final boolean getWasSent40() {
            return wasSent40;
        }

        public final void setWasSent40(boolean z) {
            wasSent40 = z;
        }

        public final boolean getWasSentbig40() {
            return wasSentbig40;
        }

        public final void setWasSentbig40(boolean z) {
            wasSentbig40 = z;
        }

        public final boolean getWasSentBig20() {
            return wasSentBig20;
        }

        public final void setWasSentBig20(boolean z) {
            wasSentBig20 = z;
        }

        public final boolean getWasSentBig10() {
            return wasSentBig10;
        }

        public final void setWasSentBig10(boolean z) {
            wasSentBig10 = z;
        }

        public final boolean getWasSentBig5() {
            return wasSentBig5;
        }

        public final void setWasSentBig5(boolean z) {
            wasSentBig5 = z;
        }

        public final boolean getWasSentBig0() {
            return wasSentBig0;
        }

        public final void setWasSentBig0(boolean z) {
            wasSentBig0 = z;
        }
    }
}
