package ru.belrolia.reader5.settings.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import ru.ria.ria.R
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.ui.quiz.getDrawable

class FragmentSettingsAbout : BaseSettingsFragment(), CoroutineScope by MainScope() {

    /**
     * The view references are nullable because they can only be found once onViewCreated runs;
     * they are not cleared afterwards.
     */
    private var mAppName: TextView? = null
    private var mAppVersionDesc: TextView? = null
    private var mAppVersion: TextView? = null
    private var mAppIdDesc: TextView? = null
    private var mAppId: TextView? = null
    private var mCopyright: TextView? = null
    private var mLogo: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_settings_scr_about, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Cancels the delegated scope's job; no coroutine is launched in it by the code of this
        // class.
        cancel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The device id is read once per view creation and shown as is in mAppId.
        val did = AppUtils.getDeviceId()

        mAppName = view.findViewById(R.id.ui_about_app_name)
        mAppVersionDesc = view.findViewById(R.id.ui_about_app_version_desc)
        mAppVersion = view.findViewById(R.id.ui_about_app_version)
        mAppIdDesc = view.findViewById(R.id.ui_about_app_id_desc)
        mAppId = view.findViewById(R.id.ui_about_app_id)
        mCopyright = view.findViewById(R.id.ui_about_copyright)
        mLogo = view.findViewById(R.id.ui_about_logo)

        // Each !! requires the id to exist in fragment_settings_scr_about; if a view is missing, a
        // NullPointerException is thrown here.
        mAppVersion!!.text = AppUtils.getAppVersionLabel(context)
        mAppId!!.text = did
        mLogo!!.setImageDrawable(getDrawable(requireContext(), R.drawable.logo_rossiya_segodnya_best))
        // The infotext string is treated as HTML, so its markup is shown as styled spans rather
        // than literal tags.
        mCopyright!!.text = AppUtils.htmlToSpanned(requireContext().resources.getString(R.string.infotext))
    }
}
