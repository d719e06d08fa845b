/*
 * Shows the catalog in a RecyclerView fed by CatalogViewModel, and swaps to a reload view when
 * loading fails or succeeds with no items. onCreateView wires the views, adapter and observers,
 * then asks the view model to update; taps on the reload view call update again. The scroll
 * position is written to prefs on every scroll and read back after each catalog emission.
 * onDestroyView unregisters from EventBus, drops the catalog observer and empties the list.
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.BaseFragment
import de.greenrobot.event.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.ria.ria.R
import ru.belrolia.reader4.adapter.FeedAdapter
import ru.belrolia.reader5.adapter.CatalogAdapter
import ru.belrolia.reader5.listener.CatalogViewOnClickListener
import ru.belrolia.reader5.settings.data.view.LoadingState
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.reader5.ui.viewmodel.CatalogViewModel

class CatalogFragment : BaseFragment() {

    private lateinit var mAdapter: CatalogAdapter
    private var mLlm: LinearLayoutManager? = null

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRepeatLayout: TryToReloadView

    private val viewModel: CatalogViewModel by viewModel()

    /**
     * The workaround runs first because it still needs the adapter that this method then sets to
     * null.
     */
    private fun clearAll() {
        doBugWorkAround()
        if (mRecyclerView.adapter is FeedAdapter) {
            (mRecyclerView.adapter as FeedAdapter?)!!.clearAll()
        }
        mRecyclerView.adapter = null
        mRecyclerView.removeAllViews()
    }

    // Stops scrolling and drops recycled views before the adapter is released.
    private fun doBugWorkAround() {
        mRecyclerView.stopScroll()
        mRecyclerView.recycledViewPool.clear()
        if (mRecyclerView.adapter is FeedAdapter) {
            (mRecyclerView.adapter as FeedAdapter?)!!.clearData()
        }
        // Requires an adapter to be set, so this must run before clearAll clears it.
        mRecyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val v: View = inflater.inflate(R.layout.fragment_catalog, parent, false)

        mRepeatLayout = v.findViewById(ru.belrolia.reader.R.id.catalog_repeat_layout)
        val reloadClickListener = View.OnClickListener {
            viewModel.update()
        }
        mRepeatLayout.setTryReloadClickListener(reloadClickListener)
        mRepeatLayout.setOnClickListener(reloadClickListener)

        mRecyclerView = v.findViewById<View>(ru.belrolia.reader.R.id.catalog_rubrics_list) as RecyclerView
        // Tells RecyclerView that content changes never resize the list itself, which lets it skip
        // a full relayout.
        mRecyclerView.setHasFixedSize(true)

        mLlm = LinearLayoutManager(activity as Context)

        val clickHandler = CatalogViewOnClickListener()
        mAdapter = CatalogAdapter(activity as Context, clickHandler)

        mRecyclerView.layoutManager = mLlm
        // Stable ids must be enabled before the adapter is attached, because RecyclerView rejects
        // the change once the adapter has observers.
        mAdapter.setHasStableIds(true)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Once the first visible row is past index 1, the last visible row is saved
                // instead. For example, rows 5 to 12 on screen save "12", while rows 0 to 7 save
                // "0".
                if (mLlm!!.findFirstVisibleItemPosition() > 1) {
                    prefs()["saved_catalog_position"] =
                        mLlm!!.findLastVisibleItemPosition().toString()
                } else {
                    prefs()["saved_catalog_position"] =
                        mLlm!!.findFirstVisibleItemPosition().toString()
                }
            }
        })

        viewModel.catalog.observe(viewLifecycleOwner) { model ->
            mAdapter.setCatalogItems(model.catalogItems)

            // The restore runs after every catalog emission, so each reload scrolls back to the
            // last saved row.
            val p = prefs().getString("saved_catalog_position", "")!!
            if (p.isNotEmpty()) {
                mRecyclerView.scrollToPosition(p.toInt())
            }
        }

        // A successful load that leaves the adapter empty is treated like a failure, so the user
        // gets the reload view instead of a blank list.
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            if (loadingState.status == LoadingState.Status.FAILED ||
                (loadingState.status == LoadingState.Status.SUCCESS && mAdapter.itemCount == 0)
            ) {
                mRepeatLayout.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
            } else {
                mRepeatLayout.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
            }
        }

        // Runs on every view creation, so returning to the fragment always refreshes the catalog.
        viewModel.update()

        return v
    }

    override fun onDestroyView() {
        // Unregistering happens only when this fragment is actually registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        viewModel.catalog.removeObservers(viewLifecycleOwner)
        // Runs before super so that the RecyclerView and its adapter still exist.
        clearAll()
        super.onDestroyView()
    }
}
