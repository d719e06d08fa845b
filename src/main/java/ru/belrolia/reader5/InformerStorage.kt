/*
 * Keeps the informer's state in one shared object: breaking-news items, the current online channel
 * with its broadcastings, and a media wrapper. It also polls a remote informer endpoint and
 * publishes what it gets to the repositories and the view model. A single mutex guards the
 * prepared data, the media wrapper and the two shown maps. Callers block on it through
 * runBlocking. A poll fetches the data, rewrites the breaking list under the lock, then picks the
 * top unshown breaking on the main dispatcher and pushes it out. Items count as shown when their
 * hashCode is a key in a shown map, so equal items share one mark.
 */
package ru.belrolia.reader5

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.DependencyGraph
import com.InformerRepository
import com.RelapInfoProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.UpdateMediaInformerEvent
import ru.belrolia.reader5.data.BreakingWrapper
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.reader5.data.informer.InformerData
import ru.belrolia.reader5.data.informer.InformerIncomeData
import ru.belrolia.riadata.informer.Online
import ru.belrolia.reader5.informer.InfStateHolder
import ru.belrolia.reader5.repository.FakeInformerRepository
import ru.belrolia.reader5.repository.InformerRepositoryImpl
import ru.belrolia.reader5.ui.viewmodel.InformerViewModel
import ru.belrolia.reader5.util.CompareBreakings
import ru.belrolia.reader5.util.deepCopy
import ru.belrolia.reader5.util.informer.InformerHttpService

/**
 * The constructor is private, so the only instance comes from companion instance.
 */
class InformerStorage private constructor() {

    /**
     * Holds the job from the latest startTimer call, so that a later start or cancelTimer can stop
     * it.
     */
    private var timer: Job? = null

    private val job = Job(null)
    /**
     * Every coroutine launched here is a child of job, including the poll and its main-thread
     * publish step.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)

    private var mediaWrapper: StorageMediaWrapper? = null

    /**
     * Keyed by Broadcasting.hashCode(). setOnline empties it, so a new channel starts with nothing
     * marked shown.
     */
    private var showed = HashMap<Int, Broadcasting>()
    /**
     * Keyed by Breaking.hashCode(). Only clearBreaking empties it, so shown marks outlive polls.
     */
    private var showedLightings = HashMap<Int, Breaking>()

    internal val repository = InformerRepositoryImpl()
    internal val viewModelInformer = InformerViewModel(repository)
    /**
     * Kotlin's Mutex is not reentrant. Code that already holds it must not read actualLightning,
     * because that getter locks it again.
     */
    internal val mutex = Mutex()
    internal var preparedInformerData = InformerData()
    internal var informerIncomeData: InformerIncomeData? = null

    internal var isTestOnlineEnabled: Boolean = false
    internal var isTestingBreaking: Boolean = false

    /**
     * Computed on each read, and it changes state. It keeps deep copies of breaking items not yet
     * shown, sorts them with CompareBreakings, and leaves preparedInformerData.breaking holding
     * only the first one, or empty. With three items, one of them shown, two remain and the stored
     * list shrinks to the one that sorts first.
     */
    internal val actualLightning
        get() : Breaking? {
            val unShown = arrayListOf<Breaking>()
            var unShownSorted: List<Breaking>? = null
            var result: Breaking? = null
            runBlocking {
                mutex.withLock {
                    if (preparedInformerData.breaking.isNotEmpty()) {
                        for (b in preparedInformerData.breaking) {
                            if (showedLightings[b.hashCode()] == null) {
                                deepCopy(b)?.let { unShown.add(it) }
                            }
                        }
                    }
                    (preparedInformerData.breaking as ArrayList<Breaking>).clear()

                    unShownSorted = unShown.sortedWith(CompareBreakings)

                    if (unShownSorted?.isNotEmpty() == true) {
                        result = unShownSorted!![0]
                        (preparedInformerData.breaking as ArrayList<Breaking>).add(result!!)
                    }
                }
            }
            // When nothing is unshown, result is still null, so this returns the same value as the
            // line below.
            if (unShown.isEmpty()) {
                return null
            }
            return result
        }

    companion object {
        const val TAG = "InformerStorage"
        private var INSTANCE: InformerStorage? = null

        /**
         * Created lazily on first read.
         */
        val instance: InformerStorage
            get() {
                if (INSTANCE == null)
                    INSTANCE = InformerStorage()
                return INSTANCE!!
            }
    }

    /**
     * Builds the URL through RelapInfoProvider and ApiEngineHelper and returns null if either step
     * gives null. execute() is a synchronous Retrofit call, so this blocks its thread. Any
     * exception also yields null, so a network failure looks the same as no data.
     */
    internal fun requestInformerData(): InformerIncomeData? {
        val service = InformerHttpService.create()
        val serviceType = RelapInfoProvider.getServiceUrl(320) ?: return null
        val url = ApiEngineHelper.getInstance().getPreparedUrl(serviceType, null, null) ?: return null
        return try {
            val call = service.getInfo(url)
            call.execute().body()?.informer
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Waits delayMillis, then runs action once, or forever when repeatMillis is positive. The loop
     * ends only when the job is cancelled, and that is noticed at delay.
     */
    private fun startCoroutineTimer(delayMillis: Long = 0, repeatMillis: Long = 0, action: () -> Unit): Job = scope.launch(Dispatchers.IO) {
        delay(delayMillis)
        if (repeatMillis > 0) {
            while (true) {
                action()
                delay(repeatMillis)
            }
        } else {
            action()
        }
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Resets the stored wrapper and the repository's media together under the lock. The player
     * position and the event are handled after the lock is released.
     */
    fun cleanMedia() {
        runBlocking {
            mutex.withLock {
                mediaWrapper = null
                repository.setMedia(null)
            }
        }
        InfStateHolder.INSTANCE.positionPlayer = 0
        UpdateMediaInformerEvent().post()
    }

    /**
     * Clearing showedLightings too means the same items can be offered again after the next poll.
     */
    fun clearBreaking() {
        runBlocking {
            mutex.withLock {
                (preparedInformerData.breaking as ArrayList<Breaking>).clear()
                repository.setBreaking(null)
                showedLightings.clear()
            }
        }
    }

    fun clearOnline() {
        runBlocking {
            mutex.withLock {
                if (preparedInformerData.online.isNotEmpty()) {
                    (preparedInformerData.online as ArrayList<Online>).clear()
                }
            }
            // Runs after the lock is released but still inside runBlocking, so the caller waits
            // for the view model update.
            repository.setOnline(null)
            viewModelInformer.update()
        }
    }

    fun disableTestBreaking() {
        isTestingBreaking = false
    }

    fun disableTestOnline() {
        isTestOnlineEnabled = false
    }

    fun enableTestBreaking() {
        isTestingBreaking = true
    }

    fun enableTestOnline() {
        isTestOnlineEnabled = true
    }


    /**
     * Returns a deep copy, so callers cannot change the stored data. If deepCopy yields null, a
     * fresh empty InformerData is returned instead.
     */
    fun getInformerData(): InformerData {
        return runBlocking {
            withContext(Dispatchers.Unconfined) {
                var deep = InformerData()

                mutex.withLock {
                    deep = deepCopy(preparedInformerData) ?: deep
                }
                return@withContext deep
            }
        }
    }

    /**
     * Returns a copy, or null when no wrapper is set.
     */
    fun getMediaWrapper(): StorageMediaWrapper? {
        var media: StorageMediaWrapper? = null
        runBlocking {
            mutex.withLock {
                mediaWrapper?.let { media = deepCopy(it) }
            }
        }
        return media
    }

    /**
     * Returns copies of the first channel's broadcastings that are not marked in showed. The list
     * is empty when there is no online entry.
     */
    fun getNotShownBroadcastings(): List<Broadcasting> {
        val list = arrayListOf<Broadcasting>()
        runBlocking {
            mutex.withLock {
                // Возьмём текущий канал
                preparedInformerData.online.firstOrNull()?.broadcasting?.let { broadcastings ->
                    if (broadcastings.isNotEmpty()) {
                        broadcastings.forEach { b ->
                            if (showed[b.hashCode()] == null) {
                                deepCopy(b)?.let { list.add(it) }
                            }
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * A null argument counts as not shown.
     */
    fun isBroadcastingShown(broadcasting: Broadcasting?): Boolean {
        val b = broadcasting ?: return false
        var isShown = false
        runBlocking {
            mutex.withLock {
                isShown = showed[b.hashCode()] != null
            }
        }
        return isShown
    }

    fun removeObserver(owner: LifecycleOwner) {
        viewModelInformer.informerModel.removeObservers(owner)
    }

    /**
     * The repository is told after the lock is released.
     */
    fun setBroadcastingShown(broadcasting: Broadcasting?) {
        broadcasting?.let {
            runBlocking {
                mutex.withLock { showed[it.hashCode()] = it }
            }
            repository.setIsShown(it)
        }
    }

    /**
     * The lock must be released before actualLightning is read, because the getter takes it again.
     * The repository then gets the next unshown breaking, or null once every item is marked.
     */
    fun setLightningShown(breaking: Breaking?) {
        val b = breaking ?: return
        runBlocking {
            mutex.withLock { showedLightings[b.hashCode()] = b }
        }
        repository.setBreaking(actualLightning)
        viewModelInformer.update()
    }

    fun setMediaWrapper(wrapper: StorageMediaWrapper?) {
        runBlocking {
            mutex.withLock {
                // The two separate copies mean the storage and the repository never share one
                // instance.
                mediaWrapper = deepCopy(wrapper)
                repository.setMedia(deepCopy(wrapper))
            }
        }
        viewModelInformer.update()
    }

    /**
     * Replaces the list with this single channel and forgets shown broadcastings. The repository
     * is not updated here.
     */
    fun setOnline(online: Online) {
        runBlocking {
            mutex.withLock {
                preparedInformerData.online = ArrayList()
                (preparedInformerData.online as MutableList<Online>).add(online)
                showed.clear()
            }
        }
    }

    fun startTimer() {
        // Polls every 15 seconds, starting immediately; cancelTimer stops it. A running poll is
        // replaced, so there is one timer however often the informer is attached.
        timer?.cancel()
        timer = startCoroutineTimer(
            delayMillis = 0,
            repeatMillis = 15 * 1000L,
            action = {
                var changed = false
                runBlocking {
                    // Runs the fetch and the state update in the storage's own scope context, and
                    // the surrounding runBlocking waits for both.
                    withContext(scope.coroutineContext) {
                        val data = requestInformerData()
                        mutex.withLock {
                            // The list is reset before the data is checked. When the fetch fails
                            // or carries no breaking, the stored list stays empty and changed
                            // stays false, so the repository keeps its last breaking.
                            preparedInformerData.breaking = ArrayList(1)
                            // Test breaking, added only while test mode is enabled
                            val testBreaking = BreakingWrapper.create(
                                "1562470281",
                                "rian",
                                "СМИ: мормонская церковь скопила $100 миллиардов на пожертвованиях",
                                "https://news.example/20191217/1562470281.html",
                                "1576564200"
                            )
                            if (data != null) {
                                this@InformerStorage.informerIncomeData = data
                                val income = this@InformerStorage.informerIncomeData!!
                                income.breaking?.let {
                                    // The incoming list replaces the stored list object.
                                    this@InformerStorage.preparedInformerData.breaking = it
                                    changed = true
                                }
                                // A non-null online list sets changed even when it is empty.
                                income.online?.let {
                                    if (it.isNotEmpty()) {
                                        this@InformerStorage.repository.setOnline(it[0])
                                        // The app's informer (SnackBarInformer) watches this one.
                                        DependencyGraph.get().get<InformerRepository>().setOnline(it[0])
                                    }
                                    changed = true
                                }
                            }
                            // The test item is added after any real ones and forces a publish on
                            // every poll.
                            if (isTestingBreaking) {
                                (preparedInformerData.breaking as ArrayList<Breaking>).add(testBreaking as Breaking)
                                changed = true
                            }
                            if (isTestOnlineEnabled) {
                                repository.setOnline(FakeInformerRepository().fakeOnline)
                                changed = true
                            }
                        }
                    }

                    // Launched only after the lock is released, because actualLightning takes the
                    // mutex. By then changed holds the poll's final value.
                    scope.launch(Dispatchers.Main) {
                        if (changed) {
                            val b = actualLightning
                            repository.setBreaking(b)
                            DependencyGraph.get().get<InformerRepository>().setBreaking(b)
                            viewModelInformer.update()
                        }
                    }
                }
            }
        )?.apply {
            start()
        }
    }

    /**
     * Asks the view model to refresh from the repository without touching stored data.
     */
    fun update() {
        viewModelInformer.update()
    }
}
