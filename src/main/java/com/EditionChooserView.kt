/*
 * Shows a list of content editions and lets the user save one as the selected edition.
 * onAttachedToWindow inflates the layout, registers on EventBus, styles the views and builds the
 * EditionAdapter. It also marks the saved edition, or the first one, as selected and posts
 * DoChangeSelectedEditionItem, which onEventMainThread passes to the adapter. setTypeLaunch must
 * be called before attach, because the display mode and first-launch hiding are read only there.
 * The select button stores the adapter's edition and posts a delayed close event.
 */
package com

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.util.FontManager
import de.greenrobot.event.EventBus
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.DoChangeSelectedEditionItem
import ru.belrolia.reader4.event.content_edition.DoCloseContentEdition
import ru.belrolia.reader5.data.language.Edition

class EditionChooserView(context: Context?) : RelativeLayout(context) {
    /**
     * Filled only by findViewCached and emptied only by clearViewCache.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var adapter: EditionAdapter? = null
    private var titleGroup: View? = null
    private var title_text_view: TextView? = null
    private var edition_list: RecyclerView? = null
    private var select_button: Button? = null
    private var select_button_group: View? = null
    private var info_textview: TextView? = null
    /**
     * Read only in onAttachedToWindow, so a change made after attach has no effect until the view
     * is attached again.
     */
    private var typeLaunch = 0

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Children are inflated on attach rather than in the constructor, so every findViewById
        // below depends on this running first.
        if (getChildCount() == 0) {
            inflate(getContext(), R.layout.content_edition, this)
        }
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated attach from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val isNightTheme: Int = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(getContext(), isNightTheme))
        title_text_view = findViewById(ru.belrolia.reader.R.id.choose_edition_screen_title_text_view)
        title_text_view?.setTypeface(FontManager.getInstance().getSemiBold())
        val selectedColor: Int = ContextCompat.getColor(getContext(), R.color.colorEdgeEffect)
        titleGroup = findViewById<RelativeLayout>(ru.belrolia.reader.R.id.choose_edition_screen_title_group)
        select_button_group = findViewById(R.id.choose_edition_screen_select_button_group)
        select_button = findViewById(ru.belrolia.reader.R.id.choose_edition_screen_select_button)
        select_button?.setOnClickListener { v -> onSelectClick(v) }
        info_textview = findViewById(ru.belrolia.reader.R.id.choose_edition_screen_select_button_text_view)
        select_button?.let { button ->
            button.setTypeface(FontManager.getInstance().getSemiBold())
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(selectedColor))
        }
        info_textview?.setTypeface(FontManager.getInstance().getRegular())
        edition_list = findViewById(R.id.choose_edition_screen_list)
        edition_list?.setHasFixedSize(true)
        edition_list?.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        adapter = EditionAdapter(context)
        adapter?.setDisplayMode(typeLaunch)
        val editionString: String = ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "")
        val ed: Edition? = Edition.getEditionById(editionString)
        val editions = Edition.getEditions()
        var foundEdition = false
        // Entries are matched by identity against the saved Edition. For example, a saved id that
        // maps to an edition in the list selects that entry and sets foundEdition. A null lookup
        // posts ENEN instead, and the posted event reaches onEventMainThread because this view was
        // registered above.
        if (ed != null) {
            for (e in editions) {
                if (e.getEdition() === ed) {
                    e.setSelected(true)
                    foundEdition = true
                }
            }
            DoChangeSelectedEditionItem(ed).post()
        } else {
            DoChangeSelectedEditionItem(Edition.ENEN).post()
        }
        // This fallback requires a non-empty editions list, since get(0) is used. It also runs
        // when ed was found but no entry wraps it.
        if (!foundEdition) {
            // nothing matched the saved edition: select the first one
            editions.get(0).setSelected(true)
        }
        adapter?.setData(editions, isNightTheme)
        edition_list?.setAdapter(adapter)
        adapter?.notifyDataSetChanged()
        // First-launch mode hides the select button and title, so onSelectClick can't be triggered
        // from this view then.
        if (TYPE_FIRST_LAUNCH == typeLaunch) {
            select_button_group?.setVisibility(View.GONE)
            titleGroup?.setVisibility(View.GONE)
        }
    }

    /**
     * Unregistering before super stops events from reaching a detached view.
     */
    public override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Called by EventBus on the main thread, including for the event posted during attach. It does
     * nothing while the adapter is still null, that is, before the first attach.
     */
    fun onEventMainThread(event: DoChangeSelectedEditionItem) {
        val editionAdapter = adapter
        if (editionAdapter != null) {
            editionAdapter.setEdition(event.getSelectedEdition())
            title_text_view?.setText(R.string.choose_edition_title)
            select_button?.setText(R.string.str_continue)
            info_textview?.setText(R.string.choose_edition_info)
        }
    }

    fun setTypeLaunch(typeLaunch: Int) {
        this.typeLaunch = typeLaunch
    }

    /**
     * Reapplies the stored edition to the adapter. It does nothing before attach, or when the
     * stored id maps to no edition.
     */
    fun selectSavedEdition() {
        val editionString: String = ApiEngineHelper.getInstance()
            .getStringValue("settings_selected_editions", "")
        val ed: Edition? = Edition.getEditionById(editionString)
        if (ed != null) {
            adapter?.setEdition(ed)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null results are cached, so an id with no view is searched again on every call.
     * Cached views stay until clearViewCache.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Returns early when there is no adapter or no chosen edition. Otherwise it saves and commits
     * the edition id before posting the close event.
     */
    private fun onSelectClick(view: View) {
        val selectedEdition = adapter?.edition ?: return
        ApiEngineHelper.getInstance().putStringValue(
            "settings_selected_editions",
            selectedEdition.getEditionId()
        )
        ApiEngineHelper.getInstance().commitStringDutyValues()
        DoCloseContentEdition().postDelayed(150)
    }

    companion object {
        /**
         * Compared against typeLaunch in onAttachedToWindow.
         */
        const val TYPE_FIRST_LAUNCH: Int = 1
        val TAG: String = EditionChooserView::class.java.simpleName
    }
}
