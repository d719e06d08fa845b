/*
 * Hosts ChatRoomsListFragment on a screen with a back-arrow toolbar and closes itself on a
 * CloseChatRooms event or a release of key code 4. The fragment is added in onResume only when the
 * fragment manager holds none under its class-name tag, so coming back to the activity doesn't
 * stack copies. Activity results are re-posted as DoSettingsOnActivityResult events for other
 * subscribers, and EventBus registration spans onCreate to onDestroy.
 */
package ru.belrolia.reader5.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import com.PostEventClickListener
import ru.ria.ria.R
import ru.belrolia.reader4.event.CloseChatRooms
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult
import ru.belrolia.reader5.fragment.ChatRoomsListFragment
import de.greenrobot.event.EventBus

class ChatRoomsListActivity : BaseBestActivity() {


    private var mToolbar: Toolbar? = null

    /**
     * Looks the fragment up by its class name, the same tag showListFragments uses when adding it.
     */
    private fun isPresentCommentsListFragments(): Boolean {
        return supportFragmentManager.findFragmentByTag(ChatRoomsListFragment::class.java.name) != null
    }

    private fun showListFragments() {
        // If isResumedState() is false nothing is added; the next onResume tries again because the
        // tag lookup still finds no fragment.
        if (isResumedState()) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.container_settings, ChatRoomsListFragment(), ChatRoomsListFragment::class.java.name)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fragmentTransaction.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The event is posted before the base handling, so subscribers see every result this
        // activity receives.
        DoSettingsOnActivityResult(requestCode, resultCode, data).post()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_rooms_list)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar!!.setTitle(R.string.menu_button_chat)
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // The back arrow posts CloseChatRooms instead of finishing directly; the handler at the
        // end of the class then finishes, and any other subscriber sees the same event.
        mToolbar!!.setNavigationOnClickListener(PostEventClickListener<CloseChatRooms>(CloseChatRooms::class.java))
        findViewById<View>(R.id.activity_progress_view).visibility = View.GONE
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onResume() {
        super.onResume()
        if (!isPresentCommentsListFragments()) {
            showListFragments()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * Returning false shows no options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return false
    }


    public override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // A release of the back key finishes the activity and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @Suppress("unused")
    fun onEventMainThread(closeChatRooms: CloseChatRooms?) {
        finish()
    }

}
