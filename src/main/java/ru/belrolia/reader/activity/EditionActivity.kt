/*
 * A screen where the user picks an edition. The view model's edition list feeds the adapter, and
 * tapping a row stores that row's tag as the selected id and enables the confirm button.
 * Confirming saves the id and applies its locale, then either restarts through the splash screen
 * or starts a sync and closes. The isRebooting intent extra chooses between those two exits and
 * also keeps the toolbar navigation icon. The activity stays registered on the EventBus from
 * onCreate to onDestroy and closes when a GdprAccepted event arrives.
 */
package ru.belrolia.reader.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ActivityEditionBinding
import com.ActivityHelper
import com.AuthStore
import com.EditionLocale
import com.EditionViewModel
import com.EditionsSyncTask
import de.greenrobot.event.EventBus
import com.WindowInsetsHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionItem
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.settings.GdprAccepted
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.reader5.adapter.EditionsAdapter
import ru.belrolia.reader5.repository.news.NewsImpl

class EditionActivity : NavigationBaseActivity() {

    lateinit var binding: ActivityEditionBinding

    private val viewModel: EditionViewModel by viewModel()

    lateinit var mAdapter: EditionsAdapter
    /**
     * Null until a row is tapped; while it is null, onConfirmClick does nothing.
     */
    var selectedEditionId: String? = null
    private var isRebooting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding = ActivityEditionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent != null) {
            // Missing extras or a missing key both give false.
            isRebooting = intent.extras?.getBoolean("isRebooting") ?: false
        }

        val toolbar = binding.appBar.toolbar
        if (!isRebooting) {
            // Outside the reboot path the navigation icon is removed, so only that path shows a
            // toolbar back control.
            toolbar.navigationIcon = null
        }
        toolbar.setTitle(toolbar.resources.getString(R.string.settings_edition_title))
        toolbar.setCollapsible(true)
        binding.appBar.collapsingToolbar.isTitleEnabled = true
        setSupportActionBar(binding.appBar.toolbar)

        var view: View = binding.root
        WindowInsetsHelper.applyInsets(view)

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        mAdapter = EditionsAdapter(this, ::onEditionSelected)

        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The observer is bound to this activity's lifecycle, and each emitted list replaces the
        // adapter's items.
        viewModel.editions.observe(this) { mAdapter.setEditionItems(it) }

        fetchEditions()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        fetchEditions()
    }

    private fun fetchEditions() = viewModel.loadEditions()

    /**
     * EventBus delivers GdprAccepted posts here on the main thread, by the onEventMainThread
     * naming convention. A null event is ignored.
     */
    fun onEventMainThread(event: GdprAccepted?) {
        event ?: return
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClick(view: View) {
        if (selectedEditionId == null) return

        // The cache reset is requested before matching, so it happens even when no item carries
        // the selected id.
        NewsImpl.needResetCache()

        // Only EditionItem entries are compared. The first match is saved under
        // settings_selected_editions and committed, and its editionValue is applied as the locale.
        for (item in mAdapter.items) {
            val editionItem = item as? EditionItem ?: continue
            if (editionItem.editionWrap.edition.editionId == selectedEditionId) {
                ApiEngineHelper.getInstance()
                    .putStringValue("settings_selected_editions", selectedEditionId)
                ApiEngineHelper.getInstance().commitStringDutyValues()
                EditionLocale.applyLocale(
                    this@EditionActivity,
                    editionItem.editionWrap.edition.editionValue
                )
                break
            }
        }

        // On the reboot path the AuthStore token is overwritten, the article cache is cleared, and
        // the splash screen starts. Otherwise an EditionsSyncTask flagged true runs on its
        // executor, keyed by its class name, and the screen closes.
        if (isRebooting) {
            AuthStore.setToken("")
            ApiEngineHelper.getInstance().clearArticlesCache(ReaderApp.getInstance())
            ActivityHelper.startActivity(this, SplashActivity::class.java, false)
        } else {
            val editionsSyncTask = EditionsSyncTask()
            editionsSyncTask.setFlag(true)
            editionsSyncTask.executeOnThreadCustomExecutor(
                EditionsSyncTask::class.java.simpleName,
                null as Void?
            )
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        // The back key is always consumed, and the screen closes only once EditionLocale reports a
        // selected edition. Until then, back does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val selectedEdition = EditionLocale.getSelectedEditions()

            if (selectedEdition != null) finish()

            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun onEditionSelected(view: View) {
        binding.confirmButton.isEnabled = true
        // The adapter must tag each row view with its edition id for the match in onConfirmClick
        // to succeed.
        selectedEditionId = view.tag.toString()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        val resourceId = android.R.id.home
        // The home button closes the screen, and the item is still passed to the superclass.
        if (id == resourceId) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
