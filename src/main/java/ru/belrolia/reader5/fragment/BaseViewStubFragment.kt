/*
 * Defers inflating a subclass's layout until the fragment is visible. onCreateView inflates a
 * shell holding a ViewStub and a progress view, and the subclass layout is inflated either there,
 * if the visibility hint is already true, or later in setUserVisibleHint. Either path passes the
 * inflated layout and saved state to the subclass hook, then afterViewStubInflated sets
 * hasInflated and hides the progress view. The stub reference and hasInflated together keep each
 * view's stub from being inflated twice.
 */
package ru.belrolia.reader5.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import com.LayoutResources
import com.ResourceIds2
import com.RuntimeMarker
import ru.belrolia.radioSp21.views.ProgressViewBest

abstract class BaseViewStubFragment : Fragment() {

    private var mViewStub: ViewStub? = null

    /**
     * Kept so that a later inflation in setUserVisibleHint gets the state from the matching
     * onCreateView.
     */
    private var mSavedInstanceState: Bundle? = null

    private var hasInflated: Boolean = false

    abstract fun getViewStubLayoutResource(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(LayoutResources.fragment_viewstub, container, false);

        mViewStub = rootView.findViewById(ResourceIds2.fragmentViewStub);
        // The layout must be set before any inflate call, because inflate replaces the stub with
        // this layout.
        mViewStub!!.setLayoutResource(getViewStubLayoutResource());

        mSavedInstanceState = savedInstanceState;

        // Inflate right away if the fragment is already visible
        if (getUserVisibleHint() && !hasInflated) {

            val customLayout: View = mViewStub!!.inflate();

            onCreateViewAfterViewStubInflated(customLayout, mSavedInstanceState);

            afterViewStubInflated(rootView);
        }

        return rootView;
    }

    abstract fun onCreateViewAfterViewStubInflated(customLayout: View, savedInstanceState: Bundle?)

    override fun onDetach() {

        super.onDetach();

        hasInflated = false;
    }

    override fun onDestroyView() {

        super.onDestroyView();

        // The next onCreateView builds a new stub, which must be inflated again.
        mViewStub = null;
        hasInflated = false;
    }

    @RuntimeMarker
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);

        // mViewStub is null before onCreateView and after onDestroyView, so a visibility hint that
        // arrives without a view does nothing here.
        if (isVisibleToUser && mViewStub != null && !hasInflated) {

            val customLayout: View = mViewStub!!.inflate();

            onCreateViewAfterViewStubInflated(customLayout, mSavedInstanceState);

            afterViewStubInflated(getView());
        }
    }

    /**
     * Marks the stub as used even when rootView is null, so neither path inflates it again.
     */
    fun afterViewStubInflated(rootView: View?) {

        hasInflated = true;

        if (rootView != null) {

            val progressView = rootView.findViewById<ProgressViewBest>(ResourceIds2.loadingProgressView);

            progressView.setVisibility(View.GONE);    // Hide the progress if the view is inflated
        }
    }
}
