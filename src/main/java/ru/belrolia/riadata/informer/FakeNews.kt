/*
 * Builds fixed sample data: one breaking item made through BreakingWrapper and one Online entry.
 * getFakeOnline fills six Broadcasting entries and sorts them newest first by publishedAt. It then
 * wraps the sorted list in CircularListIteratorFakeNews and keeps the single element from one
 * next() call as the Online's broadcasting list.
 */
package ru.belrolia.riadata.informer

import java.io.Serializable
import java.util.ArrayList
import java.util.Comparator

/**
 * type is left at its default of text.
 */
fun  getFakeBreaking(): Serializable = BreakingWrapper.create(
    id = "1562470281",
    issuer = "rian",
    title = "СМИ: мормонская церковь скопила \$100 миллиардов на пожертвованиях",
    url = "https://news.example/20191217/1562470281.html",
    publishedAt = "1576564200",
)

fun getFakeOnline(): Online {
    val listBroadcasting = mutableListOf<Broadcasting>()
    val broadcastingList = ArrayList<Broadcasting>()
    var broadcasting = Broadcasting()
    broadcasting.publishedAt = 1582765663
    broadcasting.title = "Сессия клуба \"Валдай' завершилась"
    broadcastingList.add(broadcasting)
    broadcasting = Broadcasting()
    broadcasting.publishedAt = 1508433120
    broadcasting.title = "Путин рассказал анекдот об олигархxх"
    broadcastingList.add(broadcasting)
    broadcasting = Broadcasting()
    broadcasting.publishedAt = 1508432940
    broadcasting.title = "Путин пошутил в ответ на вопрос о своем участии в выборах"
    broadcastingList.add(broadcasting)
    broadcasting = Broadcasting()
    broadcasting.publishedAt = 1508432942
    broadcasting.title = "Путин согласился с высказыванием о том, что он - \"демократ чистой воды\""
    broadcastingList.add(broadcasting)
    broadcasting = Broadcasting()
    broadcasting.publishedAt = 1508432820
    broadcasting.title = "Путин о несоблюдении США соглашений: это не стереотип, а факт"
    broadcastingList.add(broadcasting)
    broadcasting = Broadcasting()
    broadcasting.publishedAt = 1508432760
    broadcasting.title = "Путин выразил недоумение вопросом о негативе в адрес США"
    broadcastingList.add(broadcasting)
    // The size guard skips sorting for zero or one item, and with six fixed entries it always
    // sorts.
    if (broadcastingList.size > 1)
        // The arguments are swapped, o2 before o1, so larger publishedAt comes first: for example
        // 1508433120, then 1508432942, then 1508432940.
        broadcastingList.sortWith(Comparator { o1, o2 -> compareValues(o2.publishedAt, o1.publishedAt) })
    // Only one of the six built entries reaches the Online.
    listBroadcasting.add(CircularListIteratorFakeNews(broadcastingList).next())
    
    return Online().apply {
        this.broadcasting = listBroadcasting
        title = "Итоговая сессия клуба \"Валдай\". Ключевые заявления"
        id = "1507158201"
        issuer = "rian"
        publishedAt = 1508417100
        url = "https://news.example/20171019/1507158201.html"
    }
}
