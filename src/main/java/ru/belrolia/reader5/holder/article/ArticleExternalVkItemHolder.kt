/*
 * Binds one VK post embedded in an article: caption, author name, date, avatar and either a single
 * preview image or a paging gallery of media. The constructor finds every view once and attaches
 * click listeners whose target URLs are swapped on each `onBind`, so recycled holders reuse the
 * same listeners. `onBind` must run before any click or paging, because `setupPager` and the click
 * lambdas read `mData` with non-null assertions. Image sizing relies on the companion's
 * `sSizeImage`, which the constructor fills on first use.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.BaseViewHolder2
import com.DisplayUtils
import com.PageChangeIndicatorListener
import com.OpenLinkClickListener
import com.nostra13.universalimageloader.core.ImageLoader
import com.rd.PageIndicatorView
import ru.ria.ria.R
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem
import ru.belrolia.reader4.ui.view.SizedViewPager
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment
import ru.belrolia.reader5.ui.view.RoundedImageView

class ArticleExternalVkItemHolder(itemView: View) : BaseViewHolder2(itemView) {

	private val imageBody: RoundedImageView
	private val imageProfile: ImageView
	private val imageVk: ImageView
	private val caption: TextView
	private val userNickname: TextView
	private val publishedAt: TextView

	private val pagerGroup: View
	private val singleImageGroup: View

	private val pager: SizedViewPager
	private val indicatorView: PageIndicatorView

	private val profileSpace: Space

	/**
	 * Set only by onBind; every later use asserts it non-null.
	 */
	private var mData: ExternalVkBodyItem? = null
	private val mediaButton: FrameLayout
	private val mListener: ArticleExternalGeneralItemOnClickListener
	private val mOpenVk: OpenLinkClickListener
	private val mOpenVkProfile: OpenLinkClickListener
	private var pageChangeListener: PageChangeIndicatorListener? = null

	private fun setupPager() {

		// A post with no media keeps whatever adapter the pager already had.
		val medias = mData!!.medias

		if (medias == null) {
			return
		}

		val adapter = ExternalMediaPagerAdapter(itemView.context, mData!!.medias!!)
		adapter.setTwitterPager()

		pager.adapter = adapter

		// Each tap on a pager page opens the viewer with every page's poster, starting at the
		// pager's current page rather than the tapped view.
		adapter.setListener { view ->
			val galleryImages = ArrayList<Media>()

			for (media in mData!!.medias!!) {
				galleryImages.add(Media("", "", "", media.posterUrl, 0, "", "", "", "", 0, 0, ""))
			}

			showImageViewerFragment(imageBody.context, galleryImages, pager.currentItem)
		}

		// Resetting to the first page keeps a recycled holder from showing a position left over
		// from an earlier post.
		pager.currentItem = 0

		adapter.notifyDataSetChanged()

		var pagerCount = mData!!.medias!!.size

		// On phones an odd media count above one shows one fewer dot, so 5 medias give 4
		// indicators, while 1 or 4 medias keep their own count.
		if (!DisplayUtils.isTablet() && !mData!!.medias!!.isEmpty() && mData!!.medias!!.size % 2 != 0 && mData!!.medias!!.size > 1) {
			pagerCount = mData!!.medias!!.size - 1
		}

		indicatorView.count = pagerCount
		// The listener of an earlier bind is removed, so a recycled holder keeps only one.
		pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
		pageChangeListener = PageChangeIndicatorListener(indicatorView)
		pager.addOnPageChangeListener(pageChangeListener!!)
		indicatorView.setSelection(pager.currentItem)
	}

	private fun setupTypefaceSize() {}

	override fun setupScheme() {
		caption.applyScaledFont(R.style.social_text_r)
		publishedAt.applyScaledFont(R.style.social_date_m)
	}

	init {
		pager = itemView.findViewById(R.id.item_external_viewpager)
		indicatorView = itemView.findViewById(R.id.item_external_page_indicator)
		profileSpace = itemView.findViewById(R.id.item_external_vk_body_profile_space)
		pagerGroup = itemView.findViewById(R.id.item_external_pager_group)
		singleImageGroup = itemView.findViewById(R.id.item_external_vk_body_background_layout)

		mediaButton = itemView.findViewById(R.id.item_external_vk_body_button_view_frame_layout)
		imageBody = itemView.findViewById(R.id.item_external_vk_body_preview_image_view)
		imageProfile = itemView.findViewById(R.id.item_external_vk_body_author_image_view)
		imageVk = itemView.findViewById(R.id.item_external_vk_body_vk_button_view)
		mListener = ArticleExternalGeneralItemOnClickListener()
		mOpenVk = OpenLinkClickListener()
		mOpenVkProfile = OpenLinkClickListener()
		caption = itemView.findViewById(R.id.item_external_vk_body_caption_text_view)
		publishedAt = itemView.findViewById(R.id.item_external_vk_body_profile_location_text_view)
		userNickname = itemView.findViewById(R.id.item_external_vk_body_profile_name_text_view)
		// On phones the pager is held to a 1/3 aspect ratio and inset by 18 dp on both sides.
		if (!DisplayUtils.isTablet()) {
			pager.setRequiredAspectRation(1 / 3.0)
			val params = pager.layoutParams as RelativeLayout.LayoutParams
			params.leftMargin = DisplayUtils.dpToPx(18)
			params.rightMargin = params.leftMargin

			pager.layoutParams = params
		}

		imageBody.setOnClickListener(mListener)
		// Invisible rather than gone, so the button still takes its space in the layout.
		mediaButton.visibility = View.INVISIBLE
		imageProfile.setOnClickListener(mOpenVkProfile)
		userNickname.setOnClickListener(mOpenVkProfile)
		publishedAt.setOnClickListener(mOpenVkProfile)
		caption.setOnClickListener(mListener)
		imageVk.setOnClickListener(mOpenVk)

		// Computed once for the whole process and shared by every holder, since sSizeImage lives
		// in the companion.
		if (sSizeImage == 0) {
			sSizeImage = DisplayUtils.dpToPx(itemView.context, 320f).toInt()
		}
	}

	/**
	 * Each branch below sets both visibility and content, so a recycled view never keeps a
	 * previous post's state.
	 */
	fun onBind(pData: ExternalVkBodyItem) {
		mData = pData

		val lowBandwidth = isLoadingImage
		var onPreload = false

		// Only a non-empty caption sets onPreload, which picks square corners for the body image.
		if (TextUtils.isEmpty(mData!!.text)) {
			caption.visibility = View.GONE
		} else {
			onPreload = true
			caption.visibility = View.VISIBLE
			caption.text = mData!!.text
		}

		// publishedAt is scaled by 1000 before formatting, so a value of 1,000 becomes 1,000,000.
		val date = mData!!.publishedAt.toLong() * 1000
		val formattedDate = DateFormatter.getInstance().format(date)

		// When no date text results, the spacer takes its place so the profile row keeps its
		// height.
		if (TextUtils.isEmpty(formattedDate)) {
			publishedAt.visibility = View.GONE
			profileSpace.visibility = View.VISIBLE
		} else {
			publishedAt.visibility = View.VISIBLE
			profileSpace.visibility = View.GONE
			publishedAt.text = formattedDate
		}

		if (TextUtils.isEmpty(mData!!.userNickname)) {
			userNickname.visibility = View.GONE
		} else {
			userNickname.visibility = View.VISIBLE
			userNickname.text = mData!!.userNickname
		}

		if (onPreload) {
			imageBody.setCornerRadius(0)
			imageBody.setRoundedCorners(0)
		} else {
			imageBody.setRoundedCorners(12)
			imageBody.setCornerRadius(ctx.resources.getDimensionPixelSize(R.dimen.corner_radius_img_best))
		}

		// Passing null clears a URL left on the shared listener by a previous bind.
		if (TextUtils.isEmpty(mData!!.url)) {
			mListener.setUrl(null)
		} else {
			mListener.setUrl(mData!!.getUrl())
		}

		if (TextUtils.isEmpty(mData!!.originUrl)) {
			mOpenVk.setUrl(null)
		} else {
			mOpenVk.setUrl(mData!!.originUrl)
		}
		if (TextUtils.isEmpty(mData!!.userProfileUrl)) {
			mOpenVkProfile.setUrl(null)
		} else {
			mOpenVkProfile.setUrl(mData!!.userProfileUrl)
		}

		// Applied unconditionally, so these corner values are the ones in effect after the
		// onPreload branch above.
		imageBody.setRoundedCorners(12)
		imageBody.setCornerRadius(ctx.resources.getDimensionPixelSize(R.dimen.corner_radius_img_best))
		imageBody.visibility = View.VISIBLE

		// Replaces the listener set in the constructor; it reads the first media of the bound
		// item, and opens the viewer only when that media's type is 10.
		imageBody.setOnClickListener { view ->
			if (pData.medias!![0]!!.type == 10) {
				val galleryImages = ArrayList<Media>()
				galleryImages.add(Media("", "", "", pData.medias!![0].posterUrl,
						0, "", "", "", "", 0, 0, ""))
				showImageViewerFragment(imageBody.context, galleryImages, 0)
			}
		}

		val imageWidth: Int
		val imageHeight: Int

		// Without both poster dimensions the fallback is a 3:2 shape, so an sSizeImage of 640
		// gives 960 by 640 before scaling.
		if (mData!!.posterWidth != 0 && mData!!.posterHeight != 0) {
			imageWidth = mData!!.posterWidth
			imageHeight = mData!!.posterHeight
		} else {
			imageHeight = sSizeImage
			imageWidth = (sSizeImage / 2.0 * 3.0).toInt()
		}

		val scaledDimension = DisplayUtils.getScaledDimension(imageWidth, imageHeight, sSizeImage)
		// Width over height of the scaled pair, as a double so the division keeps its fraction.
		val ratio = scaledDimension[0] / scaledDimension[1].toDouble()

		imageBody.setRatio(ratio)

		var needSingleImage = true

		// Null media hides both image areas; zero or one item uses the single image; two or more
		// use the pager.
		if (mData!!.medias == null) {
			pagerGroup.visibility = View.GONE
			singleImageGroup.visibility = View.GONE
			needSingleImage = false
		} else if (mData!!.medias!!.size <= 1) {
			pagerGroup.visibility = View.GONE
			singleImageGroup.visibility = View.VISIBLE
		} else {
			pagerGroup.visibility = View.VISIBLE
			singleImageGroup.visibility = View.GONE
			setupPager()
			needSingleImage = false
		}

		// Only the single-image case needs a URL; a first media of type 20 loads its poster, any
		// other type its source.
		var downloadUrl: String? = if (needSingleImage)
			if (mData!!.medias != null && !mData!!.medias!!.isEmpty() && mData!!.medias!![0] != null)
				if (mData!!.medias!![0].type != 20) mData!!.medias!![0].sourceUrl else mData!!.medias!![0].posterUrl
			else
				null
		else
			null

		// needSingleImage is still true only when media holds at most one item; without a usable
		// first media there is no URL and nothing is loaded.
		if (needSingleImage && downloadUrl != null) {
			val loadingListener = ExternalImageLoadingListener(CornerType.NoneRounded, downloadUrl,
					sSizeImage, 1, 1)
			// A loopback address keeps the loader from fetching anything while image loading is off
			downloadUrl = if (lowBandwidth) downloadUrl else "https://127.0.0.1"

			ImageLoader.getInstance().displayImage(downloadUrl, imageBody,
					ImageLoaderHelper.getInstance().getConfigArticleImage(),
					loadingListener)
		}

		// With image loading off, the avatar falls back to the placeholder, as it does when no
		// avatar URL exists.
		if (lowBandwidth) {
			if (!TextUtils.isEmpty(mData!!.userAvatarUrl)) {
				imageProfile.visibility = View.VISIBLE
				ImageLoader.getInstance().displayImage(mData!!.userAvatarUrl, imageProfile,
						ru.belrolia.reader5.util.imageloader.ImageLoaderHelper.getInstance().roundedAvatarImage)
			} else {
				imageProfile.background = null
				imageProfile.setImageResource(R.drawable.ic_author_placeholder)
				imageProfile.visibility = View.VISIBLE
			}
		} else {
			imageProfile.background = null
			imageProfile.setImageResource(R.drawable.ic_author_placeholder)
			imageProfile.visibility = View.VISIBLE
		}

		// Fonts are reapplied on every bind, after the text has been set.
		setupScheme()
		setupTypefaceSize()
	}

	companion object {

		/**
		 * Pixel size shared by all holders; zero means not yet computed.
		 */
		private var sSizeImage: Int = 0

		private val TAG = ArticleExternalVkItemHolder::class.java.simpleName
	}
}
