/*
 * Builds an AnswerPoll from a JSON answer that has a non-empty primitive id and text, and returns
 * null otherwise. Stored vote state is then looked up through ApiEngineHelper under a key made
 * from issuer, poll id and answer id. When an answer is stored under that key, its selected flag
 * and vote count are copied onto the result.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.AnswerPoll;

public final class AnswerPollParser {
    public static final AnswerPollParser INSTANCE = new AnswerPollParser();

    public final synchronized AnswerPoll parseAnswerPoll(JsonObject json, String issuer, String pollId) {
        String text;
        if (!json.has("id")) {
            return null;
        }
        JsonElement idElement = json.get("id");
        if (!idElement.isJsonPrimitive()) {
            return null;
        }
        String id = idElement.getAsJsonPrimitive().getAsString();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (!json.has("text")) {
            return null;
        }
        JsonElement textElement = json.get("text");
        if (!textElement.isJsonPrimitive()) {
            return null;
        }
        text = textElement.getAsJsonPrimitive().getAsString();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        AnswerPoll answerPoll = new AnswerPoll(id, text);
        // The key is plain concatenation with no separator: issuer "a", poll "b1" and answer "2"
        // give "ab12".
        if (ApiEngineHelper.getInstance().hasPollAnswer(ReaderApp.getInstance2(), issuer + pollId + id)) {
            int pollVotesAnswer = ApiEngineHelper.getInstance().getPollVotesAnswer(ReaderApp.getInstance2(), issuer + pollId + id);
            answerPoll.setSelected(ApiEngineHelper.getInstance().isPollAnswerSelected(ReaderApp.getInstance2(), issuer + pollId + id));
            answerPoll.setVotes(pollVotesAnswer);
        }
        return answerPoll;
    }
}
