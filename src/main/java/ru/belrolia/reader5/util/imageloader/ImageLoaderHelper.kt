/*
 * Builds and hands out the Universal Image Loader display presets the reader uses for avatars,
 * article and social images, quiz images and author list items, and sets up the global ImageLoader
 * once through init. Most presets share one base builder that turns on memory and disk caching,
 * ARGB_8888 decoding, view reset and EXIF handling. That base builder also adds a screen-sized
 * downscaling preprocessor and a theme-dependent placeholder. Presets are built lazily, once per
 * process, on the single instance from getInstance. init must run before ImageLoader displays
 * anything: it configures the memory cache, the disk cache, the downloader and the thread pool.
 */
package ru.belrolia.reader5.util.imageloader

import android.content.Context
import android.graphics.Bitmap
import com.DeviceUtils
import com.DrawableIds2 as DrawableIds
import com.ScreenUtils2
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import java.io.File
import java.security.KeyManagementException
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
/**
 * The private constructor leaves InstanceHolder.INSTANCE, reached through getInstance, as the only
 * way to get an instance.
 */
class ImageLoaderHelper private constructor() {
    /**
     * Cache behind getConfigAuthorItemListArticleImage; it stays null until that method is first
     * called.
     */
    private var mConfigAuthorItemArticleImageNormal: DisplayImageOptions? = null

    /**
     * round avatar image with quotes
     */
    val roundedAvatarImage: DisplayImageOptions by lazy {
        getAvatarDisplayBuilder(100)
    }

    /**
     * square avatar image with quotes
     */
    val squareAvatarImage: DisplayImageOptions by lazy { getAvatarDisplayBuilder(6) }

    /**
     * Uses the horizontal 3:2 placeholder and the screen-sized preprocessor, because
     * getConfigInjectImage passes vertical = false to the base builder.
     */
    val configSocialImage: DisplayImageOptions by lazy {
        getConfigInjectImage(false)
    }

    /**
     * These lazy presets read GlobalInjectionsKt.isDarkMode() once, when first used, so their placeholders keep that
     * first theme until the process restarts.
     */
    private val configInjectImageTopCorners: DisplayImageOptions by lazy {
        getConfigInjectImageRoundedCorners(true)
    }

    private val configInjectImageCorners: DisplayImageOptions by lazy {

        getConfigInjectImageRoundedCorners(false)
    }

    /**
     * Unlike the base-builder presets, this one sets no placeholder and no EXIF handling, and caps
     * decoded images with a fixed 1024 preprocessor instead of a screen-derived size.
     */
    private val configFacebookImageCorners: DisplayImageOptions by lazy {

        getConfigFacebookImageRoundedCorners()
    }

    /**
     * The vertical flag only switches to the portrait placeholder; the corner displayer and
     * preprocessor match configInjectImageCorners.
     */
    private val configInjectImageCornersVert: DisplayImageOptions by lazy {

        getConfigInjectImageRoundedCorners(false, true)
    }

    private val configInjectImageTopCornersVert: DisplayImageOptions by lazy {
        getConfigInjectImageRoundedCorners(true, true)
    }

    /**
     * The radius alone separates the two avatar presets: 100 dp for roundedAvatarImage and 6 dp
     * for squareAvatarImage. Both use the quote avatar placeholder while loading and after a
     * failure.
     */
    private fun getAvatarDisplayBuilder(radius: Int): DisplayImageOptions {
        val avatar = DrawableIds.avatart_placeholder_quote

        return DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(RoundedBitmapDisplayer(DeviceUtils.dpToPx(radius)))
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .showImageOnLoading(avatar)
            .showImageOnFail(avatar)
            .build()
    }

    private fun getConfigFacebookImageRoundedCorners(): DisplayImageOptions {
        val round = DeviceUtils.dpToPx(10)
        return DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(RoundedBitmapDisplayer(round))
            .preProcessor(ScaleBitmapPreprocessor(1024))
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .build()
    }

    /**
     * Every preset built here gets a 10 dp RoundedBitmapDisplayer on top of getDisplayBuilderBase,
     * so it inherits that builder's preprocessor and theme placeholder.
     */
    private fun getConfigInjectImageRoundedCorners(
        roundedTop: Boolean, vertical: Boolean = false
    ): DisplayImageOptions {
        val round = DeviceUtils.dpToPx(10)

        val displayImageOptionsBuilder = getDisplayBuilderBase(vertical)

        if (roundedTop) {
            displayImageOptionsBuilder.displayer(RoundedBitmapDisplayer(round))
        } else {
            displayImageOptionsBuilder.displayer(RoundedBitmapDisplayer(round))
        }

        return displayImageOptionsBuilder.build()
    }

    /**
     * Holds the settings shared by the inject, social and quiz presets. A null vertical sets no
     * placeholder. useResizeProcessor = false skips the downscaling step, which only
     * getConfigQuizImage does.
     */
    private fun getDisplayBuilderBase(vertical: Boolean?, useResizeProcessor: Boolean = true): DisplayImageOptions.Builder {

        var builder = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)

        if (useResizeProcessor) {
            val density = DeviceUtils.getDensity()
            var targetWidth = ScreenUtils2.getScreenWidth()
            var targetHeight = ScreenUtils2.getScreenHeight()
            // Below 1.5 density the alternate screen dimensions from ScreenUtils2 set the target
            // size instead of the normal ones.
            if (density < 1.5f) {
                targetWidth = ScreenUtils2.getAltScreenWidth()
                targetHeight = ScreenUtils2.getAltScreenHeight()
            }
            // The preprocessor gets the longer side. On a 1080x1920 screen with density 3.0,
            // maxOf(1080, 1920) passes 1920.
            builder = builder.preProcessor(
                ScaleBitmapPreprocessor(maxOf(targetWidth, targetHeight))
            )
        }

        // The dark-mode check runs each time a builder is made. Only the lazy presets keep their
        // first result.
        val placeholderId: Int? = if (vertical != null) if (vertical) {
            if (GlobalInjectionsKt.isDarkMode())
                DrawableIds.placeholder_vertical_night
            else DrawableIds.placeholder_vertical
        } else {
            if (GlobalInjectionsKt.isDarkMode())
                DrawableIds.placeholder_blue_3_x_2_night
            else DrawableIds.placeholder_blue_3_x_2
        } else null

        placeholderId?.let {
            builder = builder.showImageOnLoading(it).showImageOnFail(it)
        }

        return builder;
    }

    fun configFacebookImageRounded(): DisplayImageOptions {
        return configFacebookImageCorners
    }

    /**
     * Both getters return cached lazy instances, so repeated calls share one DisplayImageOptions
     * object.
     */
    fun configInjectImageRounded(topOnly: Boolean): DisplayImageOptions {
        return if (topOnly) {
            configInjectImageTopCorners
        } else configInjectImageCorners
    }

    fun configInjectImageRoundedVert(topOnly: Boolean): DisplayImageOptions {
        return if (topOnly) {
            configInjectImageTopCornersVert
        } else configInjectImageCornersVert
    }

    /**
     * Built on the first call and then reused, so the result is non-null after the first call
     * despite the nullable return type. The displayer gets a 122 dp radius, a 2 dp value and 1.0f.
     * A fixed 160 preprocessor keeps these list images small.
     */
    fun getConfigAuthorItemListArticleImage(): DisplayImageOptions? {
        if (mConfigAuthorItemArticleImageNormal == null) {
            val round = DeviceUtils.dpToPx(122)
            mConfigAuthorItemArticleImageNormal = DisplayImageOptions.Builder()
                .displayer(
                    SaturationRoundedDisplayer(
                        round,
                        DeviceUtils.dpToPx(2),
                        1.0f
                    )
                )
                .cacheInMemory(true)
                .preProcessor(ScaleBitmapPreprocessor(160))
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build()
        }
        return mConfigAuthorItemArticleImageNormal
    }

    /**
     * Builds a new options object on every call, unlike the lazy presets, so the dark-mode
     * placeholder reflects the current theme each time.
     */
    fun getConfigInjectImage(vertical: Boolean = false): DisplayImageOptions {

        val displayImageOptionsBuilder = getDisplayBuilderBase(vertical)

        return displayImageOptionsBuilder.build()
    }

    /**
     * Uses the portrait placeholder and no downscaling preprocessor, so quiz images are decoded
     * without the screen-size cap.
     */
    fun getConfigQuizImage(): DisplayImageOptions {

        val displayImageOptionsBuilder = getDisplayBuilderBase(true, false)

        return displayImageOptionsBuilder.build()
    }

    /** The same options, read as a property by the obsolete quiz block. */
    val configQuizImage: DisplayImageOptions
        /**
         * The JvmName is needed because the default getter name would collide with
         * getConfigQuizImage() on the JVM. Each read builds fresh options.
         */
        @JvmName("configQuizImageOptions") get() = getConfigQuizImage()

    /**
     * INSTANCE is created when InstanceHolder is first accessed, which happens through
     * getInstance.
     */
    object InstanceHolder {
        val INSTANCE = ImageLoaderHelper()
    }

    /**
     * Has to run before any ImageLoader display call, because it finishes by handing the built
     * configuration to ImageLoader.getInstance().init.
     */
    @Throws(KeyManagementException::class)
    fun init(pContext: Context) {

        val imageLoaderConfigurationBuilder = ImageLoaderConfiguration.Builder(
            pContext
        )

        // These defaults apply to any display call that passes no options: a transparent
        // placeholder while loading and no displayer or preprocessor.
        val displayImageOptions = DisplayImageOptions
            .Builder()
            .showImageOnLoading(android.R.color.transparent)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .build()

        // The disk cache lives inside the app's private files directory.
        val cacheRoot = "${pContext.filesDir.absolutePath}/.o3i6viut984jknlkmsvspppp09fngjtv"
        val diskCacheRoot = File(cacheRoot)

        var diskCache: KnownSizeLruDiskCache? = null
        // The custom cache is only constructed when the directory already exists. When the
        // directory is created on this call, fails to be created, or construction throws,
        // diskCache stays null and the fallback below is used.
        if (!diskCacheRoot.isDirectory) {
            if (diskCacheRoot.mkdirs()) {
                val diskPath = diskCacheRoot.path
                StringBuilder()
                    .append("Created path: ")
                    .append(diskPath)
            } else {
                val diskPath = diskCacheRoot.path
                StringBuilder()
                    .append("Could not create path: ")
                    .append(diskPath)
            }
        } else {
            val diskPath = diskCacheRoot.path
            StringBuilder()
                .append("Path exists: ")
                .append(diskPath)

            try {
                diskCache = KnownSizeLruDiskCache(
                    diskCacheRoot,
                    diskCacheRoot,
                    PureHashCodeFileNameGenerator(),
                    DISK_CACHE_SIZE.toLong(),
                    700
                )
            } catch (ignored: Exception) {
            }

        }
        // maxMemory is in bytes. A 256 MB heap gives about 53,687,091, which the next check caps
        // at 16,777,216.
        var availableMemInMB =
            (Runtime.getRuntime().maxMemory() * 0.2f).toInt()
        if (availableMemInMB > MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB) {
            availableMemInMB = MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB
        }

        // The pool leaves one core free and is capped at 6 threads. A core pool size of 8 gives
        // min(7, 6) = 6, 4 gives 3, and 1 or 2 gives 1.
        var noOfCores = 1
        if (ReaderApp.getCorePoolSize() > 1) {
            noOfCores = minOf(
                if (ReaderApp.getCorePoolSize() > 1) ReaderApp.getCorePoolSize() - 1
                else ReaderApp.getCorePoolSize(),
                6
            )
        }

        StringBuilder()
            .append("ThreadPoolSize:")
            .append(noOfCores)

        // LIFO processes the most recently requested images first, so rows that have just scrolled
        // into view load before ones that have scrolled away.
        imageLoaderConfigurationBuilder.defaultDisplayImageOptions(displayImageOptions)
            .memoryCache(PureKeyUsingFreqLimitedMemoryCache(availableMemInMB))
            .imageDownloader(OkHttpImageDownloader(pContext))
            .threadPoolSize(noOfCores)
            .tasksProcessingOrder(QueueProcessingType.LIFO)

        if (diskCache != null) {
            imageLoaderConfigurationBuilder.diskCache(diskCache)
        } else {
            // Without the custom cache, the library builds its own disk cache: at most 400 files
            // and the same 104,857,600 bytes, with the same file name generator.
            imageLoaderConfigurationBuilder.diskCacheFileCount(400).diskCacheSize(DISK_CACHE_SIZE)
                .diskCacheFileNameGenerator(PureHashCodeFileNameGenerator())
        }

        val config = imageLoaderConfigurationBuilder.build()

        ImageLoader.getInstance().init(config)
    }

    companion object {

        /**
         * 100 * 1024 * 1024 = 104,857,600, used as the disk cache size in both branches of init.
         */
        private val DISK_CACHE_SIZE = 100 * 1024 * 1024
        private val MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB = 16 * 1024 * 1024 // 16 Mb

        /**
         * Always returns the single instance held by InstanceHolder.
         */
        fun getInstance(): ImageLoaderHelper {
            return InstanceHolder.INSTANCE
        }
    }
}
