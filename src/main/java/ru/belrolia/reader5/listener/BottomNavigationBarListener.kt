/*
 * Sends bottom navigation selections to the IActionBottomBar callbacks, one method per page.
 */
package ru.belrolia.reader5.listener

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import ru.ria.ria.R
import ru.belrolia.reader5.interfaces.IActionBottomBar
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set

class BottomNavigationBarListener(
    private var listener: IActionBottomBar?,
) : BottomNavigationView.OnNavigationItemSelectedListener {

    companion object {
        const val TAG = "BottomNavigationBarListener"
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Before the catalog callback runs, the saved catalog position is reset to "0".
            R.id.page_catalog -> {
                set(prefs(), "saved_catalog_position", "0")
                // The item still counts as handled when listener is null, because true is returned
                // after the safe call.
                listener?.onSelectedCatalog()
                true
            }
            R.id.page_chats -> {
                listener?.onSelectedChats()
                true
            }
            R.id.page_main -> {
                listener?.onSelectedMain()
                true
            }
            R.id.page_search -> {
                listener?.onSelectedSearch()
                true
            }
            R.id.page_settings -> {
                listener?.onSelectedSettings()
                true
            }
            else -> {
                // Any other menu id returns false, so the view does not show that item as
                // selected.
                false
            }
        }
    }
}
