package ru.belrolia.reader5.listener

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.ContextUtils
import com.DorraRaParams
import com.MediaTypeHandler
import com.UrlDownloadTask

import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.InformerStorage
import ru.belrolia.reader5.util.runSoundExoWithInformer
import ru.belrolia.reader5.util.stopSoundExoWithInformer
import ru.belrolia.reader5.util.dorraRa.DorraRaVideo
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment

/**
 * Обработка нажатий на кнопки мультимедиа.
 *
 * В зависимости от типа медиа запускает воспроизведение звука или видео
 * либо передаёт обработку нажатия дальше.
 */
class MediaButtonOnClickListener : View.OnClickListener {

    /**
     * Содержит информацию, которую будем использовать
     * для запуска плеера
     */
    private var mMediaData: Media? = null
    /**
     * Элементы статьи, к которой относится медиа
     */
    private var mFullData: ArrayList<IBodyItem>? = null

    /**
     * Родительская вью кнопки
     */
    private var mParentView: View? = null

    /**
     * Привязка данных к слушателю
     *
     * @param pFullData список элементов для странички
     */
    fun onBind(pParentView: View, mMediaData: Media?, pFullData: ArrayList<IBodyItem>) {
        this.mMediaData = mMediaData
        mFullData = pFullData
        mParentView = pParentView
    }

    /**
     * В зависимости от типа медиа выбираем, что делать
     */
    override fun onClick(v: View) {

        // Copying the fields into locals lets the null checks smart-cast them; a click with no
        // prior onBind does nothing.
        val media = mMediaData
        val parentView = mParentView
        val fullData = mFullData
        if (media != null && parentView != null && fullData != null) {
            // The isUseHires flag is checked before the type, so hi-res media of any type goes to
            // the image viewer.
            if (media.isUseHires) {
                showImageViewerFragment(parentView, media, fullData)
            } else {
                // Type 50 goes to MediaTypeHandler, 20 is video, 30 and 35 are audio, and every
                // other type falls through to the image viewer.
                if (media.type == 50) {
                    MediaTypeHandler.handleMedia(media)
                } else if (media.type == 20) {
                    // видео
                    playVideo(media)
                } else if (media.type == 30 || media.type == 35) {
                    // аудио

                    if (fullData.isEmpty()) {
                        return
                    }

                    //подготовка отправки данных в медиаплеер
                    var articleId: String? = null
                    var articleTitle: String? = null
                    // The article id and title come only from the first body item, and only when
                    // it is a HeadlineBodyItem.
                    val firstItem = fullData[0]
                    if (firstItem is HeadlineBodyItem) {
                        articleId = firstItem.articleUrl
                        articleTitle = firstItem.title
                    }

                    // Without both values no wrapper is stored and playback does not start, so the
                    // click is silently ignored.
                    if (articleId != null && articleTitle != null) {
                        val storageMediaWrapper = StorageMediaWrapper(media, articleId, articleTitle)
                        // The wrapper is stored before playback starts so the informer already
                        // holds this article when the player runs.
                        InformerStorage.instance.setMediaWrapper(storageMediaWrapper)
                        playAudio(v.context, media)
                    }

                } else {
                    showImageViewerFragment(parentView, media, fullData)
                }
            }
        }
    }

    private fun playAudio(pContext: Context, pMedia: Media) {
        // The context of the clicked view is used, so the activity is resolved from whatever
        // context the button was inflated with.
        val fragmentActivity = ContextUtils.getActivity(pContext)
        val uri = Uri.parse(pMedia.sourceUrl)
        runSoundExoWithInformer(fragmentActivity, pMedia, uri)
    }

    /**
     * Функция проигрывания видео.
     */
    private fun playVideo(pMedia: Media) {

        // Any running audio is stopped first, even when the video link turns out to be empty.
        stopSoundExoWithInformer()
        val videoLink = pMedia.sourceUrl
        if (TextUtils.isEmpty(videoLink)) {
            // без ссылки воспроизводить нечего
        } else {

            //инициализация класса для видео
            DorraRaVideo.init(DorraRaParams(pMedia.id!!, pMedia.sourceUrl))

            // обработка ссылки в отдельном потоке
            val downloadTask = UrlDownloadTask(videoLink)
            // The link is handled on a separate thread so the click handler returns without
            // waiting on network work.
            val thread = Thread(downloadTask)
            thread.start()
        }
    }
}
