/*
 * Checks comments end to end against the ServerForTests rule, through real activities and
 * fragments: a room, the chats tab, posting, deleting, reporting, notifications and sessions. It
 * also calls CommentsCache and the stored settings directly. Tests seed comments through server
 * calls, open the main screen, and may sign in, either through the account view model or through
 * the Compose settings screens. They then open a room with openRoom and poll the views with
 * runUntil until the expected text appears. The stored token, the pinned, hidden and reported ids,
 * and AndroidHttp's mode outlive a single test, so tests set the ones they rely on, and tearDown
 * resets the token and AndroidHttp.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.ComposeScreens.openSettingsTab;
import static ru.belrolia.reader5.activity.ComposeScreens.rearmComposeDispatchers;
import static ru.belrolia.reader5.activity.ComposeScreens.shows;
import static ru.belrolia.reader5.activity.ComposeScreens.waitFor;
import static ru.belrolia.reader5.activity.Screens.lastShown;
import static ru.belrolia.reader5.activity.Screens.select;
import static ru.belrolia.reader5.activity.Screens.texts;
import static ru.belrolia.reader5.activity.ServerForTests.enc;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.CommentsCache;
import com.HandshakeManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsResponse;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.event.comments.IncomingChatUserNotificationResult;
import ru.belrolia.reader4.ui.view.WarningBanView;
import ru.belrolia.reader5.fragment.ChatRoomsListFragment;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

/**
 * Comments on the server stand-in: an article's chat room, the chats tab, the commenting rules
 * opened from the ban warning; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CommentsTest {

    /**
     * The wait for every polled condition and every started activity.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * An instance field, so each test method gets its own server and data.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @After
    public void tearDown() throws Exception {
        // Results the app's workers post at the very end reach the main thread first: an event
        // left queued when the test's looper is reset would stall the bus for the next test.
        LaunchDriver.runUntil(() -> false, 500);
        // the engine's store outlives the test's app: the next test starts signed out
        com.AuthStore.setToken("");
        // Called after every test, so a test that turned AndroidHttp on leaves it off for the
        // next.
        AndroidHttp.off();
    }

    @Test
    public void aRoomShowsTheArticlesCommentsFromTheServer() throws Exception {
        // Seeds the comment through the server before the app starts, so the room's first load
        // finds it.
        String token = server.signUp("reader1@example.org");
        server.postComment(token, "1001", "First comment on the roads");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);

        // CommentsActivityBest reads its article id, issuer and title from these extras.
        Intent intent = new Intent(LaunchDriver.app(), CommentsActivityBest.class)
                .putExtra("ArticleId", "1001").putExtra("Issuer", "rian").putExtra("Title", "t");
        FragmentActivity room = (FragmentActivity) LaunchDriver.start(intent).get();

        assertTrue("the room shows no comment of the server", LaunchDriver.runUntil(
                () -> texts(room.getWindow().getDecorView()).contains("First comment on the roads"), LOAD_TIMEOUT_MS));
    }

    @Test
    public void chatsTabListsTheRoomsPinnedFirstAndATapOpensOne() throws Exception {
        String token = server.signUp("reader2@example.org");
        server.postComment(token, "1001", "older room");
        server.postComment(token, "1002", "newer room");
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Stored lists are comma-terminated ids. They are set after the main screen opens and
        // before the tab is chosen, so the tab reads them when it loads.
        GlobalInjectionsKt.setPinnedChatIds("1001,");
        GlobalInjectionsKt.setHiddenChatIds("");

        select(main, R.id.page_chats);
        Fragment chats = lastShown(main);
        assertTrue(chats instanceof ChatRoomsListFragment);

        RecyclerView list = chats.requireView().findViewById(R.id.fragment_chat_rooms_list);
        // Waits for two laid-out rows as well as two adapter items; a row must exist before the
        // test can read or tap it.
        assertTrue("no rooms", LaunchDriver.runUntil(
                () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2,
                LOAD_TIMEOUT_MS));
        // the server sends the newer room first; the pinned one goes on top
        assertEquals(articleTitle("1001"), ((TextView) list.getChildAt(0)
                .findViewById(R.id.item_chat_room_title_text_view)).getText().toString());
        // The pinned room's row shows its pin image.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_chat_room_pin_image_view).getVisibility());

        list.getChildAt(0).performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull(next);
        assertEquals(CommentsActivityBest.class.getName(), next.getComponent().getClassName());
        // A tap on a room row opens that article's room.
        assertEquals("1001", next.getStringExtra("ArticleId"));
    }

    @Test
    public void theBanWarningOpensTheCommentingRules() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // The view is built directly with the main activity as its context, without being added to
        // a screen.
        WarningBanView warning = new WarningBanView(main, null);
        warning.setData(new IncomingChatUserNotificationResult("site_profanity", "", "1"));

        TextView rules = warning.findViewById(R.id.view_warning_ban_rules_text_view);
        Spanned text = (Spanned) rules.getText();
        // The rules link is called through its span, as the text view would call it on a tap.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(rules);
        // Runs the work the click posted, so the activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull(next);
        assertEquals(CommentingRulesActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity page = (FragmentActivity) LaunchDriver.start(next).get();
        WebView web = page.findViewById(R.id.ui_rules_webview);
        // The rules page must load the URL that HandshakeManager.getSourceUrl(370) returns.
        assertEquals(HandshakeManager.getSourceUrl(370), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSignedInUserPostsACommentThatTheServerKeepsAndTheRoomShows() throws Exception {
        server.signUp("poster@example.org");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("poster@example.org");
        FragmentActivity room = openRoom("1001");
        View send = room.findViewById(R.id.send_message_button);
        // The send button appears only once the room knows the user is signed in.
        assertTrue("no input for a signed-in user", LaunchDriver.runUntil(
                () -> send.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));

        ((TextView) room.findViewById(R.id.message_edit_text)).setText("My first words here");
        send.performClick();

        // The server must keep the comment first, then the room must show it.
        assertTrue("the server keeps no comment", LaunchDriver.runUntil(
                () -> serverBodies("1001").contains("My first words here"), LOAD_TIMEOUT_MS));
        assertTrue("the room shows no comment", LaunchDriver.runUntil(
                () -> texts(room.getWindow().getDecorView()).contains("My first words here"), LOAD_TIMEOUT_MS));
        // While a comment is unconfirmed, the room shows chat_sending_text; the text must go away.
        assertTrue("the comment stays unsent", LaunchDriver.runUntil(
                () -> !texts(room.getWindow().getDecorView()).contains(room.getString(R.string.chat_sending_text)), LOAD_TIMEOUT_MS));
        // drawn: the own comment's row has a height, and the input sits at the screen's foot
        assertTrue(commentRow(room, "My first words here").getHeight() > 0);
        View input = room.findViewById(R.id.send_message_layout);
        // The input layout's bottom equals its parent's height, so it sits at the foot of the
        // screen.
        assertEquals(((View) input.getParent()).getHeight(), input.getBottom());
    }

    @Test
    public void aCommentOfAnotherUserArrivesOverTheChatSocket() throws Exception {
        String other = server.signUp("other@example.org");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // No one signs in: the room only receives a comment over the socket.
        FragmentActivity room = openRoom("1002");
        // the room's first load takes a second; the socket joins the room meanwhile
        LaunchDriver.runUntil(() -> false, 2500);
        // Posted only after the wait, so the comment can reach the room only by a push.
        server.postComment(other, "1002", "Hello from the other side");
        assertTrue("the pushed comment is not shown", LaunchDriver.runUntil(
                () -> texts(room.getWindow().getDecorView()).contains("Hello from the other side"), LOAD_TIMEOUT_MS));
    }

    @Test
    public void postingSignedOutOpensTheSignInScreen() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        FragmentActivity room = openRoom("1001");
        TextView login = room.findViewById(R.id.login_text_view);
        // Signed out, the room shows the login text in place of the send button.
        assertTrue(LaunchDriver.runUntil(() -> login.isShown(), LOAD_TIMEOUT_MS));
        assertFalse(room.findViewById(R.id.send_message_button).isShown());

        Spanned text = (Spanned) login.getText();
        ClickableSpan signIn = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // the sign-in link lies on a whole word of comments_login_text (the code fixes its characters' offsets)
        String linked = text.subSequence(text.getSpanStart(signIn), text.getSpanEnd(signIn)).toString();
        assertTrue(linked, java.util.Arrays.asList(room.getString(R.string.comments_login_text).split("[\\s,.]+")).contains(linked));
        signIn.onClick(login);
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        // The settings screen is compared by its class name as a string.
        assertEquals("ru.belrolia.composable.settings.SettingsActivityComposable", next.getComponent().getClassName());
        FragmentActivity settings = (FragmentActivity) LaunchDriver.start(next).get();
        // Runs the fragment transactions, so the login fragment is the one shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastShown(settings) instanceof ru.belrolia.composable.settings.ui.login.FragmentSettingsLogin);
    }

    // ------------------------------------------------------------------ signed in through the settings tab

    @Test
    public void aSignedUpUserTurnsTheRoomsNotificationsOffWithTheBell() throws Exception {
        AndroidHttp.on(); // the bell's task sends a PATCH and reads only its error stream, as on a phone
        // Opens the registration screen from the settings tab's account sheet.
        FragmentActivity signUp = accountScreen(R.string.settings_registration);
        View form = signUp.getWindow().getDecorView();
        AccountTest.signUpThrough(signUp, "Belle", "Reader", "belle@example.org", "secret-pass");
        // Registration succeeded once the form shows view_now.
        assertTrue("not signed up", waitFor(() -> shows(form, signUp.getString(R.string.view_now)), LOAD_TIMEOUT_MS));

        FragmentActivity room = openRoom("1001");
        View on = room.findViewById(R.id.toolbar_notification_on_button);
        View off = room.findViewById(R.id.toolbar_notification_off_button);
        assertTrue("no bell", on.isShown());
        assertFalse(off.isShown());
        on.performClick();

        // The server's notification state for the app's current token.
        String state = "/chat/notifications/state?issuer=rian&token=" + enc(com.AuthStore.getToken());
        assertTrue("the server keeps no state", LaunchDriver.runUntil(() -> {
            // Returns false while room 1001 is missing from the state, so polling goes on until
            // the server has stored it.
            for (JsonElement r : stateOf(state).getAsJsonArray("rooms")) {
                if (r.getAsJsonObject().get("id").getAsString().equals("1001")) {
                    return !r.getAsJsonObject().get("isActive").getAsBoolean();
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS));
        // The bell swaps to its off button only after the server has answered.
        assertTrue("the bell stays on", LaunchDriver.runUntil(off::isShown, LOAD_TIMEOUT_MS));
        assertFalse(on.isShown());
    }

    @Test
    public void aCommentSentOnARevokedSessionSignsInAgainAndReloadsTheRoomOrOffersSignIn() throws Exception {
        AndroidHttp.on(); // the host changes the password with a PATCH
        String other = server.signUp("host@example.org");
        server.postComment(other, "1001", "Welcome to the room");
        // Creates the account with a known password, because the app signs in again with the
        // stored one later.
        server.signUp("dora@example.org", "dora-pass");
        FragmentActivity signIn = accountScreen(R.string.settings_signin);
        AccountTest.signInThrough(signIn, "dora@example.org", "dora-pass");
        assertTrue("not signed in", waitFor(signIn::isFinishing, LOAD_TIMEOUT_MS));
        FragmentActivity room = openRoom("1001");
        View send = room.findViewById(R.id.send_message_button);
        TextView input = room.findViewById(R.id.message_edit_text);
        View list = room.findViewById(R.id.fragment_comments_list);
        // Waits for the room's first load before sending.
        commentRow(room, "Welcome to the room");
        assertTrue(send.isShown());
        // Kept so the test can tell when a new token replaces it.
        String first = com.AuthStore.getToken();

        // signed in elsewhere: the server keeps one session for an account, the app's token is refused
        signInElsewhere("dora@example.org", "dora-pass");
        input.setText("Lost on the way");
        send.performClick();
        // The unsent comment is shown at once, before the server refuses it.
        commentRow(room, "Lost on the way");
        // the repeated sign-in with the stored password, and the reloaded room has no unsent comment
        assertTrue("no repeated sign-in", LaunchDriver.runUntil(
                () -> !com.AuthStore.getToken().isEmpty() && !com.AuthStore.getToken().equals(first), LOAD_TIMEOUT_MS));
        // After the new sign-in the room reloads from the server, which never kept the refused
        // comment.
        assertTrue("the room is not reloaded", LaunchDriver.runUntil(() -> !texts(list).contains("Lost on the way"), LOAD_TIMEOUT_MS));
        assertTrue(texts(list).contains("Welcome to the room"));

        // the password changed elsewhere: the stored one is refused, and the room offers sign-in
        server.http("PATCH", "/account/profile?token=" + enc(signInElsewhere("dora@example.org", "dora-pass")),
                "passwordOld=dora-pass&passwordNew=changed-pass");
        input.setText("Lost again");
        send.performClick();
        View login = room.findViewById(R.id.login_text_view);
        assertTrue("no sign-in offered", LaunchDriver.runUntil(login::isShown, LOAD_TIMEOUT_MS));
        assertFalse(send.isShown());
        // A failed repeated sign-in clears the stored token, leaving the app signed out.
        assertEquals("", com.AuthStore.getToken());
    }

    // ------------------------------------------------------------------ the rules under the screens

    @Test
    public void hiddenRoomsLeaveTheListAndStalePinsAreDropped() throws Exception {
        String token = server.signUp("reader3@example.org");
        server.postComment(token, "1001", "a");
        server.postComment(token, "1002", "b");
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Pins a room id the server does not have, and hides one of the two rooms.
        GlobalInjectionsKt.setPinnedChatIds("9999,1002,");
        GlobalInjectionsKt.setHiddenChatIds("1001,");

        select(main, R.id.page_chats);
        RecyclerView list = lastShown(main).requireView().findViewById(R.id.fragment_chat_rooms_list);
        assertTrue(LaunchDriver.runUntil(
                () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, LOAD_TIMEOUT_MS));
        // The unknown pin is dropped from the stored list, while the hidden list is kept as it
        // was.
        assertEquals("1002,", GlobalInjectionsKt.getPinnedChatIds());
        assertEquals("1001,", GlobalInjectionsKt.getHiddenChatIds());
    }

    @Test
    public void anEmptyCommentCannotBeSent() throws Exception {
        server.signUp("quiet@example.org");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("quiet@example.org");
        FragmentActivity room = openRoom("1001");
        View send = room.findViewById(R.id.send_message_button);
        TextView input = room.findViewById(R.id.message_edit_text);
        assertTrue(LaunchDriver.runUntil(send::isShown, LOAD_TIMEOUT_MS));
        // The button is disabled while the input is empty, and it follows every change of the
        // text.
        assertFalse(send.isEnabled());
        input.setText("x");
        assertTrue(send.isEnabled());
        input.setText("");
        assertFalse(send.isEnabled());
    }

    @Test
    public void theAuthorDeletesHisCommentAfterConfirmingIt() throws Exception {
        String token = server.signUp("author@example.org");
        server.postComment(token, "1004", "A comment to take back");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("author@example.org");
        FragmentActivity room = openRoom("1004");
        View row = commentRow(room, "A comment to take back");

        // A tap on one's own comment opens the action sheet with a delete row.
        row.findViewById(R.id.item_comment_body_layout).performClick();
        View sheet = sheet(room).requireView();
        assertEquals(room.getString(R.string.comments_delete_menu_text), ((TextView) sheet.findViewById(R.id.secondTextView)).getText().toString());
        // The first tap only swaps the row's text to a confirmation. The second tap, on the same
        // button, deletes.
        sheet.findViewById(R.id.secondButton).performClick();
        assertEquals(room.getString(R.string.comment_delete_confirm), ((TextView) sheet.findViewById(R.id.secondTextView)).getText().toString());
        assertTrue("asked once, nothing is deleted yet", serverBodies("1004").contains("A comment to take back"));
        sheet.findViewById(R.id.secondButton).performClick();

        // Deleted on the server first; the room then drops the row.
        assertTrue("the server keeps the comment", LaunchDriver.runUntil(
                () -> serverBodies("1004").isEmpty(), LOAD_TIMEOUT_MS));
        assertTrue("the room still shows it", LaunchDriver.runUntil(
                () -> !texts(room.getWindow().getDecorView()).contains("A comment to take back"), LOAD_TIMEOUT_MS));
    }

    @Test
    public void aCommentSentInARoomThatFailedToLoadIsShown() throws Exception {
        server.signUp("offline@example.org");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("offline@example.org");
        // Stops the server after sign-in but before the room opens, so the room's load fails.
        server.stop();
        FragmentActivity room = openRoom("1008");
        View send = room.findViewById(R.id.send_message_button);
        assertTrue(LaunchDriver.runUntil(send::isShown, LOAD_TIMEOUT_MS));

        ((TextView) room.findViewById(R.id.message_edit_text)).setText("Words on the way");
        send.performClick();
        // Asserts that the sent comment still gets a row in the failed room.
        commentRow(room, "Words on the way");
    }

    @Test
    public void aTapOnAQuoteOfTheOwnCommentHighlightsItAndGivesItsOwnBubbleBack() throws Exception {
        String mine = server.signUp("quoted@example.org");
        server.postComment(mine, "1006", "My words");
        String id = server.json("/chat/messages?issuer=rian&article_id=1006").getAsJsonArray("messages")
                .get(0).getAsJsonObject().get("id").getAsString();
        // Another user replies to the signed-in user's comment, so the reply carries a quote of
        // it.
        server.postReply(server.signUp("replier@example.org"), "1006", "Not so", id);
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("quoted@example.org");
        FragmentActivity room = openRoom("1006");
        View reply = commentRow(room, "Not so");
        RecyclerView list = room.findViewById(R.id.fragment_comments_list);
        // Takes the first child, where the quoted own comment is expected to be.
        View own = list.getChildAt(0).findViewById(R.id.item_comment_body_layout);
        assertEquals("My words", ((TextView) own.findViewById(R.id.item_comment_general_body_text_view)).getText().toString());
        // The bubble's constant state stands for the drawable, so a changed background can be
        // detected.
        android.graphics.drawable.Drawable.ConstantState ownBubble = own.getBackground().getConstantState();

        // A tap on the reply's quote highlights the quoted comment.
        reply.findViewById(R.id.item_comment_general_parent_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("not highlighted", ownBubble.equals(own.getBackground().getConstantState()));
        // After 600 ms of looper time the highlight ends and the original bubble returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("the own comment gets another's bubble back", ownBubble, own.getBackground().getConstantState());
    }

    @Test
    public void anotherUsersCommentIsReportedAndHidden() throws Exception {
        String other = server.signUp("rude@example.org");
        server.postComment(other, "1005", "Rude words");
        server.postComment(other, "1005", "More rude words");
        server.signUp("reader5@example.org");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("reader5@example.org");
        FragmentActivity room = openRoom("1005");
        // The list fragment is looked up by its class name, used as its tag.
        ru.belrolia.reader4.fragment.CommentsListFragment list = (ru.belrolia.reader4.fragment.CommentsListFragment)
                room.getSupportFragmentManager().findFragmentByTag(ru.belrolia.reader4.fragment.CommentsListFragment.class.getName());

        commentRow(room, "Rude words").findViewById(R.id.item_comment_body_layout).performClick();
        View sheet = sheet(room).requireView();
        assertEquals(room.getString(R.string.comments_complain_menu_text), ((TextView) sheet.findViewById(R.id.secondTextView)).getText().toString());
        // The sheet's second row on another user's comment reports it; the comment's id must then
        // be stored as reported for this room.
        sheet.findViewById(R.id.secondButton).performClick();
        String reported = commentIdOf(list, "Rude words");
        assertTrue("the report is not kept", LaunchDriver.runUntil(
                () -> GlobalInjectionsKt.getChatComplainIds("1005").contains(reported), LOAD_TIMEOUT_MS));
        assertTrue(texts(room.getWindow().getDecorView()).contains(
                room.getString(R.string.comments_complain_text)));

        commentRow(room, "More rude words").findViewById(R.id.item_comment_body_layout).performClick();
        // The fifth row blocks; the negative button of the confirming dialog is the one that goes
        // ahead.
        sheet(room).requireView().findViewById(R.id.fifthButton).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        String hidden = commentIdOf(list, "More rude words");
        assertTrue("the block is not kept", LaunchDriver.runUntil(
                () -> GlobalInjectionsKt.getChatBlockedIds("1005").contains(hidden), LOAD_TIMEOUT_MS));
        // The blocked comment stays in the fragment's list but is marked COMMENT_BLOCK.
        for (Object o : list.getComments()) {
            if (((Comment) o).getId().equals(hidden)) {
                assertEquals(ru.belrolia.reader4.data.comment.CommentState.COMMENT_BLOCK, ((Comment) o).getState());
            }
        }
    }

    @Test
    public void replaceCommentGivesThePlaceholderItsIdAndAppendsNothing() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Puts a cached response with one placeholder comment under article a1, with no network
        // involved.
        CommentsResponse cached = new CommentsResponse(null, true);
        cached.getComments().add(comment("12345", "hello there"));
        CommentsCache.Companion.getCommentsByArticle().put("a1", cached);

        Comment sent = comment("12345", "hello");
        // The sent comment matches the cached placeholder, which then takes the server id m-7.
        assertTrue(CommentsCache.replaceComment("rian", "a1", sent, "m-7"));
        assertEquals("m-7", cached.getComments().get(0).getId());
        // A comment that matches nothing returns false, and the list keeps its single entry.
        assertFalse(CommentsCache.replaceComment("rian", "a1", comment("other", "x"), "m-8"));
        assertEquals(1, cached.getComments().size());
        // a chat delete event matches ids whatever their case
        assertTrue(CommentsCache.deleteComment("rian", "a1", "M-7"));
        assertTrue(cached.getComments().isEmpty());
    }

    @Test
    public void fetchCommentsPagesOnWithoutLosingTheCachedComments() throws Exception {
        String token = server.signUp("reader4@example.org");
        // 55 comments make more than one page.
        for (int i = 0; i < 55; i++) {
            server.postComment(token, "1003", "comment " + i);
        }
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // the app fetches on its worker threads (Room refuses the main thread)
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Called off the main thread and awaited with get(); a null third argument asks for the
        // first page.
        List<?> first = worker.submit(() -> CommentsCache.fetchComments("rian", "1003", null)).get().getComments();
        // the next-page marker comes first, then the server's first page
        assertTrue(first.get(0) instanceof ru.belrolia.reader4.data.comment.NextPageComment);
        // 51 entries: the next-page marker and the first page's 50 comments.
        assertEquals(51, first.size());
        // the load-more row asks for the next page with the room the marker names
        ru.belrolia.reader4.data.comment.NextPageComment more = (ru.belrolia.reader4.data.comment.NextPageComment) first.get(0);
        // Asks for the next page with the issuer and article that the marker carries.
        List<?> both = worker.submit(() -> CommentsCache.fetchComments(more.getIssuer(), more.getArticle_id(), more))
                .get().getComments();
        worker.shutdown();
        // 55 entries, the count of posted comments: the cached first page is kept and the rest is
        // added.
        assertEquals(55, both.size());
    }

    @Test
    public void theRoomListReportsAFailureWhenTheServerIsDown() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Stopped after the main screen loads, so only the chats tab's load fails.
        server.stop();
        select(main, R.id.page_chats);

        // the tab's retry view takes the list's place, its spinner gone
        View tab = lastShown(main).requireView();
        View retry = tab.findViewById(R.id.articlesListRepeat);
        assertTrue("no failure view", LaunchDriver.runUntil(() -> retry.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.fragment_chat_rooms_list).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_chat_rooms_progress_view).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** The shown row of the comment with this text, once the room shows it. */
    private static View commentRow(FragmentActivity room, String body) throws Exception {
        // Scans only the rows that are laid out, and polls until one of them shows the text. The
        // assertion fails if no row appears within the timeout.
        RecyclerView list = room.findViewById(R.id.fragment_comments_list);
        View[] row = new View[1];
        assertTrue("no row " + body, LaunchDriver.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(body)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS));
        return row[0];
    }

    /** The comment's action sheet, once shown. */
    private static Fragment sheet(FragmentActivity room) throws Exception {
        Fragment[] f = new Fragment[1];
        // Polls until the sheet is added under its tag and has a view, since it is shown
        // asynchronously.
        assertTrue(LaunchDriver.runUntil(() -> (f[0] = room.getSupportFragmentManager()
                .findFragmentByTag("ChatCommentsBottomSheetDialog")) != null && f[0].getView() != null, LOAD_TIMEOUT_MS));
        return f[0];
    }

    private static String commentIdOf(ru.belrolia.reader4.fragment.CommentsListFragment list, String body) {
        // Skips entries that are not comments, such as page markers; throws if no comment has
        // exactly this body.
        for (Object o : list.getComments()) {
            if (o instanceof Comment && body.equals(((Comment) o).getBody())) {
                return ((Comment) o).getId();
            }
        }
        throw new AssertionError("no comment " + body);
    }

    /** The settings tab's account row, then its sheet's row labelled label: the account screen it opens, as AccountTest's user. */
    private static FragmentActivity accountScreen(int label) throws Exception {
        // Pauses the choreographer and rearms the Compose dispatchers before the Compose settings
        // tab opens.
        ShadowChoreographer.setPaused(true);
        rearmComposeDispatchers();
        return AccountTest.fromTheSheet(openSettingsTab(), label);
    }

    /** Signs into the account on another device; that session's token. */
    private String signInElsewhere(String email, String password) throws Exception {
        // A direct server sign-in, outside the app.
        return server.http("POST", "/account/auth/email", "email=" + enc(email) + "&password=" + enc(password))
                .getAsJsonObject().get("token").getAsString();
    }

    private JsonObject stateOf(String pathAndQuery) {
        // Checked exceptions become AssertionError, so this helper can be called inside runUntil's
        // lambdas.
        try {
            // Reads the first element of the response array and returns its state object.
            return server.http("GET", pathAndQuery, null).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("state");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private FragmentActivity openRoom(String articleId) throws Exception {
        // The same extras as in the first test; each call starts a new room activity.
        Intent intent = new Intent(LaunchDriver.app(), CommentsActivityBest.class)
                .putExtra("ArticleId", articleId).putExtra("Issuer", "rian").putExtra("Title", "t");
        return (FragmentActivity) LaunchDriver.start(intent).get();
    }

    /** Signs in through the app's account view model, as its sign-in screen does. */
    private static void signInInApp(String email) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ru.belrolia.riadata.settings.di.internal.UserViewModel account = org.koin.java.KoinJavaComponent
                .get(ru.belrolia.riadata.settings.di.internal.UserViewModel.class);
        worker.submit(() -> account.userSignIn(email, "secret1")).get();
        // Unlike a bare sign-in, this also fetches the profile, which the room may need to treat
        // comments as the user's own.
        worker.submit(account::fetchUserProfile).get();
        worker.shutdown();
        // Asserts the sign-in left a non-empty token in the store.
        assertFalse(com.AuthStore.getToken().isEmpty());
    }

    private List<String> serverBodies(String room) {
        List<String> out = new ArrayList<>();
        try {
            // Asks for up to 100 messages, which covers every room these tests fill.
            for (JsonElement e : server.http("GET", "/chat/messages?issuer=rian&article_id=" + room + "&limit=100", null)
                    .getAsJsonObject().getAsJsonArray("messages")) {
                out.add(e.getAsJsonObject().get("body").getAsString());
            }
        } catch (Exception e) {
            // Wrapped so the helper can be polled from runUntil's lambdas.
            throw new AssertionError(e);
        }
        return out;
    }

    private static Comment comment(String id, String body) {
        // Builds a comment with a fixed user, timestamp and "approved" state; only its id and body
        // vary.
        return new Comment(id, true, new User("u1", true, "nick", ""), body, 100L, "100.0", null, "approved");
    }

    private String articleTitle(String id) throws Exception {
        // The server's room list, from which the expected title of a room's row is read.
        JsonObject rooms = server.http("GET", "/chat/rooms?issuer=rian&installation_id=x", null).getAsJsonObject();
        for (var e : rooms.getAsJsonArray("rooms")) {
            if (id.equals(e.getAsJsonObject().get("articleId").getAsString())) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        // Fails the test when the server lists no room for the id.
        throw new AssertionError("no room " + id);
    }

    @Test
    public void aReportedUsersReplyToHisOwnCommentIsReplacedToo() throws Exception {
        String other = server.signUp("selfquote@example.org");
        server.postComment(other, "1006", "Rude words");
        String id = server.json("/chat/messages?issuer=rian&article_id=1006").getAsJsonArray("messages")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The reply quotes the same user's comment.
        server.postReply(other, "1006", "Still rude", id);
        server.signUp("reader6@example.org");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        signInInApp("reader6@example.org");
        FragmentActivity room = openRoom("1006");

        // the user of the reply, who quotes himself, is reported from the reply's sheet
        commentRow(room, "Still rude").findViewById(R.id.item_comment_body_layout).performClick();
        // The fourth row of the sheet reports the reply's user, as opposed to the single comment.
        sheet(room).requireView().findViewById(R.id.fourthButton).performClick();
        // The report is stored as a user id; any stored id means it was kept.
        assertTrue("the report is not kept", LaunchDriver.runUntil(
                () -> !GlobalInjectionsKt.getChatComplainUserIds().isEmpty(), LOAD_TIMEOUT_MS));
        String complaint = room.getString(R.string.comments_complain_text);
        // Both of that user's texts, the reply and the quoted comment, must give way to the
        // complaint text.
        assertTrue("the reply is still shown", LaunchDriver.runUntil(() -> {
            List<String> shown = texts(room.getWindow().getDecorView());
            return shown.contains(complaint) && !shown.contains("Still rude");
        }, LOAD_TIMEOUT_MS));
    }
}
