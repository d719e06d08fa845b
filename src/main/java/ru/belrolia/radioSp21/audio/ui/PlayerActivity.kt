/*
 * Runs the full-screen audio player. Its pager shows one, two or three pages, depending on whether
 * the current media has a description and its podcast has episodes. onCreate sets up the toolbar
 * and collects the controller's media flow for the activity's lifecycle. Each emission updates the
 * title and re-subscribes to that podcast's LiveData. configurePager keeps the adapter, the
 * offscreen limit and the page indicator at one count. The back key and the toolbar home button
 * both go through navigateBack.
 */
package ru.belrolia.radioSp21.audio.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.ActivityPlayerBinding
import com.DrawableIds2
import com.PlayerUi
import com.PlayerViewPagerAdapter
import com.SelectSpeedViewBtnListener
import com.getMusicPlayerController
import com.WindowInsetsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.belrolia.radioSp21.views.AnimationOverriddenActivityBaseSp21
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.reader5.util.podcast.PodcastRepository
import ru.belrolia.riadata.core.model.isOnAir

class PlayerActivity : AnimationOverriddenActivityBaseSp21(), PlayerUi, SelectSpeedViewBtnListener {

    private lateinit var binding: ActivityPlayerBinding

    /**
     * Holds the podcast LiveData being observed now, so the next media emission can detach its
     * observers before replacing it.
     */
    private var podcastLiveData: LiveData<*>? = null

    /**
     * onStop cancels only this scope's children, not the scope itself, so handleIntent can still
     * launch in it after the activity restarts.
     */
    private val intentScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlayerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setSupportActionBar(toolBar())
        supportActionBar?.let { actionBar ->
            actionBar.title = ""
            actionBar.setHomeAsUpIndicator(DrawableIds2.ic_player_close_button)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // Shows one page until the first media state arrives.
        configurePager(1)

        getMusicPlayerController().mediaWrapperFlow
            .map { mediaState ->
                mediaState?.let {
                    // On-air media gets an empty title. A null state leaves the previous title
                    // untouched.
                    binding.titleView.text = if (it.media.isOnAir) "" else it.title
                }

                val isDescriptionAvailable = !mediaState?.media?.description.isNullOrEmpty()
                // Widens to two pages at once, without waiting for podcast data. A missing
                // description does not shrink the pager here; only the observer below can go back
                // down to one page.
                if (isDescriptionAvailable) configurePager(2)

                // The observer is bound to this activity's lifecycle, and the previous one is
                // removed before a new one is registered on each media state emission.
                podcastLiveData?.removeObservers(view.context as LifecycleOwner)
                val podcastData = PodcastRepository.getPodcastsById(mediaState?.media?.podcastId)
                podcastLiveData = podcastData
                podcastData.observe(view.context as LifecycleOwner) { podcastPlaylist ->
                    val isEpisodesAvailable = !podcastPlaylist?.episodes.isNullOrEmpty()
                    // Episodes give three pages whatever the description says. No episodes but a
                    // description gives two, and neither gives one.
                    val pagesCount = when {
                        isEpisodesAvailable -> 3
                        isDescriptionAvailable -> 2
                        else -> 1
                    }
                    configurePager(pagesCount)
                }
            }.launchIn(lifecycle.coroutineScope)

        // Keeps the indicator dot in step with swipes.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.selection = position
            }
        })
        // Sets the indicator for the page shown right now, before any swipe.
        binding.pageIndicator.selection = binding.pager.currentItem

        WindowInsetsHelper.applyInsets(binding.root)
    }

    private fun configurePager(count: Int) {
        with(binding.pager) {
            // Setting the limit to the page count keeps every page's fragment alive. Callers here
            // only pass 1 to 3.
            offscreenPageLimit = count
            // The adapter is built only on the first call. Later calls resize the existing adapter
            // and notify it rather than replacing it.
            if (adapter == null) {
                adapter = PlayerViewPagerAdapter(count, supportFragmentManager, lifecycle)
            } else {
                (adapter as PlayerViewPagerAdapter).run {
                    updateCount(count)
                    notifyDataSetChanged()
                }
            }
        }
        binding.pageIndicator.count = count
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key on key-up so the default back handling is skipped; navigateBack
        // decides where to go.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack()
            true
        } else super.onKeyUp(keyCode, event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating anything enables an options menu with no items.
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStop() {
        super.onStop()
        // Stops any handleIntent work still running once the activity is no longer visible.
        intentScope.coroutineContext.cancelChildren()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun statusBarTextColorIsDarkAlways(): Boolean {
        return false
    }

    fun handleIntent(intent: Intent) {
        intentScope.launch {
            intent.extras
        }
    }

    fun toolBar(): Toolbar {
        return binding.toolbar.toolbarSimple
    }

    // The player's speed button opens the speed picker over the screen.
    override fun onSpeedButtonClick() {
        binding.selectSpeedView.show()
    }

    override fun refreshPlayerView() {
        binding.playerView.invalidate()
    }

    fun navigateBack() {
        // opened from a notification: restart the app from the splash screen
        if (this@PlayerActivity.intent.getBooleanExtra(extraFromNotification, false)) {
            startActivity(Intent(this@PlayerActivity, SplashActivity::class.java))
            return
        }
        // Without the notification flag, this falls back to the normal back behaviour.
        onBackPressed()
    }

    companion object {
        /**
         * Intent extra key; navigateBack reads it with false as the default, so only launches that
         * set it to true go to the splash screen.
         */
        val extraFromNotification = "ran_from_notification"
    }
}
