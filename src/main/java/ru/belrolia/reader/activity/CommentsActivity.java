/*
 * Hosts the comment list for one article and keeps a WebSocket chat connection open while the
 * activity lives. onCreate takes the article id and issuer from saved state or intent extras and
 * finishes early if either is empty; otherwise it applies the theme and opens the socket. onResume
 * adds the CommentsListFragment when it is absent. Incoming text frames are unwrapped and fed to
 * CommentsCache, and a non-empty comment id posts an IncomingChatCommentResult event with the
 * refreshed list. onDestroy sends a leave message, closes the socket and unregisters from
 * EventBus; toolbar navigation posts CloseComments, which is handled by finishing.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ActivityTracker;
import com.CommentsCache;
import com.ErrorLogger;
import de.greenrobot.event.EventBus;
import com.PostEventClickListener;
import com.HandshakeManager;
import com.LayoutResources;
import com.ResourceIds2;
import com.ThemeColors;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.comments.CloseComments;
import ru.belrolia.reader4.event.comments.IncomingChatCommentResult;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;
import ru.belrolia.reader4.fragment.CommentsListFragment;

public class CommentsActivity extends BaseActivity {
    public Toolbar toolbar;
    public int theme;
    public View settingsContainer;
    public String articleId;
    public String issuer;
    public String title;
    /**
     * Created anew by each startSocket call; socket stays null when no source URL is available,
     * and closeSocket checks for that.
     */
    public OkHttpClient httpClient;
    public WebSocket socket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_comments);

        // The isRegistered guard avoids registering twice, which greenrobot EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar = findViewById(ResourceIds2.toolbar);
        settingsContainer =  findViewById(ResourceIds2.container_settings);

        Bundle args;
        // Saved state wins over intent extras: a recreated activity reads the keys written by
        // onSaveInstanceState, and only a fresh launch reads extras. With neither present, the
        // activity logs and finishes.
        if(savedInstanceState == null && getIntent().getExtras() != null) {
            args = getIntent().getExtras();
        } else if(savedInstanceState == null) {
            args = null;
        } else {
            args = savedInstanceState;
        }

        if(args == null) {
            ErrorLogger.logException(new IllegalArgumentException("Bundle may not be null"));
            finish();
            return;
        } else {
            // The id is checked before the issuer, and the first empty one is logged and ends the
            // activity, so articleId and issuer are both non-empty past this block.
            if (TextUtils.isEmpty(args.getString("ArticleId"))) {
                ErrorLogger.logException(new IllegalArgumentException("'ARTICLE_ID' may not be null"));
                finish();
                return;
            } else if (TextUtils.isEmpty(args.getString("Issuer"))) {
                ErrorLogger.logException(new IllegalArgumentException("'ARTICLE_ISSUER' may not be null in "));
                finish();
                return;
            } else {
                articleId = args.getString("ArticleId");
                issuer = args.getString("Issuer");
            }

        }

        toolbar.setTitle(R.string.comments_screen_title_text);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new PostEventClickListener<>(CloseComments.class));

        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        findViewById(ResourceIds2.activity_progress_view).setVisibility(View.GONE);

        applyToolbarTheme(theme);
        applyContainerTheme(theme);

        // Runs after articleId is set, because the join and leave messages embed it.
        startSocket();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onDestroy() {
        closeSocket();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    public void onEventMainThread(CloseComments event) {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding the list only when the tagged fragment is missing keeps each resume from stacking
        // a second list; the first resume after onCreate adds it.
        if(!isPresentCommentsListFragments()) {
            showListFragments();
        }
        ActivityTracker.track(this);
    }

    public final boolean isPresentCommentsListFragments() {
        return getSupportFragmentManager().findFragmentByTag(CommentsListFragment.class.getName()) != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is re-posted as a DoSettingsOnActivityResult event for EventBus subscribers,
        // before the superclass handles it.
        new DoSettingsOnActivityResult(requestCode, resultCode, data).post();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads, so a recreated activity restores the same
        // article; Title is left out when null.
        if(outState != null) {
            outState.putString("ArticleId", articleId);
            outState.putString("Issuer", issuer);
            if(title != null) outState.putString("Title", title);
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

    public final void showListFragments() {
        // Commits nothing unless isResumedState reports true; onResume calls this after
        // super.onResume. The class-name tag is what isPresentCommentsListFragments looks up.
        if(!isResumedState()) return;
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = new CommentsListFragment();
        final Bundle args = new Bundle();
        args.putString("ArticleId", articleId);
        args.putString("Issuer", issuer);
        if(title != null) args.putString("Title", title);
        fragment.setArguments(args);
        transaction.replace(ResourceIds2.container_settings, fragment, CommentsListFragment.class.getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    public final void applyToolbarTheme(final int theme) {
        if(toolbar == null) return;
        toolbar.setBackgroundColor(ThemeColors.getWhiteBarBgColor(getApplicationContext(), theme));
        ThemeColors.applyStatusBarTheme(this, theme);
    }

    public final void applyContainerTheme(final int theme) {
        if (settingsContainer != null) {
            settingsContainer.setBackgroundColor(ThemeColors.getBackgroundColor(this, theme));
        }
    }

    public final void startSocket(){
        httpClient = new OkHttpClient();
        // The URL comes from HandshakeManager; when it is null, no socket is opened and socket
        // stays unset.
        String serverAddress = HandshakeManager.getSourceUrl(220);
        if (serverAddress != null) {
            Request request = new Request.Builder()
                    .url(serverAddress)
                    .build();
            ChatSocketListener listener = new ChatSocketListener();
            socket = httpClient.newWebSocket(request, listener);
        }
    }

    public final void closeSocket(){
        if (socket == null) return;
        // articleId is inserted without quotes, so an id of 123 yields "obj_id":123 inside a
        // one-element JSON array; code 1000 is the WebSocket normal-closure status.
        String leaveMessage = String.format("[{\"type\":\"chat_user_left\",\"message\":{\"obj_id\":%s,\"lang\":\"rus\",\"project\":\"ria.ru\"}}]", articleId);
        socket.send(leaveMessage);
        socket.close(1000, null);
    }

    public final class ChatSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {

        }

        /**
         * Called by OkHttp on its own thread, not the main thread; the IncomingChatCommentResult
         * posted here is how the list learns of new comments.
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // "o" opens the session: announce joining the chat
            if (text.equals("o")){
                // The join message has the same shape as the leave message: a one-element array
                // whose obj_id is articleId, unquoted.
                String enterMessage = String.format("[%s]", String.format("{\"type\":\"chat_user_join\",\"message\":{\"obj_id\":%s,\"lang\":\"rus\",\"project\":\"ria.ru\"}}", articleId));
                socket.send(enterMessage);
                return;
            }

            // Frames too short to carry a payload are skipped.
            if (text.length() < 5) return;

            // Unwrap the frame payload and unescape the comment JSON
            String chatJson = text.substring(3, text.length() - 2).replace("\\\"", "\"")
                    .replace(",\"parent_comment\":\"\"", "");
            // A frame such as a["{\"id\":1}"] becomes {"id":1}: substring drops the three leading
            // and two trailing characters, escaped quotes are unescaped, and an empty
            // parent_comment field is removed. An empty returned id means there is nothing new to
            // report.
            String commentId = CommentsCache.handleChatEvent(issuer, chatJson);
            if (!commentId.isEmpty()){
                final ArrayList comments = CommentsCache.getComments3(issuer, articleId);
                new IncomingChatCommentResult(commentId, comments).post();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {

        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {

        }
    }
}
