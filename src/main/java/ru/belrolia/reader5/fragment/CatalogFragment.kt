/*
 * Shows the rubric catalog in a RecyclerView fed by CatalogViewModel, with a retry view, a search
 * button and a favourites button. onCreateView wires the views, observes the catalog and
 * loading-state LiveData, and then calls viewModel.update(). The catalog observer fills the
 * adapter and scrolls back to a position kept in RiaBestPrefs, which the scroll listener rewrites
 * as the list moves. The loading state switches the screen between the list and the retry view.
 * onDestroyView unregisters from EventBus, removes the catalog observers and empties the
 * RecyclerView.
 */
package ru.belrolia.reader5.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.CatalogBinding
import ru.belrolia.reader5.adapter.FeedAdapter
import com.ResourceIds2
import de.greenrobot.event.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.reader5.activity.FavActivity
import ru.belrolia.reader5.activity.MainActivity
import ru.belrolia.reader5.activity.SearchFragment
import ru.belrolia.reader5.adapter.CatalogAdapter
import ru.belrolia.reader5.listener.CatalogViewOnClickListener
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.reader5.ui.viewmodel.CatalogViewModel
import ru.belrolia.riadata.core.model.LoadingState
import ru.belrolia.riadata.core.utils.StarterActivity
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs

class CatalogFragment : ActiveTrackingFragment() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: CatalogAdapter
    private var mLlm: LinearLayoutManager? = null
    private lateinit var mRepeatLayout: TryToReloadView
    private lateinit var binding: CatalogBinding

    private val viewModel: CatalogViewModel by viewModel()

    /**
     * Runs doBugWorkAround while the adapter is still attached, then detaches the adapter and
     * removes the child views.
     */
    private fun clearAll() {
        doBugWorkAround()

        val adapter = mRecyclerView.adapter
        if (adapter is FeedAdapter) {
            adapter.clearAll()
        }
        mRecyclerView.adapter = null
        mRecyclerView.removeAllViews()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun doBugWorkAround() {
        mRecyclerView.stopScroll()
        mRecyclerView.recycledViewPool.clear()
        val adapter = mRecyclerView.adapter
        if (adapter is FeedAdapter)
            adapter.clearData()
        mRecyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {

        binding = CatalogBinding.inflate(inflater)

        val rootView: View = binding.root
        mRepeatLayout = rootView.findViewById(ResourceIds2.catalog_repeat_layout)

        // Both the reload button and a tap anywhere on the retry view start a new load.
        val buttonClickListener: View.OnClickListener = View.OnClickListener { viewModel.update() }

        mRepeatLayout.setTryReloadClickListener(buttonClickListener)
        mRepeatLayout.setOnClickListener(buttonClickListener)

        rootView.findViewById<LinearLayout>(ResourceIds2.searchCatalogBtn).setOnClickListener {
            // Only a MainActivity host can swap in SearchFragment; any other host ignores the tap.
            val activity = context
            if (activity is MainActivity) {
                activity.changeFragment(SearchFragment::class.java, null, "")
            }
        }

        binding.favBtn.setOnClickListener { v: View? ->
            val viewContext = v!!.context
            // The activity start is posted to the app's main handler rather than run inline.
            if (viewContext is AppCompatActivity) {
                val starterActivity: StarterActivity = StarterActivity.StarterActivityBuilder(FavActivity::class.java).addContext(v.context).build();
                ReaderApp.getInstance().mainHandler.post(starterActivity);
            }
        }

        mRecyclerView = rootView.findViewById(ResourceIds2.catalog_rubrics_list)
        mRecyclerView.setHasFixedSize(true)

        mLlm = LinearLayoutManager(activity as Context)

        val clickListener = CatalogViewOnClickListener()

        mAdapter = CatalogAdapter(activity as Context, clickListener)
        mRecyclerView.setLayoutManager(mLlm)
        // Stable ids are enabled before setAdapter, because RecyclerView.Adapter refuses this
        // change once it has observers.
        mAdapter.setHasStableIds(true)
        mRecyclerView.setAdapter(mAdapter)

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val prefs = GlobalContext.get().get<RiaBestPrefs>()
                // Past the second item, the last visible position is saved, otherwise the first.
                // For example, items 3 to 7 on screen save "7", and items 0 to 4 save "0". The
                // value is stored as a string.
                val scrollPosition = if (mLlm!!.findFirstVisibleItemPosition() > 1) {
                    mLlm!!.findLastVisibleItemPosition().toString()
                } else {
                    mLlm!!.findFirstVisibleItemPosition().toString()
                }
                prefs.setSavedCatalogPos(scrollPosition)
            }
        })

        viewModel.catalog.observe(viewLifecycleOwner, Observer {
            mAdapter.setCatalogItems(it.catalogItems)
            // Only a non-empty saved value is parsed back to an int and scrolled to.
            val position: String = GlobalContext.get().get<RiaBestPrefs>().getSavedCatalogPos()
            if (position.isNotEmpty()) {
                mRecyclerView.scrollToPosition(position.toInt())
            }
        })

        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState: LoadingState ->
            val errorState = loadingState.status == LoadingState.Status.FAILED || loadingState.status == LoadingState.Status.SUCCESS && (mAdapter.itemCount == 0)
            if (errorState) {
                mRepeatLayout.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
            } else {
                mRepeatLayout.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
            }
        }
        // The first load starts only after both observers are registered, so its results are not
        // missed.
        viewModel.update()
        return rootView
    }


    override fun onDestroyView() {
        "onDestroyView():$this"
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // viewLifecycleOwner is still usable here because super.onDestroyView runs last.
        viewModel.catalog.removeObservers(viewLifecycleOwner)
        // Detaching the adapter and views before super.onDestroyView keeps the RecyclerView from
        // holding them after the view is gone.
        clearAll()
        super.onDestroyView()
    }


}
