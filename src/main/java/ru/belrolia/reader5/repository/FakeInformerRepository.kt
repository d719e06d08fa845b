/*
 * Serves a fixed, hand-built InformerModel in place of real informer data. A single model is
 * created in init and shared by every method: the add methods fill its breaking, online or media
 * slot with canned values, and the remove methods set that slot back to null. getInformerModel
 * passes that same instance to the callback straight away, so the add and remove calls made before
 * it decide what the receiver sees. Later calls change the object the receiver already holds.
 */
package ru.belrolia.reader5.repository

import java.util.ArrayList

import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader5.data.BreakingWrapper
import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.riadata.informer.Online

class FakeInformerRepository : IInformerRepository {
    private val informerModel: InformerModel

    init {
        informerModel = InformerModel()
    }

    fun addPushData() {
        // The cast throws ClassCastException if create returns anything other than a Breaking.
        val data = BreakingWrapper.create("1562470281", "rian", "СМИ: мормонская церковь скопила $100 миллиардов на пожертвованиях", "https://news.example/20191217/1562470281.html", "1576564200") as Breaking
        informerModel.breaking = data
    }

    fun removePushData() {
        informerModel.breaking = null
    }

    /**
     * fakeOnline builds a new Online on every read, so each call replaces the slot with a fresh
     * object rather than reusing the old one.
     */
    fun addOnlineData() {
        informerModel.online = fakeOnline
    }

    fun removeOnlineData() {
        informerModel.online = null
    }

    fun addMediaData() {
        // Type 35 is one of the values MediaButtonOnClickListener handles as audio, so this item
        // takes the audio path rather than the video or image viewer path.
        val media = Media("1564875170", "rian", "https://media.news.example/flv/mediacontent.aspx?id=36809262&protocol=http&mediatype=redirect&type=mp3", null, 35, "\"Прекрасный пол\" и \"наши защитники\": нужны ли гендерные праздники", "Маме — цветы, парню — носки, коллегам — пиццу. 23 февраля и 8 Марта — это \"праздники неловкости\", способ разбавить офисную рутину или повод сказать близким приятные слова? Почему гендерные праздники часто превращаются в соревнование: кто оригинальнее и масштабнее поздравит? И, может, они вовсе устарели, если все говорят о равенстве?", null, "https://img.news.example/image?etag=327553825&id=1564995551&issuer=news&s=fit&w=640&_sig=tjzHQw3-SAd1trkWks8F5Q", 0, 0, null)
        media.podcastId = "yasno_ponyatno"
        // The wrapper pairs the media with an article URL and title, the same shape the click
        // listener builds from a HeadlineBodyItem before it starts audio.
        val storageMediaWrapper = StorageMediaWrapper(media, "https://news.example/20200220/1564875170.html", "\"Прекрасный пол\" и \"наши защитники\": нужны ли гендерные праздники")
        informerModel.media = storageMediaWrapper
    }

    fun removeMediaData() {
        informerModel.media = null
    }

    val fakeOnline: Online
        get() {
            // Items stay in insertion order and are not sorted by publishedAt; two of them share
            // the same value.
            val broadcastingList: MutableList<Broadcasting> = ArrayList()
            val b1 = Broadcasting()
            b1.publishedAt = 1582765663
            b1.title = "Сессия клуба \"Валдай' завершилась"
            broadcastingList.add(b1)
            val b2 = Broadcasting()
            b2.publishedAt = 1508433120
            b2.title = "Путин рассказал анекдот об олигархx\u0445"
            broadcastingList.add(b2)
            val b3 = Broadcasting()
            b3.publishedAt = 1508432940
            b3.title = "Путин пошутил в ответ на вопрос о своем участии в выборах"
            broadcastingList.add(b3)
            val b4 = Broadcasting()
            b4.publishedAt = 1508432940
            b4.title = "Путин согласился с высказыванием о том, что он - \"демократ чистой воды\""
            broadcastingList.add(b4)
            val b5 = Broadcasting()
            b5.publishedAt = 1508432820
            b5.title = "Путин о несоблюдении США соглашений: это не стереотип, а факт"
            broadcastingList.add(b5)
            val b6 = Broadcasting()
            b6.publishedAt = 1508432760
            b6.title = "Путин выразил недоумение вопросом о негативе в адрес США"
            broadcastingList.add(b6)
            val online = Online()
            online.broadcasting = broadcastingList
            online.title = "Итоговая сессия клуба \"Валдай\". Ключевые заявления"
            online.id = "1507158201"
            online.issuer = "rian"
            online.publishedAt = 1508417100
            online.url = "https://news.example/20171019/1507158201.html"
            return online
        }

    /**
     * The callback runs synchronously on the caller's thread and receives the live model, not a
     * copy.
     */
    override fun getInformerModel(callback: ICallbackInformerRepository) {
        callback.onResponse(informerModel)
    }

}
