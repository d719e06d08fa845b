/*
 * Hosts the chat rooms list screen. On create it inflates the layout, registers with the default
 * EventBus and gives the toolbar's navigation button an EventPostingClickListener built with
 * CloseChatRooms; this activity finishes when it receives that event on the main thread. Each
 * resume adds a ChatRoomsListFragment to the container unless one tagged with its class name is
 * already present. Activity results are posted as a DoSettingsOnActivityResult event before the
 * base handling runs, and the bus registration is undone in onDestroy.
 */
package ru.belrolia.reader5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.EventPostingClickListener;
import de.greenrobot.event.EventBus;

import ru.ria.ria.R;
import ru.belrolia.reader4.event.CloseChatRooms;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;
import ru.belrolia.reader5.fragment.ChatRoomsListFragment;
import ru.belrolia.reader5.ui.activity.AnimationOverriddenActivityBase;

public final class ChatRoomsListActivity extends AnimationOverriddenActivityBase {

    private Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_rooms_list);

        // subscribe to the event bus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.menu_button_chat);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The up button does not call finish itself; the activity closes only through
        // onEventMainThread below.
        mToolbar.setNavigationOnClickListener(new EventPostingClickListener(CloseChatRooms.class));

        View activityProgressView = findViewById(R.id.activity_progress_view);
        // The progress view in the layout is hidden at once, and nothing in this activity shows it
        // again.
        activityProgressView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being displayed for this screen.
        return false;
    }

    @Override
    public void onDestroy() {
        // unsubscribe from the event bus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up by finishing and consuming the event; every other key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public final void onEventMainThread(CloseChatRooms event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tag check keeps a fragment that the FragmentManager restored after recreation from
        // being replaced by a new one.
        if (!isPresentCommentsListFragments()) {
            showListFragments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is posted as an event before super runs, and the request code is not filtered
        // here, so subscribers decide what applies to them.
        new DoSettingsOnActivityResult(requestCode, resultCode, data).post();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks whether ChatRoomsListFragment is present
     *
     * @return true if present
     */
    private boolean isPresentCommentsListFragments() {
        // Uses the same tag that showListFragments assigns, the fragment's class name.
        return getSupportFragmentManager().findFragmentByTag(ChatRoomsListFragment.class.getName()) != null;
    }

    private void showListFragments() {
        // When isResumedState reports false, no transaction is made, and the next onResume tries
        // again because the fragment is still absent.
        if (isResumedState()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ChatRoomsListFragment fragment = new ChatRoomsListFragment();
            // replace removes whatever fragment occupies container_settings before adding the list
            // fragment.
            ft.replace(R.id.container_settings, fragment, ChatRoomsListFragment.class.getName());
            // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE
            ft.setTransition(4099);
            // commit is asynchronous, so the tag lookup finds the fragment only after the
            // transaction has run.
            ft.commit();
        }
    }
}
