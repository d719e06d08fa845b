package com;

import ru.belrolia.reader4.event.settings.DoFeedbackSent;
import ru.belrolia.reader5.settings.support.FeedbackSender;

/**
 * Sends the feedback draft that the form saved (AppSettings FEEDBACK_EMAIL and FEEDBACK_TEXT)
 * through the app's feedback sender, and reports the result through a DoFeedbackSent event.
 */
public class FeedbackSendTask extends BackgroundTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        boolean sent = new FeedbackSender().sendMessage(AppSettings.getFeedbackEmail(), AppSettings.getFeedbackText());
        new DoFeedbackSent(sent).post();
        return null;
    }
}
