/*
 * Shows a bar of up to three informer buttons, one each for breaking news, an online broadcast and
 * an audio player, each of which can expand into a panel, and adds a podcast episode browser to
 * the player panel. Data comes in through update(model), which stores the model and recomputes
 * which buttons are visible; touches on the SwipeableLayout toggle one panel at a time, and the go
 * button opens the article of whichever panel is expanded. Playback state comes back over EventBus
 * as ServiceStatusAnswer events, which a Timer requests while playing; they drive isPlay, the
 * progress bar and the time labels, and the seek controls post RequestSeekTo using the last known
 * position and duration. Every InformerView registers its bar in a shared weak map, so that
 * swiping one open hides the others. init must assign every lateinit view before its final
 * collapse() and update() calls, which read most of them.
 */
package ru.belrolia.reader5.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ContextActivityResolver
import com.DisplayUtils
import de.greenrobot.event.EventBus
import com.IArticlesBottomSheetShower
import com.LinkedArticleSelector
import com.ListUtils
import com.MediaUtils
import androidx.lifecycle.LiveData
import ru.belrolia.reader5.data.podcast.Playlist
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ResourceUtils
import com.nostra13.universalimageloader.core.ImageLoader
import net.cachapa.expandablelayout.ExpandableLayout
import ru.ria.ria.R
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.article.body.getMedia
import ru.belrolia.reader4.event.UpdateMediaInformerEvent
import ru.belrolia.reader4.event.sound_player.RequestSeekTo
import ru.belrolia.reader4.event.sound_player.RequestServiceStatus
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader5.InformerStorage
import ru.belrolia.reader5.activity.MainActivity
import ru.belrolia.reader5.adapter.EpisodeAdapter
import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.riadata.core.model.podcast.Episode
import ru.belrolia.reader5.data.podcast.getEpisodeBodyItem
import ru.belrolia.reader5.informer.BreakingExtendedView
import ru.belrolia.reader5.informer.BreakingView
import ru.belrolia.reader5.informer.IOnChangedInformerPlayerSpeedListenerInterface
import ru.belrolia.reader5.informer.IOnChangedInformerPlayerStateListenerInterface
import ru.belrolia.reader5.informer.IOnChangedInformerStateListener
import ru.belrolia.reader5.informer.InfStateHolder
import ru.belrolia.reader5.informer.MediaSimpleImageLoadingListener
import ru.belrolia.reader5.informer.OnlineExtendedItemView
import ru.belrolia.reader5.informer.OnlineExtendedView
import ru.belrolia.reader5.informer.OnlineView
import ru.belrolia.reader5.informer.PlayerControlsView
import ru.belrolia.reader5.informer.PlayerView
import ru.belrolia.reader5.informer.SelectSpeedView
import ru.belrolia.reader5.informer.updateBg
import ru.belrolia.reader5.informer.updateHeaderBg
import ru.belrolia.reader5.informer.updateStates
import ru.belrolia.reader5.listener.ShareButtonMediaInformerOnClickListener
import ru.belrolia.reader5.ui.view.swipeableView.SwipeableLayout
import ru.belrolia.reader5.util.DataUtils
import ru.belrolia.reader5.util.pauseSoundExoWithInformer
import ru.belrolia.reader5.util.runSoundExoWithInformer
import ru.belrolia.reader5.util.stopSoundExoWithInformer
import ru.belrolia.reader5.util.dorraRa.onAudioDorraRaPlaybackStop
import ru.belrolia.reader5.util.podcast.PodcastRepository
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

class InformerView : RelativeLayout {

    private lateinit var tag: String

    private lateinit var expandedGoButtonGroupLayout: ExpandableLayout
    private lateinit var expandedTitleLayout: ExpandableLayout
    private lateinit var expandedGoButtonGroup: ConstraintLayout

    private var groupAudio: PlayerView? = null
    private var groupOnline: OnlineView? = null
    private var expandedInformer: ConstraintLayout? = null
    private var groupPush: BreakingView? = null
    private var informerBar: ConstraintLayout? = null
    private var informerSwipeable: SwipeableLayout? = null

    private var informerLeftDelimiter: View? = null
    private var informerRightDelimiter: View? = null

    /**
     * Replaced only when update(model) receives a model that is not equal to it; the go button,
     * collapseOnline, expandOnline, expandLighting and update() all read their content from it.
     */
    private var model: InformerModel = InformerModel()
    private var stateListener: IOnChangedInformerStateListener? = null

    private lateinit var expandedTitle: BreakingExtendedView
    private lateinit var counterOnline: TextView
    private lateinit var broadcastingGroupView: OnlineExtendedView
    private lateinit var expandedMediaLayout: View

    lateinit var onlineButton: View
    lateinit var audioButton: PlayerView
    lateinit var pushButton: BreakingView

    private lateinit var informerPlayerSpeedViewGroup: View
    private lateinit var informerPlayerTimeView: TextView

    /**
     * The hideShow methods collapse the other two panels before toggling their own, so at most one
     * of these flags is true after a tap; isExpanded() ORs them, and the go button checks them in
     * lighting, online, media order.
     */
    var isOnlineExpanded: Boolean = false
    var isLightingExpanded: Boolean = false
    var isMediaExpanded: Boolean = false

    private lateinit var playersControlsView: PlayerControlsView
    private lateinit var selectSpeedPlayerGroup: SelectSpeedView

    private lateinit var touchView: View
    private lateinit var touchViewBlocker: View
    /**
     * Set from ServiceStatusAnswer states and cleared by playPause when pausing; starting playback
     * in playPause does not set it, so the UI shows playing only once the service reports it.
     */
    private var isPlay: Boolean = false
    private var mTimer: Timer? = null

    /**
     * Starts as null so that the first updatePlayPauseButton call always differs from isPlay and
     * pushes the state to both play buttons.
     */
    private var lastStatePlaying: Boolean? = null

    private lateinit var mediaImageView: AppCompatImageView
    private lateinit var mediaCentralShape: AppCompatImageView
    private var mediaWrapper: StorageMediaWrapper? = null

    /**
     * Cleared and rebound with the wrapper's url and title each time update() or updatePodcasts()
     * refreshes the player header.
     */
    private val shareListener: ShareButtonMediaInformerOnClickListener = ShareButtonMediaInformerOnClickListener()

    private lateinit var aboutPodcastButton: View
    private lateinit var listPodcastsButton: View

    private lateinit var mediaAdditionInfoGroupCloseButton: View

    private lateinit var mediaAdditionInfoGroupTitleView: TextView
    internal lateinit var mediaAdditionInfoGroupDescriptionView: TextView
    internal lateinit var mediaAdditionInfoGroupDescriptionRecycler: RecyclerView
    internal lateinit var mediaAdditionInfoGroupDescriptionWait: View
    internal lateinit var mediaAdditionInfoGroupDescriptionRetry: View
    private lateinit var mediaAdditionInfoGroupDescriptionRetryButton: View
    internal lateinit var mediaAdditionInfoGroup: View

    /**
     * Set by the close button and cleared by the list button; MediaPodcastObserver reads it and
     * detaches itself instead of filling a panel the user has already closed.
     */
    internal var isNeedToCancelObserve: Boolean = false
    private lateinit var mediaPodcastButtonsGroup: View

    /**
     * Last real duration and position taken from updateProgress, used by the 30-second skip
     * buttons; this value marks them unknown, and update(model) and UpdateMediaInformerEvent reset
     * both to it so a new track never seeks with the old track's numbers.
     */
    private var lastDuration: Long = -9223372036854775807L
    private var lastPosition: Long = -9223372036854775807L
    /**
     * The button that was under the finger on ACTION_DOWN; a tap counts only if ACTION_UP lands on
     * the same button, and it is reset to null after every ACTION_UP.
     */
    var lastButtonDown: View? = null

    /**
     * 30 000 ms, the step used by moveBack30 and moveForward30.
     */
    private val halfMinuteMs = 30 * 1000
    /**
     * Holds the LiveData from the last list-button press so the close button and the observer can
     * remove observers from it.
     */
    private var observePodcastResult: LiveData<Playlist?>? = null

    /**
     * Handles a tap on an episode row: the Episode is read from the row's R.id.episode_tag tag,
     * and nothing happens unless both its id and podcastId are non-empty. The episode is marked
     * played, the list is redrawn to show that, and a new StorageMediaWrapper is stored in
     * InformerStorage before playback starts.
     */
    private val episodeListener = View.OnClickListener {
        val episode = it.getTag(R.id.episode_tag)
        if (episode is Episode && episode.id.isNullOrEmpty().not() && episode.podcastId.isNullOrEmpty().not()) {
            PodcastRepository.setPlayedStatus(episode.podcastId!!, episode.id!!)
            mediaAdditionInfoGroupDescriptionRecycler.adapter?.notifyDataSetChanged()
            val media = getMedia(getEpisodeBodyItem(episode))
            val intent = Intent(ReaderApp.getInstance(), SoundExoPlayerService::class.java)
                    .setAction("music.action.start")
            val source = episode.url!!
            val title = episode.title!!
            val mediaWrapper = StorageMediaWrapper(media, source, title)
            InformerStorage.getInstance().setMediaWrapper(mediaWrapper)
            mediaAdditionInfoGroupDescriptionView.text = episode.title
            // Playback starts 300 ms later, posted on the tapped row, with the activity resolved
            // from this view's context.
            it.postDelayed({
                runSoundExoWithInformer(ContextActivityResolver.resolveActivity(context), media, Uri.parse(media.sourceUrl))
            }, 300)
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    @Suppress("DEPRECATION")
    private fun init(context: Context) {
        tag = InformerView::class.java.simpleName
        // Inflates into this view with attachToRoot true, so every findViewById below searches the
        // inflated layout.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.container_informer, this, true)

        groupPush = view.findViewById(R.id.groupPush) as BreakingView
        groupOnline = view.findViewById(R.id.groupOnline) as OnlineView
        expandedInformer = view.findViewById(R.id.expandedInformer) as ConstraintLayout
        groupAudio = view.findViewById(R.id.groupAudio) as PlayerView

        informerSwipeable = view.findViewById(R.id.informerSwipeable) as SwipeableLayout
        informerBar = view.findViewById(R.id.informerBar) as ConstraintLayout

        informerLeftDelimiter = view.findViewById(R.id.informerLeftDelimiter)
        informerRightDelimiter = view.findViewById(R.id.informerRightDelimiter)

        mediaImageView = view.findViewById(R.id.mediaExpandedGroupBgImageView) as AppCompatImageView
        mediaCentralShape = view.findViewById(R.id.mediaExpandedGroupCentralImageView) as AppCompatImageView

        expandedTitle = view.findViewById(R.id.breakingExpandedGroup) as BreakingExtendedView

        expandedGoButtonGroup = findViewById(R.id.informerGoButtonGroup) as ConstraintLayout
        // Opens the content of whichever panel is expanded and then collapses all panels, whether
        // or not anything was opened.
        expandedGoButtonGroup.setOnClickListener {
            // The first true flag wins, so if more than one flag were set lighting would be
            // preferred over online, and online over media.
            when {
                isLightingExpanded -> {
                    InformerStorage.getInstance().disableTestBreaking()
                    openLighting()
                    InformerStorage.getInstance().clearBreaking()
                }
                isOnlineExpanded -> {
                    model.online?.also {
                        // An online item missing any of these fields is skipped entirely: no
                        // analytics event, no open and no clearing of the stored online item.
                        if (it.publishedAt == null
                                || it.issuer.isNullOrBlank()
                                || it.title.isNullOrBlank()
                                || it.url.isNullOrBlank()
                                || it.id.isNullOrBlank()) {
                            return@also
                        }
                        AnalyticsEvent.Builder()
                                .put("Action", "OnlineArticleOpen")
                                .build()
                                .let {
                                    AnalyticsTracker.getInstance().sendEvent(ReaderApp.getInstance(), "Informer", it)
                                }
                        open(context, it.id!!, it.issuer!!, it.title!!, it.url!!, it.publishedAt!!)
                        InformerStorage.getInstance().disableTestOnline()
                        InformerStorage.getInstance().clearOnline()
                    }
                }
                // Media items have no publish time here, so 0 is passed; the wrapper's media id,
                // issuer, title and url are all required.
                isMediaExpanded -> {
                    mediaWrapper?.also {
                        open(context, it.media?.id!!, it.media?.issuer!!, it.title!!, it.url!!, 0)
                    }
                }
            }
            // Runs on every tap, including when no panel was expanded or the item was incomplete.
            collapse()
        }
        expandedTitleLayout = findViewById(R.id.expandableLayoutExpandedBreakingGroup) as ExpandableLayout
        expandedGoButtonGroupLayout = findViewById(R.id.expandableLayoutInformerGoButtonGroup) as ExpandableLayout

        counterOnline = findViewById(R.id.informerOnlineCounterView) as TextView
        onlineButton = findViewById(R.id.groupOnline) as View
        broadcastingGroupView = view.findViewById(R.id.onlineBroadcastingExpandedGroup) as OnlineExtendedView

        pushButton = findViewById(R.id.groupPush) as BreakingView
        audioButton = findViewById(R.id.groupAudio) as PlayerView

        informerPlayerSpeedViewGroup = findViewById(R.id.informerPlayerSpeedViewGroup)
        informerPlayerTimeView = findViewById(R.id.informerPlayerTimeView) as TextView

        playersControlsView = view.findViewById(R.id.player_controls_group) as PlayerControlsView
        playersControlsView.setSpeedButtonOnClickListener {
            showSelectSpeedView()
        }
        playersControlsView.setForwardButtonOnClickListener {
            moveForward30()
        }
        playersControlsView.setBackButtonOnClickListener {
            moveBack30()
        }

        touchView = findViewById(R.id.informer_touch_outside_interceptor)
        // Returning false lets touches pass through this view; the expand and collapse methods
        // only toggle its visibility.
        touchView.setOnTouchListener { v, event -> false }
        touchViewBlocker = findViewById(R.id.informerContainer)
        expandedMediaLayout = findViewById(R.id.mediaExpandedGroup)

        // Wires taps on the three bar buttons and the swipe behaviour of the bar and the expanded
        // panel.
        initSwipe(view, audioButton, pushButton, onlineButton)

        playersControlsView.setPlayPauseButtonOnClickListener {
            playPause()
        }

        // A play/pause tap on the bar's PlayerView is forwarded to the controls view's button, so
        // both buttons go through playPause.
        val onChangedInformerPlayerStateListenerInterface = object : IOnChangedInformerPlayerStateListenerInterface {
            override fun onChangedPlayerState() {
                playersControlsView.clickPlayPauseButton()
            }
        }
        groupAudio?.setPlayPauseListener(onChangedInformerPlayerStateListenerInterface)

        // When a speed is picked in SelectSpeedView, the bar's PlayerView shows the matching
        // label.
        val onChangedInformerPlayerSpeedListenerInterface = object : IOnChangedInformerPlayerSpeedListenerInterface {
            override fun onChangedPlayerSpeed(i: Int) {
                groupAudio?.setSpeedStringId(i)
                groupAudio?.update()
            }
        }
        playersControlsView.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeking is allowed only while playing; otherwise the bar snaps back to 0.
                if (!isPlay) {
                    playersControlsView.progress = 0
                    return
                }
                // No seek until a state-20 answer has supplied a duration.
                if (mDuration == -9223372036854775807L) {
                    return
                }
                // onAudioDorraRaPlaybackStop is called before the seek request is posted.
                onAudioDorraRaPlaybackStop()
                mediaWrapper?.also { mediaWrapper ->
                    mediaWrapper.media?.also { media ->
                        media.sourceUrl?.also { sourceUrl ->
                            val l = mDuration / 100L
                            // The bar works in percent: with mDuration 600 000 ms, l is 6 000 ms
                            // per step, so releasing at progress 25 seeks to 150 000 ms.
                            RequestSeekTo(sourceUrl, l * playersControlsView.progress).post()
                        }
                    }
                }
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
        })
        selectSpeedPlayerGroup = findViewById(R.id.selectSpeedPlayerGroup) as SelectSpeedView
        selectSpeedPlayerGroup.setChangedPlayerSpeedListener(onChangedInformerPlayerSpeedListenerInterface)

        aboutPodcastButton = findViewById(R.id.media_informer_about_podcasts)
        aboutPodcastButton.setOnClickListener {
            showMediaInfoGroup()
        }

        mediaAdditionInfoGroupDescriptionWait = findViewById(R.id.mediaAdditionInfoGroupDescriptionWait)

        // Created on each list-button press; it stays attached until the close button or its own
        // cancel check removes it.
        var mediaPodcastObserver: MediaPodcastObserver? = null
        // The activity that owns the observer: the context itself or the base of a
        // ContextThemeWrapper, which must then be an AppCompatActivity for the cast to succeed;
        // for any other context the list is requested but never observed.
        val lifecycleOwner

                : AppCompatActivity? = when (val ctx = context) {
            is AppCompatActivity -> {
                ctx
            }
            is ContextThemeWrapper -> {
                ctx.baseContext as AppCompatActivity
            }
            else -> {
                null
            }
        }

        listPodcastsButton = findViewById(R.id.media_informer_show_list_podcasts)
        // Shows the wait indicator in the info panel, then observes the podcast's episode list;
        // MediaPodcastObserver replaces the indicator with the list or with the retry view.
        listPodcastsButton.setOnClickListener {
            isNeedToCancelObserve = false
            mediaWrapper?.also { mediaWrapper ->

                mediaWrapper.media?.also { media ->
                    mediaAdditionInfoGroupDescriptionRetry.visibility = View.GONE
                    mediaAdditionInfoGroupDescriptionWait.visibility = View.VISIBLE
                    mediaAdditionInfoGroupDescriptionView.visibility = View.GONE
                    mediaAdditionInfoGroup.visibility = View.VISIBLE
                    mediaPodcastObserver = MediaPodcastObserver(this, media)
                    observePodcastResult = PodcastRepository.getPodcastsById(media.podcastId)
                    if (lifecycleOwner != null) {
                        observePodcastResult?.observe(lifecycleOwner, mediaPodcastObserver!!)
                    }
                }
            }
        }

        mediaAdditionInfoGroupDescriptionRetryButton = findViewById(R.id.mediaAdditionInfoGroupDescriptionRetryButton)
        // Retrying repeats the whole list-button flow, including a new request and a new observer.
        mediaAdditionInfoGroupDescriptionRetryButton.setOnClickListener {
            listPodcastsButton.callOnClick()
        }

        mediaAdditionInfoGroupDescriptionRetry = findViewById(R.id.mediaAdditionInfoGroupDescriptionRetry)

        mediaAdditionInfoGroup = findViewById(R.id.mediaAdditionInfoGroup)
        // The info panel stays hidden until the about or list button is pressed.
        mediaAdditionInfoGroup.visibility = View.GONE

        mediaPodcastButtonsGroup = findViewById(R.id.media_informer_group_of_buttons_for_podcasts)

        mediaAdditionInfoGroupCloseButton = findViewById(R.id.closeButton)
        // Hides the panel and detaches observers; the flag also covers a result that arrives while
        // an observer is still attached.
        mediaAdditionInfoGroupCloseButton.setOnClickListener {
            mediaAdditionInfoGroup.visibility = View.GONE
            isNeedToCancelObserve = true
            if (lifecycleOwner != null) {
                if (observePodcastResult?.hasObservers() == true) {
                    observePodcastResult?.removeObservers(lifecycleOwner)
                }
            }
        }

        mediaAdditionInfoGroupTitleView = findViewById(R.id.mediaAdditionInfoGroupTitleView)
        mediaAdditionInfoGroupDescriptionView = findViewById(R.id.mediaAdditionInfoGroupDescriptionView)
        mediaAdditionInfoGroupDescriptionView.movementMethod = ScrollingMovementMethod()

        mediaAdditionInfoGroupDescriptionRecycler = findViewById(R.id.mediaAdditionInfoGroupDescriptionRecycler)
        mediaAdditionInfoGroupDescriptionRecycler.visibility = View.GONE
        mediaAdditionInfoGroupDescriptionRecycler.layoutManager = LinearLayoutManager(context)
        mediaAdditionInfoGroupDescriptionRecycler.adapter = EpisodeAdapter(context, episodeListener)

        // On phones the container is as wide as the shorter screen side, so it keeps the same
        // width in portrait and landscape.
        if (!DisplayUtils.isTablet()) {
            touchViewBlocker.layoutParams.width = if (DisplayUtils.getWidth() < DisplayUtils.getHeight()) DisplayUtils.getWidth() else DisplayUtils.getHeight()
        }
        // These calls come last because collapse() and update() touch most of the lateinit views
        // assigned above.
        closeSelectSpeedFrame()
        collapse()
        update()

        // Registers this bar once under its own key, so other informers can be hidden when this one
        // is swiped open.
        informerBar?.also {
            informersList[informerCounter++] = WeakReference(it)
        }
    }

    /**
     * The about button shows the podcast description and hides the episode list, retry and wait
     * views that the list flow may have left visible.
     */
    private fun showMediaInfoGroup() {
        mediaAdditionInfoGroup.visibility = View.VISIBLE
        mediaAdditionInfoGroupDescriptionView.visibility = View.VISIBLE
        mediaAdditionInfoGroupDescriptionRecycler.visibility = View.GONE
        mediaAdditionInfoGroupDescriptionRetry.visibility = View.GONE
        mediaAdditionInfoGroupDescriptionWait.visibility = View.GONE
        mediaAdditionInfoGroup.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSwipe(view: View, audioButton: PlayerView, pushButton: View, onlineButton: View) {
        // Decides taps by position instead of per-button listeners: DOWN records the button hit,
        // and UP toggles its panel only if the same button is still under the finger and the
        // swipeable layout is EXPANDED.
        val listener = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                when {
                    hitView(event, onlineButton) -> lastButtonDown = onlineButton
                    hitView(event, audioButton) -> lastButtonDown = audioButton
                    hitView(event, pushButton) -> lastButtonDown = pushButton
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (informerSwipeable?.layoutState == SwipeableLayout.State.EXPANDED) {
                    when {
                        lastButtonDown == onlineButton && hitView(event, onlineButton) -> hideShowOnline()
                        lastButtonDown == audioButton && hitView(event, audioButton) -> hideShowMedia()
                        lastButtonDown == pushButton && hitView(event, pushButton) -> hideShowLighting()
                    }
                    // Picks the swipe target after the toggle: the expanded panel while one is
                    // open, otherwise the bar, which is forced back to EXPANDED.
                    if (isExpanded()) {
                        informerSwipeable?.setupSwipeView(expandedInformer)
                        informerSwipeable?.expand()
                    } else {
                        informerSwipeable?.setupSwipeView(informerBar)
                        informerSwipeable?.layoutState = SwipeableLayout.State.EXPANDED
                    }
                }
                lastButtonDown = null
            }
            // Every event is consumed, so the buttons never get their own click events through
            // this path.
            true
        }
        informerSwipeable?.setChildTouchListener(listener)
        informerSwipeable?.setupSwipeView(informerBar)
        // With a panel open, swiping the panel only collapses the panel and returns the swipe to
        // the bar; with no panel open, swiping the bar away stops playback and clears the media,
        // breaking and online items from InformerStorage.
        informerSwipeable?.setStateChangeListener(object : SwipeableLayout.StateChangeListener {
            override fun onChanged(state: SwipeableLayout.State) {
                if (isExpanded()) {
                    when (state) {
                        SwipeableLayout.State.EXPANDED -> {
                            updateHeaderBg(this@InformerView)
                        }
                        // The panel was swiped away: the swipe target goes back to the bar, which
                        // stays EXPANDED while the panels collapse.
                        SwipeableLayout.State.COLLAPSED -> {
                            informerSwipeable?.setupSwipeView(informerBar)
                            informerSwipeable?.layoutState = SwipeableLayout.State.EXPANDED
                            collapse()
                            updateHeaderBg(this@InformerView)
                        }
                        SwipeableLayout.State.SCROLLING -> {
                            updateHeaderBg(this@InformerView, true)
                        }
                        else -> {
                        }
                    }
                } else {
                    when (state) {
                        SwipeableLayout.State.EXPANDED -> {
                            // This bar is fully shown, so the other registered bars are hidden
                            // with cleaning requested.
                            hideAllExceptThis(true)
                        }
                        SwipeableLayout.State.COLLAPSED -> {
                            hideAllExceptThis(false)
                            stopPlayback()
                            InformerStorage.getInstance().cleanMedia()
                            InformerStorage.getInstance().clearBreaking()
                            InformerStorage.getInstance().clearOnline()
                        }
                        SwipeableLayout.State.SCROLLING -> {
                            hideAllExceptThis(false)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    /**
     * Seeks 30 s back only when the last position is known and at least 30 s; for example 45 000
     * ms seeks to 15 000 ms, while 20 000 ms does nothing.
     */
    private fun moveBack30() {
        val lastPosition = this.lastPosition
        if (lastPosition == -9223372036854775807L) {
            return
        }

        if (lastPosition >= halfMinuteMs) {
            val position = lastPosition - halfMinuteMs
            mediaWrapper?.also { mediaWrapper ->
                mediaWrapper.media?.also { media ->
                    media.sourceUrl?.also { sourceUrl ->
                        RequestSeekTo(sourceUrl, position).post()
                    }
                }
            }
        }
    }

    /**
     * Seeks 30 s forward only when duration and position are both known and positive and the
     * target stays before the end.
     */
    private fun moveForward30() {
        val lastDuration = this.lastDuration
        if (lastDuration == -9223372036854775807L) {
            return
        }
        if (lastDuration < 1L) {
            return
        }
        val lastPosition = this.lastPosition
        if (lastPosition == -9223372036854775807L) {
            return
        }
        if (lastPosition < 1L) {
            return
        }

        val position = lastPosition + halfMinuteMs
        // With duration 600 000 ms and position 580 000 ms the target 610 000 ms is past the end,
        // so nothing is posted.
        if (position >= lastDuration) {
            return
        }

        mediaWrapper?.also { mediaWrapper ->
            mediaWrapper.media?.also { media ->
                media.sourceUrl?.also { sourceUrl ->
                    RequestSeekTo(sourceUrl, position).post()
                }
            }
        }
    }

    /**
     * Sends the article to whatever the context can show it with: MainActivity or an
     * IArticlesBottomSheetShower behind a ContextThemeWrapper get a bundle from
     * getOpeningArticleBundle with isArticleLoaded true, and a LinkedArticleSelector gets a
     * LinkedArticleItem; any other context does nothing.
     */
    private fun open(context: Context, itemId: String, issuer: String, title: String, url: String, publishedAt: Int) {
        if (context is MainActivity) {
            if (getArticlePresent(itemId, null).let { !(it == null || it !is ArticleShort) }) {
                context.showBottomSheetArticle(getOpeningArticleBundle(itemId, issuer, title, url, publishedAt).apply { putBoolean("isArticleLoaded", true) })
            } else {
                context.showBottomSheetArticle(getOpeningArticleBundle(itemId, issuer, title, url, publishedAt).apply { putBoolean("isArticleLoaded", true) })
            }
        } else if (context is LinkedArticleSelector) {
            context.selected(LinkedArticleItem(itemId, issuer, title, url, publishedAt))
        } else if (context is ContextThemeWrapper) {
            if (context.baseContext is IArticlesBottomSheetShower) {
                (context.baseContext as IArticlesBottomSheetShower).showBottomSheetArticle(getOpeningArticleBundle(itemId, issuer, title, url, publishedAt).apply { putBoolean("isArticleLoaded", true) })
            }
        }
    }

    /**
     * Looks for an ArticleShort whose id equals the given id ignoring case, both at the top level
     * and inside each NewsHorizontalBlockItem's list; a null or empty list gives null, and the
     * last match found wins.
     */
    private fun getArticlePresent(id: String, items: ArrayList<IArticle>?): IArticle? {
        return if (items == null || items.isEmpty()) {
            null
        } else {
            var presentArticle: IArticle? = null
            items.forEach { item ->
                if (item is ArticleShort) {
                    if (id.compareTo(item.id, true) == 0) {
                        presentArticle = item
                    }
                }
                if (item is NewsHorizontalBlockItem) {
                    item.list.forEach newsHorizontalItem@{ horizontalItem ->
                        if (horizontalItem is ArticleShort) {
                            if (id.compareTo(horizontalItem.id, true) == 0) {
                                presentArticle = horizontalItem
                            }
                        }
                    }
                }
            }
            presentArticle
        }
    }

    /**
     * publishedAt is stored as a String under PublishedAt, not as an int.
     */
    private fun getOpeningArticleBundle(itemId: String, issuer: String, title: String, url: String, publishedAt: Int): Bundle {
        val articleBundle = Bundle()
        articleBundle.putString("ArticleId", itemId)
        articleBundle.putString("Url", url)
        articleBundle.putString("Issuer", issuer)
        articleBundle.putString("Title", title)
        articleBundle.putString("PublishedAt", publishedAt.toString())
        return articleBundle
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen rectangle, edges
     * included; a view that is not VISIBLE never counts as hit.
     */
    private fun hitView(event: MotionEvent, view: View): Boolean {
        val outLocation = IntArray(2)
        view.getLocationOnScreen(outLocation)

        val x = outLocation[0]
        val y = outLocation[1]
        val width = view.width
        val height = view.height
        return (view.visibility == View.VISIBLE &&
                event.rawX >= x &&
                event.rawX <= (x + width) &&
                event.rawY >= y &&
                event.rawY <= (y + height))
    }

    /**
     * Collapses all three panels; each one also clears the button backgrounds and the go-button
     * group.
     */
    fun collapse() {
        collapseMedia()
        collapseOnline()
        collapseLighting()
    }

    private fun collapseMedia() {
        expandedInformer?.visibility = View.GONE
        groupAudio?.collapse()
        clearBgButton()
        expandedMediaLayout.visibility = View.GONE
        isMediaExpanded = false
        expandedGoButtonGroupLayout.collapse(true)
        touchView.visibility = View.GONE
    }

    private fun collapseOnline() {
        expandedInformer?.visibility = View.GONE
        groupOnline?.collapse()
        // The collapsed online button shows the first broadcast's time and title, falling back to
        // the online title, or an empty time when there are no broadcasts.
        if (model.online?.broadcasting?.isNullOrEmpty() == false && model.online?.broadcasting != null) {
            val broadcasting = model.online!!.broadcasting!!
            groupOnline?.setTime(OnlineExtendedItemView.getTime(broadcasting[0].publishedAt))
            groupOnline?.setTitle(broadcasting[0].title ?: model.online?.title ?: "")
        } else {
            groupOnline?.setTime("")
        }
        broadcastingGroupView.visibility = View.GONE
        isOnlineExpanded = false
        expandedTitleLayout.collapse(true)
        expandedGoButtonGroupLayout.collapse(true)
        clearBgButton()
        touchView.visibility = View.GONE
    }

    private fun collapseLighting() {
        expandedInformer?.visibility = View.GONE
        groupPush?.collapse()
        clearBgButton()
        isLightingExpanded = false
        expandedTitleLayout.collapse(true)
        expandedGoButtonGroupLayout.collapse(true)
    }

    /**
     * True while any of the three panels is expanded; the swipe logic uses it to choose between
     * the panel and the bar.
     */
    fun isExpanded(): Boolean = isOnlineExpanded || isLightingExpanded || isMediaExpanded

    fun setStateListener(stateListener: IOnChangedInformerStateListener?) {
        this.stateListener = stateListener
    }

    private fun clearBgButton() {
        audioButton.background = null
        pushButton.background = null
        onlineButton.background = null
    }

    private fun closeSelectSpeedFrame() {
        selectSpeedPlayerGroup.visibility = View.GONE
    }

    private val notShown = mutableListOf<Broadcasting>()

    /**
     * Only a model that differs from the stored one resets speed, progress and button states; the
     * breaking title, the online header, the media wrapper and the skip positions are refreshed on
     * every call.
     */
    fun update(model: InformerModel) {
        if (this.model != model) {
            // Runs before the stored model is replaced, using the incoming model's media.
            hideShowControls(model.media?.media)

            // If DataUtils.deepCopy returns null the method returns here, leaving the old model
            // and skipping the rest of the refresh.
            this.model = DataUtils.deepCopy(model) ?: return
            selectSpeedPlayerGroup.resetPlaybackSpeed()
            playersControlsView.progress = 0
            groupAudio?.setSpeedStringId()
            updateStates(model)
        }
        model.breaking?.also {
            pushButton.setTitle(it.title ?: "")
        }
        // notShown is rebuilt from scratch: with broadcasts present it holds all of them and the
        // header shows the first, otherwise it stays empty and the header shows the online item's
        // own title and time.
        val online = model.online
        if (online == null) {
            notShown.clear()
        } else {
            notShown.clear()
            if (online.broadcasting.isNullOrEmpty()) {
                online.title?.also {
                    groupOnline?.setTitle(it)
                }
                online.publishedAt?.also {
                    groupOnline?.setTime(OnlineExtendedItemView.getTime(it))
                }
                notShown.clear()
            } else {
                val broadcastings = online.broadcasting!!
                groupOnline?.setTitle(broadcastings[0].title ?: "")
                groupOnline?.setTime(OnlineExtendedItemView.getTime(broadcastings[0].publishedAt))
                this.notShown.addAll(broadcastings)
            }
        }
        updateDelimiters()
        mediaWrapper = model.media
        lastDuration = -9223372036854775807L
        lastPosition = -9223372036854775807L
        mDuration = -9223372036854775807L
        // While the episode list is visible only the player header is refreshed, so the open list
        // is not disturbed; otherwise the full refresh runs and the listener is told whether any
        // of the three InfStateHolder positions is non-zero.
        if (mediaAdditionInfoGroupDescriptionRecycler.visibility == View.VISIBLE && mediaWrapper != null) {
            updatePodcasts()
        } else {
            update()
            if (stateListener != null) {
                val isInformerActive = InfStateHolder.positionOnline != 0 || InfStateHolder.positionBreaking != 0 || InfStateHolder.positionPlayer != 0
                stateListener?.onChangedState(isInformerActive)
                if (isInformerActive) {
                    informerSwipeable?.expand()
                } else {
                    informerSwipeable?.collapse()
                }
            }
        }
    }

    /**
     * Radio media hides the time, speed and go-button views with INVISIBLE, so they keep their
     * space; null media leaves the controls as they were.
     */
    private fun hideShowControls(media: Media?) {
        if (media != null) {
            hideShowImageHolder(media)
            val isRadio = MediaUtils.isRadio(media)
            val controlsVisibility = if (isRadio) View.INVISIBLE else View.VISIBLE
            playersControlsView.setRadioMode(isRadio)
            audioButton.setRadioMode(isRadio)
            informerPlayerTimeView.visibility = controlsVisibility
            informerPlayerSpeedViewGroup.visibility = controlsVisibility
            expandedGoButtonGroupLayout.visibility = controlsVisibility
            expandedGoButtonGroup.visibility = controlsVisibility
        }
    }

    /**
     * Without a poster a placeholder is shown, with the central shape only for non-radio media;
     * with a poster the shape is hidden and the image is loaded only when isLoadingImage() allows
     * it.
     */
    private fun hideShowImageHolder(media: Media?) {
        if (media != null) {
            if (media.posterUrl.isNullOrEmpty()) {
                val isRadio = MediaUtils.isRadio(media)
                val placeholderId = if (isRadio) R.drawable.ic_radio_sputnik_informer_placeholder else R.drawable.placeholder
                mediaImageView.setImageDrawable(ResourceUtils.getDrawable(context, placeholderId))
                mediaCentralShape.visibility = if (isRadio) View.GONE else View.VISIBLE
            } else {
                mediaCentralShape.visibility = View.GONE
                if (isLoadingImage()) {
                    val listener = MediaSimpleImageLoadingListener(mediaImageView, mediaCentralShape)
                    ImageLoader.getInstance().displayImage(media.posterUrl, mediaImageView, listener)
                }
            }
        }
    }

    /**
     * Collapses the other two panels first, then toggles the media panel, and finally refreshes
     * button states and the background.
     */
    private fun hideShowMedia() {
        collapseLighting()
        collapseOnline()
        if (isMediaExpanded) {
            collapseMedia()
        } else {
            expandMedia()
        }
        groupOnline?.setState(InfStateHolder.positionOnline)
        groupOnline?.update()
        groupAudio?.setState(InfStateHolder.positionPlayer)
        groupAudio?.update()
        updateBg(this)
    }

    private fun hideShowOnline() {
        collapseLighting()
        collapseMedia()
        if (isOnlineExpanded) {
            collapseOnline()
        } else {
            expandOnline()
        }
        groupOnline?.setState(InfStateHolder.positionOnline)
        groupOnline?.update()
        groupAudio?.setState(InfStateHolder.positionPlayer)
        groupAudio?.update()
        updateBg(this)
    }

    /**
     * The online panel counts as expanded only if it has something to show: a title when
     * positionOnline is 2, unseen broadcasts, or any broadcasts.
     */
    private fun expandOnline() {
        expandedInformer?.visibility = View.VISIBLE
        groupOnline?.expand()
        groupOnline?.setBroadcastNumber(this.notShown.size)
        val state = InfStateHolder.positionOnline
        var text: String? = null
        var isTextSet = false
        if (state == 2) {
            if (model.online?.title?.isNotEmpty() == true) {
                text = model.online?.title
                isTextSet = true
            }
        }
        broadcastingGroupView.onBind(text, ListUtils.copy(model.online?.broadcasting?.isNullOrEmpty()?.let { if (it) ArrayList<Broadcasting>() else model.online?.broadcasting }
                ?: listOf()))
        // For example no title, an empty notShown and no broadcasts give false, so the panel stays
        // closed.
        isOnlineExpanded = !(!isTextSet && notShown.isEmpty() && model.online?.broadcasting.isNullOrEmpty())
        if (model.online?.broadcasting?.isNullOrEmpty() == false) {
            groupOnline?.setTitle(model.online?.title ?: model.online?.broadcasting?.get(0)?.title ?: "")
            groupOnline?.setTime("")
            // Opening the panel marks every broadcast not yet shown as shown in InformerStorage
            // and empties the list; the counter is then set to "0".
            this.notShown.forEach { InformerStorage.getInstance().setBroadcastingShown(it) }
            this.notShown.clear()
        } else if (!isTextSet && model.online?.title?.isNotEmpty() == true) {
            groupOnline?.setTitle(model.online?.title ?: "")
            groupOnline?.setTime("")
            isOnlineExpanded = true
        }
        if (isOnlineExpanded) {
            broadcastingGroupView.visibility = View.VISIBLE
            expandedGoButtonGroupLayout.expand(true)
            touchView.visibility = View.VISIBLE
            counterOnline.text = "0"
        }
        groupOnline?.update()
    }

    private fun expandMedia() {
        expandedInformer?.visibility = View.VISIBLE
        groupAudio?.expand()
        expandedMediaLayout.visibility = View.VISIBLE
        isMediaExpanded = true
        expandedGoButtonGroupLayout.expand(true)
        touchView.visibility = View.VISIBLE
    }

    /**
     * The lighting panel is marked expanded only when the model has a breaking item; the button
     * expands either way.
     */
    private fun expandLighting() {
        expandedInformer?.visibility = View.VISIBLE
        groupPush?.expand()
        if (model.breaking != null) {
            isLightingExpanded = true
            expandedTitleLayout.expand(true)
            expandedGoButtonGroupLayout.expand(true)
            expandedTitle.state = InfStateHolder.positionBreaking
            expandedTitle.onBind(model.breaking?.title ?: "")
            touchView.visibility = View.VISIBLE
        }
    }

    private fun hideShowLighting() {
        collapseOnline()
        collapseMedia()
        if (isLightingExpanded) {
            collapseLighting()
        } else {
            expandLighting()
        }
        groupOnline?.setState(InfStateHolder.positionOnline)
        groupOnline?.update()
        groupPush?.setState(InfStateHolder.positionBreaking)
        groupPush?.update()
        groupAudio?.setState(InfStateHolder.positionPlayer)
        groupAudio?.update()
        updateBg(this)
    }

    /**
     * The left divider shows only when positionOnline is 2; the right one only when
     * positionBreaking is 4 and positionPlayer is 3 at the same time.
     */
    private fun updateDelimiters() {
        informerLeftDelimiter?.visibility = if (InfStateHolder.positionOnline == 2) View.VISIBLE else View.GONE
        informerRightDelimiter?.visibility = if (InfStateHolder.positionBreaking != 4 ||
                InfStateHolder.positionPlayer != 3) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Visits every registered bar except this one, skipping entries whose bars have been
     * collected, and hides or shows each through this view's swipeable layout.
     */
    private fun hideAllExceptThis(isNeedToCleanTheirs: Boolean) {
        for (value in informersList.values) {
            if (value.get() == null) {
                continue
            }
            if (value.get() !== informerBar) {
                informerSwipeable?.hideOrMakeVisible(value.get()!!, isNeedToCleanTheirs)
            }
        }
    }

    /**
     * Registration is guarded because the view can be attached more than once; EventBus delivers
     * the onEventMainThread methods on the main thread.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Stopping the timer here keeps status polling from outliving the view.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        stopTimer()
        super.onDetachedFromWindow()
    }

    /**
     * Takes the current wrapper from InformerStorage and resets speed, progress and the skip
     * positions, as update(model) does for a new model.
     */
    fun onEventMainThread(event: UpdateMediaInformerEvent) {
        mediaWrapper = InformerStorage.getInstance().getMediaWrapper()
        update()
        selectSpeedPlayerGroup.resetPlaybackSpeed()
        playersControlsView.progress = 0
        lastDuration = -9223372036854775807L
        lastPosition = -9223372036854775807L
        mDuration = -9223372036854775807L
    }

    /**
     * Does nothing unless the breaking item has all of publishedAt, issuer, title, url and id;
     * after opening, the item is marked shown in InformerStorage.
     */
    fun openLighting() {
        model.breaking?.also {
            if (it.publishedAt == null
                    || it.issuer.isNullOrBlank()
                    || it.title.isNullOrBlank()
                    || it.url.isNullOrBlank()
                    || it.id.isNullOrBlank()) {
                return@also
            }

            AnalyticsEvent.Builder()
                    .put("Action", "BreakingArticleOpen")
                    .build().let {
                        AnalyticsTracker.getInstance().sendEvent(ReaderApp.getInstance(), "Informer", it)
                    }

            open(context, it.id!!, it.issuer!!, it.title!!, it.url!!, it.publishedAt!!)
            InformerStorage.getInstance().setLightningShown(it)
        }
    }

    /**
     * Pausing clears isPlay at once, while starting needs a source URL and leaves isPlay to the
     * next service status answer.
     */
    private fun playPause() {
        if (isPlay) {
            isPlay = false
            pauseSoundExoWithInformer()
            return
        }
        val source = mediaWrapper?.media?.sourceUrl
        if (source != null) {
            runSoundExoWithInformer(ContextActivityResolver.resolveActivity(context), mediaWrapper!!.media, Uri.parse(source))
        }
        selectSpeedPlayerGroup.resetSelectedSpeed()
        groupAudio?.update()
    }

    private fun showSelectSpeedView() {
        selectSpeedPlayerGroup.show()
    }

    /**
     * Posts the shared status request at once and then every 1 200 ms on the Timer's own thread;
     * the null check keeps at most one timer running.
     */
    private fun startTimer() {
        if (this.mTimer == null) {
            val timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        request.post()
                    }
                }, 0, 1200)
            }
            mTimer = timer
        }
    }

    /**
     * Safe to call with no timer; setting the field to null lets startTimer create a new one.
     */
    private fun stopTimer() {
        val tm = mTimer
        tm?.cancel()
        mTimer = null
    }

    private val request = RequestServiceStatus(null)
    /**
     * Duration in ms from the last state-20 answer; the seek bar needs it to turn percent into a
     * position.
     */
    private var mDuration: Long = -9223372036854775807L

    fun onEventMainThread(event: ServiceStatusAnswer) {
        val source = mediaWrapper?.media?.sourceUrl
        // Answers for another source are ignored, matched by the source URL starting with the
        // event's path, ignoring case; if either is null the answer is accepted.
        if (event.path != null && source != null && !source.startsWith(event.path!!, true)) {
            return
        }

        if (event.state == 20 && event.duration != -9223372036854775807L) {
            mDuration = event.duration
        }
        // && binds tighter than ||, so state 30 always sets playing, but state 20 does so only
        // while no timer runs.
        if (event.state == 30 || 20 == event.state && mTimer == null) {
            isPlay = true
            startTimer()
        }
        // States 10 and 0 both stop polling, and state 10 also pauses through
        // pauseSoundExoWithInformer.
        if (event.state == 10 || 0 == event.state) {
            isPlay = false
            if (10 == event.state) {
                pauseSoundExoWithInformer()
            }
            stopTimer()
        }
        updatePlayPauseButton()
        updateProgress(event.position, event.duration)
    }

    /**
     * Redraws both play buttons only when isPlay changed since the last call.
     */
    private fun updatePlayPauseButton() {
        if (isPlay == lastStatePlaying) {
            return
        }
        lastStatePlaying = isPlay
        groupAudio?.apply {
            setPlay(isPlay)
        }
        playersControlsView.setPlay(isPlay, true)
    }

    /**
     * 3 725 000 ms gives 1 h, 2 min, 5 s, so "01:02:05", or "02:05" in short form, which drops the
     * hours.
     */
    private fun getTimeFromMs(ms: Long, shortFormat: Boolean = false): String {
        val hours = TimeUnit.MILLISECONDS.toHours(ms)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
        return if (shortFormat) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    private fun updateProgress(position: Long, duration: Long) {
        val currentTime: String
        val currentShortTime: String
        // An unknown or zero position or duration shows zeros and keeps lastDuration and
        // lastPosition unchanged.
        if (position == -9223372036854775807L
                || position == 0L
                || duration == 0L
                || duration == -9223372036854775807L) {
            currentTime = "00:00:00"
            currentShortTime = ""
        } else {
            lastDuration = duration
            lastPosition = position
            // Progress is a percent: position 90 000 ms of duration 600 000 ms gives 90 000 / 6
            // 000 = 15, with times "00:01:30" and "01:30".
            val progress = (position / (duration / 100L)).toInt()
            currentTime = getTimeFromMs(position)
            currentShortTime = getTimeFromMs(position, true)
            playersControlsView.progress = progress
        }
        // The compact label reads "current / total" in short form, such as "01:30 / 10:00"; with
        // unknown duration currentShortTime is empty, giving "00:00 / 00:00".
        val totalTimeSt = if (duration != -9223372036854775807L) {
            if (TextUtils.isEmpty(playersControlsView.totalTimeValue) || "00:00:00" == playersControlsView.totalTimeValue) {
                playersControlsView.totalTime = getTimeFromMs(duration)
            }
            (if (currentShortTime.isEmpty()) "00:00" else currentShortTime) + " / " + getTimeFromMs(duration, true)
        } else {
            currentShortTime + "00:00 / 00:00"
        }
        // The full total time is written only while the field is empty or zero, so one known
        // duration is kept until something resets it to "00:00:00".
        if (TextUtils.isEmpty(playersControlsView.totalTimeValue) || "00:00:00" == playersControlsView.totalTimeValue) {
            if (duration != -9223372036854775807L) {
                playersControlsView.totalTime = getTimeFromMs(duration)
            }
        }
        audioButton.apply {
            setCurrentAndTotalTime(totalTimeSt)
            update()
        }
        playersControlsView.apply {
            this.currentTime = currentTime
            update()
        }
    }

    /**
     * Stops both playback paths, onAudioDorraRaPlaybackStop and the sound service.
     */
    fun stopPlayback() {
        onAudioDorraRaPlaybackStop()
        stopSoundExoWithInformer()
    }

    /**
     * Refreshes only the player header (zero times, title, share target, info title) and resets
     * progress, leaving button visibility and the episode list alone.
     */
    private fun updatePodcasts() {
        playersControlsView.currentTime = "00:00:00"
        playersControlsView.totalTime = "00:00:00"
        playersControlsView.title = this.mediaWrapper?.media?.title ?: ""
        playersControlsView.update()
        shareListener.clear()

        val title = this.mediaWrapper?.title ?: ""
        this.mediaWrapper?.url?.also {
            shareListener.onBind(it, title)
            playersControlsView.onBindShare(it, title)
        }
        mediaAdditionInfoGroupTitleView.text = title

        updateProgress(-9223372036854775807L, -9223372036854775807L)

        groupAudio?.run {
            update()
        }
    }

    /**
     * Rebuilds visibility from the stored model and mediaWrapper, which can differ from the
     * model's own media after an UpdateMediaInformerEvent.
     */
    fun update() {
        val online = model.online
        if (online != null) {
            groupOnline?.setBroadcastNumber(online.notShownBroadcast.size)
        } else {
            groupOnline?.setBroadcastNumber(0)
        }

        counterOnline.text = notShown.size.toString()
        // isGone stays true only if there is no breaking item, no online item and no media; the
        // view is then INVISIBLE, keeping its space in the layout.
        var isGone = if (model.breaking == null) {
            pushButton.visibility = View.GONE
            true
        } else {
            pushButton.visibility = View.VISIBLE
            false
        }

        isGone = if (model.online == null) {
            onlineButton.visibility = View.GONE
            isGone
        } else {
            onlineButton.visibility = View.VISIBLE
            false
        }

        if (mediaWrapper == null) {
            audioButton.visibility = View.GONE
        } else {
            audioButton.visibility = View.VISIBLE
            playersControlsView.currentTime = "00:00:00"
            playersControlsView.totalTime = "00:00:00"
            playersControlsView.title = this.mediaWrapper?.media?.title ?: ""
            playersControlsView.update()
            shareListener.clear()

            val title = this.mediaWrapper?.title ?: ""
            this.mediaWrapper?.url?.also {
                shareListener.onBind(it, title)
                playersControlsView.onBindShare(it, title)
            }

            mediaWrapper?.media?.also {
                // 35 is the podcast media type
                if (it.type == 35) {
                    mediaPodcastButtonsGroup.visibility = View.VISIBLE
                    mediaAdditionInfoGroup.visibility = View.GONE
                    mediaAdditionInfoGroupTitleView.text = it.title ?: ""
                    mediaAdditionInfoGroupDescriptionView.text = it.description ?: ""
                } else {
                    mediaPodcastButtonsGroup.visibility = View.INVISIBLE
                    mediaAdditionInfoGroup.visibility = View.GONE
                }
            }
            isGone = false
        }

        visibility = if (isGone) View.INVISIBLE else View.VISIBLE
        updateProgress(-9223372036854775807L, -9223372036854775807L)

        groupOnline?.run {
            setState(InfStateHolder.positionOnline)
            update()
        }

        groupPush?.run {
            setState(InfStateHolder.positionBreaking)
            update()
        }

        groupAudio?.run {
            setState(InfStateHolder.positionPlayer)
            update()
        }

        updateBg(this)
    }

    /**
     * Receives the episode list requested by the list button; an owner field is kept although the
     * inner class could reach the view directly.
     */
    private inner class MediaPodcastObserver(private val owner: InformerView, private val media: Media) : Observer<Pair<String, List<Episode?>?>> {
        override fun onChanged(it: Pair<String, List<Episode?>?>?) {
            // The wait indicator is hidden on every result, including a cancelled one.
            owner.mediaAdditionInfoGroupDescriptionWait.visibility = View.GONE
            // After the close button the result is dropped and this observer removes itself.
            if (owner.isNeedToCancelObserve) {
                if (owner.observePodcastResult?.hasObservers() == true) {
                    owner.observePodcastResult?.removeObserver(this)
                }
                return
            }
            it?.also { result ->
                if (result.second.isNullOrEmpty()) {
                    owner.mediaAdditionInfoGroupDescriptionRetry.visibility = View.VISIBLE
                } else {
                    owner.mediaAdditionInfoGroupDescriptionRecycler.visibility = View.VISIBLE
                    owner.mediaAdditionInfoGroupTitleView.text = media.title ?: ""
                    owner.mediaAdditionInfoGroupDescriptionView.text = media.description ?: ""
                    (owner.mediaAdditionInfoGroupDescriptionRecycler.adapter as EpisodeAdapter).update(result.second!!)
                    owner.mediaAdditionInfoGroupDescriptionRecycler.scrollToPosition(0)
                    owner.updatePodcasts()
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every InformerView in the process and keyed by a number given to each informer.
         * Values are weak references, so a bar whose screen is gone can be collected. Readers must
         * skip entries whose get() returns null.
         */
        private val informersList = WeakHashMap<Int, WeakReference<View>>()
        /**
         * Next key handed to an informer in init; it only grows, so keys are not reused within the
         * process.
         */
        private var informerCounter = 0
    }
}
