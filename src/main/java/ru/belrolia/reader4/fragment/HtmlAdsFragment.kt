/*
 * Ad page fragment that inflates the ad layout and posts an HtmlAdsRunnable with its stub and
 * banner views. It paints its background white or black from the stored theme setting. It stays
 * registered with the default EventBus while its view exists, so a DoResetStyle event repaints the
 * background; onDestroyView unregisters and destroys the banner.
 */
package ru.belrolia.reader4.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.greenrobot.event.EventBus
import com.LayoutResources
import com.ResourceId
import com.nostra13.universalimageloader.core.ImageLoader
import com.yandex.mobile.ads.banner.BannerAdView
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader5.runnable.HtmlAdsRunnable

class HtmlAdsFragment : ActiveTrackingFragment() {

    private var stubView: View? = null
    private var bannerView: BannerAdView? = null
    private var key: Int = 0

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        // requireArguments throws if the fragment was created without arguments; newInstance
        // always supplies them.
        key = requireArguments().getInt("key")
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, saveInstanceState: Bundle?): View? {
        // onCreateView can run again for the same fragment after its view was destroyed, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ImageLoader.getInstance().resume()

        val v: ViewGroup = inflater.inflate(LayoutResources.fragment_ad, viewGroup, false) as ViewGroup
        applyThemeBackground(v)

        bannerView = v.findViewById(ResourceId.html_ads_fragment_banner_view)
        stubView = v.findViewById(ResourceId.html_ads_fragment_stub_view)


        v.post(HtmlAdsRunnable(stubView, bannerView))

        return v
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        bannerView?.destroy()

        super.onDestroyView()
    }

    /**
     * While registered, EventBus calls this on the main thread for each posted DoResetStyle. The
     * view may be null here, and applyThemeBackground ignores that case.
     */
    fun onEventMainThread(style: DoResetStyle) {
        applyThemeBackground(view)
    }

    private fun applyThemeBackground(v: View?) {
        if (v == null) return

        // Theme 0, which is also the default when nothing is stored, gives white; any other value
        // gives black.
        if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0) {
            v.setBackgroundColor(Color.WHITE)
        } else {
            v.setBackgroundColor(Color.BLACK)
        }
    }

    companion object {

        fun newInstance(key: Int, position: Int): HtmlAdsFragment {
            val args = Bundle()
            args.putInt("key", key)
            args.putInt("position", position)
            val fragment = HtmlAdsFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
