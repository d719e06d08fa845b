/*
 * Sets up Universal Image Loader once per process and hands out the DisplayImageOptions used for
 * each kind of image. init must run first: it builds the default options, a disk cache under the
 * app's files directory, a memory cache of at most a fifth of the heap and a thread pool sized
 * from the core count. Each getter builds its options on first use and keeps them in a field.
 * Several getters build both a plain and a processed variant and choose between them on every call
 * from the "settings_image_saturation" setting. getHumanSizeDiskCache reads the size of the disk
 * cache that init installed.
 */
package ru.belrolia.reader4.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.DeviceUtils;
import ru.belrolia.reader5.util.imageloader.ScaleBitmapPreprocessor;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.HashFileNameGenerator;
import com.ColorResources;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import ru.belrolia.reader5.util.imageloader.ScaleSaturationBitmapPreprocessor;
import com.GrayscaleProcessor;
import ru.belrolia.reader5.util.imageloader.SaturationRoundedDisplayer;
import ru.belrolia.reader5.util.imageloader.OkHttpImageDownloader;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import ru.belrolia.reader5.util.imageloader.KnownSizeLruDiskCache;
import com.FileSizeFormatter;

import java.io.File;
import java.security.KeyManagementException;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;

public class ImageLoaderHelper {

    /**
     * 70 MiB, that is 73,400,320 bytes, used as the size limit for both the custom and the
     * fallback disk cache.
     */
    private static final int DISK_CACHE_SIZE = 70 * 1024 * 1024;
    /**
     * Despite the name the value is in bytes: 16 MiB, 16,777,216 bytes, the upper bound for the
     * memory cache in init.
     */
    private static final int MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB = 16 * 1024 * 1024;

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static abstract class InstanceHolder {
        public static final ImageLoaderHelper instance = new ImageLoaderHelper();

        public static ImageLoaderHelper getInstance() {
            return instance;
        }
    }

    public static ImageLoaderHelper getInstance() {
        return ImageLoaderHelper.InstanceHolder.getInstance();
    }

    private ImageLoaderHelper() {
    }

    /**
     * Each options field is null until its getter first runs, and is then reused on every later
     * call.
     */
    private DisplayImageOptions mConfigItemArticleImage;
    private DisplayImageOptions mConfigItemArticleImageNormal;
    private DisplayImageOptions mConfigArticleImage;
    private DisplayImageOptions mConfigArticleImageNormal;
    private DisplayImageOptions mConfigAuthorItemArticleImageNormal;
    private DisplayImageOptions mConfigAuthorMunchkinItemImage;
    private DisplayImageOptions mConfigFullImage;
    private DisplayImageOptions mConfigAnswerQuizImage;
    private DisplayImageOptions mConfigItemChatRoomImage;
    private DisplayImageOptions mConfigStyleImage;
    private DisplayImageOptions mConfigNewItemArticleImage;
    private DisplayImageOptions mConfigNewItemArticleImageNormal;
    private DisplayImageOptions mConfigQuizBgImage;

    /**
     * Shows the quiz stub drawable both while loading and on failure, and rounds corners with a 6
     * dp radius converted to pixels.
     */
    public DisplayImageOptions getConfigAnswerQuizImage() {
        if (mConfigAnswerQuizImage == null) {
            mConfigAnswerQuizImage = new DisplayImageOptions.Builder()
                    .showImageOnFail(ColorResources.quiz_image_answer_stub)
                    .showImageOnLoading(ColorResources.quiz_image_answer_stub)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(6)))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }
        return mConfigAnswerQuizImage;
    }

    public DisplayImageOptions getConfigArticleImage() {
        // Target width is 320 at density 1.5 or below and 640 above. For example, density 2.0
        // gives 640. The width only matters when the options are first built.
        int imagesWidth = 320;
        if (DeviceUtils.getDensity() > 1.5f) {
            imagesWidth = 640;
        }

        if (mConfigArticleImageNormal == null) {
            mConfigArticleImageNormal = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .preProcessor(new ScaleBitmapPreprocessor(imagesWidth))
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        // Both variants are built on the first call, whatever the setting, so switching the
        // setting later needs no rebuild.
        if (mConfigArticleImage == null) {
            mConfigArticleImage = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .preProcessor(new ScaleSaturationBitmapPreprocessor(imagesWidth, 0.25f))
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        // The setting is read on every call, so a change takes effect the next time options are
        // requested.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)) {
            return mConfigArticleImage;
        } else {
            return mConfigArticleImageNormal;
        }
    }

    /**
     * Scales through ScaleBitmapPreprocessor with 160 and displays through
     * SaturationRoundedDisplayer with 122 dp, a 2 dp border and 1.0f.
     */
    public DisplayImageOptions getConfigAuthorItemListArticleImage() {

        if (mConfigAuthorItemArticleImageNormal == null) {
            mConfigAuthorItemArticleImageNormal = new DisplayImageOptions.Builder()
                    .displayer(new SaturationRoundedDisplayer(DeviceUtils.dpToPx(122), DeviceUtils.dpToPx(2), 1.0f))
                    .cacheInMemory(true)
                    .preProcessor(new ScaleBitmapPreprocessor(160))
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true).considerExifParams(true).build();
        }

        return mConfigAuthorItemArticleImageNormal;
    }

    /**
     * Kept in its own field, separate from getConfigAuthorItemListArticleImage, so its border
     * width stays 0 dp.
     */
    public DisplayImageOptions getConfigAuthorMunchkinItemImage() {

        if (mConfigAuthorMunchkinItemImage == null) {
            mConfigAuthorMunchkinItemImage = new DisplayImageOptions.Builder()
                    .displayer(new SaturationRoundedDisplayer(DeviceUtils.dpToPx(122), DeviceUtils.dpToPx(0), 1.0f))
                    .cacheInMemory(true)
                    .preProcessor(new ScaleBitmapPreprocessor(160))
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true).considerExifParams(true).build();
        }

        return mConfigAuthorMunchkinItemImage;
    }

    /**
     * Keeps full images out of the memory cache and caches them only on disk.
     */
    public DisplayImageOptions getConfigFullImage() {
        if (mConfigFullImage == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisk(true);
            builder.cacheInMemory(false);

            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.NONE);
            int screenWidth = DeviceUtils.getScreenWidth();
            // A preprocessor is added only on narrower screens. For example, width 1080 gets
            // ScaleBitmapPreprocessor(2048), while width 2560 gets none and keeps the decoded
            // bitmap as is.
            if (screenWidth <= 2048) {
                builder.preProcessor(new ScaleBitmapPreprocessor(2048));
            }
            builder.resetViewBeforeLoading(true);
            mConfigFullImage = builder.build();
        }

        return mConfigFullImage;
    }

    /**
     * Kept in its own field, separate from getConfigAnswerQuizImage, so chat room images never
     * get the quiz stub placeholders.
     */
    public DisplayImageOptions getConfigItemChatRoomImage() {
        if (mConfigItemChatRoomImage == null) {
            mConfigItemChatRoomImage = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(6)))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }
        return mConfigItemChatRoomImage;
    }

    /**
     * The processed variant runs images through GrayscaleProcessor. The plain one has no
     * preprocessor.
     */
    public DisplayImageOptions getConfigItemListArticleImage() {
        if (mConfigItemArticleImageNormal == null) {
            mConfigItemArticleImageNormal = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        if (mConfigItemArticleImage == null) {
            mConfigItemArticleImage = new DisplayImageOptions.Builder()
                    .preProcessor(new GrayscaleProcessor())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        // Same setting key as the other article getters, so all switch together.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)) {
            return mConfigItemArticleImage;
        } else {
            return mConfigItemArticleImageNormal;
        }
    }

    /**
     * Width tiers: density below 1.5 gives 220, from 1.5 up to but not including 2 gives 330, and
     * 2 or more gives 640. For example, density 1.75 gives 330.
     */
    public DisplayImageOptions getConfigNewItemListArticleImage() {
        float density = DeviceUtils.getDensity();
        int imagesWidth;
        if (density < 1.5f) {
            imagesWidth = 220;
        } else if (density < 2f) {
            imagesWidth = 330;
        } else {
            imagesWidth = 640;
        }

        // Unlike the saturation variant, the plain variant neither resets the view before loading
        // nor applies EXIF orientation.
        if (mConfigNewItemArticleImageNormal == null) {
            mConfigNewItemArticleImageNormal = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .preProcessor(new ScaleBitmapPreprocessor(imagesWidth))
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(false)
                    .considerExifParams(false)
                    .build();
        }

        if (mConfigNewItemArticleImage == null) {
            mConfigNewItemArticleImage = new DisplayImageOptions.Builder()
                    .preProcessor(new ScaleSaturationBitmapPreprocessor(imagesWidth, 0.25f))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .build();
        }

        if (ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false)) {
            return mConfigNewItemArticleImage;
        } else {
            return mConfigNewItemArticleImageNormal;
        }

    }

    /**
     * Fades the loaded image in over 1000 ms.
     */
    public DisplayImageOptions getConfigQuestionBgQuizImage() {
        if (mConfigQuizBgImage == null) {
            mConfigQuizBgImage = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(1000))
                    .build();
        }
        return mConfigQuizBgImage;
    }

    /**
     * Uses NONE_SAFE scaling and sets no memory caching, so these images are cached on disk only.
     */
    public DisplayImageOptions getConfigStyleImage() {
        if (mConfigStyleImage == null) {
            mConfigStyleImage = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .resetViewBeforeLoading(true)
                    .build();
        }

        return mConfigStyleImage;
    }

    /**
     * Returns "0 B" when the cache is not a KnownSizeLruDiskCache or holds 100 bytes or less.
     */
    public String getHumanSizeDiskCache() {
        // Takes the disk cache from the ImageLoader singleton, so the value reflects whichever
        // cache init installed.
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();

        String humanSizeDiskCache = null;
        if (diskCache instanceof KnownSizeLruDiskCache) {
            KnownSizeLruDiskCache singleDiskCache = (KnownSizeLruDiskCache) diskCache;
            long dirSizeDiskCache = singleDiskCache.getCurrentSize();
            // For example, a current size of 100 bytes yields "0 B", while 101 bytes is passed to
            // FileSizeFormatter.
            humanSizeDiskCache = (dirSizeDiskCache > 100) ? FileSizeFormatter.formatSize(dirSizeDiskCache, false) : null;
        }

        // Also covers the null left when the cache is of another type.
        if (TextUtils.isEmpty(humanSizeDiskCache)) {
            humanSizeDiskCache = "0 B";
        }

        return humanSizeDiskCache;
    }


    public void init(Context context) throws KeyManagementException {
        final ImageLoaderConfiguration.Builder imageLoaderConfigurationBuilder = new ImageLoaderConfiguration.Builder(context);

        // Default options for loads that pass none, showing a transparent placeholder while the
        // image loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build();


        // The cache lives in a fixed hidden directory inside the app's private files directory.
        final String dirCashPath = context.getFilesDir().getAbsolutePath() + "/.o3i6viut984jknlkmsvspppp09fngjtv";
        File singleDirCache = new File(dirCashPath);

        KnownSizeLruDiskCache singleDiskCache = null;
        // On a run where the directory is missing, it is only created, and the library's own disk
        // cache is configured below. The custom cache is used from the next init on, once the
        // directory exists. If the KnownSizeLruDiskCache constructor throws, the code also falls
        // back.
        if (!singleDirCache.isDirectory()) {
            singleDirCache.mkdirs();
        } else {
            try {
                // The same directory is passed twice, with the 70 MiB limit and 700.
                singleDiskCache = new KnownSizeLruDiskCache(singleDirCache, singleDirCache, new HashFileNameGenerator(), DISK_CACHE_SIZE, 700);
            } catch (Exception e) {
                singleDiskCache = null;
            }
        }


        float MAX_IN_FILL_PART = 0.2f;
        // long times float is computed in float and then truncated. For example, a 256 MiB heap
        // gives about 51 MiB, which is capped to 16 MiB. A 64 MiB heap gives 13,421,772 bytes,
        // which is kept.
        int maxHeapSize = (int) (Runtime.getRuntime().maxMemory() * MAX_IN_FILL_PART);
        if (maxHeapSize > MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB) {
            maxHeapSize = MAX_NORMAL_MEMORY_CACHE_SIZE_IN_MB;
        }

        // A core pool of 1 or less gives 1 thread. Otherwise the count is one fewer than the core
        // pool, capped at 6: 8 gives 6, 4 gives 3 and 2 gives 1.
        int threadsCount = ReaderApp.getCorePoolSize() > 1 ? Math.min(ReaderApp.getCorePoolSize() > 1 ? ReaderApp.getCorePoolSize() - 1 : ReaderApp.getCorePoolSize(), 6) : 1;

        // LIFO order loads the most recently requested images first.
        imageLoaderConfigurationBuilder
                .defaultDisplayImageOptions(options)
                .memoryCache(new LruMemoryCache(maxHeapSize))
                .imageDownloader(new OkHttpImageDownloader(context))
                .threadPoolSize(threadsCount)
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        // Initialize ImageLoader with configuration.
        if (singleDiskCache != null) {
            imageLoaderConfigurationBuilder.diskCache(singleDiskCache);
        } else {
            // Fallback is the library's built-in disk cache, limited to 300 files and the same
            // byte size, with hashed file names.
            imageLoaderConfigurationBuilder
                    .diskCacheFileCount(300)
                    .diskCacheSize(DISK_CACHE_SIZE)
                    .diskCacheFileNameGenerator(new HashFileNameGenerator());
        }
        ImageLoaderConfiguration config = imageLoaderConfigurationBuilder.build();
        ImageLoader.getInstance().init(config);
        // Turns off the library's log output after initialization.
        L.writeLogs(false);
    }
}
