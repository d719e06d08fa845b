/*
 * Hosts one page whose content is started by an HtmlAdsRunnable once the root view has been
 * posted. newInstance stores the page position in the arguments. The view binding is held only
 * between onCreateView and onDestroyView.
 */
package com

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.belrolia.reader5.runnable.HtmlAdsRunnable

class PageFragment : BaseFragment() {

    private var _binding: AdsPageBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(position: Int): PageFragment {
            val args = Bundle()
            args.putInt("position", position)

            val fragment = PageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AdsPageBinding.inflate(layoutInflater)
        val rootView = binding.root
        val runnable = HtmlAdsRunnable(binding.stubView, binding.bannerView)
        // Posting defers the runnable until the view's message queue runs, so onCreateView returns
        // first.
        rootView.post(runnable)
        return rootView
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, since the binding getter throws after that.
        binding.bannerView.destroy()
        _binding = null
        super.onDestroyView()
    }

}
