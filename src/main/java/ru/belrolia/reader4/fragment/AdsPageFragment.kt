/*
 * Fragment page that shows one ad. It inflates the ads page layout and posts an HtmlAdsRunnable
 * with the stub and banner views to the root, so the runnable runs later on the main thread and
 * not inside onCreateView. The banner is destroyed when the view goes.
 */
package ru.belrolia.reader4.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.AdsPageBinding
import ru.belrolia.reader5.runnable.HtmlAdsRunnable

class AdsPageFragment : ActiveTrackingFragment() {

    private var binding: AdsPageBinding? = null

    /**
     * Throws outside the span from onCreateView to onDestroyView, where binding is null.
     */
    private val getBinding: AdsPageBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AdsPageBinding.inflate(layoutInflater)
        val view = getBinding.root as ViewGroup

        view.post(HtmlAdsRunnable(getBinding.stubView, getBinding.bannerView))

        return view
    }

    override fun onDestroyView() {
        // The banner is destroyed before binding is cleared, since getBinding would throw after
        // that.
        getBinding.bannerView.destroy()
        binding = null

        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(position: Int): AdsPageFragment {
            val args = Bundle()
            args.putInt("position", position)
            val fragment = AdsPageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
