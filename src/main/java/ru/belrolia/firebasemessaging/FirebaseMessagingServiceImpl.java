/*
 * Receives Firebase Cloud Messaging messages. When a message carries a non-empty data map,
 * ArticleParser turns it into a FirebaseIncomingArticle, and handleArticle passes it to a new
 * ArticleNotifier to display, with the service itself as the context. Messages with empty data are
 * dropped before parsing.
 */
package ru.belrolia.firebasemessaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ArticleNotifier;
import com.ArticleParser;

import java.util.Map;

import ru.belrolia.firebasemessaging.data.FirebaseIncomingArticle;

public final class FirebaseMessagingServiceImpl extends FirebaseMessagingService {

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        FirebaseIncomingArticle firebaseIncomingArticle = null;
        if (!data.isEmpty()) {
            firebaseIncomingArticle = ArticleParser.INSTANCE.parse(remoteMessage.getData());
        }
        // Null means either the data map was empty or the parser gave no article; no notification
        // is shown in either case.
        if (firebaseIncomingArticle == null) {
            return;
        }
        handleArticle(firebaseIncomingArticle);
    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
    }

    public final void handleArticle(final FirebaseIncomingArticle data) {
        new ArticleNotifier(null).show(this, data);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
