package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.AnswerPoll;

public final class AnswerPollParser {
    public static final AnswerPollParser INSTANCE = new AnswerPollParser();

    /**
     * Both "id" and "text" must be non-empty primitives, or the whole answer is dropped as null.
     */
    public final synchronized AnswerPoll parseAnswerPoll(JsonObject json, String issuer, String pollId) {
        String asString;
        if (!json.has("id")) {
            return null;
        }
        JsonElement jsonElement = json.get("id");
        if (!jsonElement.isJsonPrimitive()) {
            return null;
        }
        String asString2 = jsonElement.getAsJsonPrimitive().getAsString();
        if (TextUtils.isEmpty(asString2)) {
            return null;
        }
        if (!json.has("text")) {
            return null;
        }
        JsonElement jsonElement2 = json.get("text");
        if (!jsonElement2.isJsonPrimitive()) {
            return null;
        }
        asString = jsonElement2.getAsJsonPrimitive().getAsString();
        if (TextUtils.isEmpty(asString)) {
            return null;
        }
        AnswerPoll answerPoll = new AnswerPoll(asString2, asString);
        // Stored poll state is keyed by issuer + pollId + answer id joined with no separator.
        // Votes and selection are filled in only if a saved answer exists for that key.
        if (ApiEngineHelper.getInstance().hasPollAnswer(ReaderApp.getInstance2(), issuer + pollId + asString2)) {
            int pollVotesAnswer = ApiEngineHelper.getInstance().getPollVotesAnswer(ReaderApp.getInstance2(), issuer + pollId + asString2);
            answerPoll.setSelected(ApiEngineHelper.getInstance().isPollAnswerSelected(ReaderApp.getInstance2(), issuer + pollId + asString2));
            answerPoll.setVotes(pollVotesAnswer);
        }
        return answerPoll;
    }
}
