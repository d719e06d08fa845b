/*
 * Shows a news feed as swipeable tabs: a ViewPager2 backed by FeedViewPagerAdapter, linked to a
 * TabLayout by a mediator. The feed id comes from the arguments, is replaced by "photolents" when
 * the fragment is opened from the tab bar, and is passed to NewsViewModel.update. onTopTabAction
 * reloads with another id. Each emitted model updates the toolbar, adapter, page listener and
 * selected tab. Views and the adapter are created in onCreateView and cleared in onDestroyView, so
 * they are null outside the view lifecycle.
 */
package ru.belrolia.reader5.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import de.greenrobot.event.EventBus
import com.LayoutResources
import com.ResourceIds2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.radioSp21.views.boldToolbarTitles
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.reader5.adapter.FeedViewPagerAdapter
import ru.belrolia.reader5.interfaces.IActionTopBar
import ru.belrolia.reader5.listener.FeedPageChangedListener
import ru.belrolia.reader5.listener.FeedTabConfigurationStrategy
import ru.belrolia.reader5.listener.ToolbarBackOnClickListener
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel

class PagerArticlesFragment : ActiveTrackingFragment(), IActionTopBar {

    companion object {
        const val FROM_TAB_BAR = "FROM_TAB_BAR"

        internal val TAG: String = PagerArticlesFragment::class.java.simpleName
    }

    private var newsFeedId: String? = null

    private val viewModel: NewsViewModel by viewModel()

    private var mViewPager: ViewPager2? = null
    var adapter: FeedViewPagerAdapter? = null
    private var openedFromTabBar = false
    /**
     * Stays null until the first model arrives. closeIfTitleShows treats null as no title.
     */
    private var isTitlePresent: Boolean? = null
    private var toolbar: MaterialToolbar? = null
    private var tabLayout: TabLayout? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private val toolbarBackOnClickListener = ToolbarBackOnClickListener()

    /**
     * Returns true only when it fires the back listener, so callers can tell whether back was
     * handled.
     */
    fun closeIfTitleShows(): Boolean =
        isTitlePresent?.let {
            if (it) {
                toolbarBackOnClickListener.onClick(mViewPager)
                true
            } else false
        } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Read only when arguments exist. A missing id later becomes an empty string.
            newsFeedId = requireArguments().getString("BUNDLE_KEY_FEED_ID")
            openedFromTabBar = requireArguments().getBoolean(FROM_TAB_BAR)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutResources.fragment_pager_of_articles, container, false)
        mViewPager = view.findViewById(ResourceIds2.myPager)
        mViewPager?.let {
            it.reduceDragSensitivity()
        }

        val listener = FeedPageChangedListener()
        mViewPager?.registerOnPageChangeCallback(listener)
       
        // Uses the fragment's own lifecycle, not the view lifecycle.
        adapter = FeedViewPagerAdapter(childFragmentManager, lifecycle)
        mViewPager?.adapter = adapter

        tabLayout = view.findViewById(ResourceIds2.tab_layout)
        
        toolbar = view.findViewById(ResourceIds2.articlesPagerListToolbar)
        toolbar?.setNavigationOnClickListener(toolbarBackOnClickListener)

        if (openedFromTabBar) {
            // Overrides any id from the arguments.
            newsFeedId = "photolents"
            toolbar?.navigationIcon = null
        }

        // Both views must exist in the layout. The adapter is set above because attach requires
        // the pager to have one.
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, mViewPager!!, FeedTabConfigurationStrategy(adapter))
        tabLayoutMediator?.attach()

        viewModel.newsModel.observe(
            this.viewLifecycleOwner,
            Observer {
                // With no title, the toolbar is hidden and the adapter is told there are pinned
                // tags.
                if (it.toolbarTitle == null) {
                    toolbar?.visibility = View.GONE
                    adapter?.setHasPinnedTags(true)
                    isTitlePresent = false
                } else {
                    isTitlePresent = true
                    toolbar?.title = it.toolbarTitle
                    // From the tab bar the toolbar stays hidden even with a title. isTitlePresent
                    // is still true, so closeIfTitleShows can fire back.
                    toolbar?.visibility = if (openedFromTabBar) View.GONE else View.VISIBLE
                    toolbar?.boldToolbarTitles()
                    adapter?.setHasPinnedTags(false)
                }

                listener.setTabs(it.tabs)

                adapter?.let {adp ->
                    adp.setNewsModel(it)
                    // The whole adapter is refreshed because the model may change every page.
                    adp.notifyDataSetChanged()
                }

                // Stays 0 when the list is empty or nothing matches. For example, tabs [A, B, A]
                // with current A give 2.
                var currentTabIndex = 0
                if (it.tabs.isNotEmpty()) {
                    // Always set the initial tab: the last tab equal to the current tab item wins
                    for ((index, tab) in it.tabs.withIndex()) {
                        if (tab == it.currentTabItem) {
                            currentTabIndex = index
                        }
                    }
                }
                // Without animation: the model can come before the pager's first layout, and a
                // smooth scroll begun then stops at once, leaving the pager settling on page 0.
                mViewPager?.setCurrentItem(currentTabIndex, false)
            }
        )

        // A null id is sent as an empty string.
        viewModel.update(newsFeedId ?: "", false)
        return view
    }

    override fun onDestroyView() {
        // Checked first so unregistering is skipped when this fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The mediator is detached before the adapter is cleared, so it stops following a pager
        // that is being emptied.
        tabLayoutMediator?.detach()
        mViewPager?.adapter = null
        tabLayoutMediator = null
        mViewPager = null
        adapter = null
        toolbar = null
        tabLayout = null

        // The observer was bound to the view owner, so it is removed before that owner is
        // destroyed.
        viewModel.newsModel.removeObservers(this.viewLifecycleOwner)

        super.onDestroyView()
    }

    override fun onTopTabAction(feedId: String) {
        newsFeedId = feedId
        // Safe because it was set just above.
        viewModel.update(newsFeedId!!, false)
    }
}
